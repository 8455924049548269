/*
 * Contract with a single call for the feedback topics that takes no argument and returns nothing.
 */
package com.tuya.smart.personal.base.model;

public interface IChooseFeedbackTypeModel {
    void getFeedbackType();
}
