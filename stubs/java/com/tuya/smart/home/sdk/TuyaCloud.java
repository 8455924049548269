// Stand-in for the smart-home cloud: the state that the SDK stand-in reads and changes (homes,
// rooms, devices with their dps and schema, groups, scenes, members, shares, warnings), seeded from
// tuya_cloud.json on the class path and kept in memory. Named cloud APIs (Business requests) answer
// from it. Changes are told to observers, and callbacks run, on the main thread.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.camera.base.business.IPCCloud;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class TuyaCloud {
    public static final int EVENT_DP_UPDATE = 1;
    public static final int EVENT_DEVICE_ADDED = 2;
    public static final int EVENT_DEVICE_REMOVED = 3;
    public static final int EVENT_DEVICE_RENAMED = 4;
    public static final int EVENT_GROUP_ADDED = 5;
    public static final int EVENT_GROUP_REMOVED = 6;
    public static final int EVENT_GROUP_RENAMED = 7;
    public static final int EVENT_SHARES_CHANGED = 8;
    public static final int EVENT_HOMES_CHANGED = 9;
    public static final int EVENT_SCENES_CHANGED = 10;

    /** A change of the cloud's state; homeId is 0 when it concerns no one home. */
    public static final class Event {
        public final int kind;
        public final long homeId;
        public final String devId;
        public final long groupId;
        public final String dps;

        Event(int kind, long homeId, String devId, long groupId, String dps) {
            this.kind = kind;
            this.homeId = homeId;
            this.devId = devId;
            this.groupId = groupId;
            this.dps = dps;
        }
    }

    public interface Observer {
        void onCloudEvent(Event event);
    }

    /** A named cloud API; params are the request's post data. */
    public interface Api {
        Object call(JSONObject params) throws CloudException;
    }

    /** A cloud operation, run at once; its answer reaches the caller's callback on the main thread. */
    public interface Call<T> {
        T call() throws CloudException;
    }

    public interface Success<T> {
        void onSuccess(T result);
    }

    public interface Failure {
        void onError(String code, String error);
    }

    public static class CloudException extends Exception {
        public final String code;

        public CloudException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A device-share relation between this user and another one. */
    private static final class Share {
        long relationId;
        String name;
        String remarkName;
        String account;
        List<String> devIds = new ArrayList<>();
    }

    private static TuyaCloud sInstance;
    private static List<Observer> sListening = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final JSONObject mSeed;
    private final Map<String, Api> mApis = new HashMap<>();
    private final List<Observer> mObservers = new ArrayList<>();

    private final Map<Long, HomeBean> mHomes = new LinkedHashMap<>();
    private final Map<Long, List<RoomBean>> mRooms = new HashMap<>();
    private final Map<Long, List<String>> mRoomDevs = new HashMap<>();
    private final Map<Long, List<Long>> mRoomGroups = new HashMap<>();
    private final Map<Long, List<String>> mHomeDevs = new HashMap<>();
    private final Map<Long, List<Long>> mHomeGroups = new HashMap<>();
    private final Map<Long, List<String>> mHomeSharedDevs = new HashMap<>();
    private final Map<Long, List<MemberBean>> mMembers = new HashMap<>();
    private final Map<Long, List<Long>> mAuthRooms = new HashMap<>();
    private final Map<Long, List<String>> mAuthScenes = new HashMap<>();
    private final Map<String, DeviceBean> mDevices = new LinkedHashMap<>();
    private final Map<Long, GroupBean> mGroups = new LinkedHashMap<>();
    private final Map<String, SceneBean> mScenes = new LinkedHashMap<>();
    private final Map<String, Long> mSceneHome = new HashMap<>();
    /** Recommended scenes (numeric ids) per home. */
    private final Map<Long, List<SceneBean>> mRecommends = new HashMap<>();
    private final List<Share> mSentShares = new ArrayList<>();
    private final List<Share> mReceivedShares = new ArrayList<>();
    private final List<WarnMessageBean> mWarnings = new ArrayList<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, Object> mSettings = new HashMap<>();
    private final List<MessageBean> mMessages = new ArrayList<>();
    private final Set<Long> mReadMessages = new HashSet<>();
    private final List<JSONObject> mFeedbacks = new ArrayList<>();
    private final Map<String, Long> mActivatorTokens = new HashMap<>();
    private long mNextId = 100000;

    private TuyaCloud() {
        mSeed = load();
        seed();
        JSONObject apis = mSeed.getJSONObject("apis");
        if (apis != null) {
            for (final String name : apis.keySet()) {
                registerApi(name, new Api() {
                    @Override
                    public Object call(JSONObject params) {
                        return mSeed.getJSONObject("apis").get(name);
                    }
                });
            }
        }
        registerApi("user.info.get", new Api() {
            @Override
            public Object call(JSONObject params) {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                JSONObject json = (JSONObject) JSON.toJSON(user);
                json.put("nickname", user.getNickName());
                return json;
            }
        });
        registerApi("storage.upload.sign", new Api() {
            @Override
            public Object call(JSONObject params) throws CloudException {
                if (TextUtils.isEmpty(params.getString("objectKey"))) {
                    throw new CloudException("PARAM_ILLEGAL", "objectKey 为空");
                }
                JSONObject headers = new JSONObject();
                headers.put("Content-Type", "image".equals(params.getString("contentType")) ? "image/jpeg" : "application/octet-stream");
                headers.put("Authorization", "sign " + uid());
                headers.put("Date", String.valueOf(System.currentTimeMillis()));
                JSONObject sign = new JSONObject();
                sign.put("url", STORAGE_URL + params.getString("bizType") + "/" + params.getString("objectKey"));
                sign.put("headers", headers);
                return sign;
            }
        });
        registerApi("tuya.proxy.authorization.code.generate", new Api() {
            @Override
            public Object call(JSONObject params) {
                JSONObject code = new JSONObject();
                code.put("authCode", String.valueOf(100000 + new Random().nextInt(900000)));
                return code;
            }
        });
        registerApi("device.warn.list", new Api() {
            @Override
            public Object call(JSONObject params) {
                return getWarnings(params.getLongValue("homeId"));
            }
        });
        registerApi("device.warn.read", new Api() {
            @Override
            public Object call(JSONObject params) {
                return readWarning(params.getString("devId"), params.getLongValue("warnId"));
            }
        });
        registerApi("feedback.add", new Api() {
            @Override
            public Object call(JSONObject params) throws CloudException {
                if (TextUtils.isEmpty(params.getString("content"))) {
                    throw new CloudException("PARAM_ILLEGAL", "内容为空");
                }
                mFeedbacks.add(params);
                JSONObject msg = new JSONObject();
                msg.put("content", params.getString("content"));
                return msg;
            }
        });
        registerApi("message.new.get", new Api() {
            @Override
            public Object call(JSONObject params) {
                JSONObject hasNew = new JSONObject();
                for (MessageBean message : mMessages) {
                    if (!mReadMessages.contains(message.getId())) {
                        hasNew.put(message.getMsgType() == 1 ? "alarm" : message.getMsgType() == 2 ? "family" : "notification", true);
                    }
                }
                return hasNew;
            }
        });
        registerApi("message.delete", new Api() {
            @Override
            public Object call(JSONObject params) {
                List<String> ids = Arrays.asList(params.getString("ids").split(","));
                boolean deleted = false;
                for (Iterator<MessageBean> it = mMessages.iterator(); it.hasNext(); ) {
                    MessageBean message = it.next();
                    if (message.getMsgType() == params.getIntValue("msgType") && ids.contains(String.valueOf(message.getId()))) {
                        it.remove();
                        deleted = true;
                    }
                }
                return deleted;
            }
        });
        IPCCloud.attach(this);
    }

    /** Base URL of the cloud's file storage, served by the SDK's HTTP client (TuyaSmartNetWork). */
    public static final String STORAGE_URL = "https://storage.smart-cloud.invalid/";

    /** The cloud's speech recognition, served by the SDK's HTTP client (TuyaSmartNetWork). */
    public static final String SPEECH_URL = "https://speech.smart-cloud.invalid/";

    /**
     * Drops all state: the next call starts again from the seed (the host does this per run). The
     * framework's services that listen to the cloud listen to the next one.
     */
    public static synchronized void reset() {
        sListening = sInstance == null ? sListening : new ArrayList<>(sInstance.mObservers);
        sInstance = null;
    }

    public static synchronized TuyaCloud getInstance() {
        if (sInstance == null) {
            sInstance = new TuyaCloud();
            sInstance.mObservers.addAll(sListening);
        }
        return sInstance;
    }

    private static JSONObject load() {
        try (InputStream in = TuyaCloud.class.getResourceAsStream("/tuya_cloud.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("tuya_cloud.json is missing from the class path", e);
        }
    }

    private void seed() {
        for (DeviceBean device : JSON.parseArray(mSeed.getString("devices"), DeviceBean.class)) {
            mDevices.put(device.getDevId(), device);
        }
        for (GroupBean group : JSON.parseArray(mSeed.getString("groups"), GroupBean.class)) {
            mGroups.put(group.getId(), group);
        }
        JSONArray homes = mSeed.getJSONArray("homes");
        for (int i = 0; i < homes.size(); i++) {
            JSONObject json = homes.getJSONObject(i);
            HomeBean home = json.toJavaObject(HomeBean.class);
            home.setRooms(null);
            long homeId = home.getHomeId();
            mHomes.put(homeId, home);
            mHomeDevs.put(homeId, new ArrayList<>(json.getJSONArray("devIds").toJavaList(String.class)));
            mHomeGroups.put(homeId, new ArrayList<>(json.getJSONArray("groupIds").toJavaList(Long.class)));
            mHomeSharedDevs.put(homeId, new ArrayList<>(json.getJSONArray("sharedDevIds").toJavaList(String.class)));
            mMembers.put(homeId, new ArrayList<>(json.getJSONArray("members").toJavaList(MemberBean.class)));
            for (MemberBean member : mMembers.get(homeId)) {
                member.setHomeId(homeId);
            }
            List<RoomBean> rooms = new ArrayList<>();
            JSONArray roomsJson = json.getJSONArray("rooms");
            for (int r = 0; r < roomsJson.size(); r++) {
                JSONObject roomJson = roomsJson.getJSONObject(r);
                RoomBean room = new RoomBean();
                room.setRoomId(roomJson.getLongValue("roomId"));
                room.setName(roomJson.getString("name"));
                room.setDisplayOrder(r);
                rooms.add(room);
                mRoomDevs.put(room.getRoomId(), new ArrayList<>(roomJson.getJSONArray("devIds").toJavaList(String.class)));
                mRoomGroups.put(room.getRoomId(), new ArrayList<>(roomJson.getJSONArray("groupIds").toJavaList(Long.class)));
            }
            mRooms.put(homeId, rooms);
        }
        JSONArray scenes = mSeed.getJSONArray("scenes");
        for (int i = 0; i < scenes.size(); i++) {
            SceneBean scene = scenes.getJSONObject(i).toJavaObject(SceneBean.class);
            mScenes.put(scene.getId(), scene);
            mSceneHome.put(scene.getId(), scenes.getJSONObject(i).getLongValue("homeId"));
        }
        JSONArray recommends = mSeed.getJSONArray("recommends");
        for (int i = 0; i < recommends.size(); i++) {
            long homeId = recommends.getJSONObject(i).getLongValue("homeId");
            if (!mRecommends.containsKey(homeId)) {
                mRecommends.put(homeId, new ArrayList<SceneBean>());
            }
            mRecommends.get(homeId).add(recommends.getJSONObject(i).toJavaObject(SceneBean.class));
        }
        JSONObject shares = mSeed.getJSONObject("shares");
        seedShares(shares.getJSONArray("sent"), mSentShares);
        seedShares(shares.getJSONArray("received"), mReceivedShares);
        mWarnings.addAll(JSON.parseArray(mSeed.getString("warnings"), WarnMessageBean.class));
        mMessages.addAll(JSON.parseArray(mSeed.getString("messages"), MessageBean.class));
        // Files of the cloud storage (vacuum maps, ...): each is the class path file of its path.
        JSONArray files = mSeed.getJSONArray("files");
        for (int i = 0; files != null && i < files.size(); i++) {
            try (InputStream in = TuyaCloud.class.getResourceAsStream(files.getString(i))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                putFile(files.getString(i), out.toByteArray());
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException(files.getString(i) + " is missing from the class path", e);
            }
        }
    }

    private static void seedShares(JSONArray array, List<Share> shares) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            Share share = new Share();
            share.relationId = json.getLongValue("relationId");
            share.name = json.getString("name");
            share.remarkName = json.getString("remarkName");
            share.account = json.getString("account");
            share.devIds.addAll(json.getJSONArray("devIds").toJavaList(String.class));
            shares.add(share);
        }
    }

    // ---- plumbing

    /** Runs r on the main thread, after the caller returns. */
    public void post(Runnable r) {
        mMainHandler.post(r);
    }

    /** Runs call; hands its result to onSuccess, or its error to onError, on the main thread. */
    public static <T> void call(Call<T> call, final Success<? super T> onSuccess, final Failure onError) {
        TuyaCloud cloud = getInstance();
        try {
            final T result = call.call();
            cloud.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onSuccess(result);
                }
            });
        } catch (final CloudException e) {
            cloud.post(new Runnable() {
                @Override
                public void run() {
                    onError.onError(e.code, e.getMessage());
                }
            });
        }
    }

    /** call for the plain callback, which may be null. */
    public static void call(Call<?> call, final IResultCallback callback) {
        call(call, new Success<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Failure() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public JSONObject getSeed() {
        return mSeed;
    }

    public synchronized void registerApi(String name, Api api) {
        mApis.put(name, api);
    }

    public Object request(String apiName, JSONObject params) throws CloudException {
        Api api;
        synchronized (this) {
            api = mApis.get(apiName);
        }
        if (api == null) {
            throw new CloudException("API_NOT_FOUND", "没有云端接口 " + apiName);
        }
        synchronized (this) {
            return api.call(params == null ? new JSONObject() : params);
        }
    }

    public synchronized void addObserver(Observer observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    private void fire(int kind, long homeId, String devId, long groupId, String dps) {
        final Event event = new Event(kind, homeId, devId, groupId, dps);
        final List<Observer> observers = new ArrayList<>(mObservers);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : observers) {
                    observer.onCloudEvent(event);
                }
            }
        });
    }

    private synchronized long nextId() {
        return ++mNextId;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T bean) {
        return bean == null ? null : (T) JSON.parseObject(JSON.toJSONString(bean), bean.getClass());
    }

    private static final String[][] NAMES = {{"home", "家庭"}, {"room", "房间"}, {"device", "设备"}, {"group", "群组"},
            {"member", "成员"}, {"scene", "场景"}, {"recommend", "推荐场景"}, {"share", "共享"}};

    private static CloudException notFound(String what) {
        String name = what;
        for (String[] pair : NAMES) {
            name = pair[0].equals(what) ? pair[1] : name;
        }
        return new CloudException(what.toUpperCase() + "_NOT_FOUND", "没有找到" + name);
    }

    private static String uid() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? null : user.getUid();
    }

    // ---- homes and rooms

    private MemberBean selfMember(long homeId) {
        String uid = uid();
        List<MemberBean> members = mMembers.get(homeId);
        if (uid == null || members == null) {
            return null;
        }
        for (MemberBean member : members) {
            if (uid.equals(member.getUid())) {
                return member;
            }
        }
        return null;
    }

    private HomeBean fill(long homeId) {
        HomeBean home = mHomes.get(homeId);
        if (home == null || selfMember(homeId) == null) {
            return null;
        }
        MemberBean self = selfMember(homeId);
        home.setAdmin(self.isAdmin() || self.getRole() >= 1);
        home.setRole(self.getRole());
        home.setDeviceList(devices(mHomeDevs.get(homeId)));
        home.setGroupList(groups(mHomeGroups.get(homeId)));
        home.setSharedDeviceList(devices(mHomeSharedDevs.get(homeId)));
        home.setSharedGroupList(new ArrayList<GroupBean>());
        List<RoomBean> rooms = mRooms.get(homeId);
        for (RoomBean room : rooms) {
            room.setDeviceList(devices(mRoomDevs.get(room.getRoomId())));
            room.setGroupList(groups(mRoomGroups.get(room.getRoomId())));
        }
        home.setRooms(new ArrayList<>(rooms));
        return home;
    }

    private List<DeviceBean> devices(List<String> ids) {
        List<DeviceBean> list = new ArrayList<>();
        for (String id : ids) {
            if (mDevices.containsKey(id)) {
                list.add(mDevices.get(id));
            }
        }
        return list;
    }

    private List<GroupBean> groups(List<Long> ids) {
        List<GroupBean> list = new ArrayList<>();
        for (Long id : ids) {
            GroupBean group = getGroup(id);
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    /** The signed-in user's homes, with their rooms, devices and groups. */
    public synchronized List<HomeBean> getHomes() {
        List<HomeBean> homes = new ArrayList<>();
        for (Long homeId : mHomes.keySet()) {
            HomeBean home = fill(homeId);
            if (home != null) {
                homes.add(home);
            }
        }
        return homes;
    }

    public synchronized HomeBean getHome(long homeId) {
        return fill(homeId);
    }

    public synchronized HomeBean createHome(String name, double lon, double lat, String geoName, List<String> rooms) throws CloudException {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            throw new CloudException("USER_SESSION_INVALID", "未登录");
        }
        if (TextUtils.isEmpty(name)) {
            throw new CloudException("HOME_NAME_EMPTY", "家庭名称为空");
        }
        HomeBean home = new HomeBean();
        home.setHomeId(nextId());
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        home.setHomeStatus(2);
        mHomes.put(home.getHomeId(), home);
        mHomeDevs.put(home.getHomeId(), new ArrayList<String>());
        mHomeGroups.put(home.getHomeId(), new ArrayList<Long>());
        mHomeSharedDevs.put(home.getHomeId(), new ArrayList<String>());
        mRooms.put(home.getHomeId(), new ArrayList<RoomBean>());
        MemberBean owner = new MemberBean();
        owner.setMemberId(nextId());
        owner.setHomeId(home.getHomeId());
        owner.setUid(user.getUid());
        owner.setNickName(user.getNickName());
        owner.setAccount(user.getMobile());
        owner.setAdmin(true);
        owner.setRole(2);
        owner.setMemberStatus(2);
        List<MemberBean> members = new ArrayList<>();
        members.add(owner);
        mMembers.put(home.getHomeId(), members);
        if (rooms != null) {
            for (String room : rooms) {
                addRoom(home.getHomeId(), room);
            }
        }
        fire(EVENT_HOMES_CHANGED, home.getHomeId(), null, 0, null);
        return fill(home.getHomeId());
    }

    public synchronized void updateHome(long homeId, String name, double lon, double lat, String geoName) throws CloudException {
        HomeBean home = fill(homeId);
        if (home == null) {
            throw notFound("home");
        }
        if (TextUtils.isEmpty(name)) {
            throw new CloudException("HOME_NAME_EMPTY", "家庭名称为空");
        }
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    /** Deletes the home with its rooms, devices, groups and scenes; the owner alone may. */
    public synchronized void dismissHome(long homeId) throws CloudException {
        MemberBean self = selfMember(homeId);
        if (self == null) {
            throw notFound("home");
        }
        if (self.getRole() != 2) {
            throw new CloudException("PERMISSION_DENIED", "只有家庭所有者可以移除家庭");
        }
        for (String devId : mHomeDevs.get(homeId)) {
            mDevices.remove(devId);
        }
        for (Long groupId : mHomeGroups.get(homeId)) {
            mGroups.remove(groupId);
        }
        for (RoomBean room : mRooms.remove(homeId)) {
            mRoomDevs.remove(room.getRoomId());
            mRoomGroups.remove(room.getRoomId());
        }
        for (Iterator<Map.Entry<String, Long>> it = mSceneHome.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (entry.getValue() == homeId) {
                mScenes.remove(entry.getKey());
                it.remove();
            }
        }
        mHomes.remove(homeId);
        mHomeDevs.remove(homeId);
        mHomeGroups.remove(homeId);
        mHomeSharedDevs.remove(homeId);
        mMembers.remove(homeId);
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    /** Orders the user's homes as listed; homes left out follow in their old order. */
    public synchronized void sortHomes(List<Long> homeIds) {
        Map<Long, HomeBean> sorted = new LinkedHashMap<>();
        for (Long homeId : homeIds) {
            if (mHomes.containsKey(homeId)) {
                sorted.put(homeId, mHomes.get(homeId));
            }
        }
        sorted.putAll(mHomes);
        mHomes.clear();
        mHomes.putAll(sorted);
        int order = 0;
        for (HomeBean home : mHomes.values()) {
            home.setDisplayOrder(order++);
        }
        fire(EVENT_HOMES_CHANGED, 0, null, 0, null);
    }

    /** Answers the user's invitation to a home (homeStatus 1): joined (2) or refused (3). */
    public synchronized void joinHome(long homeId, boolean accept) throws CloudException {
        HomeBean home = fill(homeId);
        if (home == null) {
            throw notFound("home");
        }
        home.setHomeStatus(accept ? 2 : 3);
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    private List<RoomBean> rooms(long homeId) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        return mRooms.get(homeId);
    }

    private long homeOfRoom(long roomId) throws CloudException {
        for (Map.Entry<Long, List<RoomBean>> entry : mRooms.entrySet()) {
            for (RoomBean room : entry.getValue()) {
                if (room.getRoomId() == roomId) {
                    return entry.getKey();
                }
            }
        }
        throw notFound("room");
    }

    public synchronized RoomBean addRoom(long homeId, String name) throws CloudException {
        List<RoomBean> rooms = rooms(homeId);
        if (TextUtils.isEmpty(name)) {
            throw new CloudException("ROOM_NAME_EMPTY", "房间名称为空");
        }
        RoomBean room = new RoomBean();
        room.setRoomId(nextId());
        room.setName(name);
        room.setDisplayOrder(rooms.size());
        room.setDeviceList(new ArrayList<DeviceBean>());
        room.setGroupList(new ArrayList<GroupBean>());
        rooms.add(room);
        mRoomDevs.put(room.getRoomId(), new ArrayList<String>());
        mRoomGroups.put(room.getRoomId(), new ArrayList<Long>());
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
        return room;
    }

    public synchronized void removeRoom(long homeId, long roomId) throws CloudException {
        for (Iterator<RoomBean> it = rooms(homeId).iterator(); it.hasNext(); ) {
            if (it.next().getRoomId() == roomId) {
                it.remove();
                mRoomDevs.remove(roomId);
                mRoomGroups.remove(roomId);
                fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
                return;
            }
        }
        throw notFound("room");
    }

    public synchronized void sortRooms(long homeId, List<Long> roomIds) throws CloudException {
        for (RoomBean room : rooms(homeId)) {
            int index = roomIds.indexOf(room.getRoomId());
            room.setDisplayOrder(index < 0 ? roomIds.size() : index);
        }
        Collections.sort(mRooms.get(homeId), new Comparator<RoomBean>() {
            @Override
            public int compare(RoomBean a, RoomBean b) {
                return a.getDisplayOrder() - b.getDisplayOrder();
            }
        });
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    public synchronized void renameRoom(long roomId, String name) throws CloudException {
        long homeId = homeOfRoom(roomId);
        if (TextUtils.isEmpty(name)) {
            throw new CloudException("ROOM_NAME_EMPTY", "房间名称为空");
        }
        for (RoomBean room : mRooms.get(homeId)) {
            if (room.getRoomId() == roomId) {
                room.setName(name);
            }
        }
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    /** Puts a device (groupId 0) or a group of the room's home in the room, out of any other. */
    public synchronized void moveToRoom(long roomId, String devId, long groupId) throws CloudException {
        long homeId = homeOfRoom(roomId);
        if (devId != null && !mHomeDevs.get(homeId).contains(devId)
                || devId == null && !mHomeGroups.get(homeId).contains(groupId)) {
            throw notFound(devId != null ? "device" : "group");
        }
        removeFromRooms(homeId, devId, groupId);
        if (devId != null) {
            mRoomDevs.get(roomId).add(devId);
        } else {
            mRoomGroups.get(roomId).add(groupId);
        }
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    public synchronized void removeFromRoom(long roomId, String devId, long groupId) throws CloudException {
        long homeId = homeOfRoom(roomId);
        boolean removed = devId != null ? mRoomDevs.get(roomId).remove(devId) : mRoomGroups.get(roomId).remove(groupId);
        if (!removed) {
            throw notFound(devId != null ? "device" : "group");
        }
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    private void removeFromRooms(long homeId, String devId, long groupId) {
        for (RoomBean room : mRooms.get(homeId)) {
            if (devId != null) {
                mRoomDevs.get(room.getRoomId()).remove(devId);
            } else {
                mRoomGroups.get(room.getRoomId()).remove(groupId);
            }
        }
    }

    /** Orders the home's devices and groups as listed (bizId: a devId or a group id). */
    public synchronized void sortHome(long homeId, List<DeviceAndGroupInHomeBean> order) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        for (int i = 0; i < order.size(); i++) {
            String bizId = order.get(i).getBizId();
            if (mDevices.containsKey(bizId)) {
                mDevices.get(bizId).setHomeDisplayOrder(i);
            } else if (TextUtils.isDigitsOnly(bizId) && mGroups.containsKey(Long.parseLong(bizId))) {
                mGroups.get(Long.parseLong(bizId)).setHomeDisplayOrder(i);
            }
        }
        fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
    }

    public synchronized RoomBean getDeviceRoom(String devId) {
        for (Long homeId : mRooms.keySet()) {
            if (fill(homeId) == null) {
                continue;
            }
            for (RoomBean room : mRooms.get(homeId)) {
                if (mRoomDevs.get(room.getRoomId()).contains(devId)) {
                    return room;
                }
            }
        }
        return null;
    }

    // ---- devices and groups

    /** A device of one of the user's homes, or shared with the user; the live bean. */
    public synchronized DeviceBean getDevice(String devId) {
        return devId == null ? null : mDevices.get(devId);
    }

    public synchronized GroupBean getGroup(long groupId) {
        GroupBean group = mGroups.get(groupId);
        if (group != null) {
            group.setDeviceBeans(devices(group.getDevIds()));
        }
        return group;
    }

    public synchronized long getHomeOfDevice(String devId) {
        for (Map.Entry<Long, List<String>> entry : mHomeDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                return entry.getKey();
            }
        }
        for (Map.Entry<Long, List<String>> entry : mHomeSharedDevs.entrySet()) {
            if (entry.getValue().contains(devId)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    private long homeOfGroup(long groupId) {
        for (Map.Entry<Long, List<Long>> entry : mHomeGroups.entrySet()) {
            if (entry.getValue().contains(groupId)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /**
     * Checks the dps (a JSON object of dp id to value) against the device's schema, stores them and
     * reports them; returns the stored dps as JSON.
     */
    public synchronized String publishDps(String devId, String dps) throws CloudException {
        DeviceBean device = mDevices.get(devId);
        if (device == null) {
            throw notFound("device");
        }
        if (!Boolean.TRUE.equals(device.getIsOnline())) {
            throw new CloudException("DEVICE_OFFLINE", device.getName() + " 已离线");
        }
        JSONObject values;
        try {
            values = JSON.parseObject(dps);
        } catch (RuntimeException e) {
            values = null;
        }
        if (values == null || values.isEmpty()) {
            throw new CloudException("DP_INVALID", "没有要发送的数据点");
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            checkDp(device, entry.getKey(), entry.getValue());
        }
        device.getDps().putAll(values);
        device.setDpMaxTime(System.currentTimeMillis());
        String applied = values.toJSONString();
        fire(EVENT_DP_UPDATE, getHomeOfDevice(devId), devId, 0, applied);
        return applied;
    }

    private static void checkDp(DeviceBean device, String dpId, Object value) throws CloudException {
        SchemaBean schema = device.getSchemaMap().get(dpId);
        if (schema == null) {
            throw new CloudException("DP_NOT_EXIST", device.getName() + " 没有数据点 " + dpId);
        }
        if ("ro".equals(schema.getMode())) {
            throw new CloudException("DP_READ_ONLY", "数据点 " + dpId + " 只读");
        }
        JSONObject property = TextUtils.isEmpty(schema.getProperty()) ? new JSONObject() : JSON.parseObject(schema.getProperty());
        boolean ok;
        switch (String.valueOf(schema.getSchemaType())) {
            case "bool":
                ok = value instanceof Boolean;
                break;
            case "enum":
                ok = value instanceof String && property.getJSONArray("range") != null
                        && property.getJSONArray("range").contains(value);
                break;
            case "value":
                ok = value instanceof Number
                        && (!property.containsKey("min") || ((Number) value).doubleValue() >= property.getDoubleValue("min"))
                        && (!property.containsKey("max") || ((Number) value).doubleValue() <= property.getDoubleValue("max"));
                break;
            case "string":
                ok = value instanceof String;
                break;
            default:
                ok = value != null;
                break;
        }
        if (!ok) {
            throw new CloudException("DP_VALUE_INVALID", "数据点 " + dpId + " 的值 " + value + " 无效");
        }
    }

    /** Sends the dps to every online device of the group and keeps them as the group's dps. */
    public synchronized void publishGroupDps(long groupId, String dps) throws CloudException {
        GroupBean group = mGroups.get(groupId);
        if (group == null) {
            throw notFound("group");
        }
        CloudException last = null;
        int sent = 0;
        for (String devId : group.getDevIds()) {
            try {
                publishDps(devId, dps);
                sent++;
            } catch (CloudException e) {
                last = e;
            }
        }
        if (sent == 0 && last != null) {
            throw last;
        }
        if (group.getDps() == null) {
            group.setDps(new LinkedHashMap<String, Object>());
        }
        group.getDps().putAll(JSON.parseObject(dps));
    }

    public synchronized void renameDevice(String devId, String name) throws CloudException {
        DeviceBean device = mDevices.get(devId);
        if (device == null) {
            throw notFound("device");
        }
        if (TextUtils.isEmpty(name)) {
            throw new CloudException("DEVICE_NAME_EMPTY", "设备名称为空");
        }
        device.setName(name);
        fire(EVENT_DEVICE_RENAMED, getHomeOfDevice(devId), devId, 0, null);
    }

    /** Unbinds a device of one of the user's homes (or drops a device shared with the user). */
    public synchronized void removeDevice(String devId) throws CloudException {
        long homeId = getHomeOfDevice(devId);
        if (homeId == 0 || !mDevices.containsKey(devId)) {
            throw notFound("device");
        }
        mDevices.remove(devId);
        mHomeDevs.get(homeId).remove(devId);
        mHomeSharedDevs.get(homeId).remove(devId);
        removeFromRooms(homeId, devId, 0);
        for (GroupBean group : mGroups.values()) {
            group.getDevIds().remove(devId);
        }
        for (Share share : mSentShares) {
            share.devIds.remove(devId);
        }
        for (Share share : mReceivedShares) {
            share.devIds.remove(devId);
        }
        fire(EVENT_DEVICE_REMOVED, homeId, devId, 0, null);
    }

    /** A pairing token for one of the user's homes. */
    public synchronized String createActivatorToken(long homeId) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        String token = "AY" + nextId();
        mActivatorTokens.put(token, homeId);
        return token;
    }

    /** The first seeded device waiting in pairing mode joins the token's home. */
    public synchronized DeviceBean activateDevice(String token) throws CloudException {
        Long homeId = mActivatorTokens.remove(token);
        if (homeId == null) {
            throw new CloudException("TOKEN_INVALID", "配网令牌无效");
        }
        JSONArray pairing = mSeed.getJSONArray("pairing");
        for (int i = 0; pairing != null && i < pairing.size(); i++) {
            DeviceBean device = pairing.getJSONObject(i).toJavaObject(DeviceBean.class);
            if (!mDevices.containsKey(device.getDevId())) {
                mDevices.put(device.getDevId(), device);
                mHomeDevs.get(homeId).add(device.getDevId());
                fire(EVENT_DEVICE_ADDED, homeId, device.getDevId(), 0, null);
                return copy(device);
            }
        }
        throw new CloudException("DEVICE_NOT_FOUND", "没有找到待配网的设备");
    }

    public synchronized void renameGroup(long groupId, String name) throws CloudException {
        GroupBean group = mGroups.get(groupId);
        if (group == null) {
            throw notFound("group");
        }
        group.setName(name);
        fire(EVENT_GROUP_RENAMED, homeOfGroup(groupId), null, groupId, null);
    }

    public synchronized void dismissGroup(long groupId) throws CloudException {
        long homeId = homeOfGroup(groupId);
        if (mGroups.remove(groupId) == null) {
            throw notFound("group");
        }
        mHomeGroups.get(homeId).remove(groupId);
        removeFromRooms(homeId, null, groupId);
        fire(EVENT_GROUP_REMOVED, homeId, null, groupId, null);
    }

    // ---- members

    private List<MemberBean> members(long homeId) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        return mMembers.get(homeId);
    }

    private MemberBean member(long memberId) throws CloudException {
        for (List<MemberBean> members : mMembers.values()) {
            for (MemberBean member : members) {
                if (member.getMemberId() == memberId) {
                    return member;
                }
            }
        }
        throw notFound("member");
    }

    public synchronized List<MemberBean> getMembers(long homeId) throws CloudException {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        List<MemberBean> list = new ArrayList<>();
        for (MemberBean member : members(homeId)) {
            if (user != null && user.getUid().equals(member.getUid()) && TextUtils.isEmpty(member.getAccount())) {
                member.setAccount(user.getMobile());
            }
            list.add(copy(member));
        }
        return list;
    }

    /** Adds a member; without an account it is a custom member (role -1 unless one is given). */
    public synchronized MemberBean addMember(MemberWrapperBean wrapper) throws CloudException {
        List<MemberBean> members = members(wrapper.getHomeId());
        if (TextUtils.isEmpty(wrapper.getNickName())) {
            throw new CloudException("MEMBER_NAME_EMPTY", "成员名称为空");
        }
        for (MemberBean member : members) {
            if (!TextUtils.isEmpty(wrapper.getAccount()) && wrapper.getAccount().equals(member.getAccount())) {
                throw new CloudException("MEMBER_EXISTS", wrapper.getAccount() + " 已是家庭成员");
            }
        }
        MemberBean member = new MemberBean();
        member.setMemberId(nextId());
        member.setHomeId(wrapper.getHomeId());
        member.setUid("");
        member.setNickName(wrapper.getNickName());
        member.setAccount(wrapper.getAccount());
        member.setHeadPic(wrapper.getHeadPic());
        member.setAdmin(Boolean.TRUE.equals(wrapper.getAdmin()));
        member.setRole(wrapper.getRole() != null ? wrapper.getRole() : TextUtils.isEmpty(wrapper.getAccount()) ? -1 : 0);
        member.setMemberStatus(2);
        members.add(member);
        return copy(member);
    }

    public synchronized void updateMember(MemberWrapperBean wrapper) throws CloudException {
        MemberBean member = member(wrapper.getMemberId());
        if (wrapper.getNickName() != null) {
            member.setNickName(wrapper.getNickName());
        }
        if (wrapper.getHeadPic() != null) {
            member.setHeadPic(wrapper.getHeadPic());
        }
        // The admin flag and the role go together: an admin is role 1 (or the owner, 2).
        if (wrapper.getAdmin() != null) {
            member.setAdmin(wrapper.getAdmin());
            if (member.getRole() == 0 || member.getRole() == 1) {
                member.setRole(wrapper.getAdmin() ? 1 : 0);
            }
        }
        if (wrapper.getRole() != null) {
            if (wrapper.getRole() == 2) {
                // A home has one owner: the one before becomes an admin.
                for (MemberBean other : mMembers.get(member.getHomeId())) {
                    if (other != member && other.getRole() == 2) {
                        other.setRole(1);
                        other.setAdmin(true);
                    }
                }
            }
            member.setRole(wrapper.getRole());
            member.setAdmin(wrapper.getRole() >= 1);
        }
    }

    /** Links an account to a (custom) member. */
    public synchronized void addMemberAccount(long memberId, String countryCode, String account, int role) throws CloudException {
        MemberBean member = member(memberId);
        if (TextUtils.isEmpty(account)) {
            throw new CloudException("ACCOUNT_EMPTY", "账号为空");
        }
        member.setAccount(account);
        member.setRole(role);
    }

    /** Removes a member; when it is the signed-in user, the home leaves the user's list. */
    public synchronized void removeMember(long homeId, long memberId) throws CloudException {
        List<MemberBean> members = members(homeId);
        MemberBean member = member(memberId);
        if (!members.contains(member)) {
            throw notFound("member");
        }
        if (member.getRole() == 2) {
            throw new CloudException("PERMISSION_DENIED", "家庭所有者不能离开家庭");
        }
        boolean self = member == selfMember(homeId);
        members.remove(member);
        mAuthRooms.remove(memberId);
        mAuthScenes.remove(memberId);
        if (self) {
            fire(EVENT_HOMES_CHANGED, homeId, null, 0, null);
        }
    }

    public synchronized void saveAuthRooms(long homeId, long memberId, List<Long> roomIds) throws CloudException {
        members(homeId);
        member(memberId);
        mAuthRooms.put(memberId, new ArrayList<>(roomIds));
    }

    public synchronized void saveAuthScenes(long homeId, long memberId, List<String> sceneIds) throws CloudException {
        members(homeId);
        member(memberId);
        mAuthScenes.put(memberId, new ArrayList<>(sceneIds));
    }

    public synchronized List<RoomBean> getRooms(long homeId) throws CloudException {
        return new ArrayList<>(rooms(homeId));
    }

    public synchronized List<Long> getAuthRooms(long memberId) throws CloudException {
        MemberBean member = member(memberId);
        if (mAuthRooms.containsKey(memberId)) {
            return mAuthRooms.get(memberId);
        }
        List<Long> all = new ArrayList<>();
        if (member.getRole() != -1) {
            for (RoomBean room : mRooms.get(member.getHomeId())) {
                all.add(room.getRoomId());
            }
        }
        return all;
    }

    public synchronized List<String> getAuthScenes(long memberId) throws CloudException {
        MemberBean member = member(memberId);
        if (mAuthScenes.containsKey(memberId)) {
            return mAuthScenes.get(memberId);
        }
        List<String> all = new ArrayList<>();
        if (member.getRole() != -1) {
            for (Map.Entry<String, Long> entry : mSceneHome.entrySet()) {
                if (entry.getValue() == member.getHomeId()) {
                    all.add(entry.getKey());
                }
            }
        }
        return all;
    }

    /** The devices a member may use, by room name. */
    public synchronized Map<String, Object> getMemberDevices(long memberId) throws CloudException {
        MemberBean member = member(memberId);
        List<Long> rooms = getAuthRooms(memberId);
        Map<String, Object> result = new LinkedHashMap<>();
        for (RoomBean room : mRooms.get(member.getHomeId())) {
            if (rooms.contains(room.getRoomId())) {
                result.put(room.getName(), JSON.toJSON(devices(mRoomDevs.get(room.getRoomId()))));
            }
        }
        return result;
    }

    // ---- scenes

    public synchronized List<SceneBean> getScenes(long homeId) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        List<SceneBean> list = new ArrayList<>();
        for (SceneBean scene : mScenes.values()) {
            if (mSceneHome.get(scene.getId()) == homeId) {
                list.add(copy(scene));
            }
        }
        return list;
    }

    private SceneBean scene(String sceneId) throws CloudException {
        SceneBean scene = sceneId == null ? null : mScenes.get(sceneId);
        if (scene == null) {
            throw notFound("scene");
        }
        return scene;
    }

    public synchronized SceneBean getScene(String sceneId) throws CloudException {
        return copy(scene(sceneId));
    }

    public synchronized SceneBean saveScene(long homeId, SceneBean scene) throws CloudException {
        if (scene.getId() == null || !mScenes.containsKey(scene.getId())) {
            if (fill(homeId) == null) {
                throw notFound("home");
            }
            scene.setId("scene_" + nextId());
            mSceneHome.put(scene.getId(), homeId);
        }
        if (TextUtils.isEmpty(scene.getName())) {
            throw new CloudException("SCENE_NAME_EMPTY", "场景名称为空");
        }
        if (scene.getActions() == null || scene.getActions().isEmpty()) {
            throw new CloudException("SCENE_ACTION_EMPTY", "场景至少需要一个动作");
        }
        mScenes.put(scene.getId(), copy(scene));
        fire(EVENT_SCENES_CHANGED, mSceneHome.get(scene.getId()), null, 0, null);
        return copy(scene);
    }

    public synchronized void deleteScene(String sceneId) throws CloudException {
        scene(sceneId);
        mScenes.remove(sceneId);
        fire(EVENT_SCENES_CHANGED, mSceneHome.remove(sceneId), null, 0, null);
    }

    public synchronized void enableScene(String sceneId, boolean enabled) throws CloudException {
        scene(sceneId).setEnabled(enabled);
        fire(EVENT_SCENES_CHANGED, mSceneHome.get(sceneId), null, 0, null);
    }

    public synchronized void sortScenes(long homeId, List<String> sceneIds) throws CloudException {
        getScenes(homeId);
        Map<String, SceneBean> sorted = new LinkedHashMap<>();
        for (String id : sceneIds) {
            if (mScenes.containsKey(id)) {
                sorted.put(id, mScenes.get(id));
            }
        }
        for (Map.Entry<String, SceneBean> entry : mScenes.entrySet()) {
            if (!sorted.containsKey(entry.getKey())) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        mScenes.clear();
        mScenes.putAll(sorted);
        fire(EVENT_SCENES_CHANGED, homeId, null, 0, null);
    }

    /** The scenes recommended to the home that it has not turned down. */
    public synchronized List<SceneBean> getRecommendScenes(long homeId) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        List<SceneBean> list = new ArrayList<>();
        if (mRecommends.containsKey(homeId)) {
            for (SceneBean scene : mRecommends.get(homeId)) {
                list.add(copy(scene));
            }
        }
        return list;
    }

    private SceneBean recommend(long homeId, long recommendId) throws CloudException {
        for (SceneBean scene : getRecommendScenes(homeId)) {
            if (String.valueOf(recommendId).equals(scene.getId())) {
                return scene;
            }
        }
        throw notFound("recommend");
    }

    /** Runs a recommended scene's actions. */
    public synchronized void executeRecommend(long homeId, long recommendId) throws CloudException {
        executeTasks(recommend(homeId, recommendId).getActions(), 0);
    }

    /** The home turns a recommended scene down: it is not offered again. */
    public synchronized void removeRecommend(long homeId, long recommendId) throws CloudException {
        recommend(homeId, recommendId);
        for (Iterator<SceneBean> it = mRecommends.get(homeId).iterator(); it.hasNext(); ) {
            if (String.valueOf(recommendId).equals(it.next().getId())) {
                it.remove();
            }
        }
    }

    /** Runs the scene's actions: dps to devices and groups, scenes enabled, disabled or run. */
    public synchronized void executeScene(String sceneId) throws CloudException {
        executeTasks(scene(sceneId).getActions(), 0);
    }

    public synchronized void executeTasks(List<SceneTask> tasks, int depth) throws CloudException {
        for (SceneTask task : tasks) {
            String executor = String.valueOf(task.getActionExecutor());
            String dps = task.getExecutorProperty() == null ? null : JSON.toJSONString(task.getExecutorProperty());
            try {
                switch (executor) {
                    case "dpIssue":
                        publishDps(task.getEntityId(), dps);
                        break;
                    case "deviceGroupDpIssue":
                        publishGroupDps(Long.parseLong(task.getEntityId()), dps);
                        break;
                    case "ruleEnable":
                        enableScene(task.getEntityId(), true);
                        break;
                    case "ruleDisable":
                        enableScene(task.getEntityId(), false);
                        break;
                    case "ruleTrigger":
                        if (depth < 3) {
                            executeTasks(scene(task.getEntityId()).getActions(), depth + 1);
                        }
                        break;
                    default:
                        // Delays, notifications and infrared codes have no effect on this state.
                        break;
                }
            } catch (CloudException | NumberFormatException e) {
                // One unreachable device does not stop the others.
            }
        }
    }

    // ---- shares

    private Share share(List<Share> shares, long relationId) throws CloudException {
        for (Share share : shares) {
            if (share.relationId == relationId) {
                return share;
            }
        }
        throw notFound("share");
    }

    private List<DeviceShareBean> shareDevices(Share share, boolean received) {
        List<DeviceShareBean> list = new ArrayList<>();
        for (String devId : share.devIds) {
            DeviceBean device = mDevices.get(devId);
            if (device == null) {
                continue;
            }
            DeviceShareBean bean = new DeviceShareBean();
            bean.setDevId(devId);
            bean.setDeviceName(device.getName());
            bean.setIconUrl(device.getIconUrl());
            bean.setShare(true);
            RoomBean room = getDeviceRoom(devId);
            bean.setRoom(room == null ? "" : room.getName());
            HomeBean home = received ? null : mHomes.get(getHomeOfDevice(devId));
            bean.setHomeName(home == null ? "" : home.getName());
            list.add(bean);
        }
        return list;
    }

    /** Sent relations when sent is true, received ones otherwise. */
    public synchronized List<SharedUserInfoBean> getShareUsers(boolean sent) {
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (Share share : sent ? mSentShares : mReceivedShares) {
            SharedUserInfoBean bean = new SharedUserInfoBean();
            bean.setMemberId(share.relationId);
            bean.setUserName(share.name);
            bean.setRemarkName(share.remarkName);
            bean.setMobile(share.account);
            list.add(bean);
        }
        return list;
    }

    /** A share relation's user names and devices, as JSON (the fields of the share detail beans). */
    public synchronized JSONObject getShareDetail(long relationId, boolean sent) throws CloudException {
        Share share = share(sent ? mSentShares : mReceivedShares, relationId);
        JSONObject json = new JSONObject();
        json.put("memberId", share.relationId);
        json.put("nameWithoutRemark", share.name);
        json.put("remarkName", share.remarkName);
        json.put("mobile", share.account);
        json.put("devices", shareDevices(share, !sent));
        return json;
    }

    public synchronized void renameShare(long relationId, boolean sent, String remarkName) throws CloudException {
        share(sent ? mSentShares : mReceivedShares, relationId).remarkName = remarkName;
        fire(EVENT_SHARES_CHANGED, 0, null, 0, null);
    }

    /** Shares devices of the user's home with an account. */
    public synchronized long addShare(long homeId, String account, List<String> devIds) throws CloudException {
        if (fill(homeId) == null) {
            throw notFound("home");
        }
        if (TextUtils.isEmpty(account)) {
            throw new CloudException("ACCOUNT_EMPTY", "账号为空");
        }
        for (String devId : devIds) {
            if (!mHomeDevs.get(homeId).contains(devId)) {
                throw notFound("device");
            }
        }
        Share share = null;
        for (Share s : mSentShares) {
            if (account.equals(s.account)) {
                share = s;
            }
        }
        if (share == null) {
            share = new Share();
            share.relationId = nextId();
            share.name = account;
            share.remarkName = "";
            share.account = account;
            mSentShares.add(share);
        }
        for (String devId : devIds) {
            if (!share.devIds.contains(devId)) {
                share.devIds.add(devId);
            }
        }
        fire(EVENT_SHARES_CHANGED, homeId, null, 0, null);
        return share.relationId;
    }

    /** Stops sharing one device with the relation's user. */
    public synchronized void disableShare(String devId, long relationId) throws CloudException {
        if (!share(mSentShares, relationId).devIds.remove(devId)) {
            throw notFound("device");
        }
        fire(EVENT_SHARES_CHANGED, 0, devId, 0, null);
    }

    /** Gives back a device shared with the user: it leaves the user's homes. */
    public synchronized void removeReceivedShare(String devId) throws CloudException {
        Share owner = null;
        for (Share share : mReceivedShares) {
            if (share.devIds.contains(devId)) {
                owner = share;
            }
        }
        if (owner == null) {
            throw notFound("device");
        }
        removeDevice(devId);
        fire(EVENT_SHARES_CHANGED, 0, devId, 0, null);
    }

    // ---- file storage

    public synchronized void putFile(String path, byte[] data) {
        mFiles.put(path, data);
    }

    public synchronized byte[] getFile(String path) {
        return mFiles.get(path);
    }

    // ---- account settings (push switches, push tokens, offline notices, ...)

    public synchronized Object getSetting(String key, Object defValue) {
        return mSettings.containsKey(key) ? mSettings.get(key) : defValue;
    }

    public synchronized void putSetting(String key, Object value) {
        mSettings.put(key, value);
    }

    // ---- message center

    /** Messages of the type (1 report, 2 family, 3 notice), newest first; srcId null for all. */
    public synchronized List<MessageBean> getMessages(int msgType, String srcId) {
        List<MessageBean> list = new ArrayList<>();
        for (MessageBean message : mMessages) {
            if (message.getMsgType() == msgType && (srcId == null || srcId.equals(message.getMsgSrcId()))) {
                mReadMessages.add(message.getId());
                list.add(copy(message));
            }
        }
        Collections.sort(list, new Comparator<MessageBean>() {
            @Override
            public int compare(MessageBean a, MessageBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /** The feedback sent, in order: each with its content, contact, hdId and hdType. */
    public synchronized List<JSONObject> getFeedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    // ---- warnings

    public synchronized List<WarnMessageBean> getWarnings(long homeId) {
        List<WarnMessageBean> list = new ArrayList<>();
        List<String> devIds = mHomeDevs.get(homeId);
        for (WarnMessageBean warning : mWarnings) {
            if (devIds != null && devIds.contains(warning.getDevId())) {
                list.add(copy(warning));
            }
        }
        return list;
    }

    public synchronized boolean readWarning(String devId, long warnId) {
        for (Iterator<WarnMessageBean> it = mWarnings.iterator(); it.hasNext(); ) {
            WarnMessageBean warning = it.next();
            if (warning.getDevId().equals(devId) && warning.getLastProdWarnId() == warnId) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
