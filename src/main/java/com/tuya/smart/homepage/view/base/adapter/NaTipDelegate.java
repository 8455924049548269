/*
 * Base for rows that show a fixed layout with no bound data: subclasses supply the layout and a
 * tap action, and this class inflates the view and routes taps to that action.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * A row with a fixed layout and no data; a tap on it calls onTipClick.
 */
public abstract class NaTipDelegate extends BaseDelegate {

    public NaTipDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    protected abstract int getLayoutResId();

    /**
     * Nothing by default.
     */
    protected void onTipClick() {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = mLayoutInflater.inflate(getLayoutResId(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a presenter is set do nothing, so subclasses may use mPresenter
                // without a null check.
                if (mPresenter != null) {
                    onTipClick();
                }
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Left empty because the row holds no item data to bind.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }
}
