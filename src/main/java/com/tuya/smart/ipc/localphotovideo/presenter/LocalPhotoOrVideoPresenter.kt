/*
 * Backs the album list screen. It loads all local catalogs for a device at construction and on
 * update, keeps the last loaded list, and removes files the user has marked as selected. Listings
 * arrive asynchronously from the model as handler messages coded with the constants below, so
 * deleteFiles works only after a FIND_ALL_FILES_SUCCESS has set albumCatalogBeans.
 */
package com.tuya.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean
import com.tuya.smart.ipc.localphotovideo.model.PhotoAndVideoModel
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView

class LocalPhotoOrVideoPresenter(private val context: Context, private val view: ILocalPhotoOrVideoView,
                                 private val devId: String)
    : BasePresenter() {
    private val mModel: PhotoAndVideoModel
    private var albumCatalogBeans: MutableList<AlbumCatalogBean>? = null

    init {
        mModel = PhotoAndVideoModel(context, mHandler)
        mModel.findAllFiles(devId)
    }

    fun update() {
        mModel.findAllFiles(devId)

    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            FIND_ALL_FILES_SUCCESS -> {
                albumCatalogBeans = (msg.obj as Result<*>).obj as MutableList<AlbumCatalogBean>?
                view.initData(albumCatalogBeans!!)
            }
            FIND_ALL_FILES_ERROR -> {
                L.d(TAG, "handleMessage: " + (msg.obj as Result<*>).obj)
            }
        }
        return super.handleMessage(msg)
    }

    fun deleteFiles() {
        // toMutableList copies only the outer list. The catalogs are shared with
        // albumCatalogBeans, so removing selected files below also changes the stored catalogs,
        // while dropping empty catalogs affects only this copy.
        val beans = albumCatalogBeans!!.toMutableList()
        val paths: MutableList<String> = ArrayList()
        // Collect the selected files and drop them from their catalogs
        for (i in beans.indices) {
            val mediaBeans = beans[i].mediaBeans!!
            val iterator = mediaBeans.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.isSelect) {
                    val path = next.path
                    if (path != null) {
                        paths.add(path)
                    }
                    // A selected file with a null path is still removed from its catalog, even
                    // though no path for it reaches the model.
                    iterator.remove()
                }
            }
        }
        mModel.deleteFiles(paths)

        // Remove catalogs left without files
        val iterator = beans.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val mediaBeans = next.mediaBeans!!
            if (mediaBeans.isEmpty()) {
                iterator.remove()
            }
        }
        // The view receives the pruned copy, and albumCatalogBeans keeps its catalogs, including
        // any that are now empty, until the next successful listing replaces it.
        view.updateData(beans)
    }

    companion object {
        /**
         * The model posts these same codes, and AlbumContentPresenter also switches on them.
         */
        const val FIND_ALL_FILES_SUCCESS = 100
        const val FIND_ALL_FILES_ERROR: Int = 101
        private const val TAG = "PhotoOrVideoPresenter"
    }
}
