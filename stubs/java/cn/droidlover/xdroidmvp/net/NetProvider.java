// Stand-in for XDroidMvp's NetProvider: the app's settings for the OkHttp client XApi builds.
package cn.droidlover.xdroidmvp.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetProvider {

    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** Whether to report download progress; this stand-in reports none. */
    boolean dispatchProgressEnable();

    /** Returns true when the error was handled, so the subscriber's onFail is skipped. */
    boolean handleError(NetError error);
}
