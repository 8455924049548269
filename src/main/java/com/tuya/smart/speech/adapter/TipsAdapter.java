/*
 * Lists sample sentences as quoted text rows. setTips copies the list into mTips and redraws all
 * rows, and each bind wraps one sentence in double quotes. The nested holder finds the tvTipItem
 * text of the speech_item_tip row and is shared with GuideAdapter.
 */
package com.tuya.smart.speech.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.speech.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence a row: things that can be said.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    private final List<String> mTips = new ArrayList<>();

    public void setTips(List<String> tips) {
        mTips.clear();
        // A null list just clears the rows.
        if (tips != null) {
            mTips.addAll(tips);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speech_item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        // The sentence turn on the light is shown with its surrounding quote marks.
        holder.tvTipItem.setText("\"" + mTips.get(position) + "\"");
    }

    @Override
    public int getItemCount() {
        return mTips.size();
    }

    /**
     * Package-private so GuideAdapter in the same package can bind into it; the text view is
     * looked up once per inflated row, not at each bind.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTipItem;

        TipViewHolder(View itemView) {
            super(itemView);
            tvTipItem = itemView.findViewById(R.id.tvTipItem);
        }
    }
}
