// Stand-in for the smart-home framework's route request: a target url ("scheme://route?k=v" or a
// bare route name) with its extras and request code.
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {
    final Context mContext;
    final String mUrl;
    final Bundle mExtras = new Bundle();
    int mRequestCode = -1;

    public UrlBuilder(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        if (bundle != null) {
            mExtras.putAll(bundle);
        }
        return this;
    }

    public UrlBuilder putString(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }
}
