/*
 * Loads message lists through the TuyaHomeSdk message instance, converts them to MessageStatusBean
 * rows and publishes them through a Result holder's two LiveData fields, networkState and t. Each
 * list request posts LOADING first. It then posts either the converted list followed by SUCCESS,
 * or a failed state carrying the error code and message. Deletion goes through PersonalBusiness
 * with the same states, and the family lookups forward straight to MessageBusiness.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.GroupBean;
import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.NetworkState;
import com.tuya.smart.personal.base.bean.result.Result;
import com.tuya.smart.personal.base.business.MessageBusiness;
import com.tuya.smart.personal.base.business.PersonalBusiness;
import com.tuya.smart.personal.base.utils.TimeUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {


    private static final String TAG = "MessageRepositoryImpl";

    private PersonalBusiness business = new PersonalBusiness();
    private MessageBusiness mMessageBusiness = new MessageBusiness();

    @Override
    public void requestMessageListByType(final int msgType, int offset, int limit, final Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        MessageType type;
        // 1 selects MSG_REPORT and 2 selects MSG_FAMILY; any other value, including 3, falls back
        // to MSG_NOTIFY.
        if (msgType == 1) {
            type = MessageType.MSG_REPORT;
        } else if (msgType == 2) {
            type = MessageType.MSG_FAMILY;
        } else {
            type = MessageType.MSG_NOTIFY;
        }
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, type, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                // The list is posted before the SUCCESS state. On error only the state changes,
                // leaving t as it was.
                mBeanResult.t.postValue(change(msgType, messageListBean));
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
            }
        });
    }

    @Override
    public void requestMessageBySrcId(final int msgType, String srcId, int offset, int limit, final Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        // This always queries report messages for the given source id. It passes 0 to change, so
        // each row gets type 4 whatever msgType was.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit, MessageType.MSG_REPORT, srcId, true, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                mBeanResult.t.postValue(change(0, messageListBean));
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
            }
        });
    }

    @Override
    public void deleteMessageByIds(int msgType, String srcId, String ids, final Result<Boolean> mDeleteBeanLiveData) {
        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        business.deleteMessageList(msgType, srcId, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The error details come from businessResponse, not from the string argument.
                mDeleteBeanLiveData.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Unlike the list requests, SUCCESS is posted before the result value.
                mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                mDeleteBeanLiveData.t.postValue(aBoolean);
            }
        });
    }

    @Override
    public void getFamilyByScene(String uuid, Business.ResultListener<GroupBean> sceneResultListener) {
        // Forwards directly: the caller's listener receives the result, and no Result state is
        // posted.
        mMessageBusiness.getFamilyByScene(uuid, sceneResultListener);
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> sceneResultListener) {
        mMessageBusiness.getFamilyByDevice(devId, sceneResultListener);
    }

    /**
     * Wraps each SDK message in a new row that starts unchecked and out of edit mode. The row type
     * comes from msgType: 1 gives 5, 2 gives 2, 3 gives 3, and anything else gives 4. So a list
     * fetched with type 1 holds type-5 rows, and one fetched with type 7 holds type-4 rows.
     */
    public List<MessageStatusBean> change(int msgType, MessageListBean messageListBean) {
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageBean data : messageListBean.getDatas()) {
            MessageStatusBean bean = new MessageStatusBean();
            bean.setChecked(false);
            bean.setEdit(false);
            if (msgType == 1) {
                bean.setType(5);
            } else if (msgType == 2) {
                bean.setType(2);
            } else if (msgType == 3) {
                bean.setType(3);
            } else {
                bean.setType(4);
            }
            bean.setData(data);
            // Day and month are both taken from the message time, read back from the data just set
            // on the bean.
            bean.setDay(TimeUtils.format(bean.getData().getTime(), "dd"));
            bean.setMonth(TimeUtils.format(bean.getData().getTime(), "MM"));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void cancelAll() {
        business.cancelAll();
        mMessageBusiness.cancelAll();
    }
}
