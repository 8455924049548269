/*
 * Contract with a single feedback send, taking FeedbackBusiness.addFeedback_2's arguments but no
 * listener.
 */
package com.tuya.smart.personal.base.model;

public interface IAddFeedbackModel {
    void sendFeedback(String content, String contact, String path, int feedType);
}
