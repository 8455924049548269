/*
 * Base holder for home list cards that sends each bound item to one of two subclass hooks,
 * offlineUpdate or onlineUpdate, so subclasses only supply the view changes for each state plus
 * their own update.
 */
package com.tuya.smart.homepage.view.classic.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void setItemBackgroundStyle(HomeItemUIBean data) {
        // Groups are never dimmed: a group counts as online and not upgrading whatever its flags
        // say.
        boolean isOffline = !data.isOnline() && !data.isGroup();
        boolean isUpgrading = data.isUpdating() && !data.isGroup();

        if (isOffline || isUpgrading) {
            offlineUpdate();
        } else {
            onlineUpdate(data);
        }

    }

    abstract void onlineUpdate(HomeItemUIBean data);

    abstract void offlineUpdate();

    abstract void update(HomeItemUIBean data);
}
