/*
 * Contract for chat models that record speech, execute recognized text against a device id and
 * react to a missing permission, plus the message codes they report with.
 */
package com.tuya.smart.speech.model;

public interface IChatModel {

    int MSG_PLATFORM_INIT_TIMEOUT = 1025;

    int MSG_PLATFORM_INIT_SUCC = 9210;
    int MSG_PLATFORM_INIT_FAIL = 9211;
    int MSG_PLATFORM_RECOGNISE_FINAL = 9212;
    int MSG_WAIT_RECOGNISE = 9214;
    int MSG_PLATFORM_RECOGNISE_UPDATE = 9215;
    int MSG_PLATFORM_RECOGNISE_FAIL = 9216;
    int MSG_REQUEST_COMMAND_SUCC = 9089;
    int MSG_REQUEST_COMMAND_FAIL = 9090;

    int MSG_NO_NETWORK = 9301;
    int MSG_NO_PERMISSION = 9302;

    void startListen();

    void requestExecute(long id, String text);

    void noPermission();

    void stopListen();

}
