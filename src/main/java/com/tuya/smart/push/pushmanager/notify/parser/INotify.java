package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.meta.GoingMeta;

/**
 * A parser of one kind of push (NotifyEnum): it reads the message and hands itself to a render.
 */
public interface INotify {
    void parse(Context context, PushBean pushBean);

    boolean show();

    boolean shake();

    boolean media();

    CommonMeta getCommonMeta();

    GoingMeta getGoingMeta();

    Intent getIntent();
}
