/*
 * Application entry point that starts the third-party SDKs, sets up shared network settings and
 * turns incoming push messages into system notifications and launcher badge counts. On startup
 * onCreate initializes the Tuya SDK, user info, xUtils, the push interceptor, the XApi provider,
 * the X5 web kernel, a global RxJava error handler and Tencent IM, and it asks the server for the
 * badge count. The interceptor, inform and notification post each push as a notification whose tap
 * is sent to NotificationBroadcastReceiver with the message's url and id. The stored "badgeCount"
 * preference is shared by two paths: each push raises it by one, and the startup request
 * overwrites it with the server's value.
 */
package com.lanmefen.jijiahui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;
import cn.droidlover.xdroidmvp.net.XApi;

import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.BadgeUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tuya.appsdk.api.TuyaAppLogin;
import com.tuya.appsdk.api.TuyaAppSdk;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.umeng.message.entity.UMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.x;

public class JHomeApplication extends MultiDexApplication {

    /**
     * Reassigned from the system service on every inform and notification call rather than set
     * once.
     */
    NotificationManager manager;
    private int TIMSdkAppID = 1400476774;

    /**
     * Only messages with no PushBean are handled here, so Tuya's own pushes get false and are not
     * posted or counted.
     */
    class UmengPushInterceptor implements TuyaNotifyService.IMessageInterceptor {
        @Override
        public boolean onInterceptMessage(Context context, Intent intent, UMessage uMessage, PushBean pushBean) {
            if (pushBean == null) {
                // A message without extras still gets a notification, but with a null url, which
                // makes a tap open MessageActivity instead of PushActivity.
                if (uMessage.extra == null){
                    inform(uMessage.title, uMessage.text, null, uMessage.msg_id);
                } else {
                    inform(uMessage.title, uMessage.text, uMessage.extra.get("redirect_url"), uMessage.msg_id);
                }
                // Increments the locally stored count, for example 4 becomes 5, or 0 becomes 1
                // when nothing is stored yet, then shows it on the launcher icon.
                int badgeCount = SharedPref.getInstance(getApplicationContext()).getInt("badgeCount", 0) + 1;
                SharedPref.getInstance(getApplicationContext()).putInt("badgeCount", badgeCount);
                BadgeUtils.setCount(badgeCount, getApplicationContext());
                return true;
            }
            return false;
        }

    }

    @SuppressLint("JavaChineseString")
    @Override
    public void onCreate() {
        super.onCreate();
        initSdk();
        UserInfoUtil.init(this, "jijiahui");
        x.Ext.init(this);
        // Registered before the network provider and the badge request, so pushes arriving during
        // the rest of startup are already intercepted.
        TuyaNotifyService.regsterInterceptor(new UmengPushInterceptor());
        initNetApi();
        // Replaces the local badge count with the server's value; on failure the stored count
        // stays as it was.
        getBadgeCount();
        // 初始化X5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成，arg0表示：x5當前是否使用的 x5內核
            }

            @Override
            public void onCoreInitFinished() {
                // x5內核初始化完成的回調
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // With a global handler set, RxJava errors that can't reach a subscriber are only logged
        // instead of being rethrown and crashing the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Log.d("JHomeApplication", String.valueOf(e.getMessage()));
            }
        });
        initTIM();
    }

    /**
     * The provider applies to every XApi client: each request gets the extra header, cookies and
     * HTTPS are left unconfigured, and logging and progress dispatch are off.
     */
    public void initNetApi() {
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder builder = request.newBuilder();
                                // header replaces any existing "version" value rather than adding
                                // a second one.
                                builder.header("version", "v2.0");
                                // Sets the copied request to the original method and body, so only
                                // the header differs from what the caller sent.
                                builder.method(request.method(), request.body());
                                return chain.proceed(builder.build());
                            }
                        }
                };
            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {

            }

            @Override
            public long configConnectTimeoutMills() {
                return 0;
            }

            @Override
            public long configReadTimeoutMills() {
                return 0;
            }

            @Override
            public boolean configLogEnable() {
                return false;
            }

            @Override
            public boolean dispatchProgressEnable() {
                return false;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }
        });
    }

    /**
     * The back-icon fragment id is passed on as it stands, and the network layer's static app
     * version is set to a fixed string that doesn't come from BuildConfig.
     */
    @SuppressLint({"TuyaLogUse", "JavaChineseString"})
    private void initSdk() {
        TuyaAppSdk.init(TuyaAppSdk.makeBuilder(this)
                .customActivityForTuyaHomeFrament(MainActivity.class)
                .showBackIconFragments(new int[]{19}));
        TuyaAppLogin.registerLogin(new LoginService());
        TuyaSmartNetWork.mAppVersion = "1.0.0";
    }


    /**
     * 推送通道
     *
     * @param title
     * @param text
     * @param url
     */
    private void inform(String title, String text, String url, String msgId) {

        manager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O; the id "chId" must match the one given
        // to the builder in notification, or the notification has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel("chId", "聊天信息",
                    importance);
            manager.createNotificationChannel(mChannel);
            mChannel.setVibrationPattern(new long[]{0});
        }
        notification(title, text, url, msgId);
    }

    /**
     * 推送通知
     *
     * @param title
     * @param content
     * @param url
     */
    private void notification(String title, String content, String url, String msgId) {
        manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // A millisecond timestamp cut to int gives each notification its own id and request code,
        // so FLAG_UPDATE_CURRENT does not overwrite the url and message id of an earlier
        // notification's intent.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.putExtra("url", url);
        intent.putExtra("msg_id", msgId);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //通过builder设置通知的各种属性
        Notification noti = new NotificationCompat.Builder(this, "chId")
                .setContentTitle(title)
                //设置通知内容
                .setContentText(content)
                //设置通知的小图标
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(notificationId, noti);

    }

    private void getBadgeCount(){
        HttpMethods.getInstance()
                .getBadgeCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The server value is expected to be a Double, and any other type fails
                        // the cast; intValue truncates, so 3.0 or 3.7 both store and show 3.
                        Double num = (Double)value;
                        Integer num1 = num.intValue();
                        SharedPref.getInstance(getApplicationContext()).putInt("badgeCount", num1);
                        BadgeUtils.setCount(num1, getApplicationContext());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initTIM() {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        // Starts the IM SDK with the fixed app id; the listener only logs the connection states.
        V2TIMManager.getInstance().initSDK(this, TIMSdkAppID, config,
                new V2TIMSDKListener() {
                    @Override
                    public void onConnecting() {
                        Log.d("JHomeApplication", "正在连接到腾讯云服务器");
                    }

                    @Override
                    public void onConnectSuccess() {
                        Log.d("JHomeApplication", "已经成功连接到腾讯云服务器");
                    }

                    @Override
                    public void onConnectFailed(int code, String error) {
                        Log.d("JHomeApplication", "连接腾讯云服务器失败,error：" + error);
                    }
                });
    }

}
