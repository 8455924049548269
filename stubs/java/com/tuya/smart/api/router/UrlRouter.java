// Stand-in for the smart-home framework's router: a route ("tuyasmart://<route>?k=v" or "<route>")
// starts the activity that ModuleConfigLoader.getRouteMap() names for it, with the url's query and
// the extras; a web url opens the "browser" route (extra "Uri"); an unknown route, or one whose
// class is absent, is logged and does nothing.
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.framework.config.ModuleConfigLoader;

public class UrlRouter {
    private static final String TAG = "UrlRouter";

    public static class Builder extends UrlBuilder {
        Builder(Context context, String url) {
            super(context, url);
        }

        @Override
        public Builder putExtras(Bundle bundle) {
            super.putExtras(bundle);
            return this;
        }

        @Override
        public Builder putString(String key, String value) {
            super.putString(key, value);
            return this;
        }

        @Override
        public Builder setRequestCode(int requestCode) {
            super.setRequestCode(requestCode);
            return this;
        }
    }

    public static Builder makeBuilder(Context context, String url) {
        return new Builder(context, url);
    }

    public static Builder makeBuilder(Context context, String url, Bundle bundle) {
        return makeBuilder(context, url).putExtras(bundle);
    }

    public static boolean execute(Context context, String url) {
        return execute(makeBuilder(context, url));
    }

    public static boolean execute(Activity activity, String url, Bundle bundle, int requestCode) {
        return execute(makeBuilder(activity, url, bundle).setRequestCode(requestCode));
    }

    public static boolean execute(UrlBuilder builder) {
        if (builder.mContext == null || builder.mUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(builder.mUrl);
        boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        String route = web ? "browser" : builder.mUrl.contains("://") ? uri.getHost() : uri.getPath();
        String className = route == null ? null : ModuleConfigLoader.getInstance().getRouteMap().get(route);
        Class<?> target = null;
        if (className != null) {
            try {
                target = Class.forName(className);
            } catch (ClassNotFoundException | LinkageError e) {
                target = null;
            }
        }
        if (target == null || !Activity.class.isAssignableFrom(target)) {
            Log.w(TAG, "no page for route " + builder.mUrl);
            return false;
        }
        Intent intent = new Intent(builder.mContext, target);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        intent.putExtras(builder.mExtras);
        if (web) {
            intent.putExtra("Uri", builder.mUrl);
        }
        if (builder.mContext instanceof Activity && builder.mRequestCode >= 0) {
            ((Activity) builder.mContext).startActivityForResult(intent, builder.mRequestCode);
        } else {
            if (!(builder.mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            builder.mContext.startActivity(intent);
        }
        return true;
    }
}
