/*
 * Page for one album file: show another file, or leave, saying whether it was deleted.
 */
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;

public interface IAlbumContentView {
    void changeFile(MediaBean mediaBean);

    void back(boolean deleted);
}
