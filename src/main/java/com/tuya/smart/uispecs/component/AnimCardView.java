/*
 * Adds a press animation to a card: while the card is clickable, a press scales it to 96% over 100
 * ms and a release or cancel scales it back. Every event then goes on to CardView's own handling.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A card that shrinks a little while it is pressed.
 */
public class AnimCardView extends CardView {
    private static final float PRESSED_SCALE = 0.96f;

    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickable()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
        }
        // The super call keeps normal click handling, and its answer decides whether further
        // events of the gesture arrive.
        return super.onTouchEvent(event);
    }
}
