/*
 * Collects the start-up options in a Builder and passes them to TuyaAppInitializer in one call.
 * The convenience init overloads each go through makeBuilder, so the Builder's scheme default and
 * home-activity flag rules apply to them too. Debug mode is always passed as true.
 */
package com.tuya.appsdk.api;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.tuya.appsdk.internal.TuyaAppInitializer;
import com.tuyasmart.sample.R;

/**
 * TuyaSmart SDK 初始化接口
 */
public class TuyaAppSdk {

    private TuyaAppSdk() {
    }

    /**
     * 初始化
     * 默认使用 tuya 提供的 HomeActivity
     */
    public static void init(Application app) {
        TuyaAppSdk.init(TuyaAppSdk.makeBuilder(app));
    }


    public static void init(Application app, Class<? extends FragmentActivity> homeActivityClass) {
        TuyaAppSdk.init(TuyaAppSdk.makeBuilder(app).customActivityForTuyaHomeFrament(homeActivityClass));
    }

    public static void init(Builder builder) {
        // Only this overload reaches the initializer. The initializer reads the back-icon fragment
        // list only when useTuyaActivityAsHome is false, so that list has no effect while the
        // built-in home is used.
        TuyaAppInitializer.init(builder.app, builder.routeScheme, true, builder.useTuyaActivityAsHome, builder.customHomeActivity, builder.needTuyaHomeInject, builder.showBackIconFragments);
    }

    public static Builder makeBuilder(Application app) {
        return new Builder(app);
    }

    public static class Builder {
        private Application app;
        private Class<? extends FragmentActivity> customHomeActivity;
        /**
         * True unless a custom home activity is set or useTuyaPageAsHomeActivity(false) is called.
         */
        private boolean useTuyaActivityAsHome = true;
        private boolean needTuyaHomeInject;
        private String routeScheme;
        /**
         * TuyaFragmentConfig tab ids; null or empty means no fragment gets a back icon.
         */
        private int[] showBackIconFragments;

        public Builder(Application app) {
            this.app = app;
            // The route scheme defaults to the app_scheme string resource, read once here, until
            // routeUrlScheme replaces it.
            this.routeScheme = app.getString(R.string.app_scheme);
        }

        /**
         * 是否使用涂鸦提供的HomeActivity， 默认使用
         */
        public Builder useTuyaPageAsHomeActivity(boolean useBuiltIn) {
            this.useTuyaActivityAsHome = useBuiltIn;
            return this;
        }

        /**
         * 自定义ＨomeActivity
         */
        public Builder customActivityForTuyaHomeFrament(Class<? extends FragmentActivity> customProxyActivity) {
            this.customHomeActivity = customProxyActivity;
            // Passing a class turns the built-in home off and passing null turns it back on. A
            // later call to useTuyaPageAsHomeActivity overrides this derived flag.
            this.useTuyaActivityAsHome = (customHomeActivity == null);
            return this;
        }

        /**
         * 路由scheme,默认使用 R.string.app_scheme
         */
        public Builder routeUrlScheme(String scheme) {
            this.routeScheme = scheme;
            return this;
        }

        /**
         * 涂鸦主页是否需要高阶注入
         */
        public Builder needTuyaHomeInject(boolean needTuyaHomeInject) {
            this.needTuyaHomeInject = needTuyaHomeInject;
            return this;
        }

        /**
         * 显示返回按钮
         */
        public Builder showBackIconFragments(int[] fragments) {
            this.showBackIconFragments = fragments;
            return this;
        }
    }
}
