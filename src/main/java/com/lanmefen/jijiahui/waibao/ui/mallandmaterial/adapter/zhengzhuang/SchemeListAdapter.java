/*
 * Binds SolutionListInfo rows into scheme cards showing a cover image, a room and area line, a
 * creation time, an optional description and up to three status or action labels. Which labels
 * appear, with what text and style, is decided in convert from the item's appoint flag,
 * appointStatus, signed flag and materialSelect flag. Taps on the image and on each label all go
 * to one OnClickListener with the tapped view and the item, so the caller tells the actions apart
 * by the view. With no listener set, a toast is shown instead.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.ArrayList;

public class SchemeListAdapter extends SimpleListAdapter<SolutionListInfo, SchemeListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mGridLine;
        private TextView mTvRoomInfoName;
        private TextView mTvCreateDateTime;
        private ImageView mSolutionImg;
        private TextView mSolutionName;
        private TextView mDescription;
        private LinearLayout mDescriptionLayout;
        private TextView mTvIsSign;
        private TextView mTvIsAppoint;
        private TextView mTvMaterialSelect;

        public ViewHolder(View view) {
            super(view);
            mTvRoomInfoName = view.findViewById(R.id.tv_roomInfoName);
            mTvCreateDateTime = view.findViewById(R.id.tv_createDateTime);
            mSolutionImg = view.findViewById(R.id.solution_img);
            mSolutionName = view.findViewById(R.id.tv_solution_name);
            mDescription = view.findViewById(R.id.tv_solution_description);
            mDescriptionLayout = view.findViewById(R.id.description_layout);
            mTvIsSign = view.findViewById(R.id.tv_isSign);
            mTvIsAppoint = view.findViewById(R.id.tv_isAppoint);
            mTvMaterialSelect = view.findViewById(R.id.tv_materialSelect);
            KnifeKit.bind(this, view);
        }
    }

    /**
     * Receives the clicked view together with the item of its row.
     */
    public interface OnClickListener {
        void onClick(View view, SolutionListInfo model);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    int TAG_VIEW;

    private OnClickListener onClickListener;

    public SchemeListAdapter(Context context) {
        super(context);
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public SchemeListAdapter.ViewHolder newViewHolder(View view) {
        return new SchemeListAdapter.ViewHolder(view);
    }

    @Override
    protected void convert(final SchemeListAdapter.ViewHolder holder, final SolutionListInfo item, final int position) {
        // Hides all three labels first, because a recycled row may still show labels from its last
        // item. Each branch below makes visible only the labels it styles, since every style
        // helper also sets VISIBLE.
        holder.mTvIsSign.setVisibility(View.GONE);
        holder.mTvIsAppoint.setVisibility(View.GONE);
        holder.mTvMaterialSelect.setVisibility(View.GONE);

        Glide.with(context).load(item.getCoverPicture())
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading))
                .into(holder.mSolutionImg);
        holder.mSolutionName.setText(item.getSolutionName());
        // The name is set but then hidden, so it takes no space in the card.
        holder.mSolutionName.setVisibility(View.GONE);
        // The R.string.area format gets a single argument built as room name, slash, total area,
        // for example "Bedroom/18.5".
        holder.mTvRoomInfoName.setText(String.format(getString(R.string.area),
                item.getRoomInfoName() + "/" + item.getTotalArea()));
        holder.mTvCreateDateTime.setText(item.getCreateDateTime());
        // An empty or null description hides the whole description layout, and the text is cleared
        // so a recycled row keeps no old description.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.mDescription.setText("");
            holder.mDescriptionLayout.setVisibility(View.GONE);
        } else {
            holder.mDescription.setText(item.getDescription());
            holder.mDescriptionLayout.setVisibility(View.VISIBLE);
        }

        int appointStatus = item.getAppointStatus();
        boolean appoint = item.isAppoint();
        boolean signed = item.isSigned();
        boolean materialSelect = item.isMaterialSelect();

        // Not appointed shows cancel, book a measurement and view recommended materials. Appointed
        // with a status other than 1 shows the status description and view recommended materials.
        // Status 1 and not signed shows order accepted, sign now and view recommended materials.
        // Signed without materials shows signed and choose materials. Signed with materials shows
        // signed, materials chosen and view materials.
        if (appoint) {
            if (appointStatus == 1) {
                if (signed){
                    if (materialSelect){
                        setTextRedColor(holder.mTvIsSign);
                        holder.mTvIsSign.setText("已签约");
                        setTextRedColor(holder.mTvIsAppoint);
                        holder.mTvIsAppoint.setText("已选材");
                        setTextWhiteColor(holder.mTvMaterialSelect);
                        holder.mTvMaterialSelect.setText("查看材料");
                    }else {
                        // In this state the sign label stays hidden, and the signed text moves to
                        // the appoint label.
                        setTextRedColor(holder.mTvIsAppoint);
                        holder.mTvIsAppoint.setText("已签约");
                        setTextWhiteColor(holder.mTvMaterialSelect);
                        holder.mTvMaterialSelect.setText("去选材");
                    }
                }else {
                    setTextRedColor(holder.mTvIsSign);
                    holder.mTvIsSign.setText("已接单");
                    setTextWhiteColor(holder.mTvIsAppoint);
                    holder.mTvIsAppoint.setText("我要签约");
                    setTextWhiteColor(holder.mTvMaterialSelect);
                    holder.mTvMaterialSelect.setText("查看推荐材料");

                }
            }else {
                // The status description comes straight from the item, and the sign label stays
                // hidden.
                setTextRedColor(holder.mTvIsAppoint);
                holder.mTvIsAppoint.setText(item.getAppointStatusDesc());
                setTextWhiteColor(holder.mTvMaterialSelect);
                holder.mTvMaterialSelect.setText("查看推荐材料");
            }
        }else {
            holder.mTvIsSign.setText("取消");
            setTextGrayColor(holder.mTvIsSign);
            holder.mTvIsAppoint.setText("预约量房");
            setTextWhiteColor(holder.mTvIsAppoint);

            holder.mTvMaterialSelect.setText("查看推荐材料");
            setTextWhiteColor(holder.mTvMaterialSelect);
        }


        // All four views share this route, so a handler must check the view's id to decide the
        // action.
        holder.mSolutionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnBtnClick(v,item);
            }
        });

        holder.mTvIsSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnBtnClick(v,item);
            }
        });

        holder.mTvIsAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnBtnClick(v,item);
            }
        });

        holder.mTvMaterialSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnBtnClick(v,item);
            }
        });
    }

    /**
     * Forwards to the registered listener. Otherwise it shows a toast, which requires the context
     * to be an Activity because of the cast.
     */
    private void setOnBtnClick(View view,SolutionListInfo info) {
        if (onClickListener != null){
            onClickListener.onClick(view,info);
        }else {
            MyUtils.showToast((Activity) context,"未做adapter.setOnClickListener");
        }
    }

    /**
     * Gives the label white text on the shape_red_bg_round background. The three helpers differ
     * only in background and text color, and each also sets VISIBLE, which undoes the hiding at
     * the start of convert.
     */
    private void setTextWhiteColor(TextView textView){
        textView.setBackgroundResource(R.drawable.shape_red_bg_round);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setVisibility(View.VISIBLE);
    }
    private void setTextRedColor(TextView textView){
        textView.setBackgroundResource(R.drawable.shape_white_owner_bg_red_round);
        textView.setTextColor(ContextCompat.getColor(context, R.color.redF75451));
        textView.setVisibility(View.VISIBLE);
    }
    private void setTextGrayColor(TextView textView){
        textView.setBackgroundResource(R.drawable.shape_white_owner_bg_round);
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        // Layout for one scheme card; it must hold every id the holder looks up.
        return R.layout.item_scheme;
    }

}
