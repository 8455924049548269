// Stand-in for the smart-home SDK's push sound player.
package com.tuyasmart.stencil.component.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

public class MediaUtils {
    private static MediaPlayer sPlayer;

    public static void playMedia(Context context, boolean loop, PlayMediaEnum media) {
        playMedia(context, loop, false, media);
    }

    public static synchronized void playMedia(Context context, boolean loop, boolean vibrate, PlayMediaEnum media) {
        stopMedia(context);
        sPlayer = MediaPlayer.create(context, Uri.parse(media.medialFile));
        if (sPlayer != null) {
            sPlayer.setLooping(loop);
            sPlayer.start();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrate && vibrator != null) {
            vibrator.vibrate(new long[]{0, 800, 600}, loop ? 0 : -1);
        }
    }

    public static synchronized void stopMedia(Context context) {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
