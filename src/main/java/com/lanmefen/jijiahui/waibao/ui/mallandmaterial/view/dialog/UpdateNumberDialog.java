/*
 * Dialog for entering a positive quantity, with decrease and increase buttons around an EditText.
 * onCreateView builds the view and registers the dialog as the field's text watcher;
 * setUiBeforShow then wires the buttons and opens the keyboard. The watcher parses each non-empty
 * text into num, the value passed to onOk, and turns a leading zero into 1. Cancel and confirm act
 * only when a listener is set, and then dismiss before calling it.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

public class UpdateNumberDialog extends BaseDialog<UpdateNumberDialog> implements TextWatcher {
    /**
     * Last whole number parsed from the field; emptying the field leaves it unchanged, so
     * confirming then reports the earlier value.
     */
    private int num = 1;
    private EditText editText;
    private View rootView;
    private Context context;

    public UpdateNumberDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Needs the view from onCreateView, since editText is null before it; the cursor is moved to
     * the end of the new text.
     */
    public void setNum(int num){
        editText.setText(String.valueOf(num));
        editText.setSelection(editText.getText().length());
    }

    protected UpdateNumberDialog.OnClickListener listener;

    /**
     * index 1 is confirm and 0 is cancel; with no listener the tap neither dismisses nor reports.
     */
    protected void onItemClick(int index) {
        if (listener != null) {
            dismiss();
            if (index == 1) {
                listener.onOk(this, num);
            } else if (index == 0) {
                listener.onCancel(this);
            }
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        rootView = View.inflate(context, R.layout.pub_dialog_number, null);
        editText = (EditText) rootView.findViewById(R.id.dialog_etAmount);
        editText.addTextChangedListener(this);
        rootView.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyUtils.openInputMethod(editText);
            }
        },800);
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClick(0);
            }
        });
        rootView.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClick(1);
            }
        });
        rootView.findViewById(R.id.dialog_btnDecrease).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // An empty field counts from num. Example: text "1" gives 0, which is replaced by
                // 1 with a toast, so this button stops at 1.
                int value = (text.isEmpty() ? num : Integer.parseInt(text)) - 1;
                editText.setText(String.valueOf(value));
                if (value == 0) {
                    editText.setText(String.valueOf(1));
                    MyUtils.showToast((Activity) context, "不能再少了");

                }
                editText.setSelection(editText.getText().length());
            }
        });
        rootView.findViewById(R.id.dialog_btnIncrease).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // An empty field counts from num, e.g. empty with num 3 gives 4.
                int value = (text.isEmpty() ? num : Integer.parseInt(text)) + 1;
                editText.setText(String.valueOf(value));
                editText.setSelection(editText.getText().length());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // String.matches must match the whole text, so only the exact text "0" is cleared, not
        // "05".
        if (editText.getText().toString().matches("^0")){
            editText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s.toString().isEmpty())return;
        // Integer.valueOf throws NumberFormatException for text that is not a whole int.
        num = Integer.valueOf(s.toString());
        // A leading zero, e.g. "05", first parses to 5 and is then reset to 1; the setText
        // reenters this watcher with "1".
        if (s.toString().startsWith("0")) {
            num = 1;
            editText.setText("" + num);
            editText.setSelection(editText.getText().length());
        }


    }

    public interface OnClickListener<T> {

        void onCancel(Dialog dialog);

        void onOk(Dialog dialog, int num);
    }

    public void setOnClickListener(UpdateNumberDialog.OnClickListener listen) {
        listener = listen;
    }
}
