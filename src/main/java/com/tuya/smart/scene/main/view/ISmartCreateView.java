/*
 * Callback that moves the automation guide from conditions to tasks.
 */
package com.tuya.smart.scene.main.view;

public interface ISmartCreateView {
    void showConditionView();
}
