/*
 * Callbacks for a recommended scene's detail: a top part from name, description, star count, color
 * and background; a bottom part from conditions and tasks; a tip dialog; and going back.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public interface IRecommandView {
    void initTopView(String name, String describe, int star, String color, String background);

    void initBottomView(List<SceneCondition> conditions, List<SceneTask> tasks);

    void showTipDialog(String title, String message);

    void onBackPressed();
}
