/*
 * A lazily created singleton registers push channels once per init. It chooses them from whether
 * the account is foreign, which channel libraries are present and which keys are configured.
 * Whether FCM was chosen is saved to global preferences under PUSH_KEY. unRegister tears down
 * every channel, deletes that flag and drops the singleton, so the next getInstance builds a fresh
 * helper.
 */
package com.tuya.smart.push.pushmanager.manager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.push.api.VivoService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class PushHelper {
    private static PushHelper mPushHelper;
    private static final String PUSH_KEY = "push_chanel_select";
    protected static final String TAG = "PUSH-PushHelper";

    private PushHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. unRegister sets the
     * field back to null.
     */
    public synchronized static PushHelper getInstance() {
        if (mPushHelper == null) {
            mPushHelper = new PushHelper();
        }
        return mPushHelper;
    }

    public void initPush() {
        choosePushChannel(isForeign());
    }

    /**
     * @return whether the user is foreign or not
     */
    private boolean isForeign() {
        return TuyaSdk.isForeginAccount();
    }

    /**
     * Picks and registers push channels based on the account region,
     * the push packages present and the configured keys
     */
    private void choosePushChannel(boolean isForeign) {
        L.i(TAG, "choosePushChannel isForeign: " + isForeign);
        // Each library's presence is probed once, up front. The two vendor service lookups may
        // return null and are null-checked before use.
        boolean isHasUmeng = CheckPackageExistUtils.umengPackageExist();
        boolean isHasFCM = CheckPackageExistUtils.fcmPackageExist();
        boolean isHasAG = CheckPackageExistUtils.xgPackageExist();
        boolean isHasVivo = CheckPackageExistUtils.vivoPackageExist();
        boolean isHasOppo = CheckPackageExistUtils.oppoPackageExist();
        VivoService vivoService = (VivoService) MicroContext.getServiceManager().findServiceByInterface(VivoService.class.getName());
        OppoService oppoService = (OppoService) MicroContext.getServiceManager().findServiceByInterface(OppoService.class.getName());
        boolean isFcm = false;

        // For foreign accounts, FCM is used whenever its sender id is configured and its package
        // exists. Otherwise the code tries the vendor channels and then the remaining two.
        if (isForeign) {
            if (CheckPackageExistUtils.senderIdEmpty()
                    || !isHasFCM) {
                // The first vendor channel wins over the second, so at most one of the two is
                // registered. Each one needs its key, its package and device support.
                if (!CheckPackageExistUtils.vivoKeyEmpty() && isHasVivo && vivoService != null && vivoService.isSupportVivoPush()) {
                    L.i(TAG, "------------ select vivo ---------");
                    RegisterChannels.registVivo();
                } else if (!CheckPackageExistUtils.oppoKeyEmpty() && isHasOppo && oppoService != null && oppoService.isSupportOppoPush()) {
                    L.i(TAG, "------------ select oppo ---------");
                    RegisterChannels.registOppo();
                } else {
                    // In this fallback both channels can register, and the first one also
                    // registers MQTT compensation.
                    if (!CheckPackageExistUtils.umengKeyEmpty() && isHasUmeng) {
                        L.i(TAG, "------------ select umeng ---------");
                        RegisterChannels.registUmeng();
                        RegisterChannels.registMqttCompensation();
                    }
                    if (!CheckPackageExistUtils.xgKeyEmpty() && isHasAG) {
                        L.i(TAG, "------------ select xg ---------");
                        RegisterChannels.registXG();
                    }
                }
            } else {
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
                isFcm = true;
            }
        } else {
            // For other accounts, FCM is chosen first only when its package is present and the
            // other three packages tested here are absent.
            if (isHasFCM && !isHasUmeng && !isHasVivo && !isHasAG) {
                L.i(TAG, "------------ select FCM ---------");
                RegisterChannels.registFCM();
                isFcm = true;
            } else if (!CheckPackageExistUtils.umengKeyEmpty()
                    || !CheckPackageExistUtils.xgKeyEmpty()
                    || !CheckPackageExistUtils.vivoKeyEmpty()
                    || !CheckPackageExistUtils.oppoKeyEmpty()) {
                if (!CheckPackageExistUtils.vivoKeyEmpty() && isHasVivo && vivoService != null && vivoService.isSupportVivoPush()) {
                    L.i(TAG, "------------ select vivo ---------");
                    RegisterChannels.registVivo();
                } else if (!CheckPackageExistUtils.oppoKeyEmpty() && isHasOppo && oppoService != null && oppoService.isSupportOppoPush()) {
                    L.i(TAG, "------------ select oppo ---------");
                    RegisterChannels.registOppo();
                } else {
                    if (!CheckPackageExistUtils.umengKeyEmpty() && isHasUmeng) {
                        L.i(TAG, "------------ select umeng ---------");
                        RegisterChannels.registUmeng();
                        RegisterChannels.registMqttCompensation();
                    }
                    if (!CheckPackageExistUtils.xgKeyEmpty() && isHasAG) {
                        L.i(TAG, "------------ select xg ---------");
                        RegisterChannels.registXG();
                    }
                }
            } else {
                // With no non-FCM key, FCM is the last resort and needs both a sender id and its
                // package. If those are missing, no channel registers and isFcm stays false.
                if (!CheckPackageExistUtils.senderIdEmpty() && isHasFCM) {
                    L.i(TAG, "------------ select FCM ---------");
                    RegisterChannels.registFCM();
                    isFcm = true;
                }
            }
        }

        // The flag is true only on the branches that called registFCM.
        PreferencesGlobalUtil.set(PUSH_KEY, isFcm);
    }

    public void unRegister() {
        // The saved flag is only logged. Every channel is unregistered whichever one was chosen.
        boolean isFcm = PreferencesGlobalUtil.getBoolean(PUSH_KEY);
        L.d(TAG, "isFcm----" + isFcm);
        // If any call throws, the remaining unregister calls and the preference removal are
        // skipped, and the error is only logged.
        try {
            RegisterChannels.unRegistFCM();
            RegisterChannels.unRegistUmeng();
            RegisterChannels.unRegistXG();
            RegisterChannels.unRegistVivo();
            RegisterChannels.unRegistMqttCompensation();
            RegisterChannels.unRegistOppo();


            PreferencesGlobalUtil.remove(PUSH_KEY);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }

        mPushHelper = null;
    }
}
