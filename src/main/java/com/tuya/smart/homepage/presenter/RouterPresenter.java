/*
 * Turns home-page navigation requests into screen launches from the held Activity, which is the
 * only state kept. Most targets are opened through UrlRouter by a route name, with extras added as
 * a Bundle or with putString before execute. The user-tips screen is instead started directly with
 * an Intent through ActivityUtils. Speech, device config and room management also record a
 * StatUtil event after the route is executed.
 */
package com.tuya.smart.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.homepage.bean.NoticeMsgBean;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

public class RouterPresenter implements IRouterPresenter {

    private static final String URL_ROUTER_TO_NET_CHECK = "netdiagnosis_home";

    /**
     * Sent under the "receive share type" key when opening the friend route from
     * goShareReceiveActivity.
     */
    private static final int RECEIVED_SHARED_TYPE_CODE = 1000;

    private Activity mActivity;


    public RouterPresenter(Activity activity) {
        mActivity = activity;

    }

    @Override
    public void gotoSpeech() {
        UrlRouter.Builder builder = UrlRouter.makeBuilder(mActivity, "speech");
        UrlRouter.execute(builder);
        StatUtil.setStatEvent("44roGFQqs6YEKgldNr01u");
    }

    @Override
    public void goToUserTipsActivity(NoticeMsgBean noticeMsgBean){
        // A null bean launches nothing and raises no error.
        if(noticeMsgBean!=null){
            String title=noticeMsgBean.getTitle();
            String content=noticeMsgBean.getContent();
            String buttonText=noticeMsgBean.getButtonText();
            long id = noticeMsgBean.getId();
            int type = noticeMsgBean.getType();
            Intent intent = new Intent(mActivity,UserTipsActivity.class);
            // The receiving screen must read these exact keys; the notice content is stored under
            // the "Uri" key.
            intent.putExtra("notice title",title);
            intent.putExtra("Uri",content);
            intent.putExtra("notice button text",buttonText);
            intent.putExtra("notice id",id);
            intent.putExtra("notice type",type);
            ActivityUtils.startActivity(mActivity, intent, 3, false);
        }
    }


    @Override
    public void goShareReceiveActivity(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("receive share type", RECEIVED_SHARED_TYPE_CODE);
        // homeId is added only when positive, so for 0 or a negative id the friend screen gets no
        // homeId extra at all.
        if (homeId > 0) {
            bundle.putLong("homeId", homeId);
        }
        UrlRouter.Builder builder = UrlRouter.makeBuilder(mActivity, "friend").putExtras(bundle);
        UrlRouter.execute(builder);
    }

    @Override
    public void gotoDeviceConfig() {
        UrlRouter.Builder builder = UrlRouter.makeBuilder(mActivity, "config_device");
        UrlRouter.execute(builder);
        StatUtil.setStatEvent("4TJGW9Cbq4CEQfEsUNi1M");
    }

    @Override
    public void gotoNetCheck() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, URL_ROUTER_TO_NET_CHECK));
    }

    @Override
    public void gotoRoomManager() {
        UrlRouter.Builder builder = UrlRouter.makeBuilder(mActivity, "room_manage");
        UrlRouter.execute(builder);
        StatUtil.setStatEvent("4rOyhkMP5rJkl9SgraBRw");
    }

    @Override
    public void gotoEmptyFamily(boolean whenFamilyRemove) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("whenFamilyRemove", whenFamilyRemove);

        // The Bundle carries the removal flag, and "action" is set separately as a string on the
        // same builder.
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "familyAction").putExtras(bundle).putString("action", "no_family"));
    }

    @Override
    public void onNotifyPullRefresh() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "meshAction").putString("action", "meshRefresh"));
    }

    @Override
    public void gotoClientOrderActivity(long selectedHomeId) {
        Bundle bundle = new Bundle();
        // Unlike goShareReceiveActivity, homeId is always put here, even when it is 0 or negative.
        bundle.putLong("homeId", selectedHomeId);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "family_devices").putExtras(bundle));
    }

    @Override
    public void gotoPersonalInfo() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "personal_info"));


    }
}
