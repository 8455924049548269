/*
 * Contract for the message screens' data source. List requests page by offset and limit and
 * deliver through the given Result's live data, and deletion answers a Boolean the same way. The
 * family lookups hand a GroupBean to a plain Business listener instead.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.GroupBean;
import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.bean.result.Result;

import java.util.List;

/**
 * The messages of one kind (1 alarm, 2 family, 3 notification) or of one source.
 */
public interface MessageRepository {
    void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult);

    void requestMessageBySrcId(int msgType, String srcId, int offset, int limit, Result<List<MessageStatusBean>> mBeanResult);

    /**
     * All ids travel as one string, as PersonalBusiness.deleteMessageList posts them.
     */
    void deleteMessageByIds(int msgType, String srcId, String ids, Result<Boolean> mDeleteBeanLiveData);

    void getFamilyByScene(String uuid, Business.ResultListener<GroupBean> sceneResultListener);

    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> sceneResultListener);

    void cancelAll();
}
