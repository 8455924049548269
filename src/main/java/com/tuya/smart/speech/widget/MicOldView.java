/*
 * Adapts a two-method touch listener to MicView's three-method one. Each press and release is
 * forwarded, and canTouch always answers true, so presses are blocked only by MicView's own
 * waiting state.
 */
package com.tuya.smart.speech.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hold-to-talk button of the speech-service screen, whose listener is not asked first.
 */
public class MicOldView extends MicView {

    public interface onButtonTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    public MicOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(final onButtonTouchListener listener) {
        // A null listener clears MicView's listener, after which presses are not taken.
        setTouchListener(listener == null ? null : new MicView.onButtonTouchListener() {
            @Override
            public void onTouchDown() {
                listener.onTouchDown();
            }

            @Override
            public void onTouchUp() {
                listener.onTouchUp();
            }

            @Override
            public boolean canTouch() {
                return true;
            }
        });
    }

    public void onDestory() {
        // The cast picks MicView's setter, since a bare null would match both overloads.
        setTouchListener((MicView.onButtonTouchListener) null);
    }
}
