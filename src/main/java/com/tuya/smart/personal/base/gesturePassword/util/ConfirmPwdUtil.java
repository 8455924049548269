/*
 * Builds a password-confirmation dialog that shows the user name, takes a typed password and hands
 * each user action to a ConfirmPwdListener. The caller builds the util with a context and name,
 * sets the listener through the chained setter, then calls createConfirmPwdDialog and shows the
 * returned dialog. The dialog itself neither checks the password nor dismisses itself. The
 * listener gets the raw text together with the error label and decides what a wrong password
 * means.
 */
package com.tuya.smart.personal.base.gesturePassword.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.personal.R;

public class ConfirmPwdUtil {
    private Context mContext;
    private String mUsername;
    private ConfirmPwdListener mListener;

    public ConfirmPwdUtil(Context context, String mUsername) {
        mContext = context;
        this.mUsername = mUsername;
    }

    /**
     * Returns this so it can be chained before createConfirmPwdDialog. It must be set before the
     * user taps any button, because every click handler calls mListener with no null check.
     */
    public ConfirmPwdUtil setConfirmPwdListener(ConfirmPwdListener listener) {
        mListener = listener;
        return this;
    }

    public Dialog createConfirmPwdDialog() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.personal_dialog_confirm_password, null);
        final Dialog mCustomDialog = new Dialog(mContext, R.style.Theme_CustomDialog_Animation);
        mCustomDialog.setContentView(layout);
        final EditText editPassword = layout.findViewById(R.id.edit_password);
        TextView clickCancel = layout.findViewById(R.id.click_cancel);
        TextView clickConfirm = layout.findViewById(R.id.click_confirm);
        TextView refindPwd = layout.findViewById(R.id.refind_password);
        TextView ts = layout.findViewById(R.id.tv_confirm_message);
        // Final so the text watcher and the confirm handler can reach it. It is hidden on every
        // edit and on each confirm tap, and nothing in this class makes it visible; the listener
        // gets it through onConfirmed for that.
        final TextView errText = layout.findViewById(R.id.tv_wrong_password_try_again);
        refindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onRetrievePwd();
            }
        });
        clickCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here; closing it is left to onCanceled.
                mListener.onCanceled();
            }
        });
        ts.setText(mUsername);
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the error on every edit makes a wrong-password message disappear as
                // soon as the user starts retyping.
                errText.setVisibility(View.INVISIBLE);
            }
        });
        clickConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = editPassword.getText();
                final String confirmPwd;
                if (editable != null) {
                    confirmPwd = editable.toString();
                } else {
                    // A null Editable ends the tap without calling the listener, while an empty
                    // string is still passed on.
                    return;
                }

                errText.setVisibility(View.INVISIBLE);
                mListener.onConfirmed(confirmPwd, errText);
            }
        });

        mCustomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Requested in onShow so the password field is already in a displayed window when
                // the keyboard is asked for.
                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editPassword,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });

        return mCustomDialog;
    }

    public interface ConfirmPwdListener {
        void onConfirmed(String pwd, TextView errTV);

        void onRetrievePwd();

        void onCanceled();
    }
}
