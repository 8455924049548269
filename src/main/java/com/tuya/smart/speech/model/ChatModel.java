/*
 * No-op implementation of IChatModel: every method, including noPermission and onDestroy, has an
 * empty body, so calls on it start no recording and post no results.
 */
package com.tuya.smart.speech.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

public class ChatModel extends BaseModel implements IChatModel {

    public ChatModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public ChatModel(Context context) {
        super(context);
    }

    @Override
    public void startListen() {

    }

    @Override
    public void requestExecute(long id, String text) {

    }

    @Override
    public void noPermission() {

    }

    @Override
    public void stopListen() {

    }

    @Override
    public void onDestroy() {

    }
}
