/*
 * Read-only url and role pair, delivered as the data of get_role; nothing here sets the fields.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 角色信息：ERP 地址与用户角色
 */
public class RoleSubject {
    private String url;
    private String role;

    public String getUrl() {
        return url;
    }

    public String getRole() {
        return role;
    }
}
