/*
 * Binds SolutionListInfo rows into solution cards with a cover image and an optional description,
 * and turns two taps into actions. The image opens the solution detail screen, and the select
 * button hands the solution to the hosting list screen. Glide options are built once in the
 * constructor and reused for every row.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang;

import android.app.Activity;
import android.content.Context;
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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;

import java.util.ArrayList;

public class SolutionListAdapter extends SimpleListAdapter<SolutionListInfo, SolutionListAdapter.ViewHolder> {
    int TAG_VIEW;

    /**
     * Shared by every bind: the loading drawable is shown while the image loads, on error, and
     * when the cover is null.
     */
    private RequestOptions requestOptions;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mGridLine;
        private ImageView mImage;
        private TextView mName;
        private TextView mDescription;
        private LinearLayout mDescriptionLayout;
        private TextView mSelectSolution;

        public ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.solution_img);
            mName = view.findViewById(R.id.tv_solution_name);
            mDescription = view.findViewById(R.id.tv_solution_description);
            mDescriptionLayout = view.findViewById(R.id.description_layout);
            mSelectSolution = view.findViewById(R.id.tv_select_solution);
            KnifeKit.bind(this, view);
        }
    }

    public SolutionListAdapter(Context context) {
        super(context);
        if (data == null) {
            data = new ArrayList<>();
        }
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);
    }

    @Override
    public SolutionListAdapter.ViewHolder newViewHolder(View view) {
        return new SolutionListAdapter.ViewHolder(view);
    }

    @Override
    protected void convert(final SolutionListAdapter.ViewHolder holder, final SolutionListInfo item, final int position) {
        Glide.with(context).load(item.getCoverPicture())
                .apply(requestOptions)
                .into(holder.mImage);
        holder.mName.setText(item.getSolutionName());
        //隐藏
        holder.mName.setVisibility(View.GONE);
        // A null or empty description hides the layout, and the text is cleared so a recycled row
        // keeps no old description.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.mDescription.setText("");
            holder.mDescriptionLayout.setVisibility(View.GONE);
        } else {
            holder.mDescription.setText(item.getDescription());
            holder.mDescriptionLayout.setVisibility(View.VISIBLE);
        }

        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id and name to the detail screen; the cast requires the context to be
                // an Activity.
                SolutionDetailActivity.launch((Activity) context,item.getSolutionId(),item.getSolutionName());
            }
        });

        holder.mSelectSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a SolutionListActivity host receives the selection; in any other context
                // this tap does nothing.
                if (context instanceof SolutionListActivity){
                    ((SolutionListActivity)context).postSelectSolution(item.getSolutionId(),item.getSolutionName());
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_solution;
    }
}
