/*
 * Dialog that builds its layout in the constructor, so it is ready to show once created; its OK
 * view dismisses it, and it offers no other action.
 */
package com.tuya.social.amazon.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tuya.test.service.amazon_login.R;

/**
 * Tells the user that the home's devices can be controlled with Alexa.
 */
public class AlexaGuideDialog extends Dialog {
    public AlexaGuideDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        setContentView(R.layout.social_dialog_alexa_guide);
        findViewById(R.id.tv_alexa_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
