/*
 * Supplies the message-center entries (alarm, family, notification), each with a has-new flag kept
 * in preferences. requestMessageNew fetches fresh flags, writes them to preferences and then
 * rebuilds the list through getMessageList. As a result, the posted list and any later synchronous
 * call read the same stored values.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.business.PersonalBusiness;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {
    private PersonalBusiness mPersonalBusiness = new PersonalBusiness();
    @Override
    public void requestMessageNew(final Context context, final MutableLiveData<List<MessageContainerBean>> beans) {
        mPersonalBusiness.requestMessageNew(new Business.ResultListener<MessageHasNew>() {
            // On failure nothing is posted, so observers keep the previous list.
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageHasNew apiResponse, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew messageHasNew, String s) {
                // A null body is ignored in the same way as a failure.
                if (messageHasNew != null) {
                    PreferencesUtil.set("message_alarm_has_new", messageHasNew.isAlarm());
                    PreferencesUtil.set("message_family_has_new", messageHasNew.isFamily());
                    PreferencesUtil.set("message_notification_has_new", messageHasNew.isNotification());
                    List<MessageContainerBean> messageList = getMessageList(context);
                    // postValue can be called from any thread, unlike setValue.
                    beans.postValue(messageList);
                }
            }
        });
    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> list = new ArrayList<>();
        // The order is fixed as alarm, family, notification, with codes 1, 2 and 3, the same
        // values MessageRepositoryImpl maps to MSG_REPORT, MSG_FAMILY and MSG_NOTIFY. A flag that
        // was never written reads as false.
        list.add(new MessageContainerBean(context.getString(R.string.message_center_alarm), 1, PreferencesUtil.getBoolean("message_alarm_has_new", false), context.getString(R.string.auto_test_message_tag_alarm),
                "4lPNGV7FJd0TytMWAIlYq"));
        list.add(new MessageContainerBean(context.getString(R.string.message_center_family), 2, PreferencesUtil.getBoolean("message_family_has_new", false), context.getString(R.string.auto_test_message_tag_family),
                "44NhlNmZYtiAkePW4MFus"));
        list.add(new MessageContainerBean(context.getString(R.string.message_center_notify), 3, PreferencesUtil.getBoolean("message_notification_has_new", false), context.getString(R.string.auto_test_message_tag_notify),
                "4iaqCi29r7orQ4GCrnENN"));

        return list;
    }

    @Override
    public void cancelAll() {
        mPersonalBusiness.onDestroy();
    }
}
