// Stand-in for the smart-home SDK's MVP model: results go to the presenter's handler as a Message
// whose what is the result code and whose obj is a Result.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel {
    protected Context mContext;
    protected Handler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, new Result<>(obj)));
        }
    }

    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, new Result<>(errorCode, error)));
        }
    }

    public abstract void onDestroy();
}
