// Stand-in for the camera cloud: recordings by day and AI faces in memory, answering the camera APIs.
package com.tuya.smart.camera.base.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Every camera (category "sp") has three recordings a day for the last three days; the home of the
 * seeded camera has two known faces, a stranger and two new faces to confirm, each known face with
 * a few recognition records. The cloud stand-in (TuyaCloud) attaches a fresh one as it starts, and
 * its camera APIs answer from it. Cloud storage and the AI service are subscriptions, so their state
 * answers "not subscribed".
 */
public class IPCCloud {
    /** Seconds into the day and length in seconds of each day's recordings. */
    private static final int[][] DAY_RECORDINGS = {{8 * 3600, 300}, {12 * 3600 + 1800, 120}, {19 * 3600 + 600, 600}};
    private static final int DAYS = 3;

    private static IPCCloud sInstance;

    private static final class Face {
        String id;
        String name;
        int type;
        long homeId;
        long time;
    }

    private static final class Record {
        long id;
        String faceId;
        long time;
    }

    private final TuyaCloud mCloud;
    private final List<Face> mFaces = new ArrayList<>();
    private final List<Face> mNewFaces = new ArrayList<>();
    private final List<Record> mRecords = new ArrayList<>();
    private long mNextId = 1000;

    private IPCCloud(TuyaCloud cloud) {
        mCloud = cloud;
    }

    /** Seeds the camera data of a starting cloud and registers its camera APIs. */
    public static synchronized void attach(TuyaCloud cloud) {
        sInstance = new IPCCloud(cloud);
        sInstance.seed();
        sInstance.register(cloud);
    }

    /** The camera data of the current cloud. */
    public static IPCCloud getInstance() {
        TuyaCloud.getInstance();
        synchronized (IPCCloud.class) {
            return sInstance;
        }
    }

    private void seed() {
        JSONArray devices = mCloud.getSeed().getJSONArray("devices");
        long homeId = 0;
        for (int i = 0; i < devices.size() && homeId == 0; i++) {
            DeviceBean device = devices.getObject(i, DeviceBean.class);
            if (isCamera(device)) {
                homeId = mCloud.getHomeOfDevice(device.getDevId());
            }
        }
        long now = System.currentTimeMillis();
        addFace("face_1", "爸爸", 0, homeId, now);
        addFace("face_2", "妈妈", 0, homeId, now);
        addFace("face_3", "", 1, homeId, now);
        for (int i = 1; i <= 2; i++) {
            Face face = new Face();
            face.id = "new_face_" + i;
            face.homeId = homeId;
            face.time = now - i * 600000L;
            mNewFaces.add(face);
        }
        for (int i = 0; i < 4; i++) {
            addRecord(i % 2 == 0 ? "face_1" : "face_2", now - (i + 1) * 3600000L);
        }
        addRecord("face_3", now - 1800000L);
    }

    private void addFace(String id, String name, int type, long homeId, long time) {
        Face face = new Face();
        face.id = id;
        face.name = name;
        face.type = type;
        face.homeId = homeId;
        face.time = time;
        mFaces.add(face);
    }

    private void addRecord(String faceId, long time) {
        Record record = new Record();
        record.id = ++mNextId;
        record.faceId = faceId;
        record.time = time;
        mRecords.add(record);
    }

    private static boolean isCamera(DeviceBean device) {
        return device != null && device.getProductBean() != null && "sp".equals(device.getProductBean().getCategory());
    }

    // ---- cloud storage

    private static long dayStart(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return calendar.getTimeInMillis() / 1000;
    }

    /** The camera's recordings between start and end (seconds), oldest first: {start, end} each. */
    public synchronized List<int[]> getRecordings(String devId, long start, long end) {
        List<int[]> list = new ArrayList<>();
        if (!isCamera(mCloud.getDevice(devId))) {
            return list;
        }
        long now = System.currentTimeMillis() / 1000;
        // Each call builds the list again from the fixed daily slots of the last three days,
        // keeping only slots that have ended by now. The real cloud instead returns the clips the
        // camera actually uploaded.
        for (int day = DAYS - 1; day >= 0; day--) {
            long dayStart = dayStart(day);
            for (int[] recording : DAY_RECORDINGS) {
                long from = dayStart + recording[0];
                long to = from + recording[1];
                if (to <= now && from >= start && to <= end) {
                    list.add(new int[]{(int) from, (int) to});
                }
            }
        }
        return list;
    }

