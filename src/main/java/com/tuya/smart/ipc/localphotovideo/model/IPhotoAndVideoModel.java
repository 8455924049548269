/*
 * Album operations by device id or path: list all files, delete several, or delete one.
 */
package com.tuya.smart.ipc.localphotovideo.model;

import java.util.List;

public interface IPhotoAndVideoModel {
    void findAllFiles(String devId);

    void deleteFiles(List<String> paths);

    void deleteFile(String path);
}
