// Stand-in for the smart-home SDK's spoken reply pushed by the cloud; requestBody is {"request":{"tts":{"text":...}}}.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;

public class SpeechTTSBean implements Serializable {
    private String requestBody;
    private boolean keepSession;

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public boolean isKeepSession() {
        return keepSession;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }
}
