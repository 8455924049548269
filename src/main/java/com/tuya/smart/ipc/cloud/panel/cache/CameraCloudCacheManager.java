/*
 * Keeps one shared instance that runs the cloud-storage requests and stores their answers for
 * later readers. Each request runs on the io scheduler and switches to the main thread. It then
 * stores its result in the fields before calling the callback, so a callback can already read
 * getServedStatus, getDayBeanList, getAuthorityJson or getEncryptKey. Every subscription joins one
 * CompositeDisposable, and any request error reaches the callback as onError(-1). onDestroy
 * cancels pending requests and wipes the stored answers.
 */
package com.tuya.smart.ipc.cloud.panel.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.CameraBusiness;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * What the cloud panel has learnt of a camera's cloud storage, kept between visits until
 * onDestroy: the service state, the days holding recordings, and the token (authority JSON and
 * key) that lets the player read them. Answers reach the callbacks on the main thread.
 */
public class CameraCloudCacheManager {
    public interface ICloudCacheManagerCallback {
        void checkCameraCloudInit();

        void getCloudDayList(List<CloudDayBean> dayList);

        void getAuthorityGet(String authorityJson);

        void onError(int errorCode);

        /** The number of days holding recordings. */
        void onSuccess(int count);
    }

    public interface ICloudStorageUrlCallback {
        void onFailure(String error);

        void onSuccess(String webHost);
    }

    /** The service state of a camera that has cloud storage. */
    public static final String SERVED_STATUS_RUNNING = "running";

    private static CameraCloudCacheManager sInstance;

    private final CameraBusiness mBusiness = new CameraBusiness();
    private final List<CloudDayBean> mDayBeanList = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private HBusiness mHBusiness;
    private String mServedStatus;
    private String mEncryptKey;
    private String mAuthorityJson;

    /**
     * Synchronized so two threads cannot both see null and create separate instances. The instance
     * itself is never reset; onDestroy only empties its contents.
     */
    public static synchronized CameraCloudCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraCloudCacheManager();
        }
        return sInstance;
    }

    /**
     * Every error, whatever its cause, is reported as code -1.
     */
    private static Consumer<Throwable> error(final ICloudCacheManagerCallback callback) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callback.onError(-1);
            }
        };
    }

    public String getServedStatus() {
        return mServedStatus;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public String getAuthorityJson() {
        return mAuthorityJson;
    }

    public List<CloudDayBean> getDayBeanList() {
        // Returns the stored list itself, which the next queryCloudMediaCount clears and refills.
        return mDayBeanList;
    }

    public void initCameraCloud(DeviceBean device, final ICloudCacheManagerCallback callback) {
        // A missing device fails at once, synchronously, before any request is made.
        if (device == null) {
            callback.onError(-1);
            return;
        }
        mDisposables.add(mBusiness.getServeStatus(device.getDevId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String status) {
                        mServedStatus = status;
                        callback.checkCameraCloudInit();
                    }
                }, error(callback)));
    }

    public void queryCloudMediaCount(String devId, String timeZoneId, final ICloudCacheManagerCallback callback) {
        mDisposables.add(mBusiness.getCloudDays(devId, timeZoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONArray>() {
                    @Override
                    public void accept(JSONArray days) {
                        // The list is replaced rather than appended to. onSuccess always gets the
                        // count, even 0, but getCloudDayList runs only when there are days: 3 days
                        // give onSuccess(3) then getCloudDayList, while none gives only
                        // onSuccess(0).
                        mDayBeanList.clear();
                        mDayBeanList.addAll(days.toJavaList(CloudDayBean.class));
                        callback.onSuccess(mDayBeanList.size());
                        if (!mDayBeanList.isEmpty()) {
                            callback.getCloudDayList(mDayBeanList);
                        }
                    }
                }, error(callback)));
    }

    public void queryAuthTokenByTags(String devId, String tags, final ICloudCacheManagerCallback callback) {
        mDisposables.add(mBusiness.getAuthority(devId, tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject token) {
                        // Both values are stored before the callback, so the callback can read
                        // getEncryptKey right away.
                        mAuthorityJson = token.getString("authorityJson");
                        mEncryptKey = token.getString("encryptKey");
                        callback.getAuthorityGet(mAuthorityJson);
                    }
                }, error(callback)));
    }

    /** The cloud-storage service page's address ("ipc" service). */
    public void getCloudStorageUrl(final ICloudStorageUrlCallback callback) {
        // Built on first use and dropped by onDestroy; the next call after that builds a new one.
        if (mHBusiness == null) {
            mHBusiness = new HBusiness();
        }
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                callback.onFailure(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                // The first entry with key ipc wins and its domain gets an https prefix. A result
                // with no such entry is reported through onFailure.
                for (CloudUrlBean bean : result) {
                    if ("ipc".equals(bean.getKey())) {
                        callback.onSuccess("https://" + bean.getAppDomain());
                        return;
                    }
                }
                callback.onFailure("no cloud storage page");
            }
        });
    }

    public void onDestroy() {
        // clear disposes pending subscriptions so their callbacks no longer fire, yet keeps the
        // composite usable for requests made afterwards.
        mDisposables.clear();
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        mServedStatus = null;
        mEncryptKey = null;
        mAuthorityJson = null;
        mDayBeanList.clear();
    }
}
