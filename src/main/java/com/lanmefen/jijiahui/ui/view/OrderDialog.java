/*
 * Dialog for placing an order, built through the nested Builder. It inflates dialog_order, and its
 * order button passes the account, name and address fields to the confirm listener, which reads
 * and handles their text itself.
 */
package com.lanmefen.jijiahui.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.lanmefen.jijiahui.R;

public class OrderDialog extends Dialog {
    private String TAG ="OrderDialogTAG";
    private AutoCompleteTextView customerAccountText;
    private AutoCompleteTextView customerNameText;
    private AutoCompleteTextView addressText;
    private final OnConfirmClickListener ONCONFIRMCLICKLISTENER;

    private Button order;

    /**
     * Static factory; the Builder constructor is private, so this is the way to create one.
     */
    public static OrderDialog.Builder Builder(Context context) {
        return new OrderDialog.Builder(context);
    }

    public OrderDialog(Context context, OrderDialog.OnConfirmClickListener onConfirmClickListener) {
        super(context);
        ONCONFIRMCLICKLISTENER = onConfirmClickListener;
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order);

        customerAccountText = findViewById(R.id.customerAccount);
        customerNameText = findViewById(R.id.customerName);
        addressText = findViewById(R.id.address);
        order =findViewById(R.id.order);

        // The listener receives the input views themselves, not their text, so it can read or
        // validate them when the button is pressed.
        order.setOnClickListener(v -> ONCONFIRMCLICKLISTENER.onClick(v, customerAccountText, customerNameText,addressText));
    }

    /**
     * Shows the dialog and returns it, so building and showing can be chained in one expression.
     */
    public OrderDialog shown() {
        this.show();
        return OrderDialog.this;
    }


    public static class Builder {
        private Context mContext;
        private OrderDialog.OnConfirmClickListener mOnConfirmClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public OrderDialog.Builder setOnConfirmClickListener(OrderDialog.OnConfirmClickListener onConfirmClickListener) {
            mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public OrderDialog build() {
            return new OrderDialog(mContext, mOnConfirmClickListener);
        }
    }

    public interface OnConfirmClickListener {
        void onClick(View v, AutoCompleteTextView customerAccount,AutoCompleteTextView customerName,AutoCompleteTextView receiver);
    }
}
