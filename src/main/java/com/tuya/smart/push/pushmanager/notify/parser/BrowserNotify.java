/*
 * Handles the browser controller. It fills a CommonMeta with a random notification id, default
 * media, the special-channel flag and an intent that opens BrowserActivity, then renders it.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

public class BrowserNotify extends BaseNotify {

    @Override
    public void afterParse() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.playMedia = PlayMediaEnum.COMMON;
        // Calling getIntent here works because parse has already assigned context and message.
        commonMeta.intent = getIntent();
        commonMeta.pushType = message.getC();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        renderCommon();
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(context, BrowserActivity.class);
        // The URL comes from payload p, so p must be present. An empty or missing url falls back
        // to a fixed address. Login=false is passed along with it.
        String extraUrl = (String) message.getP().get("url");
        if (TextUtils.isEmpty(extraUrl)) {
            extraUrl = "https://www.homehub.example";
        }
        intent.putExtra("Uri", extraUrl);
        intent.putExtra("Login", false);
        return intent;
    }


}
