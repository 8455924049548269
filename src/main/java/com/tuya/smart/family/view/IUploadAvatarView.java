package com.tuya.smart.family.view;

public interface IUploadAvatarView {

    /**
     * The picture was uploaded: the local file name and its address in the cloud storage.
     */
    void avatarFileName(String fileName, String url);
}