    /** The days holding recordings of the camera, newest first. */
    public synchronized JSONArray getCloudDays(String devId) {
        JSONArray days = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        for (int day = 0; day < DAYS; day++) {
            long start = dayStart(day);
            if (getRecordings(devId, start, start + 86399).isEmpty()) {
                continue;
            }
            JSONObject json = new JSONObject();
            json.put("uploadDay", format.format(start * 1000));
            json.put("currentStartDayTime", start);
            json.put("currentDayEndTime", start + 86399);
            days.add(json);
        }
        return days;
    }

    /** Cloud storage is a subscription: this camera has none. */
    public String getServeStatus(String devId) {
        // Every device id gets "none" here, whatever its category, unlike the real cloud service,
        // which reports each device's own cloud-storage subscription.
        return "none";
    }

    // ---- faces

    private static JSONObject faceJson(Face face) {
        JSONObject json = new JSONObject();
        json.put("id", face.id);
        json.put("name", face.name);
        json.put("path", "");
        json.put("type", face.type);
        json.put("encryption", "");
        json.put("time", face.time);
        return json;
    }

    private Face face(long homeId, String id) throws TuyaCloud.CloudException {
        for (Face face : mFaces) {
            if (face.homeId == homeId && face.id.equals(id)) {
                return face;
            }
        }
        throw new TuyaCloud.CloudException("FACE_NOT_FOUND", "没有找到人脸 " + id);
    }

