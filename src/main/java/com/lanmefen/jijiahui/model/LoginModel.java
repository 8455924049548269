/*
 * A read-only holder for the user in the login reply, filled by parsing. Its underscored field
 * names match the reply's keys, because the JSON library maps each key to the field of the same
 * name.
 */
package com.lanmefen.jijiahui.model;

/**
 * The signed-in user as the login call returns it.
 */
public class LoginModel {
    private String user_id;
    private String name;
    private String phone_mob;
    private String email;
    private String portrait;
    private String token;
    private String tuya_pwd;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public String getEmail() {
        return email;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getToken() {
        return token;
    }

    public String getTuya_pwd() {
        return tuya_pwd;
    }
}
