/*
 * Builds, once and on first use, a Retrofit client for the ERP base URL and exposes its calls as
 * cold Observables. Each public method passes the service's envelope Observable through data or
 * result, which move subscription to the io scheduler and unwrap the payload. No request runs
 * until a caller subscribes, and the caller chooses the thread it observes on.
 */
package com.lanmefen.jijiahui.net.erp_api;

import com.lanmefen.jijiahui.BuildConfig;
import com.lanmefen.jijiahui.model.BillModel;
import com.lanmefen.jijiahui.model.JzReservationModel;
import com.lanmefen.jijiahui.model.JzSolutionDetailModel;
import com.lanmefen.jijiahui.model.JzSolutionModel;
import com.lanmefen.jijiahui.model.ParttypePackageModel;
import com.lanmefen.jijiahui.model.RzReservationModel;
import com.lanmefen.jijiahui.model.RzRoomInfoDetailModel;
import com.lanmefen.jijiahui.model.RzSolutionModel;
import com.lanmefen.jijiahui.model.SoftBudgetModel;
import com.lanmefen.jijiahui.model.SoftRoomInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Calls of the ERP API. Each call runs on the io scheduler and emits the reply's data; a false
 * status arrives as an ApiException.
 */
public class ErpHttpMethods {
    /**
     * In seconds, for both connecting and reading the reply; a call that stalls longer ends the
     * stream with a timeout exception.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private final ErpApiService service;

    /**
     * Private so the holder below makes the only instance; every call reuses the client and
     * service built here.
     */
    private ErpHttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Only this one converter factory is registered, and it supplies no request-body
        // converter, so a body must already be a RequestBody, as in submitJzAppointmen and
        // rzAppoint.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BuildConfig.ERP_URL)
                .addConverterFactory(CusGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ErpApiService.class);
    }

    /**
     * The JVM initializes this holder class the first time getInstance touches it, so exactly one
     * instance is built, even when threads race, without any locking.
     */
    private static class SingletonHolder {
        private static final ErpHttpMethods INSTANCE = new ErpHttpMethods();
    }

    public static ErpHttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Moves subscription, and so the HTTP call, to the io pool and emits only data. RxJava 2
     * rejects a null from map, so a success reply with null data ends in onError with a
     * NullPointerException instead of reaching onNext.
     */
    private static <T> Observable<T> data(Observable<ErpBaseResult<T>> observable) {
        return observable.subscribeOn(Schedulers.io()).map(ErpBaseResult::getData);
    }

    /**
     * Used for calls whose payload is not needed. A null data becomes a fresh Object, so a success
     * with no payload still reaches onNext instead of failing as it would in data.
     */
    private static Observable<Object> result(Observable<ErpBaseResult<Object>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .map(r -> r.getData() != null ? r.getData() : new Object());
    }

    public Observable<List<JzSolutionModel>> getJzSolution(String account) {
        return data(service.getJzSolution(account));
    }

    public Observable<List<BillModel>> getBills(String customerAccount) {
        return data(service.getBills(customerAccount));
    }

    /**
     * Goes through result, so the caller sees only success or an error; the emitted Object carries
     * no meaning of its own.
     */
    public Observable<Object> unionpayCancle(int billId) {
        return result(service.unionpayCancle(billId));
    }

    public Observable<JzReservationModel> getJzSolutions(int appointId) {
        return data(service.getJzSolutions(appointId));
    }

    public Observable<JzSolutionDetailModel> getSolutionDetail(int appointId) {
        return data(service.getSolutionDetail(appointId));
    }

    /**
     * The caller builds the body; only result's null handling applies to the reply.
     */
    public Observable<Object> submitJzAppointmen(RequestBody requestBody) {
        return result(service.submitJzAppointmen(requestBody));
    }

    public Observable<List<RzSolutionModel>> getSoftSolution(String account) {
        return data(service.getSoftSolution(account));
    }

    public Observable<RzReservationModel> getSoftSolutionDetail(int appointId) {
        return data(service.getSoftSolutionDetail(appointId));
    }

    public Observable<Object> rzAppoint(RequestBody requestBody) {
        return result(service.rzAppoint(requestBody));
    }

    public Observable<List<SoftRoomInfo>> getSoftRoomInfo(String code) {
        return data(service.getSoftRoomInfo(code));
    }

    public Observable<List<SoftBudgetModel>> getSoftStyle() {
        return data(service.getSoftStyle());
    }

    public Observable<List<RzRoomInfoDetailModel>> getSoftRoomInfoDetail(String code) {
        return data(service.getSoftRoomInfoDetail(code));
    }

    /**
     * Both arguments are forwarded unchanged, in this order, to the service.
     */
    public Observable<List<ParttypePackageModel>> packagelistTopo(String templateCode, String customerAccount) {
        return data(service.packagelistTopo(templateCode, customerAccount));
    }
}
