/*
 * Read-only holder of one role string, which stays null until set from outside.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

public class RoleModel {
    private String role;

    public String getRole() {
        return role;
    }
}
