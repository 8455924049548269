/*
 * Animates between two 3x3 matrices over 300 ms by blending their nine values with the animator's
 * fraction, hands each blended matrix to the listener, and then reports the end. Both matrices are
 * read into arrays when the animator is built, so later changes to from or to do not affect a run;
 * start() plays it.
 */
package com.tuya.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Moves a matrix from one value to another, value by value, telling the listener of each step.
 */
public class MatrixAnimator {
    private static final long DURATION = 300;

    public interface AnimationListener {
        void onAnimationUpdate(Matrix matrix);

        void onAnimationEnd();
    }

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

    public MatrixAnimator(Matrix from, Matrix to, final AnimationListener listener) {
        final float[] start = new float[9];
        final float[] end = new float[9];
        from.getValues(start);
        to.getValues(end);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // A new array and Matrix are made every frame, so a listener may keep the matrix
                // it is given.
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    // Each entry is blended on its own: at fraction 0.5, a scale entry going from
                    // 1 to 3 is 2.
                    values[i] = start[i] + (end[i] - start[i]) * fraction;
                }
                Matrix matrix = new Matrix();
                matrix.setValues(values);
                listener.onAnimationUpdate(matrix);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls this after a cancel, so the listener hears the end either
                // way.
                listener.onAnimationEnd();
            }
        });
    }

    public void start() {
        mAnimator.start();
    }
}
