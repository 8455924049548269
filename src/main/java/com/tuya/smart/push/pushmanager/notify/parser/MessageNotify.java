/*
 * Handles the message controller. It builds a CommonMeta whose tap intent routes to the push's
 * link, or to the message center when there is no link, and then renders it.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageNotify extends BaseNotify {

    @Override
    public void afterParse() {
        renderSetting();
    }


    private void renderSetting() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.ts = message.getTs();
        // Unlike ActionNotify, there is no null check on payload p, so p must be present.
        if (message.getP().get("media") != null) {
            commonMeta.playMedia = PlayMediaEnum.to((Integer) message.getP().get("media"));
        } else {
            commonMeta.playMedia = PlayMediaEnum.COMMON;
        }
        commonMeta.pushType = message.getC();
        commonMeta.intent = getSettingIntent();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        renderCommon();
    }

    /**
     * A non-empty link is URL-decoded as UTF-8, so "a%3Fb" becomes "a?b", and it is placed as the
     * router url. If decoding fails, the raw link is used. An empty link gives the message-center
     * intent.
     */
    private Intent getSettingIntent() {
        Intent intent = null;
        String url = message.getLink();
        L.d("PUSH-MessageNotify", "link" + url);
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent = new Intent("com.tuya.smart.action.router");
            intent.putExtra("url", url);
        } else {
            intent = getDefaultIntent();
        }
        return intent;
    }

    @Override
    public Intent getIntent() {
        // The action "view" opens the link, and any other action opens the message center. The
        // action is non-null here because the dispatcher requires it.
        if (message.getA().equals("view")) {
            return getSettingIntent();
        } else {
            return getDefaultIntent();
        }
    }

    private Intent getDefaultIntent() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", "tuyaSmart://messageCenter");
        return intent;
    }
}
