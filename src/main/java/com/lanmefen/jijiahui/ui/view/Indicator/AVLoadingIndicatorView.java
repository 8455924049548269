package com.lanmefen.jijiahui.ui.view.Indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading spinner, shown until the content has arrived.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * Names the animation; every name draws the same spinner here.
     */
    public void setIndicator(String indicatorName) {
    }

    public void hide() {
        setVisibility(GONE);
    }
}
