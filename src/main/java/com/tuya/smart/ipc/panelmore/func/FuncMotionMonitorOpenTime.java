/*
 * Shows one clickable row for the motion alarm schedule. Clicks and check changes go either to the
 * camera's all-time flag or to a Handler message with the code given at construction. Operations
 * whose id contains the ALL_TIME sub-action name act on the all-time flag, and all others act on
 * the time piece. The row is offered when the camera supports motion monitoring or sound checks,
 * but not always-open monitoring.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorOpenTime extends DpFunc {
    /**
     * Starts empty; onCheck treats an empty value as no time piece chosen yet.
     */
    private String mCurTimePiece = "";
    /**
     * While this is false, a click on an all-time row asks the camera to turn all-time on.
     */
    private boolean mIsCurrentAllTimeChecked = false;
    /**
     * Handler message code used whenever a time piece is needed.
     */
    private int mMsgWhat2TimeActivity;

    public FuncMotionMonitorOpenTime(ITuyaMqttCameraDeviceManager iTuyaSmartCamera, int switchWhat) {
        super(iTuyaSmartCamera);
        mMsgWhat2TimeActivity = switchWhat;
    }

    @Override
    public boolean isSupport() {
        // The null check comes first, so a missing camera hides the row. Example: monitoring
        // supported and always-open unsupported gives true.
        return mITuyaSmartCamera!=null&&!mITuyaSmartCamera.isSupportMotionMonitorAllTimeOpen()&&
                (mITuyaSmartCamera.isSupportMotionMonitor()||mITuyaSmartCamera.isSupportSoundCheck());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(mContext), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    private void onClick(String id, Handler handler) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Clicks toggle all-time against the stored flag, not against a value from the view.
            mITuyaSmartCamera.setMotionMonitorAllTime(!mIsCurrentAllTimeChecked);
        } else {
            // Other clicks send the code along with the current time piece, which is empty until
            // one is set.
            handler.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String id, boolean isChecked, Handler handler) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // For all-time ids the check is inverted: checking the row passes false to the camera.
            mITuyaSmartCamera.setMotionMonitorAllTime(!isChecked);
        } else {
            // Checking with no time piece chosen sends an empty message instead of changing the
            // camera. Unchecking, or checking when a time piece exists, sets all-time to
            // isChecked.
            if (TextUtils.isEmpty(mCurTimePiece) && isChecked) {
                handler.sendEmptyMessage(mMsgWhat2TimeActivity);
            } else {
                mITuyaSmartCamera.setMotionMonitorAllTime(isChecked);
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
        // Operation types other than CLICK and CHECK match no case and do nothing.
        switch (operateType) {
            case CLICK: {
                onClick(id, handler);
                break;
            }
            case CHECK: {
                onCheck(id, isChecked, handler);
                break;
            }
        }
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getId() {
        return FuncMotionMonitorOpenTime.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        // No name resource is used; the row label comes from getDescribe.
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_alarm_timer_settings);
    }
}
