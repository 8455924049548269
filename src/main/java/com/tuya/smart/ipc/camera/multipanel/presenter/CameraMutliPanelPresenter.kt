/*
 * Presenter for a multi-camera panel that sits between an ICameraMutliView and a
 * CameraMutliPanelModel built from the launching Intent's sub-device ids and camera id. View
 * actions such as recording, snapshot, talk, PTZ, focus and paging are forwarded to the model, and
 * recording and snapshot first go through a storage permission check. Model results come back as
 * Handler messages, and handleMessage turns them into view updates. onPause cancels pending
 * messages before stopping talk and recording and disconnecting cameras, so queued results don't
 * update a paused view.
 */
package com.tuya.smart.ipc.camera.multipanel.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.permission.PermissionChecker
import com.tuya.smart.ipc.camera.multipanel.R
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.model.CameraMutliPanelModel
import com.tuya.smart.ipc.camera.multipanel.utils.CameraMutliConstants
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuyasmart.stencil.utils.CheckPermissionUtils

class CameraMutliPanelPresenter(context: Context?, intent: Intent, view: ICameraMutliView) : BasePresenter(context) {

    /**
     * Non-null assertion: constructing the presenter with a null context throws
     * NullPointerException.
     */
    private val mContext = context!!
    private val mView: ICameraMutliView
    private val mModel: CameraMutliPanelModel

    init {
        mView = view
        val subIds = intent.getStringArrayListExtra("subDeviceIds")
        val devId = intent.getStringExtra("extra_camera_uuid")
        // The model gets the presenter's mHandler, so its results arrive as the messages
        // handleMessage interprets.
        mModel = CameraMutliPanelModel(mContext, subIds, devId, mHandler)

    }

    fun getCameraDevices(): List<MutilCamera> {
        return mModel.cameraList
    }

    fun renewCameraDevices(status: Int): List<MutilCamera>? {
        return mModel.getExistCameraMultiDevices(status)
    }

    override fun handleMessage(msg: Message?): Boolean {
        // In the branches that check it, arg1 == 0 means success and any other value shows a
        // failure toast.
        when (msg?.what) {
            2017 -> {
                if (msg.arg1 == 0) {
                    // On success obj must be a String path, or the cast throws ClassCastException.
                    mView.showSnapShotView(msg.obj as String, mContext?.getString(R.string.ipc_screenshot_saved_tips_android))
                } else {
                    mView.showToast(R.string.fail)
                }
            }
            2024 -> {
                if (msg.arg1 == 0) {
                    // obj must be an Int here, and it is passed straight to muteView.
                    val into = msg.obj as Int
                    mView.muteView(into)
                } else {
                    mView.showToast(R.string.fail)
                    // On failure the no-argument muteView is called alongside the toast.
                    mView.muteView()
                }
            }
            CameraMutliConstants.MSG_IS_PREVIEW -> {
                if (msg.arg1 == 0) {
                    mView.isEnabledPreViewTab(true)
                } else {
                    mView.isEnabledPreViewTab(false)
                }
            }
            CameraMutliConstants.RESET_OPERATION -> {
                mView.isEnabledPreViewTab(false)
            }
            3104 -> {
                mView.initDataSuccess()
            }
            2022, 2021 -> {
                // no action for these messages
            }
            2023 -> {
                mView.talkOver()
            }
            2020 -> {
                handleRecordOver(msg)
            }
            2019 -> {
                handleRecordBegin()
            }
            2018 -> {
                handleRecordFail()
            }
            CameraMutliConstants.MULTI_VIEW_ITEM_SLEEP -> {
                handleSleep(msg)
            }
        }
        // Every message, handled above or not, is also passed to the base class.
        return super.handleMessage(msg)
    }

    /**
     * Finds the grid index of the device whose id equals msg.obj and tells the view it is asleep.
     * Every matching index is reported, and an empty list reports nothing.
     */
    private fun handleSleep(msg: Message) {
        val devId = msg.obj
        val devices = mModel.cameraList
        for (i in 0..devices.size - 1) {
            if (devices[i].getDevId() == devId) {
                mView.sleepStatus(i)
            }
        }
    }

    private fun handleRecordFail() {
        mView.stopRecordRefresh()
        mView.showToast(R.string.fail)
        mView.otherControllerBtnEableByRecordState(true)

    }

    private fun handleRecordBegin() {
        mView.startRecordRefresh()
        mView.otherControllerBtnEableByRecordState(false)
    }

