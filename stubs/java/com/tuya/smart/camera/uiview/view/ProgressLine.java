// Stand-in for the camera SDK's step bar: a line filled up to target of sum.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressLine extends View {
    private final Paint mPaint = new Paint();
    private int mTarget;
    private int mSum;

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(int target) {
        mTarget = target;
        invalidate();
    }

    public void setSum(int sum) {
        mSum = sum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        if (mSum > 0) {
            mPaint.setColor(Color.rgb(0xFF, 0x7B, 0x27));
            canvas.drawRect(0, 0, getWidth() * Math.min(mTarget, mSum) / (float) mSum, getHeight(), mPaint);
        }
    }
}
