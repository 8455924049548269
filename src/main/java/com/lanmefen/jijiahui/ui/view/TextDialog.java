/*
 * Wires four taps. Two open WebviewAcivity with a type extra: 0 for the privacy statement and 1
 * for the user agreement. Agreeing stores the choice through UserInfoUtil, and refusing also
 * finishes the host screen.
 */
package com.lanmefen.jijiahui.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.WebviewAcivity;
import com.lanmefen.jijiahui.utils.UserInfoUtil;

/**
 * The first-run privacy notice: agreeing is saved, refusing closes the screen.
 */
public class TextDialog extends Dialog {

    public TextDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_text);
        findViewById(R.id.privacy_statement).setOnClickListener(v -> toWebview(0));
        findViewById(R.id.user_agreement).setOnClickListener(v -> toWebview(1));
        findViewById(R.id.agree).setOnClickListener(v -> {
            UserInfoUtil.savePrivacy(true);
            dismiss();
        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            dismiss();
            // Only an Activity context can be finished; with any other context, refusing just
            // dismisses the dialog.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    private void toWebview(int type) {
        Intent intent = new Intent(getContext(), WebviewAcivity.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }
}
