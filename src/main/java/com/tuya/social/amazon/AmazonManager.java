/*
 * Checks a user's Alexa account-link state with the server and opens the bind result screen, or
 * the guide dialog, accordingly. supportAlexaFlip stores the binding flag and skill name that
 * alexaBind later reads, so alexaBind reflects the server state only after a supportAlexaFlip
 * response has arrived; until then both stay at their reset values. checkSkillTips shows the Alexa
 * guide dialog only to users whose id is not yet in a list kept in global preferences, and
 * saveShowedInfo appends the current id once the dialog is shown.
 */
package com.tuya.social.amazon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.social.amazon.activity.AmazonBindResultActivity;
import com.tuya.social.amazon.bean.BindResult;
import com.tuya.social.amazon.bean.SkillTipBean;
import com.tuya.social.amazon.business.AmazonBusiness;
import com.tuya.social.amazon.model.AlexaUrlCache;
import com.tuya.social.amazon.view.AlexaGuideDialog;
import com.tuya.test.service.amazon_login.R;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class AmazonManager implements ITuyaAmazonLogin {


    /**
     * Volatile so the double-checked locking in the getter sees a fully built instance; the second
     * null check inside the lock stops two threads creating two instances.
     */
    public static volatile AmazonManager amazonManager;
    /**
     * Static and shared by every instance, unlike hasBinded; written only by supportAlexaFlip and
     * its callbacks.
     */
    private static String skillName = "";
    private static final String TAG = "com.tuya.social.amazon.AmazonManager";
    public static AmazonManager getAmazonManagerInstance(){
        if(amazonManager == null){
            synchronized (AmazonManager.class){
                if(amazonManager == null){
                    amazonManager = new AmazonManager();
                }
            }
        }
        return amazonManager;
    }
    private boolean hasBinded = false;

    @Override
    public void supportAlexaFlip(Activity context, final ITuyaAlexaSupport callback) {
        // Reset before the request so a result from an earlier call is not used while this one is
        // in flight.
        hasBinded = false;
        skillName = "";
        new AmazonBusiness().obtainAmazonSupport(new Business.ResultListener<BindResult>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BindResult result, String errorMessage) {
                callback.support(false);
                hasBinded = false;
                skillName = "";
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BindResult result, String errorMessage) {
                skillName = "";
                // Binding state and the flag sent to the callback are separate fields: a response
                // can report account-link support without a binding, leaving hasBinded false.
                if(result.isBinding()){
                    hasBinded = true;
                    if (result.getAmazonAccountLinkDTO() != null){
                        skillName = result.getAmazonAccountLinkDTO().getSkillName();
                    }
                }else{
                    hasBinded= false;
                }
                callback.support(result.isAppAccountLink());
            }
        });
    }

    @Override
    public void alexaBind(Activity context, String link, String title) {
        // An empty link leaves whatever URL was cached before untouched.
        if(!TextUtils.isEmpty(link))
            AlexaUrlCache.saveAlexaUrl(link);
        Intent intent = new Intent(context, AmazonBindResultActivity.class);
        intent.putExtra("title", title);
        // The target activity tells the cases apart by the "type" extra: "bind_status_true" also
        // carries the skill name, "goto_link" carries none.
        if(hasBinded){
           intent.putExtra("type", "bind_status_true");
           intent.putExtra("skill", skillName);
        }else{
            intent.putExtra("type", "goto_link");
        }
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    private static final String KEY_SKILL_SHOWED_INFO = "key_skill_showed_info";

    @Override
    public void checkSkillTips(final Activity activity, long devId) {
        // Stays empty when no user is logged in, and then no request is made.
        String userId = "";
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            userId = user.getUid();
        }
        List<String> hasShowList = getCachedSkillTips();
        if (!TextUtils.isEmpty(userId)) {
            // The request is sent only when the current user id is absent from the stored list; a
            // null or empty list counts as absent.
            if (hasShowList == null || hasShowList.size() == 0 || !hasShowList.contains(userId)) {
                AmazonBusiness ab = new AmazonBusiness();
                ab.requestSkillTip(devId, new Business.ResultListener<SkillTipBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SkillTipBean skillTipBean, String apiName) {
                        // Failures are only logged and nothing is saved, so the next call tries
                        // again.
                        L.e(TAG, "requestSkillTip onFailure:" + bizResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SkillTipBean skillTipBean, String apiName) {
                        // Comparing from the literal side keeps a null type from throwing; other
                        // skill types or unsupported ones show nothing.
                        if ("Alexa".equals(skillTipBean.getType()) && skillTipBean.isSupport()) {
                            AlexaGuideDialog alexaGuideDialog = new AlexaGuideDialog(activity, R.style.FamilyDialog);
                            alexaGuideDialog.show();
                            // The user id is recorded only after the dialog is shown, so the tip
                            // appears once per user.
                            saveShowedInfo();
                        }
                    }
                });

            }

        }
    }


    public void saveShowedInfo() {
        String userId = "";
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            userId = user.getUid();
        }
        List<String> oldId = getCachedSkillTips();
        // Copies the cached list into a new ArrayList so the current id can be appended before
        // saving.
        List<String> hasShowList = new ArrayList<>(oldId);

        hasShowList.add(userId);
        // The whole list is written back as one string under the same key that getCachedSkillTips
        // reads.
        PreferencesGlobalUtil.set(KEY_SKILL_SHOWED_INFO,Utils.ArrayListToString(hasShowList));


    }

    public List<String> getCachedSkillTips() {
        return Utils.stringToList(PreferencesGlobalUtil.getString(KEY_SKILL_SHOWED_INFO));
    }
}
