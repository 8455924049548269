/*
 * Keeps the signed-in user's session and profile values and a few app flags in one private
 * SharedPreferences file, under a fixed key for each value. init stores the context and file name
 * in static fields that every other method reads, so it must run first; any call before it fails
 * with a NullPointerException on the null context. Each save method opens an editor, writes one
 * key and commits it; each get method reads that key back with its own default, null for most
 * strings.
 */
package com.lanmefen.jijiahui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息
 */
public class UserInfoUtil {


    /**
     * File name set by init; every read and write uses it, so passing a different name to init
     * points all later calls at a separate file.
     */
    private static String flieName;
    /**
     * Context used to open the file; static and package-private, it lives as long as the class and
     * is replaced by each init call.
     */
    static Context mContext;


    /**
     * Must run before any save or get; calling it again switches the file for later calls without
     * moving stored values.
     */
    public static void init(Context mContext, String filename) {
        flieName = filename;
        UserInfoUtil.mContext = mContext;
    }


    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it unboxes into
     * putBoolean.
     */
    public static void saveLoginState(Boolean loginState) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putBoolean("loginState", loginState);
        // commit writes on the calling thread and returns whether it succeeded; that result is
        // dropped here and in every other save method.
        sp.commit();
    }

    public static Boolean getLoginState() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Reads false until a login state has been saved.
        return sp.getBoolean("loginState", false);
    }


    public static void saveUserId(String user_id) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("userId", user_id);
        sp.commit();
    }

    public static String getUserId() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Null when no id has been saved, so callers must handle null; every other string getter
        // here does the same except getErpUrl.
        return sp.getString("userId", null);
    }


    public static void saveUserToken(String user_token) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("userToken", user_token);
        sp.commit();
    }

    public static String getUserToken() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("userToken", null);
    }


    public static void saveErpToken(String erp_token) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("erpToken", erp_token);
        sp.commit();
    }

    public static String getErpToken() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("erpToken", null);
    }

    public static void savePhone(String phone) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("phone", phone);
        sp.commit();
    }


    public static String getPhone() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("phone", null);
    }


    public static void saveNickname(String nickname) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("nickname", nickname);
        sp.commit();
    }

    public static String getNickname() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("nickname", null);
    }


    public static void saveEmail(String email) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("email", email);
        sp.commit();
    }

    public static String getEmail() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("email", null);
    }


    public static void saveHeadPic(String headPic) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("headPic", headPic);
        sp.commit();
    }

    public static String getHeadPic() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("headPic", null);
    }


    public static void saveTimeZone(String timeZone) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("timeZone", timeZone);
        sp.commit();
    }

    public static String getTimeZone() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("timeZone", null);
    }

    public static void savePrivacy(boolean boo) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putBoolean("privacy", boo);
        sp.commit();
    }

    public static boolean getPrivacy() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Defaults to false, so the flag reads as unset until savePrivacy(true) is stored.
        return sp.getBoolean("privacy", false);
    }

    public static void saveErpUrl(String erpUrl) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("erpUrl", erpUrl);
        sp.commit();
    }

    public static String getErpUrl() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Returns a fixed host instead of null when nothing has been saved.
        return sp.getString("erpUrl", "erp.partner.example");
    }

    public static void saveManager(int isManager) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        // Stored under the short key "mana", which anything reading this file directly must use.
        sp.putInt("mana", isManager);
        sp.commit();
    }

    public static int getManager() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved.
        return sp.getInt("mana", 0);
    }

    public static void saveUserRole(String role) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("role", role);
        sp.commit();
    }

    public static String getUserRole() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("role", null);
    }

    /**
     * Keeps the whole history as one string; each call replaces the old value rather than
     * appending, so joining and splitting entries is up to the caller.
     */
    public static void saveSearchHistory(String history) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("history", history);
        sp.commit();
    }

    public static String getSearchHistory() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("history", null);
    }

    public static void saveVersionName(String version) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("version", version);
        sp.commit();
    }

    public static String getVersionName() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        return sp.getString("version", null);
    }

    public static void savePrompt(boolean boo) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putBoolean("prompt", boo);
        sp.commit();
    }

    public static boolean getPrompt() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Unlike the other boolean flags this defaults to true, so the prompt counts as on until
        // savePrompt(false) is stored.
        return sp.getBoolean("prompt", true);
    }

    public static void saveTuya_pwd(String tuya_pwd) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE).edit();
        sp.putString("tuya_pwd", tuya_pwd);
        sp.commit();
    }

    public static String getTuya_pwd() {
        SharedPreferences sp = mContext.getSharedPreferences(flieName, Context.MODE_PRIVATE);
        // Null until saveTuya_pwd has stored a value under the same key.
        return sp.getString("tuya_pwd", null);
    }


}
