/*
 * Drives cloud-stored video playback for one camera device. A shared cache manager supplies
 * service status, the day list, the encrypt key and the authority JSON, while a business layer
 * supplies time ranges, timelines and media prefixes. The cloud camera object from the base class
 * does play, pause, resume, stop, recording, snapshot and mute. Every outcome is posted to the
 * handler passed in as a message with a numeric code rather than returned. The playback chain is
 * getTimeLineInfo, then the media prefix lookup, then configCloudDataTags, then requestAuthToken,
 * and only then can playCloudDataWithStartTime start, since it needs the authority JSON and a
 * waiting time piece.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.cloud.panel.cache.CameraCloudCacheManager;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Also serves as the cache manager's callback, so the day list, authority, media count and error
 * results arrive in the overrides below and become handler messages.
 */
public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel, CameraCloudCacheManager.ICloudCacheManagerCallback {

    private static final String TAG = "CameraCloudModel";

    /**
     * Sent as the limit argument of every time-range request, together with offset.
     */
    private static final int LIMIT = -1;

    /**
     * Start point used when both play bounds are -1. getTimeLineInfo sets it to the first piece of
     * a non-empty timeline, setWaitingTimePiece can replace it, and while it is null a play
     * request fails at once with state -1.
     */
    private TimePieceBean mWaitingTimePiece;

    /**
     * These lists are static, so every instance of this model reads and overwrites the same lists.
     * The fetch callbacks clear the current list and then swap in a newly parsed one, so a list
     * taken earlier from a getter is left empty and is not refilled.
     */
    private static List<TimePieceBean> mTimePieceList = new ArrayList<>();
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    /**
     * Prefix of each piece from the last non-empty timeline, in timeline order, serialized to JSON
     * for the media prefix request.
     */
    private static List<Integer> mPrefixs = new ArrayList<>();

    private CloudDayBean mCurrentDayBean;

    private CameraCloudCacheManager mCloudCacheManager;

    /**
     * Starts at 0 and nothing in this class changes it, so every time-range request begins at the
     * same offset.
     */
    private int offset = 0;
    /**
     * Last mute value taken from the camera; starts at 1. setMuteValue toggles against it, and
     * setResumeMute restores it after setPauseMute has forced 1.
     */
    private int muteValue = 1;

    /**
     * 默认播放状态                  --0
     * 请求云SDK失败或报错寻           --1
     * 初始化完成                   --2
     * 开始播放                     --3
     * 暂停播放                     --4
     * 停止播放                     --5
     */
    private int playState = 0;
    /**
     * Set only by the record callbacks; both a stop and a failed start leave it false.
     */
    private boolean isRecording;
    /**
     * Copied from the isClick argument only when a pause succeeds, so a failed pause keeps the
     * earlier value.
     */
    private boolean mIsClick;
    /**
     * Updated by every decoded frame and zeroed by clearCache.
     */
    private long mCurrentPlayTimestamp;

    /**
     * Takes the cache manager from getInstance, so its cached data is independent of this model's
     * lifetime. An empty or null served status asks the cache manager to initialise, with this
     * model as callback; otherwise the cloud device is set up straight away.
     */
    public CameraCloudModel(Context context, String devID, SafeHandler safeHandler) {
        super(context, devID, safeHandler);
        mCloudCacheManager = CameraCloudCacheManager.getInstance();

        if (TextUtils.isEmpty(mCloudCacheManager.getServedStatus())) {
            getCloudState();
        } else {
            checkCameraCloudInit();
        }
    }

    private void getCloudState() {
        mCloudCacheManager.initCameraCloud(mDeviceBean, this);
    }

    @Override
    public void checkCameraCloudInit() {
        // With no cloud camera, no device is created and no message or query follows.
        if (null == mCloudCamera) {
            return;
        }
        // The app's cache directory is handed to the SDK as its storage path.
        String mClaritySharedPath = MicroContext.getApplication().getCacheDir().getPath();
        mCloudCamera.createCloudDevice(mClaritySharedPath, mDeviceBean.getDevId());

        // When both the key and the authority are cached, the network is skipped and 2088 is
        // posted at once. Otherwise the media count is queried, and its result comes back through
        // onSuccess or onError.
        if (null != mCloudCacheManager.getEncryptKey() && null != mCloudCacheManager.getAuthorityJson()) {
            mHandler.sendEmptyMessage(2088);
        } else {
            mCloudCacheManager.queryCloudMediaCount(getDevId(), TimeZone.getDefault().getID(), this);
        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public void setSelectDay(int position) {
        List<CloudDayBean> cloudStorageDays = getCloudStorageDays();
        // An out-of-range position leaves every status as it was. Otherwise exactly one day is
        // marked: position 2 of 5 days marks index 2 SELECT and indexes 0, 1, 3 and 4 UN_SELECT.
        if (position < 0 || position >= cloudStorageDays.size()) {
            return;
        }
        for (int i = 0; i < cloudStorageDays.size(); i++) {
            CloudDayBean dayBean = cloudStorageDays.get(i);
            dayBean.setStatus(i == position ? CloudDayBean.STATUS.SELECT : CloudDayBean.STATUS.UN_SELECT);
        }
    }

    @Override
    public void getCloudDayList(List<CloudDayBean> dayList) {
        // The list passed in is ignored; handlers read the days again through getCloudStorageDays,
        // which takes them from the cache manager.
        mHandler.sendEmptyMessage(2072);
    }

    @Override
    public void getAuthorityGet(String authorityJson) {
        // The JSON argument is not kept here; playCloudDataWithStartTime later reads the authority
        // from the cache manager.
        mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
    }

    @Override
    public void onError(int errorCode) {
        // Both media-count outcomes share code 2100: a failure is posted with flag 1 and the error
        // code, a success (below) with flag 0 and the count.
        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, errorCode));
    }

    @Override
    public void onSuccess(int count) {
        mHandler.sendMessage(MessageUtil.getMessage(2100, 0, count));
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mCurrentDayBean;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean dayBean) {
        this.mCurrentDayBean = dayBean;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getTimeRange(CloudDayBean dayTimeBean) {
        // While the panel is paused (isFont false), nothing is requested and no message is posted.
        if (!isFont) {
            return;
        }
        // Day bounds are sent as decimal strings. The work runs on an IO thread with no observeOn,
        // so both consumers run off the main thread and only post messages.
        mCameraBusiness.getTimeRange(mDeviceBean.getDevId(), String.valueOf(dayTimeBean.getCurrentStartDayTime()),
                String.valueOf(dayTimeBean.getCurrentDayEndTime()), offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) {
                        L.d(TAG, "o  getTimeRange +++++ " + object);

                        int totalCount = object.getInteger("totalCount");
                        // A positive total replaces the range list with the parsed datas array and
                        // posts 2073 with no flag. Zero or less keeps the old list and posts flag
                        // -1, and a request error posts flag 1.
                        if (totalCount > 0) {
                            mTimeRangeList.clear();
                            mTimeRangeList = JSONArray.parseArray(object.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                            mHandler.sendEmptyMessage(2073);
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getTimeLineInfo(String startTime, String endTime) {
        if (!isFont) {
            return;
        }
        // concatMap chains the prefix request after the timeline, so configCloudDataTags runs only
        // after a non-empty timeline has produced prefixes. observeOn moves the parsing and the
        // follow-up request onto an IO thread.
        mCameraBusiness.getCloudTimeLine(mDeviceBean.getDevId(), startTime, endTime).observeOn(Schedulers.io()).concatMap(new Function<Object, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Object o) {
                // The old list is cleared before the parsed list replaces it.
                mTimePieceList.clear();
                mTimePieceList = JSONArray.parseArray(((JSONArray) o).toJSONString(), TimePieceBean.class);
                L.d(TAG, "o  getTimeLineInfo +++++ " + o);
                // The parse result is checked for null as well as for emptiness before any piece
                // is read.
                if (null != mTimePieceList && mTimePieceList.size() > 0) {
                    // The prefixes are rebuilt from scratch, so earlier timelines leave none
                    // behind.
                    mPrefixs.clear();
                    for (int i = 0; i < mTimePieceList.size(); i++) {
                        mPrefixs.add(mTimePieceList.get(i).getPrefix());
                    }

                    // The first piece becomes the default start point and is reported with 2074
                    // before the prefix request is sent.
                    mWaitingTimePiece = mTimePieceList.get(0);
                    resultSuccess(2074, mTimePieceList.get(0));
                    return mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(), JSON.toJSONString(mPrefixs));
                } else {
                    // An empty timeline reports null and completes without emitting, so no tags
                    // are configured and no auth token is requested.
                    resultSuccess(2074, null);
                    return Observable.empty();
                }
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                L.d(TAG, "o  configCloudDataTags +++++ " + s);
                configCloudDataTags(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Reached on a failure in the timeline request, the parsing or the prefix request,
                // with flag 1.
                mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
            }
        });
    }

    @Override
    public void getCloudSecret(String tags) {

    }

    @Override
    public void getCloudServiced(String secret) {

    }

    @Override
    public void getPrefixsInfo(String tags) {
        // The tags argument is not read; the request sends the stored prefixes and only logs an
        // error.
        if (!isFont) {
            return;
        }
        mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(), JSON.toJSONString(mPrefixs))
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.d(TAG, "getPrefixsInfo error " + throwable);
                    }
                });
    }

    @Override
    public void getTimeRange(List<TimeRangeBean> timeRangeList) {

    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean timePieceBean) {
        this.mWaitingTimePiece = timePieceBean;
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        // The days live in the cache manager, so every call returns whatever it currently holds.
        return mCloudCacheManager.getDayBeanList();
    }

    @Override
    public void generateMonitor(Object view) {
        if (null == mCloudCamera) {
            return;
        }
        // The view must implement IRegistorIOTCListener; any other object makes this cast throw
        // ClassCastException.
        mCloudCamera.generateCloudCameraView((IRegistorIOTCListener) view);
    }

    private void configCloudDataTags(final String mediaIds) {
        if (null == mCloudCamera) {
            return;
        }

        // On success, playState becomes 2 and the returned tags go into the auth token request; a
        // failure posts nothing.
        mCloudCamera.configCloudDataTags(mediaIds, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String tags) {
                playState = 2;
                requestAuthToken(mDeviceBean.getDevId(), tags);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    private void requestAuthToken(String devId, String tags) {
        // The result returns through this model's getAuthorityGet or onError callbacks.
        mCloudCacheManager.queryAuthTokenByTags(devId, tags, this);
    }

    @Override
    public void playCloudDataWithStartTime(final int startTime, final int endTime, final boolean isFastPlay) {
        if (!isFont) {
            return;
        }

        // Fails at once with state -1 and 2076 flag 1 when there is no start piece to fall back
        // on.
        if (null == mWaitingTimePiece) {
            playState = -1;
            mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
            return;
        }

        // Both bounds -1 means start at the waiting piece's start time; endTime is used only for
        // that choice. The end sent to the camera comes from the start instead:
        // CalendarUtils.getTodayEnd is given the start in milliseconds, the result is turned back
        // into seconds and 1 is subtracted, so a result of 1700006400000 gives 1700006399.
        final int tempStartTime = startTime == -1 && endTime == -1 ? mWaitingTimePiece.getStartTime() : startTime;
        final int today = (int) (CalendarUtils.getTodayEnd(tempStartTime * 1000L) / 1000) - 1;
        if (null == mCloudCamera) {
            return;
        }

        // Without authority from the auth token step, nothing is played and nothing is posted.
        if (TextUtils.isEmpty(mCloudCacheManager.getAuthorityJson())) {
            return;
        }
        // Runs on a new thread. The first callback reports the start with state 3 or -1 and code
        // 2076; the second one handles its outcome the same way stopPlayCloudVideo does, with
        // state 5 and code 2079.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                mCloudCamera.playCloudDataWithStartTime(tempStartTime, today, isFastPlay, mCloudCacheManager.getAuthorityJson(), mCloudCacheManager.getEncryptKey(),
                        new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object o) {
                                playState = 3;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object o) {
                                playState = -1;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                            }
                        }, new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object o) {
                                playState = 5;
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object o) {
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void resumePlayCloudVideo() {
        if (null == mCloudCamera) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // On success, playState becomes 3 and 2078 is posted 1.5 seconds later; a failure
                // posts nothing and leaves the state unchanged.
                mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = 3;
                        mHandler.sendEmptyMessageDelayed(2078, 1500L);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void pausePlayCloudVideo(final boolean isClick) {
        if (null == mCloudCamera) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // The state becomes 4 only after the camera confirms the pause; the data it
                // returns goes out with 2077.
                mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mIsClick = isClick;
                        playState = 4;
                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void stopPlayCloudVideo() {
        if (null == mCloudCamera) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // On success, the state becomes 5, as at the end of playback; a failure posts 2079
                // with flag 1 and keeps the state.
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = 5;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void startCloudRecordLocalMP4() {
        if (null == mCloudCamera) {
            return;
        }
        // Recordings go to a per-device folder, and each is named from the current time in
        // milliseconds.
        mCloudCamera.startRecordLocalMp4(IPCCameraUtils.recordPath(getDevId()), String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (null == mCloudCamera) {
            return;
        }
        // Recording counts as over whether or not the stop succeeds; only a success passes its
        // data on with 2020.
        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isClickPause() {
        return mIsClick;
    }

    @Override
    public void onResume() {
        // The panel counts as in front again, and the camera listener is registered so frames
        // reach onReceiveFrameYUVData.
        isFont = true;
        if (null != mCloudCamera) {
            mCloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void snapshot() {
        if (null == mCloudCamera) {
            return;
        }
        mCloudCamera.snapshot(IPCCameraUtils.recordSnapshotPath(getDevId()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void setMuteValue() {
        if (null == mCloudCamera) {
            return;
        }
        // A current value of 1 asks for 0, and any other value asks for 1. The value stored is the
        // one the camera reports back, parsed with Integer.parseInt, which throws on non-numeric
        // data.
        final int mute = muteValue == 1 ? 0 : 1;
        mCloudCamera.setCloudMute(mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        if (null != mCloudCamera) {
            // Forces 1 with no callback, so nothing is posted and muteValue stays as it was for
            // setResumeMute.
            mCloudCamera.setCloudMute(1, null);
        }
    }

    @Override
    public void setResumeMute() {
        if (null != mCloudCamera) {
            mCloudCamera.setCloudMute(muteValue, null);
        }
    }

    @Override
    public void getMuteValue() {
        if (null == mCloudCamera) {
            return;
        }
        // Read directly from the camera and posted as a success; no failure message is possible
        // here.
        muteValue = mCloudCamera.getCloudMute();
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public void onPause() {
        // Blocks new fetches and play starts, and removes the frame listener.
        isFont = false;
        if (null != mCloudCamera) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onDestroy() {
        // Resets playState to 0 and deinitialises the camera; the static lists are not cleared.
        super.onDestroy();
        playState = 0;
        if (null != mCloudCamera) {
            mCloudCamera.deinitCloudCamera();
        }
    }

    @Override
    public void clearCache() {
        if (null != mCloudCacheManager) {
            // Calls onDestroy on the cache manager instance and zeroes the play timestamp.
            mCloudCacheManager.onDestroy();
        }
        mCurrentPlayTimestamp = 0;
    }

    @Override
    public void getCloudStorageUrl() {
        mCloudCacheManager.getCloudStorageUrl(new CameraCloudCacheManager.ICloudStorageUrlCallback() {
            @Override
            public void onFailure(String error) {
                mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
            }

            @Override
            public void onSuccess(String webHost) {
                // getUUID fills both instanceId and deviceId. With webHost h, id U and language
                // en, the URL starts
                // h?instanceId=U&deviceId=U&lang=en&serveType=cloud_storage&homeId= followed by
                // the current home id.
                String url = webHost + "?instanceId=" + getUUID() + "&deviceId=" + getUUID() + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                mHandler.sendMessage(MessageUtil.getMessage(2092, 0, url));
            }
        });
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int frameRate, int isKeyFrame, long timeStamp, long progress, long duration, Object camera) {
        // The base class handles the frame first, and its timestamp then becomes the current play
        // position.
        super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, frameRate, isKeyFrame, timeStamp, progress, duration, camera);
        mCurrentPlayTimestamp = timeStamp;
    }

    @Override
    public void setCurrentPlayTimestamp(long currentPlayTimestamp) {
        mCurrentPlayTimestamp = currentPlayTimestamp;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mCurrentPlayTimestamp;
    }

}
