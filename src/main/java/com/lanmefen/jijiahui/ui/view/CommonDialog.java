/*
 * Built through the static Builder method. The Builder collects the title, the message, both
 * button labels and both click listeners. build() hands them to the private constructor, which
 * inflates the layout and applies them. Nothing appears until shown() or show() is called; shown()
 * returns the dialog so a call chain can end with it. The buttons do not dismiss the dialog by
 * themselves, so each listener has to.
 */
package com.lanmefen.jijiahui.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

/**
 * A title, an editable message and two buttons. setMessageDisable turns the message into plain
 * text, for a question instead of an input.
 */
public class CommonDialog extends Dialog {
    private final EditText message;

    /**
     * Capitalised like the class so a call reads CommonDialog.Builder(context).setTitle(...); with
     * both constructors private, this is the only way to create one.
     */
    public static CommonDialog.Builder Builder(Context context) {
        return new CommonDialog.Builder(context);
    }

    private CommonDialog(Builder builder) {
        super(builder.mContext);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.dialog_title)).setText(builder.mTitle);
        message = findViewById(R.id.dialog_message);
        message.setText(builder.mMessage);
        Button confirm = findViewById(R.id.dialog_confirm);
        confirm.setText(builder.mConfirmText);
        // A field whose Builder setter was never called stays null: that label shows blank and a
        // tap on it runs nothing.
        confirm.setOnClickListener(builder.mOnConfirmClickListener);
        Button cancel = findViewById(R.id.dialog_cancel);
        cancel.setText(builder.mCancelText);
        cancel.setOnClickListener(builder.mOnCancelClickListener);
    }

    public CommonDialog shown() {
        show();
        return this;
    }

    public void setMessageDisable() {
        message.setEnabled(false);
        // Removing the background drops the input underline, so the message reads as plain text.
        message.setBackground(null);
    }

    public String getMessage() {
        return message.getText().toString();
    }

    public View getMessageText() {
        return message;
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private View.OnClickListener mOnConfirmClickListener;
        private View.OnClickListener mOnCancelClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, View.OnClickListener listener) {
            mConfirmText = text;
            mOnConfirmClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, View.OnClickListener listener) {
            mCancelText = text;
            mOnCancelClickListener = listener;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
