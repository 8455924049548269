/*
 * Contract of one room page's list adapter: it takes its items and a presenter, computes a
 * DiffUtil result between two lists, and is released through onDestroy.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.support.v7.util.DiffUtil;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * A list adapter of one room page.
 */
public interface IHomeAdapter<T> {
    void setData(List<T> data);

    void setPresenter(BasePresenter presenter);

    DiffUtil.DiffResult calcDiffResult(List<T> oldList, List<T> newList);

    void onDestroy();
}
