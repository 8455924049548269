/*
 * Callbacks for the sort screen: a new list, a finished removal, toasts by resource or text, and
 * closing.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortView {
    void updateData(List<SmartSceneBean> list);

    void removeSuc();

    void showToast(int resId);

    void showToast(String msg);

    void finishActivity();
}
