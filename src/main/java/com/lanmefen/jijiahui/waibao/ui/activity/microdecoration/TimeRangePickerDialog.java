/*
 * Shows a dialog with two whole-hour pickers seeded from a range string such as "7:00-9:00" and
 * reports either a cancel or the two picked hours to a ConfirmAction. The views are built in code
 * in onCreate, which runs when the dialog is first shown, so the default range is parsed then and
 * not in the constructor.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 选择方便上门的时间段（整点），默认值形如 "7:00-9:00"
 */
public class TimeRangePickerDialog extends Dialog {

    /**
     * Both methods run after the dialog is already dismissed; Back closes it without calling
     * either one, since no cancel listener is set here.
     */
    public interface ConfirmAction {
        void onLeftClick();

        /**
         * Each hour comes as "H:00" with no leading zero, e.g. "7:00"; the two pickers are
         * independent, so nothing here puts start before end.
         */
        void onRightClick(String start, String end);
    }

    private final String mDefaultRange;
    private final ConfirmAction mConfirmAction;

    public TimeRangePickerDialog(Context context, String defaultRange, ConfirmAction confirmAction) {
        super(context);
        mDefaultRange = defaultRange;
        mConfirmAction = confirmAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择时间段");
        // The default must contain a "-": "7:00-9:00" splits into "7:00" and "9:00"; without one,
        // range[1] throws.
        String[] range = mDefaultRange.split("-");
        final NumberPicker start = hourPicker(range[0]);
        final NumberPicker end = hourPicker(range[1]);

        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(start);
        TextView to = new TextView(getContext());
        to.setText(" 至 ");
        pickers.addView(to);
        pickers.addView(end);

        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            mConfirmAction.onLeftClick();
        });
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            // A picker value of 9 becomes "9:00", the same "H:mm" shape the pickers were seeded
            // from.
            mConfirmAction.onRightClick(start.getValue() + ":00", end.getValue() + ":00");
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(cancel);
        buttons.addView(ok);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * 0 到 23 点，初始值取自 "H:mm" 的小时
     */
    private NumberPicker hourPicker(String time) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(23);
        // Trims, then takes the text before the first ":", so " 7:00" gives 7; a non-numeric hour
        // throws NumberFormatException.
        picker.setValue(Integer.parseInt(time.trim().split(":")[0]));
        return picker;
    }
}
