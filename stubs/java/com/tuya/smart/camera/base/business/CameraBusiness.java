// Stand-in for the camera SDK's cloud-storage requests, answered from the camera cloud stand-in.
package com.tuya.smart.camera.base.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Stand-in for the camera SDK's cloud-storage requests, answered from the camera cloud stand-in as
 * RxJava observables.
 */
public class CameraBusiness {
    /** The event ranges of the camera between start and end (seconds): {totalCount, datas}. */
    public Observable<JSONObject> getTimeRange(final String devId, final String start, final String end, int offset, int limit) {
        return Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                JSONArray datas = new JSONArray();
                for (int[] recording : IPCCloud.getInstance().getRecordings(devId, Long.parseLong(start), Long.parseLong(end))) {
                    JSONObject range = new JSONObject();
                    range.put("startTime", recording[0]);
                    range.put("endTime", recording[1]);
                    datas.add(range);
                }
                JSONObject json = new JSONObject();
                json.put("totalCount", datas.size());
                json.put("datas", datas);
                return json;
            }
        });
    }

    /** The recordings of the camera between start and end (seconds), each with its media prefix. */
    public Observable<JSONArray> getCloudTimeLine(final String devId, final String start, final String end) {
        return Observable.fromCallable(new Callable<JSONArray>() {
            @Override
            public JSONArray call() {
                JSONArray pieces = new JSONArray();
                for (int[] recording : IPCCloud.getInstance().getRecordings(devId, Long.parseLong(start), Long.parseLong(end))) {
                    JSONObject piece = new JSONObject();
                    piece.put("prefix", recording[0]);
                    piece.put("startTime", recording[0]);
                    piece.put("endTime", recording[1]);
                    pieces.add(piece);
                }
                return pieces;
            }
        });
    }

    /** The media tags of the recordings with the given prefixes (a JSON array). */
    public Observable<String> getMediaPrefixs(final String devId, final String prefixs) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                List<Integer> list = JSON.parseArray(prefixs, Integer.class);
                JSONObject tags = new JSONObject();
                tags.put("devId", devId);
                tags.put("prefixs", list);
                return tags.toJSONString();
            }
        });
    }

    public Observable<String> getServeStatus(final String devId) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return IPCCloud.getInstance().getServeStatus(devId);
            }
        });
    }

    /** The days holding recordings: {uploadDay, currentStartDayTime, currentDayEndTime} each. */
    public Observable<JSONArray> getCloudDays(final String devId, String timeZoneId) {
        return Observable.fromCallable(new Callable<JSONArray>() {
            @Override
            public JSONArray call() {
                return IPCCloud.getInstance().getCloudDays(devId);
            }
        });
    }

    /** The token that lets the player read the tagged recordings: {authorityJson, encryptKey}. */
    public Observable<JSONObject> getAuthority(final String devId, final String tags) {
        return Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                JSONObject json = new JSONObject();
                json.put("authorityJson", tags);
                json.put("encryptKey", Integer.toHexString(devId.hashCode()));
                return json;
            }
        });
    }
}
