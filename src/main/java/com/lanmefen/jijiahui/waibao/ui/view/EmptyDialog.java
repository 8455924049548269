/*
 * Shows a dialog whose only content is a centred "暂无数据" text, with the theme passed in by the
 * caller; tapping the text or anywhere outside the dialog dismisses it.
 */
package com.lanmefen.jijiahui.waibao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 无数据提示框，点击任意处关闭
 */
public class EmptyDialog extends Dialog {

    public EmptyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(getContext());
        text.setText("暂无数据");
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
