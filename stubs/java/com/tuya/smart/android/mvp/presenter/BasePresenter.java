// Stand-in for the smart-home SDK's MVP presenter: its handler delivers model results to
// handleMessage on the main thread.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter {
    protected SafeHandler mHandler;

    public BasePresenter() {
        // Not a Handler.Callback itself: handleMessage keeps an unannotated Message, which
        // Kotlin presenters take as Message?.
        mHandler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return BasePresenter.this.handleMessage(msg);
            }
        });
    }

    public BasePresenter(Context context) {
        this();
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
