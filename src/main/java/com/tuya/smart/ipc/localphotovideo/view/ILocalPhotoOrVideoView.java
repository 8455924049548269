/*
 * Receives an album grouped by day; initData and updateData take the same list type.
 */
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean;

import java.util.List;

public interface ILocalPhotoOrVideoView {
    void initData(List<AlbumCatalogBean> albumCatalogBeans);

    void updateData(List<AlbumCatalogBean> albumCatalogBeans);
}
