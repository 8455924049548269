/*
 * Builds the account-management menu and keeps a cached display name for the user's server region.
 * The constructor starts an asynchronous region lookup for the current user's phone code. Its
 * callback stores the matching server name in preferences under TAG_ACCOUNT_LOCAL and posts
 * MSG_GET_REGION_SUCCESS to the handler when that cache changes. getAccountList assembles four
 * groups in order (bound identities, country row, password and gesture rows, account termination)
 * and converts them through MenuUtils. Rows carry the TAG_ constants so click handling can tell
 * them apart.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.loginapi.LoginCountryService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.gesturePassword.util.GesturePasswordUtil;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.CountryUtils;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountModel extends BaseModel implements IAccountModel {

    /**
     * 菜单项Tag
     */
    public static final String TAG_REGFROM = "tag_regfrom";
    /**
     * 注册者
     */
    public static final int REG_FROM_EMAIL = 0;
    /**
     * These codes are compared with the user's registration source. Phone and email make the
     * region row in getDomainMenu clickable. The five social sources each map to a third-party row
     * in addAccount; OTHER has no row of its own.
     */
    public static final int REG_FROM_PHONE = 1;
    public static final int REG_FROM_OTHER = 2;
    public static final int REG_FROM_QQ = 3;
    public static final int REG_FROM_WEIBO = 4;
    public static final int REG_FROM_FACEBOOK = 5;
    public static final int REG_FROM_TWITTER = 6;
    public static final int REG_FROM_WECHAT = 7;

    public static final String TAG_MOBILE = "tag_mobile";

    public static final String TAG_EMAIL = "tag_email";

    public static final String TAG_SWITCH_GESTURE = "tag_switch_gesture";

    public static final String TAG_SET_GESTURE_PWD = "tag_set_gesture_pwd";

    public static final String TAG_CHANGE_GESTURE_PWD = "tag_change_gesture_pwd";

    /**
     * Serves both as the preference key for the cached region name and as the tag of the clickable
     * region row.
     */
    public static final String TAG_ACCOUNT_LOCAL = "tag_account_local";

    public static final String TAG_CHANGE_PWD = "tag_change_pwd";

    public static final String TAG_TERMINATE_ACCOUNT = "tag_terminate_account";

    /**
     * The message is posted with no payload, so a receiver has to read the new name back from
     * preferences under TAG_ACCOUNT_LOCAL.
     */
    public static final int MSG_GET_REGION_SUCCESS = 100;

    private static final String TAG = "AccountModel";

    public AccountModel(Context context, SafeHandler handler) {
        super(context, handler);
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        // The lookup runs once per constructed model. getUser() is used here without a null check,
        // so it must return a user at construction time.
        TuyaHomeSdk.getUserInstance().getRegionListWithCountryCode(user.getPhoneCode(), new IGetRegionCallback() {
            @Override
            public void onSuccess(Region region) {
                // The region code of the user's current domain is compared with each server's
                // code, and the first match supplies the display name.
                String curRegion = user.getDomain().getRegionCode();
                List<Region.Server> list = region.getServers();
                boolean isFound = false;
                String name = "";
                for (Region.Server server : list) {
                    if (TextUtils.equals(server.getServer(), curRegion)) {
                        name = server.getName();
                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    // A found name is stored and signalled only when it differs from the cached
                    // one. For example, if the cache already holds the same name, nothing is
                    // posted; if the cache is empty and a name is found, the name is stored and
                    // one message is posted.
                    if (!TextUtils.equals(PreferencesUtil.getString(AccountModel.TAG_ACCOUNT_LOCAL, ""), name)) {
                        PreferencesUtil.set(AccountModel.TAG_ACCOUNT_LOCAL, name);
                        mHandler.sendEmptyMessage(MSG_GET_REGION_SUCCESS);
                    }
                }else {
                    // With no matching server, the cache is cleared and the message is posted,
                    // even when the cache was already empty.
                    PreferencesUtil.set(AccountModel.TAG_ACCOUNT_LOCAL, "");
                    mHandler.sendEmptyMessage(MSG_GET_REGION_SUCCESS);
                }
            }

            @Override
            public void onError(String s, String s1) {
                // Failures are only logged; the cached name stays as it was and nothing is posted.
                LogUtil.e(TAG, "s="+s+",s1 = "+s1);
            }
        });
    }

    /**
     * 获取当前登录用户的账户管理
     *
     * @return
     */
    @Override
    public List<MenuBean> getAccountList() {
        List<List<IMenuBean>> finalList = new ArrayList<>();
        List<IMenuBean> account = addAccount();
        // getOldDomainMenu returns null when the user has no phone code, and that null is added to
        // the group list as is.
        List<IMenuBean> domain = getOldDomainMenu();
        List<IMenuBean> changeAccount = rePassword();
        List<IMenuBean> terminateAccount = addmenuTerminateAccount();

        finalList.add(account);
        finalList.add(domain);
        finalList.add(changeAccount);
        finalList.add(terminateAccount);
        // Groups are converted in the order they were added above.
        return MenuUtils.IMenuBeansChangeToMenuBeans(finalList);
    }

    /**
     * 注销账号
     *
     * @return
     */
    private List<IMenuBean> addmenuTerminateAccount() {
        List<IMenuBean> list = new ArrayList<>();
        IMenuBean menuTerminateAccount = new IMenuBean();
        menuTerminateAccount.setTag(TAG_TERMINATE_ACCOUNT);
        menuTerminateAccount.setTitle(MicroContext.getApplication().getString(R.string.terminate_account));
        menuTerminateAccount.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_blockup));
        // Only a tag and a click flag are set, with no target, so the click on this row is told
        // apart by TAG_TERMINATE_ACCOUNT.
        menuTerminateAccount.setClick("1");
        list.add(menuTerminateAccount);
        return list;
    }

    /**
     * 账户信息菜单，手机、邮箱、微信、QQ 、微博、FB、twitter
     *
     * @return
     */
    public List<IMenuBean> addAccount() {

        List<IMenuBean> list = new ArrayList<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // When getUser() returns null, the identity group is empty.
        if (user == null) {
            return list;
        }

        IMenuBean menuPhone = new IMenuBean();
        menuPhone.setTag(TAG_MOBILE);
        // An unbound phone gives a binding row with click flag 1 and an empty target, so the click
        // is resolved through TAG_MOBILE. A bound phone shows the number with an empty click flag.
        if (TextUtils.isEmpty(user.getMobile())) {
            menuPhone.setTitle(MicroContext.getApplication().getString(R.string.mobile_binding));
            menuPhone.setClick("1");
            menuPhone.setSubTitle(MicroContext.getApplication().getString(R.string.never_bind));
            menuPhone.setItemContentDesc(mContext.getString(R.string.auto_test_center_phone));
            menuPhone.setTarget("");
        } else {
            menuPhone.setTitle(MicroContext.getApplication().getString(R.string.phone_number));
            menuPhone.setSubTitle(user.getMobile());
            menuPhone.setClick("");
        }
        list.add(menuPhone);

        IMenuBean menuEmail = new IMenuBean();
        menuEmail.setTag(TAG_EMAIL);
        // The email row is added only when an email is bound, and it sets no click flag.
        if (!TextUtils.isEmpty(user.getEmail())) {
            menuEmail.setTitle(MicroContext.getApplication().getString(R.string.login_change_email));
            menuEmail.setSubTitle(user.getEmail());
            list.add(menuEmail);
        }


        IMenuBean menuOther = new IMenuBean();
        menuOther.setTag(TAG_EMAIL);

        String thirdItem = "";
        // Only the five social sources yield a title. Email, phone, other and unknown codes leave
        // thirdItem empty, so no row is added.
        switch (user.getRegFrom()) {
            case REG_FROM_WEIBO:
                thirdItem = MicroContext.getApplication().getString(R.string.account_weibo);
                break;
            case REG_FROM_FACEBOOK:
                thirdItem = MicroContext.getApplication().getString(R.string.account_facebook);
                break;
            case REG_FROM_QQ:
                thirdItem = MicroContext.getApplication().getString(R.string.account_qq);
                break;
            case REG_FROM_TWITTER:
                thirdItem = MicroContext.getApplication().getString(R.string.account_twitter);
                break;
            case REG_FROM_WECHAT:
                thirdItem = MicroContext.getApplication().getString(R.string.account_wechat);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(thirdItem)) {
            menuOther.setTitle(thirdItem);
            // The subtitle shows the social nickname of the linked account.
            menuOther.setSubTitle(user.getSnsNickname());
            list.add(menuOther);
        }
        return list;
    }

    /**
     * Builds a region row from the name cached by the constructor's lookup, so its subtitle is
     * empty until a name has been stored. Phone and email users get click flag 1 and a route to
     * area_select carrying the phone code and the current region code; all other users get click
     * flag 0.
     */
    private List<IMenuBean> getDomainMenu() {
        List<IMenuBean> list = new ArrayList<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return list;
        }

        String getDomainTitle = PreferencesUtil.getString(TAG_ACCOUNT_LOCAL, "");

        IMenuBean menuDomain = new IMenuBean();
        menuDomain.setTitle(TuyaSdk.getApplication().getString(R.string.set_center_account));
        menuDomain.setSubTitle(getDomainTitle);
        menuDomain.setItemContentDesc(TuyaSdk.getApplication().getString(R.string.auto_test_center_site));
        int regFrom = user.getRegFrom();
        if (regFrom == REG_FROM_PHONE || regFrom == REG_FROM_EMAIL) {
            menuDomain.setClick("1");
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("countryCode", user.getPhoneCode());
            dataMap.put("select_region_code", user.getDomain().getRegionCode());
            String uri = RouterConstants.getUri("area_select", dataMap);
            menuDomain.setTarget(uri);
            menuDomain.setTag(TAG_ACCOUNT_LOCAL);
            list.add(menuDomain);
        } else {
            menuDomain.setClick("0");
            list.add(menuDomain);
        }
        return list;
    }

    /**
     * Shows the country or countries derived from the user's phone code instead of the cached
     * server name. It returns an empty list when getUser() is null, but null when the phone code
     * is null or empty.
     */
    private List<IMenuBean> getOldDomainMenu() {
        List<IMenuBean> list = new ArrayList<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return list;
        }
        String countryCode = user.getPhoneCode();
        if (countryCode == null || countryCode.isEmpty()) {
            return null;
        }

        List<CountryBean> countryBeanList;
        StringBuilder builder = new StringBuilder();
        // A registered LoginCountryService supplies the country list; otherwise CountryUtils
        // builds it from the application.
        LoginCountryService loginCountryService = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        if (loginCountryService != null) {
            countryBeanList = loginCountryService.getCountryBeans();
        } else {
            countryBeanList = CountryUtils.getCountriesData(MicroContext.getApplication());
        }
        // Several countries can share one calling code, so every match is appended with "/"
        // between names, each in Chinese or English depending on isZh. Example: two countries with
        // code C give "X/Y", while no match leaves the subtitle empty.
        for (CountryBean bean : countryBeanList) {
            if (countryCode.equals(bean.getCode())) {
                if (builder.length() > 0) {
                    builder.append("/");
                }
                if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    builder.append(bean.getChinese());
                } else {
                    builder.append(bean.getEnglish());
                }
            }
        }

        // 区号为1时，国家名称倒序显示
        if(TextUtils.equals(countryCode, "1")){
            // The names are rebuilt in reverse, with "/" written between them. Two names
            // "A/B" become "B/A".
            String[] split = builder.toString().split("/");
            builder.delete(0, builder.length());
            for (int i = split.length - 1; i>=0; i--){
                builder.append(split[i]);
                if(i > 0){
                    builder.append("/");
                }
            }
        }

        IMenuBean menuDomain = new IMenuBean();
        menuDomain.setItemContentDesc(TuyaSdk.getApplication().getString(R.string.auto_test_center_site));
        menuDomain.setTitle(TuyaSdk.getApplication().getString(R.string.set_center_account));
        menuDomain.setSubTitle(builder.toString());
        // This row carries no tag or target, only the title, subtitle and an empty click flag.
        menuDomain.setClick("");
        list.add(menuDomain);

        return list;
    }

    /**
     * The change-password row is always present; the gesture rows that follow depend on a resource
     * flag and a saved preference.
     */
    private List<IMenuBean> rePassword() {
        List<IMenuBean> list = new ArrayList<>();
        IMenuBean menuBean = new IMenuBean();
        menuBean.setTag(TAG_CHANGE_PWD);
        menuBean.setTitle(MicroContext.getApplication().getString(R.string.ty_change_login_keyword));
        menuBean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_changepw));
        menuBean.setClick("1");
        list.add(menuBean);

        //手势密码设置入口
        if (TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_gesture_support)) {
            if (isSetGesturePassword()) {
                IMenuBean menuGesture = new IMenuBean();
                menuGesture.setTag(TAG_SWITCH_GESTURE);
                menuGesture.setTitle(MicroContext.getApplication().getString(R.string.ty_profile_gesture));
                // The switch row uses mode 1 when isNeedInputGesturePassword() is true and mode 2
                // otherwise.
                if (GesturePasswordUtil.isNeedInputGesturePassword()) {
                    menuGesture.setSwitchMode(1);
                } else {
                    menuGesture.setSwitchMode(2);
                }
                menuGesture.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_gesture));
                menuGesture.setSwitchBtnContentDesc(MicroContext.getApplication().getString(R.string.auto_test_gesture_password_open));
                list.add(menuGesture);

                IMenuBean menuGestureChange = new IMenuBean();
                menuGestureChange.setTag(TAG_CHANGE_GESTURE_PWD);
                menuGestureChange.setTitle(MicroContext.getApplication().getString(R.string.ty_change_gesture));
                menuGestureChange.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_change_gesture));
                menuGestureChange.setClick("1");
                menuGestureChange.setTarget(RouterConstants.getUri("change_gesture"));
                list.add(menuGestureChange);
            } else {
                // Without a saved gesture password, a single TAG_SET_GESTURE_PWD row routes to
                // gesture_guide with the not-set subtitle; the switch row and change row are not
                // built.
                IMenuBean menuGestureSet = new IMenuBean();
                menuGestureSet.setTag(TAG_SET_GESTURE_PWD);
                menuGestureSet.setTitle(MicroContext.getApplication().getString(R.string.ty_profile_gesture));
                menuGestureSet.setSubTitle(MicroContext.getApplication().getString(R.string.ty_gesture_not_set));
                menuGestureSet.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_gesture));
                menuGestureSet.setTarget(RouterConstants.getUri("gesture_guide"));
                menuGestureSet.setClick("1");
                list.add(menuGestureSet);
            }
        }
        return list;
    }

    /**
     * 判断之前是否设置过手势密码
     */
    private static boolean isSetGesturePassword(){
        // A missing preference counts as not set.
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }

    @Override
    public void onDestroy() {

    }
}
