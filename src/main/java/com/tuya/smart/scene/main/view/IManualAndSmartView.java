/*
 * Callbacks for a list of manual scenes or automations.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface IManualAndSmartView {
    /**
     * @param type 1: manual scenes, 2: automations
     */
    void setRecycler(List<SmartSceneBean> list, int type);

    /**
     * type uses the same codes as setRecycler; position is the row whose bean changed.
     */
    void updateList(int position, SmartSceneBean bean, int type);

    void setNullPage();

    void showNoPermissionDialog();
}
