// Stand-in for the smart-home framework's home dashboard: a header line with the home's place and
// how many of its devices are online.
package com.tuya.smart.dashboard.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class AbsDashboardService extends MicroService {
    private Activity mActivity;
    private TextView mView;

    public void init(Activity activity) {
        mActivity = activity;
    }

    public View getView(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        mView = new TextView(mActivity != null ? mActivity : inflater.getContext());
        int padding = (int) (12 * mView.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        if (attachToRoot && parent != null) {
            parent.addView(mView);
        }
        return mView;
    }

    public void getData(long homeId) {
        HomeBean home = TuyaCloud.getInstance().getHome(homeId);
        if (mView == null || home == null) {
            return;
        }
        int online = 0;
        for (DeviceBean device : home.getDeviceList()) {
            if (Boolean.TRUE.equals(device.getIsOnline())) {
                online++;
            }
        }
        mView.setText(home.getGeoName() + " · " + online + "/" + home.getDeviceList().size() + " 台设备在线");
    }

    public void onDestroy() {
        mView = null;
        mActivity = null;
    }
}
