package com.tuya.smart.speech.view;

import com.tuya.smart.speech.bean.CommandMsgBean;

/**
 * The voice screen of the cloud recognition flow, driven by TuyaChatPresenter.
 */
public interface ITuyaChatView {
    void recordStart(CommandMsgBean bean);

    void recordStop();

    void recordError();

    void recognizeSuccess(CommandMsgBean bean);

    void recognizeFail(CommandMsgBean bean);

    void commandResultSuccess(CommandMsgBean bean);

    void commandResultFail(CommandMsgBean bean);

    void nextSpeechIsContinue(boolean isContinue);
}
