package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card that shrinks a little while it is pressed.
 */
public class AnimCardView extends FrameLayout {
    private static final float SCALE_PRESSED = 0.96f;
    private static final long DURATION = 100;

    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? SCALE_PRESSED : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
