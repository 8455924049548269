/*
 * Built in code: the VideoView fills the black frame, and a text button sits in the bottom-right
 * corner. setVideoPath, start and stop pass straight through to the VideoView. The full-screen
 * flag only flips the label and tells the listener; this view resizes nothing itself.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放器：一个 VideoView 加一个 全屏/退出全屏 按钮，切换时通知 IFullScreenListener
 */
public class MyVideoView extends FrameLayout {

    public interface IFullScreenListener {
        void onClickFull(boolean isFull);
    }

    private final VideoView mVideoView;
    private IFullScreenListener mListener;
    private boolean mIsFull;

    public MyVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        final TextView full = new TextView(context);
        full.setText("全屏");
        full.setTextColor(Color.WHITE);
        full.setPadding(24, 12, 24, 12);
        full.setOnClickListener(v -> {
            // The flag flips before the label and the callback, so both see the new state: the
            // first tap sends true.
            mIsFull = !mIsFull;
            full.setText(mIsFull ? "退出全屏" : "全屏");
            if (mListener != null) {
                mListener.onClickFull(mIsFull);
            }
        });
        // Added after the VideoView, so it draws on top of the video.
        addView(full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setListener(IFullScreenListener listener) {
        mListener = listener;
    }

    public void setVideoPath(String path) {
        mVideoView.setVideoPath(path);
    }

    public void start() {
        mVideoView.start();
    }

    public void stop() {
        mVideoView.stopPlayback();
    }
}
