/*
 * Builds, on first use, the one Retrofit service for the app API's base URL and shares it with
 * HttpLoginMethods through the package-visible service field and data helper. Each public method
 * returns a cold Observable that subscribes on the io pool and unwraps the envelope. The caller
 * subscribes and chooses the thread it observes on.
 */
package com.lanmefen.jijiahui.net.php_api;

import com.lanmefen.jijiahui.BuildConfig;
import com.lanmefen.jijiahui.model.MessageModel;
import com.lanmefen.jijiahui.model.Receipts;
import com.lanmefen.jijiahui.model.UserInfoPerModel;
import com.lanmefen.jijiahui.waibao.api.classifyentity.AliPayParSubject;
import com.lanmefen.jijiahui.waibao.api.classifyentity.WxPayParSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPreviewModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SignModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Calls of the app API. Each call runs on the io scheduler and emits the reply's data; an error
 * envelope arrives as an ApiException.
 */
public class HttpMethods {
    /**
     * In seconds, for both connecting and reading; a longer stall ends the stream with a timeout
     * exception.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Package-private so HttpLoginMethods reuses this service instead of building its own client.
     */
    final JHomeLoginService service;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Order matters: Retrofit uses the first factory that offers a converter, and the Gson
        // factory offers one for every reply type. Scalars is therefore reached only where the
        // Gson factory gives none, as with request bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BuildConfig.BASE_URL)
                .addConverterFactory(CusGsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(JHomeLoginService.class);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so only one instance and one
     * client are ever built.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private for HttpLoginMethods. Subscription, and so the request, moves to the io
     * pool. RxJava 2 rejects null from a mapper, so a success envelope with null data ends in
     * onError with a NullPointerException.
     */
    static <T> Observable<T> data(Observable<HttpBaseResult<T>> observable) {
        return observable.subscribeOn(Schedulers.io()).map(HttpBaseResult::getData);
    }

    public Observable<List<MessageModel>> getMessage() {
        return data(service.getMessage());
    }

    /**
     * state is sent as given, with no check against the 0 and 1 that MessageModel uses.
     */
    public Observable<Object> editMessageState(String messageId, int state) {
        return data(service.editMessageState(messageId, state));
    }

    public Observable<Object> allMessageState(int state) {
        return data(service.allMessageState(state));
    }

    /**
     * Typed Object, so Gson gives the value its untyped form: a number arrives as a Double, e.g. a
     * count of 3 comes out as 3.0.
     */
    public Observable<Object> getBadgeCount() {
        return data(service.getBadgeCount());
    }

    /**
     * The map of parts goes to the service untouched, together with the plain fields.
     */
    public Observable<UserInfoPerModel> modifyUserInfo(String userId, String nickname, String mobile, String timezoneId,
                                                       String email, String regFrom, int tempUnit, HashMap<String, RequestBody> map) {
        return data(service.modifyUserInfo(userId, nickname, mobile, timezoneId, email, regFrom, tempUnit, map));
    }

    /**
     * The whole envelope: the caller goes on whatever it says.
     */
    public Observable<HttpBaseResult<Object>> logout() {
        // Keeps the envelope instead of going through data, so a null data does not fail the
        // stream here.
        return service.logout().subscribeOn(Schedulers.io());
    }

    public Observable<Receipts> getReceipts() {
        return data(service.getReceipts());
    }

    public Observable<Object> applyInvoice(int customerCode) {
        return data(service.applyInvoice(customerCode));
    }

    public Observable<Object> sendEmail(String invoiceNumber, String emailAddress) {
        return data(service.sendEmail(invoiceNumber, emailAddress));
    }

    /**
     * Both payment calls take the same id; they differ only in the service call and the payload
     * type.
     */
    public Observable<AliPayParSubject> noContractAliPay(int outPayId) {
        return data(service.noContractAliPay(outPayId));
    }

    public Observable<WxPayParSubject> noContractWxPay(int outPayId) {
        return data(service.noContractWxPay(outPayId));
    }

    /**
     * appointId and type are forwarded unchecked; getSoftSign does the same against its own
     * endpoint.
     */
    public Observable<ContractPreviewModel> getPartSign(int appointId, int type) {
        return data(service.getPartSign(appointId, type));
    }

    public Observable<ContractPreviewModel> getSoftSign(int appointId, int type) {
        return data(service.getSoftSign(appointId, type));
    }

    public Observable<SignModel> getPartSignLink(int appointId, String name, String phone, String idCard,
                                                 HashMap<String, RequestBody> map, String idCardImg) {
        // idCardImg is sent as a plain value beside the map of parts.
        return data(service.getPartSignLink(appointId, name, phone, idCard, map, idCardImg));
    }

    public Observable<SignModel> getSoftSignLink(int appointId, String name, String phone, String idCard,
                                                 HashMap<String, RequestBody> map, String idCardImg) {
        return data(service.getSoftSignLink(appointId, name, phone, idCard, map, idCardImg));
    }
}
