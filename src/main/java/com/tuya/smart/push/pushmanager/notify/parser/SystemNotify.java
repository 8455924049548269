/*
 * Handles the system controller. It renders a common notification that has a constant id instead
 * of the random id other handlers use, plus a router intent with no url extra. getIntent returns
 * that intent only when the action is "setting" and returns null otherwise.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;

import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

public class SystemNotify extends BaseNotify {

    @Override
    public void afterParse() {
        renderSetting();
    }


    private void renderSetting() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = 201492001;
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.playMedia = PlayMediaEnum.COMMON;
        commonMeta.intent = geSettingIntent();
        commonMeta.pushType = message.getC();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        renderCommon();
    }

    private Intent geSettingIntent() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        return intent;
    }

    @Override
    public Intent getIntent() {
        // A null action would throw here, but the dispatcher rejects empty actions before any
        // handler runs.
        if (message.getA().equals("setting")) {
            return geSettingIntent();
        } else {
            return null;
        }
    }
}
