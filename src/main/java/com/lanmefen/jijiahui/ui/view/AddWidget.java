/*
 * Builds the minus button, the count label and the plus button in code, left to right, and binds
 * them to one item through setData. The count lives on the item itself. Only a PackageModel holds
 * one, so any other item reads as zero; taps on it change nothing but still reach the listener.
 * Each tap writes the new count first, refreshes the views, then calls back.
 */
package com.lanmefen.jijiahui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.utils.ViewUtils;

/**
 * "−  count  +" of one row: changes the item's chosen count, then tells the listener. The minus
 * and the count show only while the count is above zero.
 */
public class AddWidget extends LinearLayout {
    private final TextView sub;
    private final TextView count;
    private OnAddClick onAddClick;
    private Object item;

    public interface OnAddClick {
        void onAddClick(View view, Object object);

        void onSubClick(Object object);
    }

    public AddWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // button() also adds the view, so the creation order here sets the on-screen order: minus,
        // count, plus.
        sub = button(context, "−");
        count = new TextView(context);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth(ViewUtils.dip2px(context, 28));
        addView(count);
        TextView add = button(context, "+");
        sub.setOnClickListener(v -> {
            // setCount clamps at zero, so minus at a count of 1 gives 0 and hides the minus and
            // the count.
            setCount(getCount() - 1);
            if (onAddClick != null) onAddClick.onSubClick(item);
        });
        add.setOnClickListener(v -> {
            setCount(getCount() + 1);
            if (onAddClick != null) onAddClick.onAddClick(v, item);
        });
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0xF7, 0x54, 0x51));
        button.setGravity(Gravity.CENTER);
        int size = ViewUtils.dip2px(context, 24);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    /**
     * Called when a row is bound; show() refreshes the label and visibility so they match this
     * item rather than the last one shown.
     */
    public void setData(OnAddClick onAddClick, Object item) {
        this.onAddClick = onAddClick;
        this.item = item;
        show();
    }

    private int getCount() {
        return item instanceof PackageModel ? ((PackageModel) item).getSelectCount() : 0;
    }

    private void setCount(int n) {
        if (item instanceof PackageModel) {
            ((PackageModel) item).setSelectCount(Math.max(0, n));
        }
        show();
    }

    private void show() {
        int n = getCount();
        count.setText(String.valueOf(n));
        // INVISIBLE rather than GONE keeps their space, so the plus button does not shift when the
        // count reaches zero.
        sub.setVisibility(n > 0 ? VISIBLE : INVISIBLE);
        count.setVisibility(n > 0 ? VISIBLE : INVISIBLE);
    }
}
