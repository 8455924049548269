package com.tuya.smart.personal.base.lifecycle.repository;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.tuya.smart.personal.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The message kinds of the message center with their new-message marks.
 */
public interface MessageContainerRepository {
    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans);

    List<MessageContainerBean> getMessageList(Context context);

    void cancelAll();
}
