/*
 * Makes two session-bound version 1.0 cloud calls that answer asynchronously through their
 * listeners. One reads the unseen-message flags into a MessageHasNew. The other deletes messages
 * and gets back a Boolean.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.MessageHasNew;

/**
 * The message center's state in the cloud: new-message marks, and deleting messages.
 */
public class PersonalBusiness extends Business {
    private static final String API_MESSAGE_NEW = "message.new.get";
    private static final String API_MESSAGE_DELETE = "message.delete";

    public void requestMessageNew(ResultListener<MessageHasNew> listener) {
        ApiParams params = new ApiParams(API_MESSAGE_NEW, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, MessageHasNew.class, listener);
    }

    /**
     * @param ids the message ids, comma separated
     */
    public void deleteMessageList(int msgType, String msgSrcId, String ids, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_MESSAGE_DELETE, "1.0");
        params.setSessionRequire(true);
        // Type and source id go along with the ids. For example, ids "12,15" names two messages in
        // one request.
        params.putPostData("msgType", msgType);
        params.putPostData("msgSrcId", msgSrcId);
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }
}
