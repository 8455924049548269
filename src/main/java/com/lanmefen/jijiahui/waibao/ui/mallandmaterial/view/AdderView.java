/*
 * Builds a horizontal quantity stepper in code from two text buttons and a number-only EditText.
 * The field's text is the one path for every change: the buttons only write new text, and the
 * TextWatcher parses it, sets values below 1 back to 1, stores mAmount and tells the listener. The
 * listener therefore hears taps and typing alike, but not the starting 1, which is set before the
 * watcher is attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity chooser: "-", the amount (typed or stepped, at least 1) and "+"; every change is
 * reported to the listener.
 */
public class AdderView extends LinearLayout {
    private final EditText mAmountView;
    /**
     * Last accepted amount, never below 1; it keeps its old value while the field is empty or
     * can't be parsed.
     */
    private int mAmount = 1;
    private OnAmountChangeListener mListener;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public AdderView(Context context) {
        this(context, null);
    }

    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32dp in pixels. Buttons are size by size and the field is at least 1.5 times as wide,
        // e.g. 64, 64 and 96 px at density 2.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        TextView decrease = button("-");
        mAmountView = new EditText(context);
        mAmountView.setGravity(Gravity.CENTER);
        mAmountView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mAmountView.setText(String.valueOf(mAmount));
        mAmountView.setMinWidth(size * 3 / 2);
        TextView increase = button("+");
        addView(decrease, new LayoutParams(size, size));
        addView(mAmountView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(increase, new LayoutParams(size, size));
        decrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing at 1, so the minus button can't go under the floor.
                if (mAmount > 1) {
                    mAmountView.setText(String.valueOf(mAmount - 1));
                }
            }
        });
        increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAmountView.setText(String.valueOf(mAmount + 1));
            }
        });
        mAmountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int amount;
                try {
                    // Empty text, such as after clearing the field, and numbers too large for an
                    // int are ignored.
                    amount = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (amount < 1) {
                    // Rewriting the text runs this watcher again with 1, which then stores and
                    // reports it; the return keeps the rejected value out.
                    mAmountView.setText("1");
                    return;
                }
                mAmount = amount;
                if (mListener != null) {
                    mListener.onAmountChange(AdderView.this, mAmount);
                }
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setBackgroundColor(0xffeeeeee);
        return button;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }
}
