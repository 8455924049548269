package com.tuya.smart.speech;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Gives a voice screen its backdrop: the filter colour, through which the (alpha-transparent)
 * picture behind would show. No picture of the screen behind is taken, so the filter colour
 * shows at the opacity that picture leaves.
 */
public class BlurBehind {
    private static final BlurBehind INSTANCE = new BlurBehind();

    private int mAlpha = 255;
    private int mFilterColor = Color.TRANSPARENT;

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public BlurBehind withAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        mFilterColor = filterColor;
        return this;
    }

    public void setBackground(Activity activity) {
        ColorDrawable background = new ColorDrawable(mFilterColor);
        background.setAlpha(255 - mAlpha);
        activity.getWindow().setBackgroundDrawable(background);
    }
}
