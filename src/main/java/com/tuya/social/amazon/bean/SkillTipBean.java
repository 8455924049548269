package com.tuya.social.amazon.bean;

/**
 * Which voice skill the home's devices work with, and whether to suggest it.
 */
public class SkillTipBean {
    private String type;
    private boolean support;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
