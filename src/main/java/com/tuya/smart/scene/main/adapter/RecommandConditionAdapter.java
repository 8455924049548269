/*
 * Lists scene conditions in a RecyclerView, reusing RecommandTaskAdapter's view holder with the
 * scene_item_recommand layout. Binding works in two passes keyed on the condition's entity type.
 * The first pass picks an icon: a device icon from TuyaHomeSdk's cached DeviceBean, a fixed
 * drawable, or the condition's own icon URL. The second pass fills the title and subtitle from the
 * expression data, the extra info, or the display text. setData only copies conditions into the
 * internal list; refreshing the view is left to the caller.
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

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecommandConditionAdapter extends RecyclerView.Adapter<RecommandTaskAdapter.RecommandViewHolder> {

    private Context mContext;
    /**
     * Created once and never replaced, so setData copies into it rather than keeping the caller's
     * list.
     */
    private List<SceneCondition> mData;

    public RecommandConditionAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<SceneCondition> data){
        mData.clear();
        // A null or empty argument leaves the list empty.
        if(data != null && !data.isEmpty()) mData.addAll(data);
    }

    @NonNull
    @Override
    public RecommandTaskAdapter.RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scene_item_recommand, parent, false);
        return new  RecommandTaskAdapter.RecommandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  RecommandTaskAdapter.RecommandViewHolder holder, int position) {

        SceneCondition bean = mData.get(position);
        // Resets both views and the subtitle text first, because holders are recycled and later
        // branches hide views or leave text unset.
        holder.tvSubtitle.setVisibility(View.VISIBLE);
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.tvSubtitle.setText("");

        // For these types with a non-empty id, the icon comes from the cached device, or the
        // generic device drawable if none is found. The same types with an empty id fall through
        // to the icon-URL branch at the end.
        if ((bean.getEntityType() == 1 ||
                bean.getEntityType() == 11 ||
                bean.getEntityType() == 9 ||
                bean.getEntityType() == 13 ||
                bean.getEntityType() == 7)
                && !TextUtils.isEmpty(bean.getEntityId()) ) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getEntityId());
            if (device != null) {
                holder.sdvDevice.setImageURI(Uri.parse(device.getIconUrl()));
            } else {
                holder.sdvDevice.setImageResource(R.drawable.scene_control_device_big);
            }
        } else if (bean.getEntityType() == 6) {
            holder.sdvDevice.setImageResource(R.drawable.scene_timer_big);
        } else if (bean.getEntityType() == 99) {
            holder.sdvDevice.setImageResource(R.drawable.scene_click_execute_big);
        }else {
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                holder.sdvDevice.setImageURI(Uri.parse(bean.getIconUrl()));
            } else {
                holder.sdvDevice.setImageResource(R.drawable.scene_condition_default);
            }
        }

        // Second pass for the texts. The type 10 branch also replaces the icon chosen above.
        if (bean.getEntityType() == 6) {
            List<Object> exprObjects = bean.getExpr();
            if(exprObjects != null && exprObjects.size() > 0){
                // The first expr element is cast to a string map holding the "time" and "loops"
                // keys and possibly a "date" key.
                Map<String, String> map = (Map<String, String>) exprObjects.get(0);
                String time = map.get("time");
                String loops = map.get("loops");
                //loops 转 String
                String loopsStr = "";
                if (!TextUtils.isEmpty(loops)) {
                    loopsStr = SceneUtil.loopsToShowRepeat(loops);
                }
                // When loops is all zeros and produced repeat text, the yyyyMMdd date value
                // replaces it. The date is formatted with the scene_month_day pattern in Chinese
                // and MM/dd otherwise. If parsing fails, the repeat text is kept.
                if (!TextUtils.isEmpty(loopsStr)
                        && TextUtils.equals(loops, "0000000")){

                    String date = map.get("date");
                    try {
                        if (!TextUtils.isEmpty(date)){
                            Date d = new SimpleDateFormat("yyyyMMdd").parse(date);
                            if (CommonUtil.isChineseLang()) {
                                loopsStr = new SimpleDateFormat(mContext.getString(R.string.scene_month_day)).format(d);
                            } else {
                                loopsStr = new SimpleDateFormat("MM/dd").format(d);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.tvSubtitle.setText(mContext.getString(R.string.timer));
                if (CommonUtil.isTimeMode12Hour(mContext)) {
                    // The title stays empty when there is no repeat text. Otherwise it is the
                    // repeat text, a space, then the time, converted to 12-hour form when the
                    // device uses 12-hour time.
                    holder.tvTitle.setText(!TextUtils.isEmpty(loopsStr) ? loopsStr + " " + TimeTransferUtils.twentyfourTo12(time) : "");
                } else {
                    holder.tvTitle.setText(!TextUtils.isEmpty(loopsStr) ? loopsStr + " " + time : "");
                }
            }
        } else if (99 == bean.getEntityType()) {
            holder.tvSubtitle.setVisibility(View.GONE);
            holder.tvTitle.setText(R.string.scene_click_execute);
        } else if (10 == bean.getEntityType()) {
            holder.sdvDevice.setImageResource(R.drawable.scene_geofence_location_big);
            holder.tvSubtitle.setVisibility(View.GONE);
            // The catch covers the unchecked casts below, which throw ClassCastException if expr
            // holds another shape; the rest of this branch is then skipped.
            try {
                String geo = "";
                List<Object> exprObject = bean.getExpr();
                if (exprObject != null && exprObject.size() > 0) {
                    // The third item of the first expr list chooses the text: "enter" gives the
                    // arrive text, anything else the leave text. With fewer than three items, no
                    // text is set.
                    List<String> list = (List<String>) exprObject.get(0);
                    if (list != null && list.size() > 2) {
                        if (TextUtils.equals("enter", list.get(2))) {
                            geo = mContext.getString(R.string.ty_geofence_arrive_desc);
                        } else {
                            geo = mContext.getString(R.string.ty_geofence_leave_desc);
                        }
                    }
                }
                String geopoint = "";
                ConditionExtraInfoBean extraInfoBean = bean.getExtraInfo();
                if(extraInfoBean != null) {
                    if (!TextUtils.isEmpty(extraInfoBean.getGeotitle())) {
                        geopoint = extraInfoBean.getGeotitle();
                    }
                }
                // Example: the arrive text plus the geotitle, joined by a space. With no geotitle,
                // only a trailing space follows the text.
                holder.tvTitle.setText(geo + " " + geopoint);
                holder.tvTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (11 == bean.getEntityType()) {
            // Members from the extra info become the subtitle. The title shows the display
            // expression and is hidden when that is empty.
            ConditionExtraInfoBean info = bean.getExtraInfo();
            if (info != null) {
                String members = info.getMembers();
                if (!TextUtils.isEmpty(members)) {
                    holder.tvSubtitle.setText(members);
                }
            }

            if (TextUtils.isEmpty(bean.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(bean.getExprDisplay());
        } else if (9 == bean.getEntityType()) {
            holder.tvTitle.setText(bean.getEntityName());
            ConditionExtraInfoBean info = bean.getExtraInfo();
            if (info != null) {
                String members = info.getMembers();
                if (!TextUtils.isEmpty(members)) {
                    holder.tvSubtitle.setText(members);
                }
            }
            if (TextUtils.isEmpty(bean.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            // The title ends up as the display expression, replacing the entity name set at the
            // start of this branch.
            holder.tvTitle.setText(bean.getExprDisplay());
        } else if (1 == bean.getEntityType()) {
            // Here the entity name is the title, and the display expression is the subtitle,
            // hidden when empty.
            holder.tvTitle.setText(bean.getEntityName());
            if (TextUtils.isEmpty(bean.getExprDisplay())) {
                holder.tvSubtitle.setVisibility(View.GONE);
            } else {
                holder.tvSubtitle.setVisibility(View.VISIBLE);
            }
            holder.tvSubtitle.setText(bean.getExprDisplay());
        } else {
            // For any other type, the entity name is the subtitle and the display expression is
            // the title.
            holder.tvSubtitle.setText(bean.getEntityName());
            if (TextUtils.isEmpty(bean.getExprDisplay())) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(bean.getExprDisplay());
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }
}
