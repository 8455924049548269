/*
 * Contract for loading the dictionary and guide lists, with their success and error codes.
 */
package com.tuya.smart.speech.model;

public interface ITipModel {
    void getDicList();

    void getGuidesList();

    int MSG_DIC_LIST_SUCCESS = 9401;
    int MSG_DIC_LIST_ERROR = 9402;
    int MSG_GUIDE_LIST_SUCCESS = 9403;
    int MSG_GUIDE_LIST_ERROR = 9404;
}
