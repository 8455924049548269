package com.tuya.smart.homepage.event.type;

import java.util.List;

/**
 * Several dp control requests of one item, shown together.
 */
public class DpsControlEventModel {
    private List<DpControlEventModel> mList;

    public DpsControlEventModel(List<DpControlEventModel> list) {
        mList = list;
    }

    public List<DpControlEventModel> getList() {
        return mList;
    }
}
