/*
 * Handles the control events that arrive while the presenter is registered on the event bus,
 * between onResume and onPause. A switch event reads the item's parse bean and publishes the
 * opposite switch state. A dp event closes any open sheet, builds one sheet page for each request
 * that resolves to an enum dp, and keeps mShownDps and mParsers index-aligned with those pages, so
 * setCurrentDp can map a page back to its item and parser. publish sends to the group or the
 * device operation depending on the UI id, and turns error codes into toasts.
 */
package com.tuya.smart.homepage.presenter;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.event.type.DpControlEventModel;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.model.DpStatusModel;
import com.tuya.smart.homepage.shortcut.EnumParser;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.IDpControlView;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries out the control requests the home list posts (EventSender): a switch toggle is sent at
 * once, a dp request opens the bottom sheet of the dp's values and sends the value chosen. Listens
 * while the page is resumed.
 */
public class DpControlPresenter extends BasePresenter {
    private final IDpControlView mView;
    /**
     * Reads parse beans by UI id and sends the dps requests.
     */
    private final DpStatusModel mModel;
    /**
     * The requests of the sheet on screen, one per page, with their parsers.
     */
    private final List<DpControlEventModel> mShownDps = new ArrayList<>();
    /**
     * Entry i is the parser of page i of the sheet and matches entry i of mShownDps.
     */
    private final List<EnumParser> mParsers = new ArrayList<>();
    /**
     * Null when no sheet has been shown since the last dismissDialog.
     */
    private CustomDialog mDialog;

    public DpControlPresenter(Context context, IDpControlView view) {
        super(context);
        mView = view;
        mModel = new DpStatusModel(context);
    }

    public void onResume() {
        TuyaSmartSdk.getEventBus().register(this);
    }

    public void onPause() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    public void onEventMainThread(DpControlEventModel model) {
        if (model.getType() == DpControlEventModel.TYPE_SWITCH) {
            toggleSwitch(model.getUiId());
        } else {
            // Any type other than TYPE_SWITCH opens a sheet with this single dp.
            showDps(Collections.singletonList(model));
        }
    }

    public void onEventMainThread(DpsControlEventModel model) {
        showDps(model.getList());
    }

    private void toggleSwitch(String uiId) {
        IClientParseBean parseBean = mModel.getDeviceParseBean(uiId);
        // -1 is the switch status updateUIBean gives items that have no parse bean, so there is
        // nothing to toggle.
        if (parseBean == null || parseBean.getSwitchStatus() == -1) {
            mView.showToast(R.string.homepage_dp_operate_fail);
            return;
        }
        // A status of 1 sends the off dps; any other status sends the on dps. For example, status
        // 0 calls getSwitchDps(true).
        publish(uiId, parseBean.getSwitchDps(parseBean.getSwitchStatus() != 1));
    }

    private void publish(String uiId, String dps) {
        // Group UI ids go to the group operation and all other ids go to the device operation. A
        // result of -2 gives the refused toast, any other nonzero result the failure toast, and 0
        // shows nothing.
        int result = ConfigUtil.isGroup(uiId) ? mModel.requestDpGroupOperate(uiId, dps) : mModel.requestDpOperate(uiId, dps);
        if (result == -2) {
            mView.showToast(R.string.homepage_dp_operate_refused);
        } else if (result != 0) {
            mView.showToast(R.string.homepage_dp_operate_fail);
        }
    }

    private static IEnumDpParseBean findEnumDp(IClientParseBean parseBean, String dpId) {
        if (parseBean != null) {
            for (IDpParseBean dp : parseBean.getDpParseBeans()) {
                // Returns the first dp that has a matching id and is an enum; a null parse bean
                // gives null.
                if (dp.getDpId().equals(dpId) && dp instanceof IEnumDpParseBean) {
                    return (IEnumDpParseBean) dp;
                }
            }
        }
        return null;
    }

    private void showDps(List<DpControlEventModel> list) {
        // Clears the previous sheet and its lists first, so page indices start again at 0.
        dismissDialog();
        List<ContentViewPagerBean> pages = new ArrayList<>();
        for (DpControlEventModel model : list) {
            IEnumDpParseBean dp = findEnumDp(mModel.getDeviceParseBean(model.getUiId()), model.getDpId());
            if (dp == null) {
                // A request whose dp is missing or not an enum is dropped, so page positions count
                // only the requests that were kept.
                continue;
            }
            EnumParser parser = new EnumParser(model.getDpId(), dp);
            mShownDps.add(model);
            mParsers.add(parser);
            pages.add(new ContentViewPagerBean(parser.getTitle(), parser.getNames(), parser.getIndex()));
        }
        if (pages.isEmpty()) {
            return;
        }
        // The device handle comes from the first kept request. A group UI id gives a null device.
        String uiId = mShownDps.get(0).getUiId();
        ITuyaDevice device = ConfigUtil.isDevice(uiId) ? TuyaHomeSdk.newDeviceInstance(ConfigUtil.parseDevIdFromUIBeanId(uiId)) : null;
        mDialog = mView.showBottomSheetDpDialog(pages, device);
    }

    /**
     * position is the sheet's page, item the position of the chosen value.
     */
    public void setCurrentDp(int position, Object item) {
        // Calls with an out-of-range position or a non-Integer item are ignored. After
        // dismissDialog both lists are empty, so every call is ignored.
        if (position < 0 || position >= mParsers.size() || !(item instanceof Integer)) {
            return;
        }
        publish(mShownDps.get(position).getUiId(), mParsers.get(position).getDps((Integer) item));
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mShownDps.clear();
        mParsers.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
        dismissDialog();
        // Unregisters and closes the sheet before the model is released.
        mModel.onDestroy();
    }
}
