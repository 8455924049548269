/*
 * Handles taps on push notifications. If the message carries a url, it marks the message read on
 * the server and opens PushActivity with that url; otherwise it opens MessageActivity.
 */
package com.lanmefen.jijiahui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.activity.MessageActivity;
import com.lanmefen.jijiahui.ui.activity.PushActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * The system creates the receiver through this no-argument constructor when the notification's
     * broadcast fires.
     */
    public NotificationBroadcastReceiver(){

    }
    private  int READ = 1;
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        String msgId = intent.getStringExtra("msg_id");
        Intent intent1;
        // The read state is only sent for messages with a url, so taps that open MessageActivity
        // leave the message's state unchanged.
        if (url != null){
            editMessageState(msgId, READ);
            intent1 = new Intent(context, PushActivity.class);
            intent1.putExtra("url", url);
        } else {
            intent1 = new Intent(context, MessageActivity.class);
        }
        // The receiver's context is not an Activity, so the new activity must be started in a new
        // task.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    /**
     * Sends the state change and ignores the result and any error, so a failed request leaves the
     * message unread with no retry.
     */
    private void editMessageState(String msgId, int type) {
        HttpMethods
                .getInstance()
                .editMessageState(msgId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
