/*
 * Drives a single-file viewer. After the shown file is deleted, it asks the model for the full
 * album listing, flattens every catalog into one list, and moves the view to the file after the
 * current one or closes it. mMediaBean tracks the file on screen and is replaced each time the
 * view switches, so it must be non-null before deleteFile is called or a listing result arrives.
 */
package com.tuya.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.model.PhotoAndVideoModel
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView

class AlbumContentPresenter(private val context: Context, private val view: IAlbumContentView, private val devId: String, private var mMediaBean: MediaBean?
): BasePresenter() {
    private val mModel: PhotoAndVideoModel

    init {
        mModel = PhotoAndVideoModel(context, mHandler)
    }

    /**
     * Both model calls go out here. The listing answer comes back later through handleMessage as
     * FIND_ALL_FILES_SUCCESS, and that message is what advances or closes the view.
     */
    fun deleteFile(){
        mModel.findAllFiles(devId)
        val path = mMediaBean!!.path
        mModel.deleteFile(path!!)
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            LocalPhotoOrVideoPresenter.FIND_ALL_FILES_SUCCESS -> {
                val list = (msg.obj as Result<*>).obj as MutableList<AlbumCatalogBean>
                val list1: MutableList<MediaBean> = ArrayList()
                for (bean in list) {
                    val mediaBeans = bean.mediaBeans
                    list1.addAll(mediaBeans!!)
                }

                // Show the file that follows the current one, or close when it was the last
                if (list1.size > 1){
                    val size = list1.size
                    // Files are matched by createTime, not by path, and pos stays 0 if nothing
                    // matches. With three files and the current one at index 1, index 2 is shown.
                    // With the current one at index 2, the view is closed. With no match, index 1
                    // is shown.
                    var pos = 0
                    for (i in 0 until size) {
                        if (mMediaBean!!.createTime == list1[i].createTime) {
                            pos = i
                            break
                        }
                    }

                    if ((list1.size - 1) != pos) {
                        mMediaBean = list1[pos + 1]
                        view.changeFile(mMediaBean!!)
                    } else {
                        view.back(true)
                    }
                }else{
                    view.back(true)
                }
            }
        }
        return super.handleMessage(msg)
    }
}
