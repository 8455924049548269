/*
 * Adapts the home page's data-point control to a bottom tab dialog. The constructor creates a
 * DpControlPresenter bound to this view, and the lifecycle calls onResume, onPause and onDestroy
 * are passed through to it. showBottomSheetDpDialog opens the dialog for a non-empty list of
 * pages. Value changes the dialog reports, whether on change, on stop or when a countdown starts,
 * go to the presenter's setCurrentDp, while cancelling releases the device instead.
 */
package com.tuya.smart.homepage.view.base.view;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tuya.smart.homepage.presenter.DpControlPresenter;
import com.tuya.smart.homepage.view.IDpControlView;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * DP点更表盘适配
 *
 */

public class NormalDpControlView implements IDpControlView {

    private DpControlPresenter mPresenter;
    private Context mContext;

    public NormalDpControlView(Context context) {
        mContext = context;
        // The presenter is built with this view as its callback target, so it can open the dialog
        // and show toasts through it.
        mPresenter = new DpControlPresenter(context, this);
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Nullable
    @Override
    public CustomDialog showBottomSheetDpDialog(List<ContentViewPagerBean> mContentViewPagerBeanList, final ITuyaDevice mTuyaDevice) {
        // A null or empty page list opens nothing and returns null, which is why the method is
        // marked @Nullable and callers must handle null.
        if (mContentViewPagerBeanList != null && !mContentViewPagerBeanList.isEmpty()) {
            return FamilyDialogUtils.showBottomTabDialog(mContext, mContentViewPagerBeanList, new FamilyDialogUtils.ConfirmReturnListener() {

                @Override
                public void onChange(int position, Object item) {
                    // onChange, onStop and onStartCount all route the same way, so the presenter
                    // sees every intermediate and final value together with its tab position.
                    mPresenter.setCurrentDp(position, item);
                }

                @Override
                public void onStop(int position, Object item) {
                    mPresenter.setCurrentDp(position, item);
                }

                @Override
                public void onCancel(Map<Integer, Object> confirmDataMap) {
                    // Cancel unregisters the device listener and destroys the device handle;
                    // confirmDataMap is ignored and nothing is sent to the presenter. With a null
                    // device, cancel does nothing here.
                    if (mTuyaDevice != null) {
                        mTuyaDevice.unRegisterDevListener();
                        mTuyaDevice.onDestroy();
                    }
                }

                @Override
                public void onStartCount(int position, Object item) {
                    mPresenter.setCurrentDp(position, item);
                }

            });
        }
        return null;
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(mContext, resId);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

}
