// Stand-in for the smart-home SDK's country entry.
package com.tuya.smart.android.base.bean;

import java.io.Serializable;

public class CountryBean implements Serializable {
    private String code;
    private String chinese;
    private String english;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
