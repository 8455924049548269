/*
 * Handles the action controller. It copies the bean's fields into a new CommonMeta, routes
 * doorbell pushes to the camera door-bell page and all others to the message center, and then
 * renders a common notification.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

public class ActionNotify extends BaseNotify {
    /**
     * Keys for the bundle that the doorbell intent carries under "params".
     */
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String DOORBELL = "doorbell";
    public static final String INTENT_CAMERA_TYPE = "type";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_DEVID = "devId";
    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_IMAGE_URL = "imageURL";
    public static final String INTENT_TITLE = "title";

    @Override
    public void afterParse() {
        renderSetting();
    }

    private void renderSetting() {
        commonMeta = new CommonMeta();
        // messageId holds the server message id, while msgId is a fresh random notification id.
        commonMeta.messageId = message.getMsgId();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.ts = message.getTs();
        // The payload's media value is cast to Integer and mapped through PlayMediaEnum.to. A
        // missing payload or key falls back to COMMON.
        if (message.getP() != null && message.getP().get("media") != null) {
            commonMeta.playMedia = PlayMediaEnum.to((Integer) message.getP().get("media"));
        } else {
            commonMeta.playMedia = PlayMediaEnum.COMMON;
        }
        commonMeta.type = message.getType();
        commonMeta.pushType = message.getC();
        commonMeta.devId = message.getDevId();
        // An exact match on "doorbell" selects the camera route.
        if (TextUtils.equals(commonMeta.type, DOORBELL)) {
            commonMeta.intent = getDoorbellIntent();
        } else {
            commonMeta.intent = getDefaultIntent();
        }
        renderCommon();
    }

    /**
     * The bundle is filled from commonMeta, so this must run after renderSetting has set the
     * device id, type, notification id, title and content.
     */
    private Intent getDoorbellIntent() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_DEVID, commonMeta.getDevId());
        bundle.putString(EXTRA_CAMERA_TYPE, commonMeta.getType());
        bundle.putInt(INTENT_MSGID, commonMeta.getMsgId());
        bundle.putString(INTENT_TITLE, commonMeta.getTitle());
        bundle.putString(INTENT_CONTENT, commonMeta.getContent());
        intent.putExtra("url", "tuyaSmart://camera_door_bell");
        intent.putExtra("params", bundle);
        return intent;
    }

    @Override
    public Intent getIntent() {
        // Each call builds a new intent instead of returning commonMeta.intent. The choice is made
        // from the bean's type, which holds the same value as commonMeta.type.
        if (TextUtils.equals(message.getType(), DOORBELL)) {
            return getDoorbellIntent();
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
