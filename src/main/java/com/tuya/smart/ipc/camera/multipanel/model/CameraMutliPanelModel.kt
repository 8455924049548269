/*
 * Keeps the camera list behind a multi-camera preview panel and sends live-view commands to
 * whichever camera has focus. Construction registers for SDK events and builds the list on an IO
 * thread. The list comes from the gateway's sub-device ids or from the current home's devices of
 * category "sp", is padded to whole pages of four, and has its second and third slot of each page
 * swapped. The panel then reads pages, moves focus with setFocusMutliCamera, and triggers
 * recording, mute, snapshot, talk and PTZ on the focused camera. Results and forwarded SDK events
 * come back as messages on mHandler until onDestroy unregisters and tears the cameras down.
 */
package com.tuya.smart.ipc.camera.multipanel.model

import android.annotation.SuppressLint
import android.content.Context
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.utils.CameraMutliConstants
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.manager.FamilyManager
import com.tuyasmart.stencil.utils.MessageUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections

class CameraMutliPanelModel(ctx: Context?, subDeviceIds: List<String>?, devId: String?, handler: SafeHandler?)
    : BaseModel(ctx, handler),
        IMutliPanelModel,
        CameraNotifyEvent {
    /**
     * Real cameras plus blank padding entries, in grid order (second and third slot of each page
     * swapped). All positions used by this class index into this list.
     */
    private val mMultiCameraList = ArrayList<MutilCamera>()
    /**
     * Padding entries made by initCameraList, kept apart so getExistCameraMultiDevices can remove
     * them from mMultiCameraList and add them back.
     */
    private val mreNewMultiCameraList = ArrayList<MutilCamera>()
    /**
     * The cameras of one page, filled by updateCurrentPageCameraList and torn down by
     * disconnectCurrentPageCamera.
     */
    private val mPreviewCameraList = ArrayList<MutilCamera>()
    /**
     * Target of every recording, mute, snapshot, talk and PTZ call; while it is null those calls
     * do nothing.
     */
    private var mCurrentFocusCameraDevice: MutilCamera? = null
    /**
     * Changed only by setFocusMutliCamera, which stores the previous currentPosition here.
     */
    private var lastPosition: Int = 0
    private var currentPosition: Int = 0
    private var mHomeBean: HomeBean? = null
    /**
     * Set by initCameraList: true when the list came from sub-device ids, which decides how the
     * first focus is chosen.
     */
    private var isIPCGateWay = false;
    private var mSubDeviceIds: List<String>? = null
    private var mDevId: String? = null

    init {
        // Registered before the list exists, so events can arrive while initData is still running;
        // onDestroy unregisters.
        TuyaSmartSdk.getEventBus().register(this)
        mSubDeviceIds = subDeviceIds
        mDevId = devId
        initData()
    }

    /**
     * The Disposable that subscribe returns is not kept, which is what the lint suppression
     * covers. initCameraList's exceptions are caught inside the emitter, so the subscriber only
     * ever receives onNext.
     */
    @SuppressLint("CheckResult")
    fun initData() {
        // Builds the list off the main thread. 3104 is sent whether or not the list was built
        // completely, so the panel always gets the current camera list.
        Observable.create(ObservableOnSubscribe<String?> { emitter ->
            try {
                // If this throws partway, whatever cameras were already added stay in
                // mMultiCameraList.
                initCameraList()
                emitter.onNext("init data Success")
            } catch (e: Exception) {
                emitter.onNext("init data Failure")
            }
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String?> {
                override fun accept(s: String?) {
                    mHandler.sendEmptyMessage(3104)
                }
            })

    }

    override fun getCameraList(): MutableList<MutilCamera> {
        return mMultiCameraList
    }

    /**
     * Pages are 1-based: index / 4 + 1 puts indices 0–3 on page 1 and 4–7 on page 2, so page 2
     * copies entries 4 to 7. A page past the end leaves the preview list empty.
     */
    override fun updateCurrentPageCameraList(page: Int) {
        mPreviewCameraList.clear()
        for (index in 0 until mMultiCameraList.size) {
            val realPage = index / 4 + 1;
            if (realPage==page) {
                mPreviewCameraList.add(mMultiCameraList.get(index))
            }
        }
    }

    override fun disconnectCurrentPageCamera(page: Int) {
        // Acts on whatever the last updateCurrentPageCameraList call stored, so call that first
        // for the page being left.
        for (index in 0 until mPreviewCameraList.size) {
            mPreviewCameraList.get(index).deinit();
        }
    }


    override fun changeLastFocusMultiCamera() {
        // Mirrors the slot swap done by sortMultiCameraShow: a position in slot 1 of a page moves
        // to slot 2 and back, e.g. 5 becomes 6 and 6 becomes 5. Slots 0 and 3 stay as they are.
        when (currentPosition % 4) {
            1 -> {
                currentPosition++;
            }
            2 -> {
                currentPosition--;
            }
        }
    }

    fun initCameraList(): MutableList<MutilCamera> {
        var camera: MutilCamera
        // A non-empty sub-device id list selects gateway mode. Channel ids then follow the id
        // order, and no sort is applied.
        if (mSubDeviceIds != null && mSubDeviceIds!!.size != 0) {
            isIPCGateWay = true;
            for (i in 0 until mSubDeviceIds!!.size) {
                val deviceBean =
                    TuyaHomeSdk.getDataInstance().getDeviceBean(mSubDeviceIds!!.get(i));
                camera = MutilCamera()
                camera.setDeviceBean(deviceBean)
                camera.channelId = i
                mMultiCameraList.add(camera)
            }
            if (mMultiCameraList.size == 0) {
                return mMultiCameraList;
            }
        } else {
            isIPCGateWay = false;
            mHomeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
            val deviceList: List<DeviceBean>? = mHomeBean?.getDeviceList();
            if (deviceList != null && deviceList.size > 0) {
                for (index in 0 until deviceList.size) {
                    val deviceBean = deviceList.get(index);
                    val category: String? = deviceBean?.productBean?.category
                    // Only devices whose product category is "sp" become cameras.
                    if ("sp" == category) {
                        camera = MutilCamera()
                        camera.setDeviceBean(deviceBean)
                        // channelId is the index in the home's full device list, not in the camera
                        // list, so values can skip numbers.
                        camera.channelId = index
                        mMultiCameraList.add(camera)
                    }
                }
            }
            if (mMultiCameraList.size == 0) {
                return mMultiCameraList
            }
            // Uses MutilCamera's natural ordering, so MutilCamera must be Comparable.
            Collections.sort(mMultiCameraList)
        }

        val cameraSize = mMultiCameraList.size;
        // Rounds the list up to whole pages: 5 cameras give 4 - 1 = 3 padding entries (8 total),
        // while 8 cameras give 4 - 0 = 4, which means no padding.
        val leaveSlotNum: Int = 4 - (cameraSize % 4);
        if (leaveSlotNum != 4) {
            if (1 <= leaveSlotNum) {
                for (i in 1..leaveSlotNum) {
                    camera = MutilCamera()
                    // mMultiCameraList does not grow until the addAll below, so every padding
                    // entry gets the same display order, the count of real cameras.
                    camera.setDesplayOrder(mMultiCameraList.size)
                    mreNewMultiCameraList.add(camera)
                }

            }
            mMultiCameraList.addAll(mreNewMultiCameraList)
        }
        // Swap the second and third slot of every page of four for the grid layout
        sortMultiCameraShow(3, 2);
        if (isIPCGateWay) {
            // Gateway mode always focuses the first entry; index 0 is never moved by the slot
            // swap.
            mCurrentFocusCameraDevice = mMultiCameraList.get(0)
            currentPosition = 0
        } else {
            // If mDevId matches no camera, focus stays null and currentPosition stays 0.
            for (index in 0 until mMultiCameraList.size) {
                if (mDevId == mMultiCameraList.get(index).devId) {
                    mCurrentFocusCameraDevice = mMultiCameraList.get(index)
                    currentPosition = index
                    break
                }
            }
        }
        mCurrentFocusCameraDevice?.setFocused(true)
        return mMultiCameraList
    }


    /**
     * Both arguments name the same pair, slots 1 and 2 of each page, so (3, 2) and (2, 3) do the
     * same swap and a second call undoes the first. size / 4 rounds down, so only full pages are
     * touched: with 6 entries only indices 1 and 2 swap.
     */
    private fun sortMultiCameraShow(sortSource: Int, sortTarget: Int) {
        val count: Int = mMultiCameraList.size / 4
        if (1 <= count) {
            for (time in 1..count) {
                Collections.swap(mMultiCameraList, time * 4 - sortSource, time * 4 - sortTarget)
            }
        }
    }

    override fun getMutliDeviceId(position: Int?): String? {
        // A null or out-of-range position returns an empty string rather than null.
        if (position != null&&mMultiCameraList.size>position) {
            return mMultiCameraList.get(position)?.devId
        }
        return ""
    }

    override fun getCurrentCameraDevice(): MutilCamera? {
        return mCurrentFocusCameraDevice
    }

    override fun getViewPageCount(): Int {
        // Ceiling division by four: 5 entries give 2 pages, 8 give 2, and an empty list gives 0.
        return if (mMultiCameraList.size % 4 == 0) mMultiCameraList.size / 4 else mMultiCameraList.size / 4 + 1
    }

    override fun getLastFocusPostion(): Int {
        return lastPosition
    }

    override fun getCurrentFocusPostion(): Int {
        return currentPosition
    }

    override fun getExistCameraMultiDevices(viewType: Int): List<MutilCamera>? {
        // View type 2 undoes the swap before removing the padding, so the swap still sees the
        // padded size. Any other type restores the padding first and then swaps again. This keeps
        // the two branches exact inverses of each other.
        if (viewType == 2) {
            sortMultiCameraShow(2, 3)
            mMultiCameraList.removeAll(mreNewMultiCameraList)
        } else {
            mMultiCameraList.addAll(mreNewMultiCameraList)
            sortMultiCameraShow(3, 2)
        }

        return mMultiCameraList
    }

    /**
     * A null position changes nothing. A position past the end still updates currentPosition and
     * unfocuses the previous camera, but keeps it as the current device.
     */
    override fun setFocusMutliCamera(position: Int?) {
        if (position == null) return
        // currentPosition is updated before the bounds check below, so it can hold an index that
        // has no camera.
        lastPosition = currentPosition
        currentPosition = position
        // The old camera loses focus and has its operation state reset, even when the new position
        // is out of range.
        mCurrentFocusCameraDevice?.setFocused(false)
        mCurrentFocusCameraDevice?.resetOperation()
        if (position < mMultiCameraList.size) {
            mCurrentFocusCameraDevice = mMultiCameraList.get(position)
            mCurrentFocusCameraDevice?.setFocused(true)
        }
    }

    override fun isRecording(): Boolean? {
        return mCurrentFocusCameraDevice?.isRecording
    }

    override fun stopRecordLocalMp4(isCallback: Boolean) {
        val isRecording = mCurrentFocusCameraDevice?.isRecording
        // Only runs when the focused camera is recording. Both outcomes clear the recording flag,
        // so a failed stop still leaves the camera marked as not recording.
        if (isRecording != null && isRecording == true) {
            mCurrentFocusCameraDevice?.cameraP2P?.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    mCurrentFocusCameraDevice?.setRecording(false)
                    if (isCallback) {
                        // Message 2020 carries 0 plus the SDK's data on success and 1 on failure.
                        // Passing isCallback = false stops without posting it.
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data))
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mCurrentFocusCameraDevice?.setRecording(false)
                    if (isCallback) {
                        mHandler.sendMessage(MessageUtil.getMessage(2020, 1))
                    }
                }
            })
        }
    }

    override fun startRecordLocalMp4(videoPath: String) {
        // The current time in milliseconds is passed to the SDK as a string next to videoPath.
        val time = System.currentTimeMillis()
        mCurrentFocusCameraDevice?.cameraP2P?.startRecordLocalMp4(videoPath, time.toString(), mContext, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mCurrentFocusCameraDevice?.setRecording(true)
                mHandler.sendEmptyMessage(2019)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mCurrentFocusCameraDevice?.setRecording(false)
                mHandler.sendEmptyMessage(2018)
            }
        })
    }

    override fun setMute() {
        // Toggles: a stored mute value of 1 requests 0, and any other value requests 1. With no
        // focused camera the value is computed but nothing is sent.
        val mute: Int = if (mCurrentFocusCameraDevice != null && mCurrentFocusCameraDevice?.muteValue == 1) 0 else 1;
        mCurrentFocusCameraDevice?.cameraP2P?.setMute(ICameraP2P.PLAYMODE.LIVE, mute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // The SDK's data string is parsed as the new mute value, and that value is both
                // stored on the camera and posted as the object of message 2024.
                val muteValue = data.toInt()
                mCurrentFocusCameraDevice?.setMuteValue(muteValue)
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
            }
        })
    }

    override fun setMute(playMode: ICameraP2P.PLAYMODE?, mute: Int?) {
        // A null mute sends nothing and posts no message. playMode is passed on as given,
        // nullable.
        if (mute != null)
            mCurrentFocusCameraDevice?.cameraP2P?.setMute(playMode, mute, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    val muteValue = data.toInt()
                    mCurrentFocusCameraDevice?.setMuteValue(muteValue)
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
                }
            })
    }

    override fun getMute(): Int? {
        return mCurrentFocusCameraDevice?.muteValue
    }

    override fun snapshot() {
        // The snapshot path is derived from the focused camera's devId and is taken before the
        // null check on the camera.
        val filePath = IPCCameraUtils.recordSnapshotPath(mCurrentFocusCameraDevice?.devId)
        mCurrentFocusCameraDevice?.cameraP2P?.snapshot(filePath, mContext, ICameraP2P.PLAYMODE.LIVE, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1))
            }
        })
    }

    override fun startTalk() {
        mCurrentFocusCameraDevice?.cameraP2P?.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendEmptyMessage(2022)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendEmptyMessage(2021)
            }
        })
    }

    override fun isTalking(): Boolean? {
        return mCurrentFocusCameraDevice?.cameraP2P?.isTalking
    }

    override fun stopTalk(isCallback: Boolean) {
        // isCallback only controls whether a message is posted; the SDK stop call is made either
        // way.
        mCurrentFocusCameraDevice?.cameraP2P?.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (isCallback) {
                    mHandler.sendEmptyMessage(2023)
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (isCallback) {
                    mHandler.sendEmptyMessage(2021)
                }
            }
        })
    }

    /**
     * PTZ and focus calls go straight to the focused camera and do nothing when none is focused.
     */
    override fun startPtz(direction: PTZDirection) {
        mCurrentFocusCameraDevice?.startPtz(direction)
    }

    override fun stopPtz() {
        mCurrentFocusCameraDevice?.stopPtz()
    }

    override fun setFocus(value: CameraFocus) {
        mCurrentFocusCameraDevice?.setFocus(value)
    }

    override fun stopFocus() {
        mCurrentFocusCameraDevice?.stopFocus()
    }

    override fun issupportFocus(): Boolean? {
        return mCurrentFocusCameraDevice?.isSupportFocus
    }

    override fun issupportPtz(): Boolean? {
        return mCurrentFocusCameraDevice?.isSupportPTZ
    }

    override fun onEventMainThread(cameraNotifyModel: CameraNotifyModel?) {
        // A null model or action is ignored. Actions other than the three below are dropped.
        val action = cameraNotifyModel?.action ?: return
        when (action) {
            CameraNotifyModel.ACTION.NVR_PREVIEW -> {
                if (cameraNotifyModel.subAction == CameraNotifyModel.SUB_ACTION.START) {
                    val status = cameraNotifyModel.status
                    // Status 1 is posted as 0 and any other status as 1, only for the START
                    // sub-action of NVR_PREVIEW.
                    if (status == 1) {
                        mHandler.sendMessage(MessageUtil.getMessage(CameraMutliConstants.MSG_IS_PREVIEW, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(CameraMutliConstants.MSG_IS_PREVIEW, 1));
                    }

                }
            }
            CameraNotifyModel.ACTION.CONNECT -> {
                if (cameraNotifyModel.subAction == CameraNotifyModel.SUB_ACTION.STOP) {
                    // Only a CONNECT with sub-action STOP is forwarded, carrying the
                    // notification's obj.
                    mHandler.sendMessage(MessageUtil.getMessage(CameraMutliConstants.RESET_OPERATION, cameraNotifyModel.obj))
                }
            }
            CameraNotifyModel.ACTION.SLEEP -> {
                // SLEEP is forwarded for every sub-action, carrying the device id of the camera.
                mHandler.sendMessage(MessageUtil.getMessage(CameraMutliConstants.MULTI_VIEW_ITEM_SLEEP, cameraNotifyModel.devId))
            }
            else -> {

            }
        }
    }

    override fun destroyCameras() {
        // Each camera is deinitialized, destroyed and detached from its P2P listener in that
        // order. Any exception is caught and ignored, and the list is cleared either way.
        try {
            for (camera in mMultiCameraList) {
                camera.deinit()
                camera.destroyCamera()
                camera.removeOnP2PCameraListener()
            }
        } catch (e: Exception) {
        }
        mMultiCameraList.clear();
    }

    override fun onDestroy() {
        // Unregistering first keeps SDK events from posting to the handler while the cameras are
        // being torn down.
        TuyaSmartSdk.getEventBus().unregister(this)
        destroyCameras()
        IPCTuyaP2PCamera.deAllModule()
    }


    override fun getCurrentCameraDeviceName(): String {
        // Requires a focused camera whose device bean has a name; otherwise the !! throws
        // NullPointerException.
        return mCurrentFocusCameraDevice?.deviceBean?.name!!
    }

}
