package com.tuya.smart.push.pushmanager.notify.render;

import android.content.Context;

import com.tuya.smart.push.pushmanager.notify.parser.INotify;

/**
 * Shows a parsed push to the user.
 */
public interface IRender {
    void render(Context context, INotify notifyData);
}
