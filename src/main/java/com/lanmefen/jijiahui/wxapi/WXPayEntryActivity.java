/*
 * Receives WeChat SDK callbacks: on launch and on each new intent, an IWXAPI built with the shared
 * app ID parses the intent and calls back onResp. A pay response reopens PayActivity with "msg"
 * set to "成功" only when errCode is ERR_OK, and to "失败" for any other code. The activity finishes
 * after every response, pay or not.
 */
package com.lanmefen.jijiahui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.PayActivity;
import com.lanmefen.jijiahui.waibao.utils.FinalStaticUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把支付结果（"msg" 为 "成功" 或 "失败"）送回正在支付的 PayActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, FinalStaticUtil.WX_APPID_PRODUCT);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, PayActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a PayActivity already on the stack and clears what
            // lies above it. That activity then gets the result in onNewIntent instead of a second
            // copy starting.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("msg", resp.errCode == BaseResp.ErrCode.ERR_OK ? "成功" : "失败");
            startActivity(intent);
        }
        finish();
    }
}
