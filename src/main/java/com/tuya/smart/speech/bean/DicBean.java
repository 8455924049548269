package com.tuya.smart.speech.bean;

import java.util.List;

/**
 * One group of the voice guide: a title and sample sentences.
 */
public class DicBean {
    private String title;
    private List<String> examples;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getExamples() {
        return examples;
    }

    public void setExamples(List<String> examples) {
        this.examples = examples;
    }
}
