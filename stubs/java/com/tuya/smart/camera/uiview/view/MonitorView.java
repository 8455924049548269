// Stand-in for the camera SDK's video view (no picture: a dark frame with the frame time).
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * No stream can be decoded here, so it shows a dark picture with the time of the last frame the
 * player handed it.
 */
public class MonitorView extends View implements IRegistorIOTCListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile long mTimeStamp;

    public MonitorView(Context context) {
        this(context, null);
    }

    public MonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int frameRate, int isKeyFrame, long timeStamp, long progress, long duration, Object camera) {
        mTimeStamp = timeStamp;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTimeStamp == 0) {
            return;
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Math.min(getHeight(), getWidth() / 2) / 8f);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(mTimeStamp * 1000));
        canvas.drawText(time, getWidth() / 20f, getHeight() / 6f, mPaint);
    }
}
