/*
 * Motion detection settings page that combines a master switch with a fixed set of ICameraFunc
 * objects, each of which contributes its own rows when supported. Clicks and switch changes are
 * routed by row id to the matching functions together with mHandler, through which messages can
 * come back to handleMessage. Those messages open a sensitivity chooser or a text editor for a
 * data point, and any other message just rebuilds the list. Changes end in publish or refresh, and
 * both rebuild the list from mManager's values.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.func.FuncDesignatedScreenswitch;
import com.tuya.smart.ipc.panelmore.func.FuncHumanFliter;
import com.tuya.smart.ipc.panelmore.func.FuncIPCGatewyModel;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime;
import com.tuya.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity;
import com.tuya.smart.ipc.panelmore.func.FuncMotionTracking;
import com.tuya.smart.ipc.panelmore.func.FuncObjectOutline;
import com.tuya.smart.ipc.panelmore.func.FuncPetFliter;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection: the switch, then the detection functions (sensitivity, designated area,
 * human and pet filters, tracking, object outline, alarm schedule, gateway devices), whose
 * messages open the choosers below.
 */
public class CameraMotionMonitorActivity extends CameraDpListActivity implements Handler.Callback {
    /**
     * Message codes compared in handleMessage; some of the functions receive a code when they are
     * constructed.
     */
    private static final int MSG_SENSITIVITY = 1682;
    private static final int MSG_DESIGNATED_SCREEN = 1683;
    private static final int MSG_ALARM_TIME = 1684;
    private static final int MSG_GATEWAY = 1685;

    private final List<ICameraFunc> mFuncs = new ArrayList<>();
    private final Handler mHandler = new SafeHandler(this);

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        return intent(context, CameraMotionMonitorActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_motion_monitor;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        // The functions are built once, on the first getItems call, which comes from the base
        // onCreate after mManager exists; a field initializer would still see mManager as null.
        if (mFuncs.isEmpty()) {
            mFuncs.add(new FuncMotionMonitorSensitivity(mManager));
            mFuncs.add(new FuncDesignatedScreenswitch(mManager));
            mFuncs.add(new FuncHumanFliter(mManager));
            mFuncs.add(new FuncPetFliter(mManager));
            mFuncs.add(new FuncMotionTracking(mManager));
            mFuncs.add(new FuncObjectOutline(mManager, mDevId));
            mFuncs.add(new FuncMotionMonitorOpenTime(mManager, MSG_ALARM_TIME));
            mFuncs.add(new FuncIPCGatewyModel(mDevId, MSG_GATEWAY));
        }
        List<IDisplayableItem> list = new ArrayList<>();
        // The master switch row appears only when the device supports motion monitoring; its id is
        // the data point code, which lets onItemSwitch tell it apart from function rows.
        if (mManager.isSupportMotionMonitor()) {
            list.add(DelegateUtil.generateSwitchItem(ITuyaMqttCameraDeviceManager.DP_MOTION, getString(R.string.ipc_settings_motion_monitor),
                    NormaItem.LOCATE.START, mManager.isMotionMonitorOpen()));
        }
        for (ICameraFunc func : mFuncs) {
            // Rows follow the order of mFuncs, and unsupported functions add none.
            if (func.isSupport()) {
                list.addAll(func.getDisplayableItemClassType(this));
            }
        }
        return list;
    }

    private void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        for (ICameraFunc func : mFuncs) {
            // Every function whose id matches is called, not only the first one.
            if (func.getId().equals(id)) {
                func.onOperate(id, type, isOpen, mHandler);
            }
        }
        // The list is rebuilt after the dispatch whether or not any function matched.
        refresh();
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        operate(item.getId(), ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
        if (ITuyaMqttCameraDeviceManager.DP_MOTION.equals(item.getId())) {
            // The master switch belongs to no function, so its value is published directly.
            publish(ITuyaMqttCameraDeviceManager.DP_MOTION, checked);
        } else {
            operate(item.getId(), ICameraFunc.OPERATE_TYPE.SWITCH, checked);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SENSITIVITY:
                chooseSensitivity();
                break;
            case MSG_DESIGNATED_SCREEN:
                inputValue(R.string.ipc_monitor_designated_screen_settings, ITuyaMqttCameraDeviceManager.DP_MOTION_AREA, null);
                break;
            case MSG_ALARM_TIME:
                inputValue(R.string.ipc_alarm_timer_settings, ITuyaMqttCameraDeviceManager.DP_MOTION_TIMER_SETTING,
                        ITuyaMqttCameraDeviceManager.DP_MOTION_TIMER);
                break;
            // Any other code, including the gateway code, only rebuilds the list.
            default:
                refresh();
                break;
        }
        // Every message is reported as handled.
        return true;
    }

    private void chooseSensitivity() {
        // modes and names share the same order, so the tapped index picks the mode; for example,
        // the second entry publishes MIDDLE's data point value.
        final MotionMonitorSensitivityMode[] modes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE,
                MotionMonitorSensitivityMode.LOW};
        String[] names = {getString(R.string.ipc_settings_status_high), getString(R.string.ipc_settings_status_mid),
                getString(R.string.ipc_settings_status_low)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.ipc_motion_sensitivity_settings)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publish(ITuyaMqttCameraDeviceManager.DP_MOTION_SENSITIVITY, modes[which].getDpValue());
                    }
                })
                .show();
    }

    /** Edits a text data point (the area "x,y,w,h" in percent, or the schedule "HH:mm-HH:mm"), then turns switchDpCode on. */
    private void inputValue(int titleResId, final String dpCode, final String switchDpCode) {
        final EditText input = new EditText(this);
        Object value = mManager.getValue(dpCode);
        // Prefilled with the stored value, or left empty when there is none.
        input.setText(value == null ? "" : String.valueOf(value));
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setView(input)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent trimmed and unchecked. When a switch code is given, a
                        // second, separate publish follows, and each publish refreshes on its own
                        // result.
                        publish(dpCode, input.getText().toString().trim());
                        if (switchDpCode != null) {
                            publish(switchDpCode, true);
                        }
                    }
                })
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }
}
