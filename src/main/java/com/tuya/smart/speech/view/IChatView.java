/*
 * Everything the voice screen does for the speech-service flow: end listening normally or with an
 * error line, show network errors, add or update conversation lines, animate volume and waiting,
 * and report speech power and engine setup results.
 */
package com.tuya.smart.speech.view;

import com.tuya.smart.speech.bean.MessageBean;

/**
 * The voice screen of the speech-service flow, driven by ChatOldPresenter.
 */
public interface IChatView {
    void overListening();

    void overErrorListening(MessageBean messageBean);

    void networkError(MessageBean messageBean);

    void addCommandMessage(MessageBean messageBean);

    void updateMessage(MessageBean messageBean);

    void addMessage(MessageBean messageBean);

    void updateVolumeAni(int volume);

    void showWaitRecognizeAni();

    void updateSpeechPower(boolean available);

    void initSpeechSuccess();

    void initSpeechFail();

    void nextSpeechIsContinue(boolean isContinue);
}
