/*
 * Static helpers shared by many screens, with no state of their own except the public static
 * fields. The toolbar and search-bar helpers look up fixed view ids in the given Activity and
 * show, hide or wire those views, so the screen's layout must contain them. showSearchBar always
 * starts with the clear button hidden, and isHideClearBar is then called with the current text
 * length to toggle it. The getStringData and isDateNull/isTimeNull families turn nullable values
 * into display text, using "——" or "" for null. BigDecimal values pass through
 * addThousandSeparator, and getqfw reverses that formatting. The rest are regex validators,
 * status-bar and keyboard helpers, permission checks and small list/array utilities.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.lanmefen.jijiahui.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 通用工具类
 */

public class MyUtils {

    public static String fileName;
    public static String url;
    private static final String TAG = "MyUtils";

    /**
     * Public, non-final global flag that starts as true; any caller may read or change it.
     */
    public static boolean isUpdate = true;

    /**
     * 只能输入两位小数
     */
    public static void doubleString(Editable edt) {
        // Finds the first '.', and if more than two characters follow it, deletes the single
        // character at posDot+3. Example "1.234": posDot=1, length=5, 5-1-1=3>2, so delete(4,5)
        // gives "1.23". Only one character goes per call, so "1.2345" becomes "1.235". A leading
        // dot (posDot 0, e.g. ".123") is left alone.
        String temp = edt.toString();
        int posDot = temp.indexOf(".");
        int length = temp.length();
        if (posDot > 0) {
            if (length - posDot - 1 > 2) {
                edt.delete(posDot + 3, posDot + 4);
            }
        }
    }

    /**
     * 标题栏
     */
    public static void setTitleBar(Activity mActivity, String title) {
        // Entry point of the overload chain: each shorter form passes null for the parts it lacks,
        // and null hides that part.
        setTitleBar(mActivity, title, null);
    }

    /**
     * 标题栏
     */
    public static void setTitleBar(Activity mActivity, String title, Integer backRes) {
        // Back icon only; all right-hand menu icons are hidden.
        setTitleBar(mActivity, title, backRes, null, null);
    }

    /**
     * 标题栏
     */
    public static void setTitleBar(Activity mActivity, String title, Integer backRes, Integer rightRes, OnClick rightMenuClick) {
        // One right icon; the second and third are hidden.
        setTitleBar(mActivity, title, backRes, rightRes, rightMenuClick, null, null);
    }

    /**
     * 标题栏
     */
    public static void setTitleBar(Activity mActivity, String title, Integer backRes, Integer rightRes, OnClick rightMenuClick, Integer rightRes2, OnClick rightMenuClick2) {
        // Two right icons; the third is hidden.
        setTitleBar(mActivity, title, backRes, rightRes, rightMenuClick, rightRes2, rightMenuClick2, null, null);
    }

