/*
 * Contract for the chat model that records and recognizes speech itself; it repeats IChatModel's
 * platform and command codes with the same values and adds WHAT_ codes 1 to 8 for recording,
 * recognition and send results.
 */
package com.tuya.smart.speech.model;

public interface ITuyaChatModel {

    int WHAT_RECORD_START = 1;
    int WHAT_RECORD_END = 2;
    int WHAT_RECORD_ERROR = 3;
    int WHAT_RECOGNIZE_RESULT_SUCCESS = 4;
    int WHAT_RECOGNIZE_RESULT_FAILED = 5;
    int WHAT_SEND_MSG_SUCCESS = 6;
    int WHAT_SEND_MSG_FAILED = 7;
    int WHAT_NEXT_SPEECH_TAG = 8;


    int MSG_PLATFORM_INIT_TIMEOUT = 1025;

    int MSG_PLATFORM_INIT_SUCC = 9210;
    int MSG_PLATFORM_INIT_FAIL = 9211;
    int MSG_PLATFORM_RECOGNISE_FINAL = 9212;
    int MSG_WAIT_RECOGNISE = 9214;
    int MSG_PLATFORM_RECOGNISE_UPDATE = 9215;
    int MSG_PLATFORM_RECOGNISE_FAIL = 9216;
    int MSG_REQUEST_COMMAND_SUCC = 9089;

    int MSG_NO_NETWORK = 9301;
    int MSG_NO_PERMISSION = 9302;

    void startListen();

    @Deprecated
    void requestExecute(String text);

    void stopListen();

}
