/*
 * Registers the app with WeChat's open SDK under the production app id whenever this receiver gets
 * a broadcast.
 */
package com.lanmefen.jijiahui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanmefen.jijiahui.waibao.utils.FinalStaticUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        // Registration goes through the API object created with a null app id, so it carries the
        // id.
        wxapi.registerApp(FinalStaticUtil.WX_APPID_PRODUCT);
    }
}
