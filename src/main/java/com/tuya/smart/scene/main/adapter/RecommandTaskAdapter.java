/*
 * Binds a list of scene tasks to rows that show an icon, a title and an optional subtitle.
 * onBindViewHolder picks each row's look from the task's action executor. Delay tasks show minutes
 * and seconds, and rule tasks show the target scene's name from SceneDataModelManager. Notice
 * tasks show their channel, and any other executor is treated as a device or group task whose
 * subtitle comes from SceneUtil.dpsText. setData replaces the whole list and redraws every row.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tasks of a scene: the device, group or scene each one acts on, and what it does.
 */
public class RecommandTaskAdapter extends RecyclerView.Adapter<RecommandTaskAdapter.RecommandViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own list; setData refills it in place, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<SceneTask> mData = new ArrayList<>();

    public RecommandTaskAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SceneTask> data) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_item_recommand, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommandViewHolder holder, int position) {
        SceneTask task = mData.get(position);
        // Switching on a null String throws NullPointerException, so a missing executor becomes ""
        // and falls to the default branch.
        String executor = task.getActionExecutor() == null ? "" : task.getActionExecutor();
        String title = task.getEntityName();
        String subtitle;
        // Holders are recycled and only some branches set their own icon, so the default is reset
        // first. Without this, a row could keep the icon of the task it showed before.
        holder.sdvDevice.setImageResource(R.drawable.scene_control_device_big);
        switch (executor) {
            case "delay":
                holder.sdvDevice.setImageResource(R.drawable.scene_timer_big);
                title = mContext.getString(R.string.scene_delay);
                subtitle = delayText(task.getExecutorProperty());
                break;
            case "ruleTrigger":
            case "ruleEnable":
            case "ruleDisable":
                holder.sdvDevice.setImageResource(R.drawable.scene_click_execute_big);
                // The task's entity id is looked up as a scene id; when no scene is found, the
                // title stays the task's entity name.
                SmartSceneBean scene = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(task.getEntityId());
                if (scene != null) {
                    title = scene.getName();
                }
                // ruleTrigger maps to the run text, ruleEnable to the enable text, and ruleDisable
                // to the disable text.
                subtitle = mContext.getString("ruleTrigger".equals(executor) ? R.string.scene_run_scene
                        : "ruleEnable".equals(executor) ? R.string.scene_enable_smart : R.string.scene_disable_smart);
                break;
            case "appPushTrigger":
            case "mobileVoiceSend":
            case "smsSend":
                holder.sdvDevice.setImageResource(R.drawable.scene_condition_default);
                title = mContext.getString(R.string.scene_send_notice);
                subtitle = mContext.getString("appPushTrigger".equals(executor) ? R.string.scene_notice_push
                        : "mobileVoiceSend".equals(executor) ? R.string.scene_notice_phone : R.string.scene_notice_sms);
                break;
            default:
                DeviceBean deviceBean = null;
                // The group lookup takes a long, so a group id must be all digits. A
                // deviceGroupDpIssue task whose id is not all digits goes to the device lookup
                // instead.
                if ("deviceGroupDpIssue".equals(executor) && TextUtils.isDigitsOnly(task.getEntityId())) {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (groupBean != null) {
                        title = groupBean.getName();
                        if (groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                            // A group has no device bean of its own, so its first device is passed
                            // to dpsText, and a group with no devices passes null. Group rows keep
                            // the default icon.
                            deviceBean = groupBean.getDeviceBeans().get(0);
                        }
                    }
                } else {
                    deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (deviceBean != null) {
                        title = deviceBean.getName();
                        // Without an icon URL, the default icon set above stays.
                        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
                            holder.sdvDevice.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                        }
                    }
                }
                // deviceBean is null here when neither the device nor the group was found.
                subtitle = SceneUtil.dpsText(mContext, deviceBean, task.getExecutorProperty());
                break;
        }
        holder.tvTitle.setText(title);
        // An empty subtitle hides its view instead of showing it blank.
        holder.tvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        holder.tvSubtitle.setText(subtitle);
    }

    /**
     * A missing map or missing keys count as 0. For {"minutes": 2, "seconds": 30} the format gets
     * "2" and "30"; for a null map it gets "0" and "0".
     */
    private String delayText(Map<String, Object> property) {
        Object minutes = property == null ? null : property.get("minutes");
        Object seconds = property == null ? null : property.get("seconds");
        return mContext.getString(R.string.scene_delay_time, minutes == null ? "0" : String.valueOf(minutes),
                seconds == null ? "0" : String.valueOf(seconds));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class RecommandViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvDevice;
        public TextView tvTitle;
        public TextView tvSubtitle;

        public RecommandViewHolder(View itemView) {
            super(itemView);
            sdvDevice = itemView.findViewById(R.id.sdv_device);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
