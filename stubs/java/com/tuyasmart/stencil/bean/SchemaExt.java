// Stand-in for the smart-home SDK's data-point display extension (input type and style).
package com.tuyasmart.stencil.bean;

import java.io.Serializable;

public class SchemaExt implements Serializable {
    private String id;
    private String inputType;
    private String inputStyle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(String inputStyle) {
        this.inputStyle = inputStyle;
    }
}
