/*
 * Builds a top-of-screen banner from the notify's CommonMeta when constructed. show() plays the
 * push sound if allowed, attaches the banner to the activity's decor view and schedules its own
 * dismissal after SHOW_TIME. A tap dismisses the banner and starts the meta's intent from the held
 * activity. Both show and dismiss do nothing once the activity is finishing.
 */
package com.tuya.smart.push.pushmanager.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuyasmart.stencil.component.media.MediaUtils;

/**
 * In-app banner of a push over the foreground activity: it shows the title and content for a few
 * seconds, and a tap opens the push's target.
 */
public class TuyaPopWindow {
    /**
     * Milliseconds the banner stays up before the delayed dismiss runs: 5000 ms, five seconds.
     */
    private static final long SHOW_TIME = 5000;

    private final Activity mActivity;
    private final INotify mNotify;
    private final PopupWindow mPopupWindow;

    public TuyaPopWindow(View view, Activity activity, INotify notify) {
        mActivity = activity;
        mNotify = notify;
        final CommonMeta meta = notify.getCommonMeta();
        ((TextView) view.findViewById(R.id.push_title)).setText(meta.getTitle());
        ((TextView) view.findViewById(R.id.push_content)).setText(meta.getContent());
        // Full width and only as tall as the title and content need.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The meta captured at construction supplies the target; with a null intent a tap
                // only closes the banner.
                Intent intent = meta.getIntent();
                if (intent != null) {
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show() {
        if (mActivity.isFinishing()) {
            return;
        }
        // Sound plays only when the parser allows media and the meta names a media type; either
        // missing means a silent banner.
        if (mNotify.media() && mNotify.getCommonMeta().getPlayMedia() != null) {
            MediaUtils.playMedia(mActivity, false, mNotify.getCommonMeta().getPlayMedia());
        }
        View anchor = mActivity.getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        // The timer still fires after a tap has already closed the banner; the isShowing check in
        // dismiss turns that second call into a no-op.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_TIME);
    }

    private void dismiss() {
        // Skips when already closed by a tap or the timer, and when the activity is finishing,
        // where dismissing a window attached to it is not wanted.
        if (mPopupWindow.isShowing() && !mActivity.isFinishing()) {
            mPopupWindow.dismiss();
        }
    }
}
