/*
 * Builds the row list from AccountModel and AboutModel plus its own service rows, and rebuilds it
 * in refresh. Rebuilds happen on every resume, on AccountModel's region message, when the gesture
 * switch flips and when the Alexa support check answers. Clicks come back through onMenuClick,
 * which handles three account rows by tag and then dispatches on the row's target string. Both
 * models share one SafeHandler, whose messages reach handleMessage.
 */
package com.tuya.smart.personal.mist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanmefen.jijiahui.ui.activity.LogoutActivity;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.jijiahui.ui.activity.RegisterActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.google_flip.activity.GoogleFlipAuthActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MenuListAdapter;
import com.tuya.smart.personal.base.model.AboutModel;
import com.tuya.smart.personal.base.model.AccountModel;
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.socialloginmanager.SocialLoginManager;
import com.tuya.social.amazon.bean.BindResult;
import com.tuya.social.amazon.business.AmazonBusiness;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal tab: the account and security menu, the about menu, then the voice services the
 * account can be linked to (Alexa when the cloud supports it, Google assistant). A row opens its
 * target: a route, a web page, or a service's link page.
 */
public class PersonalCenterFragment extends Fragment implements Handler.Callback, MenuListAdapter.OnMenuClickListener {
    private static final String TARGET_ALEXA = "alexa";
    private static final String TARGET_GOOGLE = "google_flip";
    private static final String TARGET_RATE = "rate";
    private static final String TARGET_CHECK_VERSION = "checkVersion";
    private AccountModel mAccountModel;
    private AboutModel mAboutModel;
    private MenuListAdapter mAdapter;
    /**
     * This stays false until the Alexa check answers true, and also when no Amazon login instance
     * exists, so the Alexa row is then never shown.
     */
    private boolean mAlexaSupport;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment_center, container, false);
        ListView listView = view.findViewById(R.id.personal_menu_list);
        mAdapter = new MenuListAdapter(getContext(), this);
        listView.setAdapter(mAdapter);
        // One handler serves both models, and handleMessage acts only on
        // AccountModel.MSG_GET_REGION_SUCCESS.
        SafeHandler handler = new SafeHandler(this);
        mAccountModel = new AccountModel(getContext(), handler);
        mAboutModel = new AboutModel(getContext(), handler);
        // getAmazonLoginInstance can return null here, and then no support check runs.
        ITuyaAmazonLogin amazon = SocialLoginManager.getAmazonLoginInstance();
        if (amazon != null) {
            amazon.supportAlexaFlip(getActivity(), new ITuyaAlexaSupport() {
                @Override
                public void support(boolean supported) {
                    mAlexaSupport = supported;
                    // The answer may come after the fragment has left its activity. refresh calls
                    // getString, which needs an attached fragment, so it is skipped then and the
                    // next onResume picks up the flag.
                    if (isAdded()) {
                        refresh();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up preferences that pages opened from here have
        // changed.
        refresh();
    }

    private void refresh() {
        // The rows are copied into a new list so the service rows are not added to a list the
        // model returned.
        List<MenuBean> list = new ArrayList<>(mAccountModel.getAccountList());
        // All three flags are true: the about list is asked for as for a signed-in user, with both
        // the privacy and the service-agreement rows.
        list.addAll(mAboutModel.getAboutMenuList(true, true, true));
        if (mAlexaSupport) {
            list.add(serviceMenu(R.string.personal_service_alexa, TARGET_ALEXA));
        }
        // The Google row is added in every case and always comes last.
        list.add(serviceMenu(R.string.personal_service_google, TARGET_GOOGLE));
        mAdapter.setData(list);
    }

    private MenuBean serviceMenu(int title, String target) {
        MenuBean bean = new MenuBean();
        bean.setTitle(getString(title));
        bean.setTarget(target);
        // No tag is set on these rows, so their clicks pass the tag checks and go by target.
        bean.setClick("1");
        return bean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AccountModel.MSG_GET_REGION_SUCCESS) {
            refresh();
        }
        // Returning true marks every message as handled, including ones other than the region
        // message.
        return true;
    }

    @Override
    public void onMenuClick(MenuBean bean, boolean checked) {
        // Tags are checked before targets, so these three rows act the same whatever target they
        // carry.
        if (TextUtils.equals(bean.getTag(), AccountModel.TAG_SWITCH_GESTURE)) {
            // The switch's new state is written straight to the preference, and refresh rebuilds
            // the rows from it.
            PreferencesUtil.set("setting_gesture_password", checked);
            refresh();
            return;
        }
        if (TextUtils.equals(bean.getTag(), AccountModel.TAG_CHANGE_PWD)) {
            // The app's own password reset, as the login screen's 找回密码 opens it.
            startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("flag", 2));
            return;
        }
        if (TextUtils.equals(bean.getTag(), AccountModel.TAG_TERMINATE_ACCOUNT)) {
            startActivity(new Intent(getActivity(), LogoutActivity.class));
            return;
        }
        String target = bean.getTarget();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (TARGET_ALEXA.equals(target)) {
            alexaBind(bean.getTitle());
        } else if (TARGET_RATE.equals(target)) {
            // The store page is addressed by this app's own package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } else if (TARGET_CHECK_VERSION.equals(target)) {
            // The app's own update check, which the main screen runs.
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("checkVersion", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (TARGET_GOOGLE.equals(target)) {
            startActivity(new Intent(getActivity(), GoogleFlipAuthActivity.class));
        } else if (target.startsWith("tuyasmart://")) {
            UrlRouter.execute(getActivity(), target);
        } else if (target.startsWith("http") || target.startsWith("file:")) {
            // Login false and the address under Uri are the extras BrowserActivity is opened with.
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra("Uri", target);
            intent.putExtra("Login", false);
            startActivity(intent);
        }
    }

    /** Opens the Alexa link page with the account-linking address the cloud gives for the account. */
    private void alexaBind(final String title) {
        // The cloud answer decides only the link address. On failure the Alexa page still opens,
        // with a null address.
        new AmazonBusiness().obtainAmazonSupport(new Business.ResultListener<BindResult>() {
            @Override
            public void onFailure(BusinessResponse response, BindResult result, String error) {
                // The answer can arrive after the fragment is detached. getActivity is then null
                // and nothing opens.
                if (getActivity() == null) {
                    return;
                }
                // The instance is not checked again here. This path is reached only from the Alexa
                // row, which appears only after a non-null instance reported support.
                SocialLoginManager.getAmazonLoginInstance().alexaBind(getActivity(), null, title);
            }

            @Override
            public void onSuccess(BusinessResponse response, BindResult result, String error) {
                if (getActivity() == null) {
                    return;
                }
                SocialLoginManager.getAmazonLoginInstance().alexaBind(getActivity(), result.getAccountLinkUrl(), title);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both models are created together in onCreateView, so one null check covers them. They
        // are null only if the view was never created.
        if (mAccountModel != null) {
            mAccountModel.onDestroy();
            mAboutModel.onDestroy();
        }
    }
}
