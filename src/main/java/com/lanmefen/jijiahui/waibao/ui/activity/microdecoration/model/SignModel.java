/*
 * Wraps a single link string under the field name sign_link.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class SignModel {

    public String sign_link;
}
