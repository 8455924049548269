// Stand-in for the smart-home SDK's page of messages.
package com.tuya.smart.sdk.bean.message;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {
    private int totalCount;
    private List<MessageBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }
}
