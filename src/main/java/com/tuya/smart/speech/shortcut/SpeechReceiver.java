/*
 * Shows a short toast with the shortcut success text only for broadcasts whose action is the
 * string shortcut; every other action is ignored.
 */
package com.tuya.smart.speech.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.speech.R;
import com.tuya.smart.utils.ToastUtil;

/**
 * Told by the launcher that the voice shortcut was pinned.
 */
public class SpeechReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("shortcut".equals(intent.getAction())) {
            ToastUtil.shortToast(context, context.getString(R.string.speech_add_desktop_success));
        }
    }
}
