package com.tuya.smart.homepage.view.base.adapter;

import android.support.v7.util.DiffUtil;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * Items are the same when they have the same UI id, tips when they are of the same kind. An item
 * is always bound again, since its state may have changed in place.
 */
public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {
    private final List<IHomeUIItem> mOldList;
    private final List<IHomeUIItem> mNewList;

    public HomeUIBeanDiffCallBack(List<IHomeUIItem> oldList, List<IHomeUIItem> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        IHomeUIItem oldItem = mOldList.get(oldPosition);
        IHomeUIItem newItem = mNewList.get(newPosition);
        if (oldItem instanceof HomeItemUIBean && newItem instanceof HomeItemUIBean) {
            return ((HomeItemUIBean) oldItem).getId().equals(((HomeItemUIBean) newItem).getId());
        }
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return !(mNewList.get(newPosition) instanceof HomeItemUIBean);
    }
}
