/*
 * Builds the About screen menu as one group of item beans and converts it into display beans
 * through MenuUtils. getAboutMenuList wraps the single group made by the static
 * getDefaultAboutIMenus. That method picks each row from the running package name, a stored
 * language setting, bundled assets, two display flags, the debug flag and the build's region
 * metadata. Rows are appended in a fixed order: rate, website or app intro, privacy, service
 * agreement, open-source components, current version and update check. change is the conversion
 * hook that adds a tracking event name to the website row.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.config.MenuConfig;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.personal.utils.ResUtils;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutModel extends BaseModel implements IAboutModel, MenuUtils.ChangeToMenuBeans {

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 官网条目设置埋点事件名
     *
     * @param menuBean
     * @param originalBean
     */
    @Override
    public void change(MenuBean menuBean, IMenuBean originalBean) {
        // Matching is exact string equality on the original item's target, so rows with any other
        // target, such as a local asset or a custom intro link, are left unchanged.
        if (TextUtils.equals(originalBean.getTarget(), "https://www.vendor.example")) {
            menuBean.setEventName("ty_event_about_tuyasmart");
        }
    }

    /**
     * 获取关于菜单列表
     *
     * @return List<MenuBean>
     */
    @Override
    public List<MenuBean> getAboutMenuList(boolean isLogin, boolean isDisplayPrivate, boolean isDisplayService) {
        List<List<IMenuBean>> list = new ArrayList<>();
        // Only one group is built, so the converted list holds just the About rows; mContext is
        // used for some string lookups while other titles come from the application context.
        list.add(getDefaultAboutIMenus(mContext, isDisplayPrivate, isDisplayService));
        return MenuUtils.IMenuBeansChangeToMenuBeans(list);
    }

    /**
     * 关于默认菜单栏
     *
     * @param context           上下文
     * @param isDisplayPrivate  是否需要隐私协议条目
     * @param isDisplayServiceProtocol 是否需要服务协议条目
     * @return IMenuBean
     */
    public static List<IMenuBean> getDefaultAboutIMenus(Context context, boolean isDisplayPrivate, boolean isDisplayServiceProtocol) {
        // TY_LANG holds a language choice. 0, which is also the default when unset, follows the
        // application's locale through isZh; 1 forces Chinese; any other value counts as
        // non-Chinese. For example, a stored 2 gives bZh false and selects the English intro
        // asset.
        int type = StorageHelper.getIntValue("TY_LANG", 0);
        boolean bZh = type == 0 ? TuyaUtil.isZh(MicroContext.getApplication()) : type == 1;
        String customManufactoryIntroLink = "";
        String filePath = "";
        List<IMenuBean> list = new ArrayList<>();
        // 给我们评分
        IMenuBean menuBeanScore = new IMenuBean();
        menuBeanScore.setTitle(MicroContext.getApplication().getString(R.string.rate_us));
        menuBeanScore.setTarget("rate");
        menuBeanScore.setClick("1");
        menuBeanScore.setNeedToken("0");
        list.add(menuBeanScore);

        // The website row appears only when the running package name is exactly this id; any other
        // package gets the app intro row instead, and only if a source for it exists.
        if (GlobalConfig.getApplication().getPackageName().equals("com.tuya.smart")) {
            // 官网
            IMenuBean menuBeanAbout = new IMenuBean();
            menuBeanAbout.setTitle(context.getString(R.string.ty_about_tuyasmart));
            menuBeanAbout.setClick("1");
            menuBeanAbout.setTarget("https://www.vendor.example");
            menuBeanAbout.setNeedToken("0");
            menuBeanAbout.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
            list.add(menuBeanAbout);
        }else {
            // The link resource is read the same way in both branches; only the bundled asset path
            // depends on bZh.
            if (bZh) {
                customManufactoryIntroLink = context.getString(R.string.custom_manufactory_intro_link);
                filePath = "file:///android_asset/custom_manufactory_intro.html";
            } else {
                customManufactoryIntroLink = context.getString(R.string.custom_manufactory_intro_link);
                filePath = "file:///android_asset/custom_manufactory_intro_en.html";
            }
            // The intro row is added when either source is available: the bundled asset opens, or
            // the intro link resource is non-empty. If neither exists, the row is omitted.
            if (existFile(context, filePath) || !TextUtils.isEmpty(customManufactoryIntroLink)) {
                // 关于本应用
                IMenuBean menuBeanAbout = new IMenuBean();
                // 判断下语言环境
                if (TuyaUtil.isZh(context)) {
                    // The title language comes from the context's locale, not from the stored
                    // TY_LANG value. Chinese joins the two strings directly; other locales put a
                    // space between them.
                    menuBeanAbout.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    menuBeanAbout.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }
                menuBeanAbout.setClick("1");
                // A non-empty link takes priority. The asset path is used only when the link is
                // empty, which by the check above means the asset opened.
                menuBeanAbout.setTarget(TextUtils.isEmpty(customManufactoryIntroLink) ? filePath : customManufactoryIntroLink);
                menuBeanAbout.setNeedToken("0");
                menuBeanAbout.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
                list.add(menuBeanAbout);
            }
        }

        // 隐私协议条目
        if (isDisplayPrivate) {
            IMenuBean menuBeanPrivacyAgreement = new IMenuBean();
            menuBeanPrivacyAgreement.setTitle(MicroContext.getApplication().getString(R.string.privacy));
            menuBeanPrivacyAgreement.setTarget(MenuConfig.getPrivateHtml());
            menuBeanPrivacyAgreement.setClick("1");
            menuBeanPrivacyAgreement.setNeedToken("0");
            menuBeanPrivacyAgreement.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_privacy));
            list.add(menuBeanPrivacyAgreement);
        }

        // 服务协议条目
        if (isDisplayServiceProtocol) {
            IMenuBean menuBeanServiceAgreement = new IMenuBean();
            menuBeanServiceAgreement.setTitle(context.getString(R.string.service_agreement));
            menuBeanServiceAgreement.setTarget(MenuConfig.getServiceAgreement());
            menuBeanServiceAgreement.setClick("1");
            menuBeanServiceAgreement.setNeedToken("0");
            menuBeanServiceAgreement.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_service));
            list.add(menuBeanServiceAgreement);
        }

        // The open-source row is tied to isDisplayPrivate rather than a flag of its own, so it
        // appears together with the privacy row, placed after the service agreement row.
        if (isDisplayPrivate) {
            // 开源组件
            IMenuBean menuBeanOpenModule = new IMenuBean();
            menuBeanOpenModule.setTitle(MicroContext.getApplication().getString(R.string.set_sourcecomponent));
            menuBeanOpenModule.setTarget("file:///android_asset/open_source_description.html");
            menuBeanOpenModule.setTag("open");
            menuBeanOpenModule.setClick("1");
            menuBeanOpenModule.setNeedToken("0");
            list.add(menuBeanOpenModule);
        }

        // 当前版本
        IMenuBean menuBeanVersion = new IMenuBean();
        // The subtitle starts as the app version and collects suffixes: one environment tag in
        // DEBUG builds, then the region tag. For example, a debug Daily build whose region
        // metadata is international shows the version followed by (Daily)(international); a
        // release build with any other region shows the bare version.
        String versionName = Wgine.appVersion;
        if (GlobalConfig.DEBUG) {
            switch (Wgine.getEnv()) {
                case PREVIEW:
                    versionName += "(Preview)";
                    break;
                case DAILY:
                    versionName += "(Daily)";
                    break;
                default:
                    versionName += "(Online)";
                    break;
            }
        }

        String geo = ResUtils.getMetaData(MicroContext.getApplication(), "region");
        // Only the exact value international is appended; any other non-empty region leaves the
        // version unchanged.
        if (!geo.isEmpty() && TextUtils.equals("international", geo)) {
            versionName += "(" + geo + ")";
        }
        menuBeanVersion.setSubTitle(versionName);
        menuBeanVersion.setTitle(MicroContext.getApplication().getString(R.string.current_version));
        // Unlike every other row here, this one sets no click flag; its target string version
        // identifies it.
        menuBeanVersion.setTarget("version");
        menuBeanVersion.setNeedToken("0");
        menuBeanVersion.setSubTitleContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_version));
        list.add(menuBeanVersion);


        // 版本更新,没有时要显示的文本
        IMenuBean menuBeanVersionChek = new IMenuBean();
        // The update flag is read from global preferences. When it is set, the has_update format
        // string is filled with an empty argument and its HTML markup is reduced to plain text by
        // Html.fromHtml before it becomes the subtitle.
        if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
            menuBeanVersionChek.setSubTitle(String.valueOf(Html.fromHtml(String.format(MicroContext.getApplication().getString(R.string.has_update), ""))));
        } else {
            menuBeanVersionChek.setSubTitle(MicroContext.getApplication().getString(R.string.no_update));
        }
        menuBeanVersionChek.setTitle(MicroContext.getApplication().getString(R.string.version_check));
        menuBeanVersionChek.setClick("1");
        menuBeanVersionChek.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_check_upgrade));
        menuBeanVersionChek.setTarget("checkVersion");
        menuBeanVersionChek.setNeedToken("0");
        list.add(menuBeanVersionChek);
        return list;
    }

    @Override
    public void onDestroy() {
        cancelUpdateApk();
    }

    @Override
    public void forceUpdateApk() {

    }

    @Override
    public void cancelUpdateApk() {

    }

    private static boolean existFile(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        boolean bExist;
        try {
            assetManager.open(filePath.replace("file:///android_asset/","")).close();
            bExist = true;
        } catch (IOException e) {
            e.printStackTrace();
            bExist = false;
        }
        return bExist;
    }
}
