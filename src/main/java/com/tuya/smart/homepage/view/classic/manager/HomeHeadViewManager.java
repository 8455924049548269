/*
 * Hosts the dashboard micro-service inside the home header. The constructor looks the service up
 * by interface name and initialises it with the Activity, and getView places the service's view
 * inside the inflated header layout. getData and onDestroy forward to the service, and each call
 * is skipped when no service was found.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.widget.IHomeHeadView;

public class HomeHeadViewManager implements IHomeHeadView {

    private AbsDashboardService mDashboardService;
    private View mHomeHeadView;

    private LinearLayout mLLView;


    public HomeHeadViewManager(Activity activity) {

        // 获取数据服务类
        mDashboardService = (AbsDashboardService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDashboardService.class.getName());

        if (mDashboardService != null) {
            mDashboardService.init(activity);
        }
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mHomeHeadView = inflater.inflate(R.layout.homepage_classic_layout_head_view, container, attachToRoot);
        mLLView = mHomeHeadView.findViewById(R.id.ll_home_head_view);
        if (mDashboardService != null) {
            // The dashboard view is inflated unattached and then added by hand, so it lands in
            // ll_home_head_view rather than in the container. A null view leaves the header
            // without dashboard content.
            View view = mDashboardService.getView(inflater, container, false);
            if (view != null) {
                mLLView.addView(view);
            }
        }
        return mHomeHeadView;
    }

    @Override
    public void getData(long curHomeId) {
        if (mDashboardService != null) {
            mDashboardService.getData(curHomeId);
        }
    }

    @Override
    public void onDestroy() {
        if (mDashboardService != null) {
            mDashboardService.onDestroy();
        }
    }


}
