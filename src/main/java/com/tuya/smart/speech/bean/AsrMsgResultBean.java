/*
 * Holds the nested reply body so a JSON parser can fill it; the spoken reply is read as
 * getRequest().getTts().getText(), and any level is null when the body leaves it out.
 */
package com.tuya.smart.speech.bean;

/**
 * The voice channel's reply body: {"request": {"tts": {"text": ...}}}.
 */
public class AsrMsgResultBean {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request {
        private Tts tts;

        public Tts getTts() {
            return tts;
        }

        public void setTts(Tts tts) {
            this.tts = tts;
        }
    }

    public static class Tts {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