    /**
     * 标题栏
     */
    public static void setTitleBar(Activity mActivity, String title, Integer backRes, Integer rightRes, OnClick rightMenuClick, Integer rightRes2, OnClick rightMenuClick2, Integer rightRes3, OnClick rightMenuClick3) {

        // A null title leaves the current text unchanged rather than hiding it. The image views
        // are looked up and cast with no null check, and all four branches run (show or hide), so
        // back and all three fm_rightMenu ids must exist in the layout.
        if (title != null) {
            ((TextView) mActivity.findViewById(R.id.toolbar)).setText(title);
        }
        // 检测左侧栏，是否显示菜单
        if (backRes != null) {
            ((ImageView) mActivity.findViewById(R.id.back)).setVisibility(View.VISIBLE);
            ((ImageView) mActivity.findViewById(R.id.back)).setImageResource(backRes);
        } else {
            ((ImageView) mActivity.findViewById(R.id.back)).setVisibility(View.GONE);
        }

        // 检测右侧栏，是否显示菜单
        if (rightRes != null) {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu)).setVisibility(View.VISIBLE);
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu)).setImageResource(rightRes);
            // An icon with no callback gets no listener, so a listener set by an earlier call on
            // the same view keeps working.
            if (rightMenuClick != null) {
                ((ImageView) mActivity.findViewById(R.id.fm_rightMenu)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the tapped view to the caller's callback.
                        rightMenuClick.onOnClickListener(v);
                    }
                });
            }
        } else {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu)).setVisibility(View.GONE);
        }

        // Second right icon, following the same show/hide and listener rules as the first.
        if (rightRes2 != null) {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu2)).setVisibility(View.VISIBLE);
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu2)).setImageResource(rightRes2);
            if (rightMenuClick2 != null) {
                ((ImageView) mActivity.findViewById(R.id.fm_rightMenu2)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightMenuClick2.onOnClickListener(v);
                    }
                });
            }
        } else {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu2)).setVisibility(View.GONE);
        }

        // Third right icon, following the same rules.
        if (rightRes3 != null) {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu3)).setVisibility(View.VISIBLE);
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu3)).setImageResource(rightRes3);
            if (rightMenuClick3 != null) {
                ((ImageView) mActivity.findViewById(R.id.fm_rightMenu3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightMenuClick3.onOnClickListener(v);
                    }
                });
            }
        } else {
            ((ImageView) mActivity.findViewById(R.id.fm_rightMenu3)).setVisibility(View.GONE);
        }
    }

    /**
     * Single-method callback that the toolbar and search-bar helpers accept in place of
     * View.OnClickListener; it receives the tapped view.
     */
    public interface OnClick {
        void onOnClickListener(View v);
    }

    /**
     * 搜索栏
     */
    public static void showSearchBar(Activity mActivity, String hint, OnClick onClearClick) {
        // Without a cancel callback the cancel button stays hidden.
        showSearchBar(mActivity, hint, onClearClick, null);
    }

    /**
     * 搜索栏
     */
    public static void showSearchBar(Activity mActivity, String hint, OnClick onClearClick, OnClick onCancelClick) {


        // Does nothing if the layout has no search bar. Otherwise the bar itself is made visible.
        // The clear button starts hidden and is shown by isHideClearBar. Cancel is shown only when
        // a callback is given.
        final LinearLayout search_layout = mActivity.findViewById(R.id.toolbar_search_layout);
        if (search_layout != null) {
            search_layout.setVisibility(View.VISIBLE);
            final EditText searchEditText = mActivity.findViewById(R.id.toolbar_searchEdit);
            final TextView clearTV = mActivity.findViewById(R.id.toolbar_clearTV);
            final TextView cancel = mActivity.findViewById(R.id.toolbar_cancel);
            // The hint is reset on each call.
            searchEditText.setHint(hint);
            // The clear button starts hidden; isHideClearBar shows it once text is entered.
            clearTV.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            searchEditText.setVisibility(View.VISIBLE);
            // Clear always empties the field first, then calls the optional callback, so the
            // callback sees an empty field.
            clearTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText("");

                    if (onClearClick != null) {
                        onClearClick.onOnClickListener(v);
                    }
                }
            });
            // When no cancel callback is given, the button stays hidden, but a listener from an
            // earlier call is not removed.
            if (onCancelClick != null) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelClick.onOnClickListener(v);
                    }
                });
            }

        }
    }

    /**
     * 隐藏搜索框
     */
    public static void hideSearchBar(Activity mActivity) {
        // Only the container is hidden; the field's text and listeners stay, and the next
        // showSearchBar resets the hint and rebinds them.
        final LinearLayout search_layout = mActivity.findViewById(R.id.toolbar_search_layout);
        if (search_layout != null) {
            search_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏 清除按钮
     *
     * @param mActivity 当前页面
     * @param length    判断
     */
    public static void isHideClearBar(Activity mActivity, int length) {

        // Usually given the search text length: any value above 0 shows the clear button, and 0 or
        // less hides it. Nothing happens if the layout has no such view.
        final TextView clearTV = mActivity.findViewById(R.id.toolbar_clearTV);
        if (clearTV != null) {
            if (length > 0) {
                clearTV.setVisibility(View.VISIBLE);
            } else {
                clearTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    public static void openInputMethod(EditText mEditText) {
        // If the input service is unavailable, nothing happens, not even the focus request. Focus
        // is requested first so the keyboard has a target view.
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);//显示
        }
    }

    /**
     * 关闭软键盘
     *
     * @param view 视图
     */
    public static void closeInputMethod(View view) {
        if (view != null) {
            // The window token lets any view in the same window be used, and focus is cleared
            // after the keyboard is hidden. A null view is ignored.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            view.clearFocus();
        }
    }

    /**
     * 背景白色 状态
     *
     * @param mActivity 当前页面
     */
    public static void setStatusBarColor(Activity mActivity) {
        // On API 21 and up, translucent bars are cleared, content is laid out under the system
        // bars, and system bar backgrounds are drawn. The white colour is applied only on API 23
        // and up, because Activity.getColor(int) needs that level, so API 21–22 keep the theme's
        // status bar colour. On API 19–20 only the translucent status flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(mActivity.getColor(R.color.white));  //自定义颜色
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = mActivity.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // This call replaces the decor flags set above instead of OR-ing with them, so on API 23
        // and up only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体为暗色
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param mActivity 当前页面
     * @param color     状态栏颜色
     */
    public static void setStatusBarColor(Activity mActivity, int color) {
        // color is a colour int passed straight to Window.setStatusBarColor, not a resource id. On
        // API 21–22 the colour applies, but the dark status-bar text flag below does not, since it
        // needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = mActivity.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体为暗色
        }
    }

    /**
     * 点击返回按钮关闭页面
     *
     * @param mActivity 当前页面
     */
    public static void backClick(Activity mActivity) {
        // The layout must contain R.id.back; this replaces any listener set on it before.
        mActivity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * 6.0以上手机 权限申请
     *
     * @param mActivity 当前页面
     */
    public static void permissionMap(Activity mActivity) {
        // Collects only the permissions not yet granted and asks for them all in one request. If
        // all are already granted, no request is made.
        List<String> mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//写外部存储
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//相机
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//拨打电话
            mPermissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//读取电话状态
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {//读取通讯录
            mPermissionList.add(Manifest.permission.READ_CONTACTS);
        }
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // The outcome is delivered to the Activity's onRequestPermissionsResult with request
            // code 1, which the caller must check.
            ActivityCompat.requestPermissions(mActivity, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限方法
        }
    }

    /**
     * Returns false at the first permission not granted. An empty argument list returns true.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    public static List<Integer> getIntegers(Map<Integer, Boolean> data) {
        List<Integer> posIds = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : data.entrySet()) {
            if (entry.getValue()) {
                posIds.add(entry.getKey());
            }
        }
        return posIds;
    }

    /**
     * 设置编辑框可编辑 置黑
     */
    public static void setEnabledView(Context mContext, TextView... textViews) {
        // Each view is enabled and set to black text through the one-argument Resources.getColor.
        for (TextView mTextView : textViews) {
            mTextView.setEnabled(true);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * 设置编辑框不可编辑 置灰
     */
    public static void setDisabledView(Context mContext, TextView... textViews) {
        // Each view is disabled and set to the framework's darker_gray text colour.
        for (TextView mTextView : textViews) {
            mTextView.setEnabled(false);
            mTextView.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * 日期格式化 空判断
     */
    public static String isDateNull(String time) {
        // The string must hold epoch milliseconds in decimal. Null gives "", while an empty or
        // non-numeric string throws NumberFormatException from Long.parseLong. Kits.Date does the
        // formatting.
        return time == null ? "" : Kits.Date.getYmd(Long.parseLong(time));
    }

    /**
     * 日期格式化 空判断
     */
    public static String isDateNull(Long time) {
        // Same date formatting for a Long; null gives "".
        return time == null ? "" : Kits.Date.getYmd(time);
    }

    /**
     * 日期格式化 空判断
     */
    public static String isDateNullmd(Long time) {
        // Same null rule, formatted through Kits.Date.getMd2.
        return time == null ? "" : Kits.Date.getMd2(time);
    }

    /**
     * 时间格式化 空判断
     */
    public static String isTimeNull(String time) {
        // Date-and-time form of isDateNull(String), with the same parsing rules.
        return time == null ? "" : Kits.Date.getYmdhm(Long.parseLong(time));
    }

    /**
     * 时间格式化 空判断
     */
    public static String isTimeNull(Long time) {
        // Date-and-time form for a Long; null gives "".
        return time == null ? "" : Kits.Date.getYmdhm(time);
    }

    /**
     * 字符串格式化 空判断
     */
    public static String isStrNull(String res) {
        // Replaces null with ""; any other value, including "", is returned as is.
        return res == null ? "" : res;
    }

    /**
     * 验证邮箱格式
     *
     * @param value 指定的字符串
     * @return 是否为邮箱
     */
    public static boolean isEmail(String value) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(value.toString());
        return m.matches();
    }

    /**
     * Exactly seven characters: one from the listed set or an uppercase letter, then six ASCII
     * letters or digits.
     */
    private static final String regex = "[冀豫云辽黑湘皖鲁苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼渝京津沪新京军空海北沈兰济南广成使领A-Z]{1}[a-zA-Z0-9]{5}[a-zA-Z0-9]{1}";

    public static boolean isPlateNumbers(String value) {
        // matches() must cover the whole input, so extra characters fail. The pattern is compiled
        // on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        return m.matches();

    }

    /**
     * True only for one single character from the set; unlike regex, uppercase ASCII letters are
     * not accepted.
     */
    public static boolean isPlateNumbersFirstText(String value) {
        Pattern p = Pattern
                .compile("[冀豫云辽黑湘皖鲁苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼渝京津沪新京军空海北沈兰济南广成使领]");
        Matcher m = p.matcher(value);
        return m.matches();

    }

    /**
     * Same first six positions as regex, but the seventh character must be 挂 instead of a letter
     * or digit.
     */
    public static boolean isPlateNumbersG(String value) {
        Pattern p = Pattern
                .compile("[冀豫云辽黑湘皖鲁苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼渝京津沪新京军空海北沈兰济南广成使领A-Z]{1}[a-zA-Z0-9]{5}[挂]{1}");
        Matcher m = p.matcher(value);
        return m.matches();

    }


    /**
     * Returns a new array that is one shorter, copying elements before position and shifting later
     * ones left. Example: ["a","b","c"] with position 1 gives ["a","c"]. A position at or past the
     * last index drops the last element, and a negative one drops the first. An empty array throws
     * NegativeArraySizeException.
     */
    public static String[] delete(int position, String[] str_array) {
        String[] d = new String[str_array.length - 1];
        for (int i = 0; i < str_array.length - 1; i++) {
            if (i >= position) {
                d[i] = str_array[i + 1];
            } else if (i < position) {
                d[i] = str_array[i];
            }
        }
        return d;
    }

    public static void showToast(Activity mActivity, String str) {
        // Shows a short toast through the given Activity.
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The second argument's value is ignored; it only selects date-time formatting instead of the
     * date-only overload below.
     */
    public static String getStringData(Long value, String AAA) {
        return value != null ? Kits.Date.getYmdhm(value) : "——";
    }

    public static String getStringData(Long value) {
        return value != null ? Kits.Date.getYmd(value) : "——";
    }

    /**
     * Null values of this and the following overloads show the "——" placeholder.
     */
    public static String getStringData(Integer value) {
        return value != null ? value + "" : "——";
    }

    /**
     * Example: 1234567.89 becomes "1,234,567.89" through addThousandSeparator.
     */
    public static String getStringData(BigDecimal value) {
        return value != null ? addThousandSeparator(value + "") : "——";
    }

    public static String getStringData(Float value) {
        return value != null ? value + "" : "——";
    }

    public static String getStringData(String value) {
        return value == null ? "——" : value;
    }

    /**
     * A true flag shows "" for null, false shows "——"; a null flag throws when unboxed.
     */
    public static String getStringData(String value, Boolean aBoolean) {
        String show = aBoolean ? "" : "——";
        return value == null ? show : value;
    }

    /**
     * Same flag rule as above; a non-null value always wins.
     */
    public static String getStringData(Integer value, Boolean aBoolean) {
        String show = aBoolean ? "" : "——";
        if (value != null) {
            show = value + "";
        }
        return show;
    }

    /**
     * Same flag rule; non-null amounts get thousand separators.
     */
    public static String getStringData(BigDecimal value, Boolean aBoolean) {
        String show = aBoolean ? "" : "——";
        if (value != null) {
            show = addThousandSeparator(value + "");
        }
        return show;
    }

    /**
     * Same flag rule for Float values.
     */
    public static String getStringData(Float value, Boolean aBoolean) {
        String show = aBoolean ? "" : "——";
        if (value != null) {
            show = value + "";
        }
        return show;
    }

    /**
     * Reverses addThousandSeparator by stripping commas: "1,234.50" becomes 1234.50. Malformed
     * text throws NumberFormatException.
     */
    public static BigDecimal getqfw(String str) {
        return new BigDecimal(str.replace(",", ""));
    }


    /**
     * list 去重
     */
    public static List removeDuplicate(List list) {
        // Removes duplicates in place by equals, keeping the first occurrence, and returns the
        // same list. The inner loop runs from the end, so removals only shift elements already
        // checked. Example: [1,2,1,3,2] becomes [1,2,3,2] when i=0, then [1,2,3] when i=1.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    /**
     * 数据添加千分号
     * 整数部分添加千分逗号
     */
    public static String addThousandSeparator(String bg) {
        // Splits at the first '.', groups the integer part, and re-attaches the decimal part. If
        // the integer part contains '+' or '-', its first character is taken as the sign and kept
        // outside the grouping. Example: "-1234567.5" becomes "-1,234,567.5".
        if (bg == null) {
            return null;
        }

        String integer_string;   //整数部分
        String decimal_string;   //小数部分
        //默认第一个匹配的字符是.小数点
        int index = bg.indexOf(".");

        if (index > 0) {   //存在小数点，匹配小数点前面的数据
            integer_string = bg.substring(0, index);
            decimal_string = bg.substring(index);
            //判断传入的数据正负 正数时
            if (!integer_string.contains("+") && !integer_string.contains("-")) {
                integer_string = addThousandSeparatorForInteger(integer_string);

                return integer_string + decimal_string;
            }
            //负数时
            String first = integer_string.substring(0, 1);
            integer_string = integer_string.substring(1);
            integer_string = first + addThousandSeparatorForInteger(integer_string);

            return integer_string + decimal_string;
        }  //如果不存在小数点的情况开始判断正负

        //判断正负，正数时
        if (!bg.contains("+") && !bg.contains("-")) {

            bg = addThousandSeparatorForInteger(bg);
            return bg;
        }
        //负数时
        String first = bg.substring(0, 1);
        bg = bg.substring(1);
        bg = first + addThousandSeparatorForInteger(bg);
        return bg;

    }

    /**
     * 对传入的数据进行判断，如果有小数点，只对整数部分加千分号
     */
    public static String addThousandSeparatorForInteger(String str) {
        // Input containing '.' is returned untouched. Otherwise groups of three are cut from the
        // right, then joined in reverse. Example: "1234567" gives "567", "234", "1", which join to
        // "1,234,567". Three or fewer characters come back as is, and "" stays "".
        if (str.indexOf(".") != -1) {
            return str;
        }
        int separatorCout = 3;
        int integer_length = str.length();//整数长度
        List<String> integer_list = new ArrayList<String>();
        while (integer_length > separatorCout) {
            int start = integer_length - separatorCout;
            String one_of = str.substring(start, integer_length);
            integer_list.add(one_of);
            integer_length = integer_length - separatorCout;
        }
        //最后剩下的放进List
        integer_list.add(str.substring(0, integer_length));
        StringBuffer sb = new StringBuffer();
        //集合反向进行拼接达到正序显示拼接的目的。
        for (int i = integer_list.size() - 1; i >= 0; i--) {
            sb.append(integer_list.get(i) + ",");
        }
        // Removes the comma appended after the last group.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) throws PatternSyntaxException {
        // Null or empty input gives false. Otherwise there must be exactly 11 digits: a leading 1,
        // a second digit from 3 to 9, then nine more digits.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // 手机号 1开头 第二位 3 4 5 6 7 8 9 后九位数字
            String telRegex = "^1[3456789]\\d{9}$";
            return mobiles.matches(telRegex);
        }
    }

    /**
     * 验证座机格式
     */
    public static boolean isPhone(Context context, String phone) {
        // A leading 0, then "10", "2" plus one of 0–5/7/8/9, or any three digits, then 7 or 8
        // digits. The shortest match is 10 characters, which is why length 9 or less is rejected
        // early. Toasts appear for empty and short input but not when the pattern fails.
        String str = "^0(10|2[0-5789]|\\d{3})\\d{7,8}$";// 固定电话
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (phone.length() > 9) {
                Pattern p1 = Pattern.compile(str);
                Matcher m1 = p1.matcher(phone);
                return m1.matches();
            } else {
                Toast.makeText(context, "号码格式不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * 验证手机格式,使用正则表达式
     */
    public static boolean isPhoneLegal(String str) throws PatternSyntaxException {
        // Accepts either an 11-digit number checked by isMobileNO or an 8-digit number starting
        // with 5, 6, 8 or 9. It does not use the stricter prefix list of isChinaPhoneLegal.
        return isMobileNO(str) || isHKPhoneLegal(str);
    }

    /**
     * 验证大陆手机格式
     */

    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // ^ 匹配输入字符串开始的位置
        // \d 匹配一个或多个数字，其中 \ 要转义，所以是 \\d
        // $ 匹配输入字符串结尾的位置
        String regExp = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(166)|(17[3,5,6,7,8])|(18[0-9])|(19[8,9]))\\d{8}$";
        // 11 digits whose first three come from the listed prefix alternatives, followed by
        // exactly eight digits.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 香港手机号码8位数，5|6|8|9开头+7位任意数
     */

    public static boolean isHKPhoneLegal(String str)
            throws PatternSyntaxException {
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 反空判断
     */
    public static String toString(TextView textView) {
        // Returns the view's text trimmed of surrounding whitespace; a null view gives "".
        if (textView != null) {
            return textView.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * 去除BottomNavigationView的动画效果
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the first child is the menu view. The private mShiftingMode field is turned off
        // through reflection, then each item's shifting is turned off and its checked state is
        // re-applied. If the field is missing or inaccessible, the error is logged, and because
        // the item loop is inside the try, the items are left unchanged.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // 解决BottomNavigationBar动画异常闪烁问题
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtils.e("BNVHelper", "没有mShiftingMode这个成员变量" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.e("BNVHelper", "无法修改mShiftingMode的值" + e.getMessage());
        }
    }

}
