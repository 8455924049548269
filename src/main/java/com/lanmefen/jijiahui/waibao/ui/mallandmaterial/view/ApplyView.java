/*
 * Styles a TextView in code as a clickable pill: white centred text on a red GradientDrawable. The
 * default caption is set only when the layout supplied no text.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A rounded red action button ("申请开票" unless the layout gives another text).
 */
public class ApplyView extends TextView {

    public ApplyView(Context context) {
        this(context, null);
    }

    public ApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("申请开票");
        }
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        // 10dp in pixels sets 10dp vertical and 20dp horizontal padding and a 20dp corner radius,
        // e.g. 30, 60 and 60 px at density 3.
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xfff84f4f);
        background.setCornerRadius(pad * 2);
        setBackground(background);
        setClickable(true);
    }
}
