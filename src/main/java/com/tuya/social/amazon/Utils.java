package com.tuya.social.amazon;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept in preferences as a JSON array.
 */
public class Utils {
    public static String ArrayListToString(List<String> list) {
        return JSON.toJSONString(list);
    }

    public static List<String> stringToList(String text) {
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : JSON.parseArray(text, String.class);
    }
}
