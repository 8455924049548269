/*
 * Backs a RecyclerView with a fixed array of strings. Each row uses the platform's one-line list
 * layout. The click listener is looked up only when a row is clicked, so it can be set or replaced
 * after the rows are bound.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One text a row; a click reports the row's position.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {

    /**
     * Callback for a row click; position is the row's adapter position when the click happens.
     */
    public interface ItemClick {
        void onItemClick(int position);
    }

    /**
     * Never null; a null array from the caller becomes an empty one.
     */
    private final String[] mItems;
    private final Context mContext;
    /**
     * May be null, in which case clicks do nothing.
     */
    private ItemClick mListener;

    public TextAdapter(String[] items, Context context) {
        // A null items array gives an empty list, so getItemCount returns 0 instead of throwing.
        mItems = items == null ? new String[0] : items;
        mContext = context;
    }

    public void setListener(ItemClick listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform layout holds a single TextView with id text1, which the holder looks up.
        return new TextViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        holder.text.setText(mItems[position]);
        // A new click listener is set on each bind, so a recycled row drops the one from its
        // earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after rows shift. It can be RecyclerView.NO_POSITION (-1) if the row is no
                    // longer bound.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
