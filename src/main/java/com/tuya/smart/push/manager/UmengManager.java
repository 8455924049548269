/*
 * Sets up the Umeng push SDK and links its device registration to the signed-in Tuya account.
 * initUmeng configures the SDK through preInitUmeng and then init on the calling thread, then
 * queues a Coordinator task that registers with Umeng and with the Xiaomi, Huawei and Meizu
 * channels. When Umeng registration succeeds while a user is logged in, initUmengHelper builds an
 * alias, registers it with the Tuya push service, and only after that sets it as a Umeng alias.
 * The alias is cached in global preferences once Umeng confirms it, and unUmengRegister later
 * reads that cache to delete the alias.
 */
package com.tuya.smart.push.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.R;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.UmengHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengManager {
    protected static final String TAG = "UmengManager";
    protected static final String ALIAS_TYPE = "TUYA_SMART";

    private static UmengManager umengManager;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first callers all get
     * the same object.
     */
    public synchronized static UmengManager getInstance() {
        if (umengManager == null) {
            umengManager = new UmengManager();
        }
        return umengManager;
    }


    /**
     * 初始化友盟推送
     */
    public void initUmeng() {
        // The SDK needs its key, channel and secret before the agent is used, so both setup steps
        // run synchronously before the background task is queued.
        preInitUmeng();
        init();
        // Registration runs off the caller's thread. Any exception from either step is caught,
        // printed and reported through UmengHelper, so it does not escape the task.
        Coordinator.runTask(new Coordinator.TaggedRunnable("initUmengPush") { //NO I18N
            @Override
            public void run() {
                try {
                    //注册友盟
                    registerUmeng();
                    //初始化厂商
                    registerSpecialChannel();
                } catch (Exception e) {
                    e.printStackTrace();
                    UmengHelper.error(TuyaSdk.getApplication(), e);
                }
            }
        });
    }

    private void registerSpecialChannel() {
        //小米:友盟+配置
        String appid = MicroContext.getApplication().getString(R.string.mi_app_id); //小米开发者平台申请应用后的小米ID
        String appKey = MicroContext.getApplication().getString(R.string.mi_app_key); //小米开发者平台申请应用后的小米KEY
        // Xiaomi registration is skipped when either string resource is empty, for example in a
        // build without Xiaomi credentials.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appKey)) {
            MiPushRegistar.register(MicroContext.getApplication(), appid, appKey);
        }
        //华为:填写在AndroidManifest.xml中
        HuaWeiRegister.register(MicroContext.getApplication());

        // Huawei reads its app ID from manifest meta-data rather than from string resources, so
        // the value is only logged here for checking.
        L.i(TAG, "huawei id" + PushUtil.getMetaString("com.huawei.hms.client.appid", MicroContext.getApplication()));
        //魅族:M+平台申请应用后分配的APP_ID字段和APP_KEY字段的信息
        String mzAppId = MicroContext.getApplication().getString(R.string.meizu_app_id);
        String mzAppKey = MicroContext.getApplication().getString(R.string.meizu_app_key);
        // Meizu follows the same rule as Xiaomi: it registers only when both the ID and the key
        // are non-empty.
        if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)) {
            MeizuRegister.register(MicroContext.getApplication(), mzAppId, mzAppKey);
        }
    }


    private void registerUmeng() {
        L.d(TAG, "initUmengPush---------");
        PushAgent mPushAgent = PushAgent.getInstance(MicroContext.getApplication());
        // The callback arrives asynchronously. The Tuya binding happens only if a user is already
        // logged in at that moment; otherwise nothing here binds the token.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.d(TAG, "device token: " + deviceToken);
                // 如果userSdk已经登录，直接注册用户
                if (TuyaHomeSdk.getUserInstance().isLogin()) {
                    initUmengHelper();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                L.d(TAG, "register failed: " + s + " " + s1);
            }
        });
    }

    /**
     * device 推送初始化
     */
    public void init() {
        L.d(TAG, "init push");
        L.i(TAG, "PushAgent.DEBUG: " + PushAgent.DEBUG);
        PushAgent mPushAgent = PushAgent.getInstance(MicroContext.getApplication());
        // Incoming push intents are routed to TuyaNotifyService.
        mPushAgent.setPushIntentServiceClass(TuyaNotifyService.class);
        //设置是否检验manifest配置
        PushAgent.getInstance(MicroContext.getApplication()).setPushCheck(false);

    }

    /**
     * 设备推送初始化，注意一般情况
     * 只有用户登录后才能获取到device id
     * 或者说只有用户登录后才能跟后台进行交互
     */

    private synchronized void initUmengHelper() {
        // Synchronized on the manager so overlapping register callbacks bind one at a time. Login
        // is checked again because getAliasId needs the current user's uid.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            //只有登录用户的aliasId 才有用
            final String aliasId = getAliasId();
            L.i(TAG, "alias id: " + aliasId);
            // An empty alias stops the method before any network call.
            if (TextUtils.isEmpty(aliasId)) return;
            //注册device id到tuya
            TuyaHomeSdk.getPushInstance().registerDevice(aliasId, "umeng", new IResultCallback() {

                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "register device error:" + code);
                }

                @Override
                public void onSuccess() {
                    // The Umeng alias is set only after Tuya has accepted the device, so both
                    // sides end up holding the same alias string.
                    L.d(TAG, "register device success");
                    //注册device id到umeng
                    bindUmengUser(aliasId);
                }
            });
        }
    }

    private String getDeviceId() {
        String deviceId = PushAgent.getInstance(MicroContext.getApplication()).getRegistrationId();
        L.d(TAG, "umeng getDeviceId " + deviceId);
        return deviceId;
    }

    /**
     * 更新umeng device id
     *
     * @param mAliasId
     */

    private void bindUmengUser(final String mAliasId) {

        // The alias is cached only when the callback reports success, so unBindUmengUser later
        // deletes only an alias that Umeng accepted.
        PushAgent.getInstance(MicroContext.getApplication()).setAlias(mAliasId,
                ALIAS_TYPE, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        L.d(TAG, "umeng addAlias:" + isSuccess + ";      msg:   " + message);
                        //设置成功后才保存下来
                        if (isSuccess) {
                            saveAlias(mAliasId);
                        }
                    }
                });
    }

    private String getAliasId() {
        // The alias is the phone's device ID, a hyphen, then the md5AsBase64For16 digest of the
        // user's uid, in the form deviceId-digest. getUser() must return a user, which is why
        // callers check login first.
        String imie = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);
        String mMd5 = MD5Util.md5AsBase64For16(TuyaHomeSdk.getUserInstance().getUser().getUid());
        return imie + "-" + mMd5;
    }

    private void saveAlias(String alias) {
        //保存下别名
        L.i(TAG, "saveAlias: " + alias);
        // The key save_alias is shared with getCacheAlias, which unBindUmengUser uses to find the
        // alias to delete.
        PreferencesGlobalUtil.set("save_alias", alias);
    }

    private String getCacheAlias() {
        return PreferencesGlobalUtil.getString("save_alias");
    }


    public void unUmengRegister() {
        // Unbinding runs only when isRegistered finds that the Umeng registration ID is not made
        // of digits alone.
        if (isRegistered()) {
            L.e(TAG, "umeng unRegister ");
            unBindUmengUser();
        }
    }


    private void unBindUmengUser() {

        final String aliasId = getCacheAlias();
        L.d(TAG, "unBindUmengUser cacheAliasId: " + aliasId);
        // With no cached alias the delete call is skipped. The channel-selection preference is
        // still removed in every case.
        if (!TextUtils.isEmpty(aliasId)) {
            PushAgent.getInstance(MicroContext.getApplication()).deleteAlias(aliasId, ALIAS_TYPE, new UTrack.ICallBack() {

                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // The result is only logged, and the cached alias stays in preferences whether
                    // or not the delete succeeds.
                    L.d(TAG, "umeng unBindUser " + isSuccess + " msg " + message);
                }
            });
        }
        PreferencesGlobalUtil.remove("push_chanel_select");
    }


    private boolean isRegistered() {
        return !TextUtils.isDigitsOnly(PushAgent.getInstance(MicroContext.getApplication()).getRegistrationId());
    }

    public void initUmengChannel() {
        PushAgent mPushAgent = PushAgent.getInstance(MicroContext.getApplication());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.d(TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                L.d(TAG, "register failed: " + s + " " + s1);
            }
        });
    }


    public void preInitUmeng() {
        // SDK logging is switched off before init so that the setting applies from the start.
        UMConfigure.setLogEnabled(false);
        String umeng_key = MicroContext.getApplication().getResources().getString(R.string.umeng_key);
        String umeng_secret = MicroContext.getApplication().getResources().getString(R.string.umeng_secret);
        // The channel comes from the UMENG_CHANNEL manifest meta-data, while the key and message
        // secret come from string resources.
        String channel = PushUtil.getMetaString("UMENG_CHANNEL", MicroContext.getApplication());
        L.d(TAG, "initUmeng()  " + channel);
        UMConfigure.init(MicroContext.getApplication(), umeng_key, channel,
                UMConfigure.DEVICE_TYPE_PHONE, umeng_secret);
        String packageName = MicroContext.getLauncherApplicationAgent().getPackageName();
        L.d(TAG, "PROCESS_NAME: " + packageName);
    }

}
