/*
 * Creates the wait dialog in onCreate on a translucent theme, so subclasses can use baseWD from
 * then on; a tap outside does not close it.
 */
package com.lanmefen.jijiahui.waibao.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.lanmefen.jijiahui.waibao.ui.view.WaitDialog;

/**
 * 外包模块页面的基类：提供等待框 baseWD 和提示方法
 */
public class BaseActivity extends AppCompatActivity {

    protected WaitDialog baseWD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseWD = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        baseWD.setCanceledOnTouchOutside(false);
    }

    /**
     * 屏幕居中显示的短提示
     */
    public void showToast(String msg) {
        // Unlike toast, which keeps the default position, this one is moved to the centre of the
        // screen.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
