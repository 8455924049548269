/*
 * Builds read-only rows for the card's status and its three sizes from camera manager values. A
 * clickable format row is added when the camera supports the format data point. Tapping that row
 * opens a confirmation dialog, and the format data point is published only from the dialog's
 * listener.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory card: its status, its capacity (total|used|free in KB), and formatting it.
 */
public class CameraStorageCardActivity extends CameraDpListActivity {
    /**
     * Row id of the format entry; onItemClick matches on it to tell this row from the read-only
     * ones.
     */
    private static final String ID_FORMAT = "format";

    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        return intent(context, CameraStorageCardActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_sd_card;
    }

    /**
     * All rows here share the middle position and no check mark; only the id, texts and clickable
     * flag vary.
     */
    private IDisplayableItem row(String id, int titleResId, String value, boolean clickable) {
        return DelegateUtil.generateCheckClickItem(id, getString(titleResId), value, NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, clickable);
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        String[] statuses = getResources().getStringArray(R.array.ipc_sd_status);
        Object status = mManager.getSDCardStatusValue();
        // A missing or non-numeric status falls back to index 0.
        int index = status instanceof Number ? ((Number) status).intValue() : 0;
        // Index 0 or any index outside the array gives empty text. E.g. status 2 with a four-entry
        // array shows statuses[2], while status 7 shows nothing.
        list.add(row("status", R.string.ipc_sd_status, index > 0 && index < statuses.length ? statuses[index] : "", false));
        // The storage value is read as text and split on '|', e.g. "1024000|512000|512000" gives
        // three KB figures; a null value becomes "null", which is a single part.
        String[] sizes = String.valueOf(mManager.getValue(ITuyaMqttCameraDeviceManager.DP_SD_STORAGE)).split("\\|");
        int[] titles = {R.string.ipc_sd_total, R.string.ipc_sd_used, R.string.ipc_sd_free};
        // Size rows are added only when exactly three parts arrive, in the order total, used,
        // free.
        for (int i = 0; i < titles.length && sizes.length == titles.length; i++) {
            try {
                // The figures are in KB, so multiplying by 1024 gives bytes for formatFileSize;
                // e.g. 1024000 becomes 1048576000 bytes, shown in the platform's size units.
                list.add(row("size" + i, titles[i], Formatter.formatFileSize(this, Long.parseLong(sizes[i]) * 1024), false));
            } catch (NumberFormatException e) {
                // A non-numeric part stops the loop; rows already added stay, and the later ones
                // are dropped.
                break;
            }
        }
        if (mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_SD_FORMAT)) {
            list.add(row(ID_FORMAT, R.string.ipc_sd_format, "", true));
        }
        return list;
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        if (ID_FORMAT.equals(item.getId())) {
            DialogUtil.simpleConfirmDialog(this, getString(R.string.ipc_sd_format_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Formatting is published only from this dialog listener, never directly on
                    // the row click.
                    publish(ITuyaMqttCameraDeviceManager.DP_SD_FORMAT, true);
                }
            });
        }
    }
}
