// Stand-in for the smart-home SDK's message center: the cloud's messages, a page at a time.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class TuyaMessage {
    private static MessageListBean page(List<MessageBean> all, int offset, int limit) {
        MessageListBean page = new MessageListBean();
        page.setTotalCount(all.size());
        int from = Math.min(Math.max(offset, 0), all.size());
        page.setDatas(new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0)))));
        return page;
    }

    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        TuyaCloud.call(() -> page(TuyaCloud.getInstance().getMessages(type.getType(), null), offset, limit),
                callback::onSuccess, callback::onError);
    }

    /** The messages from one source (a device); group: whether alarms of one kind come as one. */
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String srcId, boolean group,
                                         ITuyaDataCallback<MessageListBean> callback) {
        TuyaCloud.call(() -> page(TuyaCloud.getInstance().getMessages(type.getType(), srcId), offset, limit),
                callback::onSuccess, callback::onError);
    }
}
