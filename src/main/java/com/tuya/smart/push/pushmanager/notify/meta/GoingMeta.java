package com.tuya.smart.push.pushmanager.notify.meta;

import android.widget.RemoteViews;

/**
 * What GoingRender shows of a push: the whole notification layout.
 */
public class GoingMeta {
    public RemoteViews remoteViews;

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }
}
