package com.lanmefen.jijiahui.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class WaitDialog extends Dialog {
    private final TextView waitText;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_wait);
        waitText = findViewById(R.id.wait_text);
    }

    public void setWaitText(String text) {
        waitText.setText(text);
    }
}
