/*
 * Base for home-list adapter delegates over IHomeUIItem lists, holding the inflater and the shared
 * HomePagePresenter; subclasses supply view-type matching and binding.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class BaseDelegate extends AdapterDelegate<List<IHomeUIItem>> {

    protected HomePagePresenter mPresenter;

    protected LayoutInflater mLayoutInflater;

    public BaseDelegate(LayoutInflater layoutInflater, Context context) {
        mLayoutInflater = layoutInflater;
    }

    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if the presenter is not a HomePagePresenter.
        mPresenter = (HomePagePresenter)presenter;
    }

    /**
     * Empty hook that subclasses may override to release their own resources.
     */
    public void clear(){
    }

}
