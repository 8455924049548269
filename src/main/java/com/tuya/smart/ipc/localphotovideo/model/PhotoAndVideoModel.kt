/*
 * Wraps AlbumTools for the local album screens. Presenters call findAllFiles, deleteFiles or
 * deleteFile on this model. AlbumTools answers through the AlbumCallback methods here, which pass
 * the results on through resultSuccess using the codes defined in LocalPhotoOrVideoPresenter. Each
 * presenter builds this model with its own handler and reads those codes in handleMessage.
 */
package com.tuya.smart.ipc.localphotovideo.model

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools

class PhotoAndVideoModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), IPhotoAndVideoModel, AlbumTools.AlbumCallback {
    private val mPhotosList: MutableList<MediaBean> = ArrayList()
    private val mVideosList: MutableList<MediaBean> = ArrayList()
    private val mTools:AlbumTools

    init {
        mTools = AlbumTools()
        mTools.setCallback(this)
    }

    /**
     * An empty or null message is dropped, so no FIND_ALL_FILES_ERROR is posted for it. A
     * non-empty one goes out under the error code through resultSuccess.
     */
    override fun onError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            resultSuccess(LocalPhotoOrVideoPresenter.FIND_ALL_FILES_ERROR, msg)
        }
    }

    override fun onDestroy() {
        mVideosList.clear()
        mPhotosList.clear()
    }

    override fun findAllFiles(devId: String) {
        mTools.findAllFiles(devId)
    }

    override fun deleteFiles(paths: MutableList<String>) {
        mTools.removeFiles(paths)
    }

    override fun deleteFile(path: String) {
        mTools.removeFile(path)
    }

    override fun onFindFinish(albumCatalogBeans: MutableList<AlbumCatalogBean>) {
        resultSuccess(LocalPhotoOrVideoPresenter.FIND_ALL_FILES_SUCCESS, albumCatalogBeans)
    }
}
