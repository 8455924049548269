/*
 * Wraps the sign-in calls of the shared service so that each one subscribes immediately.
 * HttpMethods.data unwraps the envelope on the io pool, then results move to the main thread and
 * reach the caller's DisposableObserver. Unlike HttpMethods, these methods return nothing; the
 * caller keeps the observer and disposes of it to stop delivery.
 */
package com.lanmefen.jijiahui.net.php_api;

import com.lanmefen.jijiahui.model.LoginModel;
import com.lanmefen.jijiahui.model.PhotoCodeModel;
import com.lanmefen.jijiahui.model.RegisterModel;
import com.lanmefen.jijiahui.model.VersionModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * Sign-in calls of the app API (same client and session as HttpMethods). Each hands the reply's
 * data to the given observer on the main thread.
 */
public class HttpLoginMethods {
    /**
     * Taken from the HttpMethods instance, so creating this class also builds that client first,
     * and both share one Retrofit service.
     */
    private final JHomeLoginService service = HttpMethods.getInstance().service;

    private static class SingletonHolder {
        private static final HttpLoginMethods INSTANCE = new HttpLoginMethods();
    }

    public static HttpLoginMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Subscribing here starts the request at once, and onNext runs on the main thread. Because
     * data maps through getData, a success envelope with null data ends in onError for every call
     * below, including the ones typed Object.
     */
    private static <T> void toSubscribe(Observable<HttpBaseResult<T>> observable, DisposableObserver<T> observer) {
        HttpMethods.data(observable).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void userRegister(DisposableObserver<RegisterModel> observer, String phone, String pwd, String code) {
        toSubscribe(service.userRegister(phone, pwd, code), observer);
    }

    /**
     * All four values go to the service unchanged; nothing here checks them or stores the returned
     * token.
     */
    public void userLogin(DisposableObserver<LoginModel> observer, String phone, String pwd, String code, String deviceToken) {
        toSubscribe(service.userLogin(phone, pwd, code, deviceToken), observer);
    }

    public void getPhotoCode(DisposableObserver<PhotoCodeModel> observer, String phone) {
        toSubscribe(service.getPhotoCode(phone), observer);
    }

    public void getPhoneCode(DisposableObserver<Object> observer, String phone, String sendType) {
        toSubscribe(service.getPhoneCode(phone, sendType), observer);
    }

    public void getFogetCode(DisposableObserver<Object> observer, String phone, String photoCode) {
        toSubscribe(service.getFogetCode(phone, photoCode), observer);
    }

    public void setFogetPwd(DisposableObserver<Object> observer, String phone, String pwd, String code) {
        toSubscribe(service.setFogetPwd(phone, pwd, code), observer);
    }

    /**
     * Unlike the other methods here, the observer comes second, after packageName.
     */
    public void getVersion(String packageName, DisposableObserver<VersionModel> observer) {
        toSubscribe(service.getVersion(packageName), observer);
    }
}
