// Stand-in for the smart-home SDK's push sounds: the media type codes of pushes and the system
// sound each plays.
package com.tuyasmart.stencil.component.media;

import android.provider.Settings;

public enum PlayMediaEnum {
    COMMON(100, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    SHORTBELL(12, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    LONGBELL(13, Settings.System.DEFAULT_RINGTONE_URI.toString()),
    DOORBELL(15, Settings.System.DEFAULT_RINGTONE_URI.toString());

    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound of the media type; COMMON for an unknown one. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) {
                return media;
            }
        }
        return COMMON;
    }
}
