/*
 * Adapter that shows ClientDpUiBean entries as text chips: updateData replaces its own list and
 * notifies, getView binds each entry to a TextView from homepage_item_func_flow, and a tap passes
 * that entry to the listener set through setOnDpClickViewListener.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The function chips under a card: one per dp that can be set, showing its name and value.
 */
public class BaseFuncFlowAdapter extends BaseAdapter {

    public interface OnDpClickViewListener {
        void onDpClick(ClientDpUiBean clientDpUiBean);
    }

    private final LayoutInflater mInflater;
    /**
     * Owned copy, so a caller changing its list later does not change the chips until the next
     * updateData.
     */
    private final List<ClientDpUiBean> mData = new ArrayList<>();
    private OnDpClickViewListener mListener;

    public BaseFuncFlowAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setOnDpClickViewListener(OnDpClickViewListener listener) {
        mListener = listener;
    }

    public void updateData(List<ClientDpUiBean> data) {
        mData.clear();
        // Null input leaves the list empty, so getCount returns 0.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ClientDpUiBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; the layout's root must be a TextView for either cast to
        // work.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) mInflater.inflate(R.layout.homepage_item_func_flow, parent, false);
        final ClientDpUiBean bean = mData.get(position);
        // Name and value joined by a space, e.g. name Brightness and value 50 give Brightness 50.
        view.setText(bean.getName() + " " + bean.getValue());
        // Set again on every bind so a recycled view reports its current entry; mListener is read
        // at tap time, so a listener set later still applies.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDpClick(bean);
                }
            }
        });
        return view;
    }
}
