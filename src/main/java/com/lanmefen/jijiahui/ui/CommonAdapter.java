/*
 * Holds the item list by reference and inflates a single row layout. onCreateViewHolder wires each
 * row's click to the listener, and onBindViewHolder passes each item to convert along with the
 * current scroll flag. The scroll flag and the RecyclerView reference are set only when the
 * adapter is attached, so before that the flag is false and the listener's parent is null.
 */
package com.lanmefen.jijiahui.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over one row layout: subclasses bind each item in convert. A null list
 * shows no rows.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected Context context;
    protected List<T> list;
    private final int itemLayoutId;
    /**
     * The last scroll state reported; an adapter attached to several lists shares this one flag
     * among them.
     */
    private boolean isScrolling;
    /**
     * The last list attached; it is passed to the click listener as parent and is not cleared on
     * detach.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public CommonAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference without notifying; the caller must call a notify method before the
     * new items are drawn.
     */
    public void setData(List<T> list) {
        this.list = list;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            // Any state other than idle, dragging or settling, counts as scrolling.
            isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once removed, a detached list no longer updates the flag.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        final BaseRecyclerHolder holder = new BaseRecyclerHolder(view);
        // The position is read at click time rather than when the holder is created, because the
        // holder gets rebound to other items; NO_POSITION covers a click during removal or before
        // layout.
        view.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The list is not null here: for a null list getItemCount returns 0, so binding never
        // happens.
        convert(holder, list.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
