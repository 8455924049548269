package com.tuya.smart.speech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tuya.smart.speech.R;

/**
 * The hold-to-talk button: pressing starts listening when the listener allows it, releasing
 * stops it, and the button then waits for the result until reset().
 */
public class MicView extends TextView {

    public interface onButtonTouchListener {
        void onTouchDown();

        void onTouchUp();

        boolean canTouch();
    }

    private onButtonTouchListener mListener;
    private boolean mTouching;
    private boolean mWaiting;
    private boolean mContinue;

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void setTouchListener(onButtonTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mWaiting || mListener == null || !mListener.canTouch()) {
                    return false;
                }
                mTouching = true;
                setSelected(true);
                setText(R.string.speech_release_to_end);
                mListener.onTouchDown();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching) {
                    mTouching = false;
                    waiting();
                    mListener.onTouchUp();
                }
                return true;
            default:
                return true;
        }
    }

    /** Shows that what was said is being recognized; presses are ignored until reset(). */
    public void waiting() {
        mWaiting = true;
        setSelected(false);
        setText(R.string.speech_recognizing);
    }

    public void reset() {
        mTouching = false;
        mWaiting = false;
        setSelected(false);
        setText(mContinue ? R.string.speech_hold_to_continue : R.string.speech_hold_to_talk);
    }

    /** Whether the assistant expects the conversation to go on with the next press. */
    public void tipIsContinue(boolean isContinue) {
        mContinue = isContinue;
        if (!mTouching && !mWaiting) {
            reset();
        }
    }
}
