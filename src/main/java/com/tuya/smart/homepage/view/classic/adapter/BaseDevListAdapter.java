/*
 * Base for the classic home device list adapter, built on the AdapterDelegates
 * ListDelegationAdapter. The constructor asks the subclass for its delegate list and registers
 * each delegate with the delegates manager. setData and calcDiffResult both turn HomeItemUIBean
 * lists into shown items through ItemUIUtil.generateShownData, so the diff is computed on the same
 * items the adapter displays. setPresenter hands a HomePagePresenter to every delegate and
 * onDestroy clears them.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;
import com.tuya.smart.homepage.view.base.adapter.HomeUIBeanDiffCallBack;
import com.tuya.smart.homepage.view.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.classic.utils.ItemUIUtil;

import java.util.List;

public abstract class BaseDevListAdapter extends ListDelegationAdapter<List<IHomeUIItem>>
        implements IHomeAdapter<HomeItemUIBean> {

    private List<BaseDelegate> mDelegateList;

    public BaseDevListAdapter(Context context) {
        super();
        // generateDelegateList runs from this constructor, before the subclass's own field
        // initializers have run, so implementations should rely only on the arguments.
        mDelegateList = generateDelegateList(context, LayoutInflater.from(context));
        for (BaseDelegate delegate : mDelegateList) {
            delegatesManager.addDelegate(delegate);
        }
    }

    @NonNull
    abstract List<BaseDelegate> generateDelegateList(Context context, final LayoutInflater inflater);

    @Override
    public void setData(List<HomeItemUIBean> homeItemsJavaBeans) {
        List<IHomeUIItem> showItemList = ItemUIUtil.generateShownData(homeItemsJavaBeans);
        setItems(showItemList);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException unless the presenter is a HomePagePresenter.
        HomePagePresenter basePresenter = (HomePagePresenter) presenter;
        for (BaseDelegate delegate : mDelegateList) {
            delegate.setPresenter(basePresenter);
        }
    }

    @Override
    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldList, List<HomeItemUIBean> newList) {
        List<IHomeUIItem> oldData = ItemUIUtil.generateShownData(oldList);
        List<IHomeUIItem> newData = ItemUIUtil.generateShownData(newList);
        DiffUtil.Callback callback = new HomeUIBeanDiffCallBack(oldData, newData);
        return DiffUtil.calculateDiff(callback);
    }

    @Override
    public void onDestroy() {
        for (BaseDelegate delegate : mDelegateList) {
            delegate.clear();
        }
        // Delegates stay registered with delegatesManager; only this adapter's own list is
        // emptied.
        mDelegateList.clear();
    }
}
