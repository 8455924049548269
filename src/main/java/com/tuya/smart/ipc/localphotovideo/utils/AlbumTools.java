/*
 * Lists a camera's album folder and reports its .jpg and .mp4 files, grouped by modification day,
 * through an AlbumCallback; it also deletes given paths. setCallback must come before
 * findAllFiles, which calls mCallback with no null check. Each findAllFiles call reports exactly
 * once, either onError or onFindFinish, on the caller's thread.
 */
package com.tuya.smart.ipc.localphotovideo.utils;

import android.text.format.DateFormat;

import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Reads and deletes a camera's snapshots (.jpg) and recordings (.mp4) in its album folder.
 */
public class AlbumTools {
    public interface AlbumCallback {
        void onError(String msg);

        void onFindFinish(List<AlbumCatalogBean> albumCatalogBeans);
    }

    private AlbumCallback mCallback;

    public void setCallback(AlbumCallback callback) {
        mCallback = callback;
    }

    /** Hands the callback the folder's files by day, newest first, as the folder is now. */
    public void findAllFiles(String devId) {
        File[] files = new File(IPCCameraUtils.recordPath(devId)).listFiles();
        // listFiles returns null when the folder is missing or cannot be listed; an empty folder
        // instead gives an empty array, so onFindFinish gets an empty list.
        if (files == null) {
            mCallback.onError("cannot read the album of " + devId);
            return;
        }
        // Sorting newest first keeps each day's files adjacent, so the grouping below only has to
        // compare with the last group.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<AlbumCatalogBean> catalogs = new ArrayList<>();
        for (File file : files) {
            if (!file.getName().endsWith(".jpg") && !file.getName().endsWith(".mp4")) {
                continue;
            }
            // The day is taken in the device's default time zone; for example, files from 23:50
            // and 00:10 land in two groups.
            String date = DateFormat.format("yyyy-MM-dd", file.lastModified()).toString();
            if (catalogs.isEmpty() || !catalogs.get(catalogs.size() - 1).getDate().equals(date)) {
                catalogs.add(new AlbumCatalogBean(date));
            }
            // The file's modification time doubles as its createTime.
            catalogs.get(catalogs.size() - 1).getMediaBeans().add(new MediaBean(file.getPath(), file.lastModified()));
        }
        mCallback.onFindFinish(catalogs);
    }

    public void removeFiles(List<String> paths) {
        for (String path : paths) {
            removeFile(path);
        }
    }

    public void removeFile(String path) {
        new File(path).delete();
    }
}