    /**
     * Re-enables the other controls whether or not saving succeeded, then shows either the saved
     * video path or the record-failed toast.
     */
    private fun handleRecordOver(msg: Message) {
        mView.stopRecordRefresh()
        mView.otherControllerBtnEableByRecordState(true)
        if (msg.arg1 == 0) {
            mView.showSnapShotView(msg.obj as String, mContext.resources?.getString(R.string.ipc_video_saved_tips_android))
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed)
        }
    }

    fun stopVideoRecord() {
        mModel.stopRecordLocalMp4(true)
    }

    fun recordMp4Click() {
        // Runs only when requestPermission returns true, and then toggles recording. The `!!`
        // throws if the model's isRecording is null.
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording!!) {
                mModel.stopRecordLocalMp4(true)
            } else {
                // The file path is derived from the focused camera's id, which may be null if
                // nothing is focused.
                val path = IPCCameraUtils.recordPath(getCurrentDevId())
                mModel.startRecordLocalMp4(path)
            }
        }
    }

    fun isRecording(): Boolean? {
        return mModel.isRecording
    }

    fun getCurrentFocusPostion(): Int? {
        return mModel.currentFocusPostion
    }

    fun getCurrentDevId(): String? {
        return mModel.currentCameraDevice?.getDevId()
    }

    fun changeLastFocusMultiCamera() {
        mModel.changeLastFocusMultiCamera()
    }

    /**
     * Returns true only when focus actually changes. A null item always takes the change path.
     * Example: focus 2 and item 2 refreshes only the tab layout and returns false. Item 3 updates
     * the model, the title, the grid cells from the previous focus to 3, resets the operation view
     * and returns true.
     */
    fun changeFocusNvrCamera(item: Int?): Boolean {
        val preFocus = mModel.currentFocusPostion
        if (item == null || preFocus != item) {
            mModel.setFocusMutliCamera(item)
            mModel.currentCameraDevice?.deviceBean?.name?.let {
                mView.updateTitleName(it)
            }
            // Read after setFocusMutliCamera, so it holds the position the model kept as previous.
            val last = mModel.lastFocusPostion
            item?.let { mView.updateMutliCameraGridViewByItem(last, it) }
            mView.resetOperationView()
            mModel.currentCameraDevice?.isPreview()?.let { mView.updateTabLayout(it) }
            return true
        } else {
            mModel.currentCameraDevice?.isPreview()?.let { mView.updateTabLayout(it) }
        }
        return false
    }

    /**
     * The current page is disconnected before the page list is rebuilt. Any spanCount other than 1
     * or 2 does nothing.
     */
    fun changeCameraByPage(des: Int, spanCount: Int) {
        if (spanCount == 1) {
            // single-column layout: four items share one page
            val page = des / 4 + 1
            mModel.disconnectCurrentPageCamera(page)
            mModel.updateCurrentPageCameraList(page)

        } else if (spanCount == 2) {
            // With two columns, des is used directly as the page number.
            mModel.disconnectCurrentPageCamera(des)
            mModel.updateCurrentPageCameraList(des)
        }
    }

    /**
     * Returns true when the model's id for item is null or empty.
     */
    fun getMutliDeviceId(item: Int): Boolean {
        return TextUtils.isEmpty(mModel.getMutliDeviceId(item))
    }

    fun setMuteClick() {
        mModel.setMute()
    }

    fun snapshotClick() {
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mModel.snapshot()
        }
    }

    /**
     * Toggles talk. When starting, RECORD_AUDIO must already be granted. Otherwise a request is
     * made with code 11 and talk does not start in this call.
     */
    fun talkClick() {
        if (mModel.isTalking != null && mModel.isTalking!!) {
            mModel.stopTalk(true)
        } else {
            // The context must be an Activity on this path, or the cast throws ClassCastException.
            if (CheckPermissionUtils(mContext as Activity).hasPermission(Manifest.permission.RECORD_AUDIO)) {
                mModel.startTalk()
                // After talk starts, a mute value of 0 is switched to 1 in LIVE play mode.
                if (mModel.mute != null && mModel.mute!! == 0) {
                    mModel.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
                }
            } else {
                PermissionChecker.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)
            }
        }
    }

    fun stopTalkClick() {
        if (mModel.isTalking != null && mModel.isTalking!!) {
            mModel.stopTalk(true)
        }
    }

    fun setPointDirection(ptzDirection: PTZDirection) {
        mModel.startPtz(ptzDirection)
    }

    fun setFocus(focal: CameraFocus) {
        mModel.setFocus(focal)
    }

    fun stopFocus() {
        mModel.stopFocus()
    }

    fun issupportPtz(): Boolean? {
        return mModel.issupportPtz()
    }

    fun issupportFocus(): Boolean? {
        return mModel.issupportFocus()
    }

    fun stopPTZ() {
        mModel.stopPtz()
    }

    fun onPause() {
        // Pending messages are dropped first, so queued model results don't reach the view after
        // pause.
        mHandler?.removeCallbacksAndMessages(null)
        mModel.stopTalk(true)
        mModel.stopRecordLocalMp4(true)
        mModel.disconnectCurrentPageCamera(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base presenter is torn down before the model is released.
        mModel.onDestroy()
    }


}
