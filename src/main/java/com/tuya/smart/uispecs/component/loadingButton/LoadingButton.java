/*
 * Turns a button's busy state on and off. Going busy saves the current text and shows the loading
 * string; going idle puts the saved text back. While busy, performClick refuses the click.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.tuya.smart.uispecs.R;

/**
 * A button that shows it is busy: while loading it says so and takes no clicks.
 */
public class LoadingButton extends Button {
    private CharSequence mText;
    private boolean mLoading;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        // Repeating the current state returns early. Otherwise a second setLoading(true) would
        // save the loading string over the real text.
        if (loading == mLoading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            // The text must be saved before it is replaced, or setLoading(false) would have
            // nothing to restore.
            mText = getText();
            setText(R.string.uispecs_loading);
        } else {
            setText(mText);
        }
    }

    @Override
    public boolean performClick() {
        // While loading, the click reports false and super is not called, so the click listener
        // does not run.
        return !mLoading && super.performClick();
    }
}