    private static List<String> ids(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                list.add(id.trim().replace("\"", ""));
            }
        }
        return list;
    }

    private JSONObject records(long homeId, String faceId, long start, long end, int offset, int limit) {
        List<JSONObject> list = new ArrayList<>();
        for (Record record : mRecords) {
            Face face = null;
            for (Face f : mFaces) {
                if (f.homeId == homeId && f.id.equals(record.faceId)) {
                    face = f;
                }
            }
            if (face == null || (faceId != null && !faceId.equals(record.faceId))
                    || record.time < start || record.time > end) {
                continue;
            }
            JSONObject json = new JSONObject();
            json.put("id", record.id);
            json.put("faceId", record.faceId);
            json.put("name", face.name);
            json.put("path", "");
            json.put("time", record.time);
            list.add(json);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        JSONObject result = new JSONObject();
        result.put("totalCount", list.size());
        result.put("datas", new JSONArray(new ArrayList<Object>(list.subList(Math.min(offset, list.size()),
                Math.min(offset + limit, list.size())))));
        return result;
    }

    private void register(TuyaCloud cloud) {
        cloud.registerApi("ipc.ai.face.list", params -> {
            JSONArray array = new JSONArray();
            for (Face face : mFaces) {
                if (face.homeId == params.getLongValue("homeId") && face.type == params.getIntValue("type")) {
                    array.add(faceJson(face));
                }
            }
            return array;
        });
        cloud.registerApi("ipc.ai.face.unconfirmed", params -> {
            JSONArray array = new JSONArray();
            for (Face face : mNewFaces) {
                if (face.homeId == params.getLongValue("homeId")) {
                    array.add(faceJson(face));
                }
            }
            return array;
        });
        cloud.registerApi("ipc.ai.face.unconfirmed.count", params -> {
            JSONObject json = new JSONObject();
            json.put("count", ((JSONArray) cloud.request("ipc.ai.face.unconfirmed", params)).size());
            return json;
        });
        cloud.registerApi("ipc.ai.face.confirm", params -> {
            for (Iterator<Face> it = mNewFaces.iterator(); it.hasNext(); ) {
                Face face = it.next();
                if (face.homeId == params.getLongValue("homeId") && face.id.equals(params.getString("faceId"))) {
                    it.remove();
                    boolean agree = params.getIntValue("status") == 1;
                    face.type = agree ? 0 : 1;
                    face.name = agree ? params.getString("name") : "";
                    mFaces.add(face);
                    addRecord(face.id, face.time);
                    return true;
                }
            }
            throw new TuyaCloud.CloudException("FACE_NOT_FOUND", "没有新人脸 " + params.getString("faceId"));
        });
        cloud.registerApi("ipc.ai.face.delete", params -> {
            long homeId = params.getLongValue("homeId");
            for (String id : ids(params.getString("ids"))) {
                mFaces.remove(face(homeId, id));
                for (Iterator<Record> it = mRecords.iterator(); it.hasNext(); ) {
                    if (it.next().faceId.equals(id)) {
                        it.remove();
                    }
                }
            }
            return true;
        });
        cloud.registerApi("ipc.ai.face.rename", params -> {
            if (TextUtils.isEmpty(params.getString("name"))) {
                throw new TuyaCloud.CloudException("NAME_EMPTY", "名称为空");
            }
            face(params.getLongValue("homeId"), params.getString("id")).name = params.getString("name");
            return true;
        });
        cloud.registerApi("ipc.ai.face.merge", params -> {
            long homeId = params.getLongValue("homeId");
            List<String> ids = ids(params.getString("ids"));
            if (ids.size() < 2) {
                throw new TuyaCloud.CloudException("PARAM_ILLEGAL", "合并需要两张人脸");
            }
            Face into = face(homeId, ids.get(0));
            for (String id : ids.subList(1, ids.size())) {
                Face face = face(homeId, id);
                for (Record record : mRecords) {
                    if (record.faceId.equals(id)) {
                        record.faceId = into.id;
                    }
                }
                if (TextUtils.isEmpty(into.name)) {
                    into.name = face.name;
                }
                mFaces.remove(face);
            }
            return true;
        });
        cloud.registerApi("ipc.ai.face.records", params -> records(params.getLongValue("homeId"), params.getString("id"),
                0, Long.MAX_VALUE, params.getIntValue("offset"), params.getIntValue("limit")));
        cloud.registerApi("ipc.ai.record.range", params -> records(params.getLongValue("homeId"), null,
                params.getLongValue("startTime"), params.getLongValue("endTime"), params.getIntValue("offset"), params.getIntValue("limit")));
        cloud.registerApi("ipc.ai.record.delete", params -> {
            List<String> ids = ids(params.getString("ids"));
            boolean removed = false;
            for (Iterator<Record> it = mRecords.iterator(); it.hasNext(); ) {
                if (ids.contains(String.valueOf(it.next().id))) {
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        });
        cloud.registerApi("ipc.ai.service.status", params -> {
            JSONObject json = new JSONObject();
            json.put("status", 0);
            return json;
        });
        cloud.registerApi("ipc.cloud.url.list", params -> JSON.parseArray("[{\"key\":\"ipc\",\"appDomain\":\"ipc.smart-home.invalid\","
                + "\"appPort\":443,\"uri\":\"/\"},{\"key\":\"ipc_device_service\",\"appDomain\":\"ipc.smart-home.invalid\","
                + "\"appPort\":443,\"uri\":\"/device\"}]"));
        cloud.registerApi("ipc.third.control.list", params -> JSON.parseArray("[{\"attributeSign\":11,\"title\":\"Google Assistant\","
                + "\"url\":\"tuyasmart://browser?Uri=https%3A%2F%2Fwww.vendor.example%2Fgoogle\"}]"));
        cloud.registerApi("ipc.share.from", params -> {
            String devId = params.getString("devId");
            for (SharedUserInfoBean user : cloud.getShareUsers(false)) {
                JSONObject detail = cloud.getShareDetail(user.getMemberId(), false);
                if (JSON.toJSONString(detail.get("devices")).contains("\"" + devId + "\"")) {
                    JSONObject json = new JSONObject();
                    json.put("shareName", detail.getString("nameWithoutRemark"));
                    return json;
                }
            }
            throw new TuyaCloud.CloudException("SHARE_NOT_FOUND", devId + " 没有共享给你");
        });
        cloud.registerApi("ipc.share.remove", params -> {
            cloud.removeReceivedShare(params.getString("devId"));
            return true;
        });
    }
}
