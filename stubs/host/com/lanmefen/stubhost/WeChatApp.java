// Stands in for the WeChat app and its payment service, which this device lacks: the host installs
// it as package com.tencent.mm with what the served WeChat SDK checks before it sends. It takes the
// SDK's requests as the app sends them; a payment is always answered unpaid (the user cancels).
package com.lanmefen.stubhost;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public class WeChatApp extends Activity {

    static final String PACKAGE = "com.tencent.mm";

    /**
     * Installs the app on the host's device: the SDK sends only to a package signed as WeChat
     * (the signature it checks is read from the SDK itself) and looks up the pay entry's class in
     * its meta-data.
     */
    static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                ReflectionHelpers.loadClass(WeChatApp.class.getClassLoader(),
                        "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                WeChatApp.class.getName());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getExtras();
        if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq req = new PayReq();
            req.fromBundle(request);
            System.out.println("[wechat] pay " + req.prepayId + ": cancelled, nothing paid");
            PayResp resp = new PayResp();
            resp.prepayId = req.prepayId;
            resp.extData = req.extData;
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = request.getString("_mmessage_appPackage");
            args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
            args.content = "weixin://sendresp?appid=" + req.appId;
            args.bundle = answer;
            MMessageActV2.send(this, args);
        } else if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Req req = new SendMessageToWX.Req(request);
            System.out.println("[wechat] shared to scene " + req.scene + ": " + req.message.title + " "
                    + ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
        finish();
    }
}
