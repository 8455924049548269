/*
 * Shows each DicBean of the voice guide as one text row. setData copies the caller's list into
 * mData and redraws everything, and each bind joins the group's title and examples with line
 * breaks. It reuses TipsAdapter's holder and row layout, so both lists look alike.
 */
package com.tuya.smart.speech.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.DicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice guide: one group a row, its title over its sample sentences.
 */
public class GuideAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    /**
     * Owned copy: later changes to the caller's list are not seen until setData is called again.
     */
    private final List<DicBean> mData = new ArrayList<>();

    public void setData(List<DicBean> data) {
        mData.clear();
        // A null list leaves the guide empty instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TipsAdapter.TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipsAdapter.TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speech_item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipsAdapter.TipViewHolder holder, int position) {
        DicBean bean = mData.get(position);
        // With no examples the row is the title followed by a line break; title Lights with
        // examples Turn on and Turn off shows three lines.
        String examples = bean.getExamples() == null ? "" : TextUtils.join("\n", bean.getExamples());
        holder.tvTipItem.setText(bean.getTitle() + "\n" + examples);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
