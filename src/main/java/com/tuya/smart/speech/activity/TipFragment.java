/*
 * Shows one RecyclerView that switches between two lists loaded by a TipPresenter: command tips in
 * a TipsAdapter headed by tvTip, and a guide in a GuideAdapter headed by tvTip2. Whichever header
 * is VISIBLE marks the current list, and new tips are swapped onto the view only while the guide
 * is not shown. The presenter is created in onViewCreated and released in onDestroy. The host
 * calls question and controlTips to switch lists, and hears through OnShowTipIconListener when
 * guide data is non-empty.
 */
package com.tuya.smart.speech.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.speech.R;
import com.tuya.smart.speech.adapter.GuideAdapter;
import com.tuya.smart.speech.adapter.TipsAdapter;
import com.tuya.smart.speech.bean.DicBean;
import com.tuya.smart.speech.presenter.TipPresenter;
import com.tuya.smart.speech.view.ITipView;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class TipFragment extends Fragment implements ITipView {

    private TipPresenter tipPresenter;
    private TipsAdapter mTipsAdapter;
    private GuideAdapter mGuideAdapter;
    private View mContentView;
    private TextView tvTip;
    private TextView tvTip2;
    private RecyclerView recyclerTip;
    private OnShowTipIconListener showTipIconListener;

    public void setShowTipIconListener(OnShowTipIconListener showTipIconListener) {
        this.showTipIconListener = showTipIconListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.speech_fragment_tip, container, false);
        tvTip = mContentView.findViewById(R.id.tvTip);
        tvTip2 = mContentView.findViewById(R.id.tvTip2);
        recyclerTip = mContentView.findViewById(R.id.recyclerTip);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerTip.setLayoutManager(mLayoutManager);
        // If the view is recreated while this instance lives on, the previous presenter is
        // released before a new one replaces it.
        if (tipPresenter != null) {
            tipPresenter.onDestroy();
        }
        tipPresenter = new TipPresenter(getContext(), this);
        tipPresenter.loadGuideList();
        tipPresenter.loadDicTipList();
    }

    public void question() {
        // Does nothing while the guide is already shown.
        if (tvTip2.getVisibility() != View.VISIBLE) {
            if (mGuideAdapter != null) {
                recyclerTip.setAdapter(mGuideAdapter);
                tvTip.setVisibility(View.INVISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
            } else {
                mGuideAdapter = new GuideAdapter();
                recyclerTip.setAdapter(mGuideAdapter);
                tipPresenter.loadDicTipList();
                tvTip.setVisibility(View.INVISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
            }
        }
    }

    public void controlTips() {
        // mTipsAdapter is still null if tips have not loaded yet, which leaves the list empty.
        recyclerTip.setAdapter(mTipsAdapter);
        tvTip.setVisibility(View.VISIBLE);
        tvTip2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void controlTips(List<String> tips) {
        // The adapter is created lazily and reused, so later loads update the instance that may
        // already be attached.
        if (mTipsAdapter == null) {
            mTipsAdapter = new TipsAdapter();
        }
        mTipsAdapter.setTips(tips);
        // While the guide is visible the new tips are stored only, so controlTips() can show them
        // later.
        if (tvTip2.getVisibility() != View.VISIBLE) {
            recyclerTip.setAdapter(mTipsAdapter);
        }
    }

    @Override
    public void controlTipsError(String message) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.shortToast(getContext(), message);
        }
    }

    @Override
    public void todoTips(List<DicBean> tips) {
        // A null or empty list is ignored, so the question icon stays hidden.
        if (tips != null && tips.size() != 0) {
            if (mGuideAdapter == null) {
                mGuideAdapter = new GuideAdapter();
            }
            mGuideAdapter.setData(tips);
            if (showTipIconListener != null) {
                showTipIconListener.showIcon();
            }
        }
    }

    @Override
    public void todoTipsError(String message) {
        // Unlike controlTipsError, the message is toasted without an emptiness check.
        ToastUtil.shortToast(getContext(), message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipPresenter != null) {
            tipPresenter.onDestroy();
        }
    }

    public interface OnShowTipIconListener {
        void showIcon();
    }
}
