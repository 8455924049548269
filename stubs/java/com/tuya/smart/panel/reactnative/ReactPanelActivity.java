// Stand-in for the smart-home framework's React Native panel of a robot vacuum (route "rn_panel",
// extra devId): it loads the project's ReactPackages and plays the panel's script, creating their
// views and calling their modules as the panel would. Tabs: laser map (map and route files from
// the cloud storage, marks from DPs 101-104, edited and saved back to them), vision map, raw
// transfer channel (the map frame the vacuum streams), cleaning records chart. A map frame is
// u16 width, height, origin x, origin y (big-endian), then the LZ4 block of its cells (0 unknown,
// 1 wall, 2 floor).
package com.tuya.smart.panel.reactnative;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class ReactPanelActivity extends Activity {
    /** The packages of the project that the host registers. */
    private static final String[] PACKAGES = {"com.tuya.reactnativesweeper.SweeperReactPackage", "com.tuya.chart.ChartReactPackage"};
    private static final String LASER = "TYRCTLaserManager";
    private static final String TRANSFER = "TYRCTTransferManager";
    /** The DPs of the marks, by the map state that edits them: 1 appointment ... 4 virtual walls. */
    private static final String[] MARK_DPS = {null, "104", "101", "102", "103"};
    private static final String[] MARK_PROPS = {null, "appointData", "sweepRegionData", "virtualAreaData", "virtualWallData"};
    private static final String[] MARK_NAMES = {null, "预约", "划区", "禁区", "虚拟墙"};
    private static final String[] CELL_COLORS = {null, "#CFD8DC", "#4F7CAC"};

    private String mDevId;
    private ReactInstanceManager mReact;
    private FrameLayout mContainer;
    private LinearLayout mEditBar;
    private TextView mStatus;
    private View mView;
    private boolean mTransfer;

    private interface Loaded<T> {
        void onLoaded(T result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("devId");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null) {
            finish();
            return;
        }
        List<ReactPackage> packages = new ArrayList<>();
        for (String name : PACKAGES) {
            try {
                packages.add((ReactPackage) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        mReact = new ReactInstanceManager(this, packages);
        // In React Native, RCTDeviceEventEmitter.emit hands native events to JavaScript listeners.
        // This page installs its own emitter, so the events the modules send (transferState,
        // transferData, laserMqttEventData) reach onEvent in Java instead.
        mReact.getCurrentReactContext().setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                    @Override
                    public void emit(String eventName, Object data) {
                        onEvent(eventName, (ReadableMap) data);
                    }
                });

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setPadding(dp(16), dp(12), dp(16), dp(4));
        title.setText(device.getName());
        page.addView(title);
        page.addView(bar(new String[]{"激光地图", "视觉地图", "透传", "清扫记录"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tab = ((Button) v).getText().toString();
                if ("激光地图".equals(tab)) {
                    showLaserMap();
                } else if ("视觉地图".equals(tab)) {
                    showVisionMap();
                } else if ("透传".equals(tab)) {
                    showTransfer();
                } else {
                    showRecords();
                }
            }
        }));
        mEditBar = bar(new String[]{"划区", "禁区", "虚拟墙", "预约", "保存", "取消"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(((Button) v).getText().toString());
            }
        });
        page.addView(mEditBar);
        mStatus = new TextView(this);
        mStatus.setPadding(dp(16), dp(4), dp(16), dp(4));
        page.addView(mStatus);
        mContainer = new FrameLayout(this);
        mContainer.setBackgroundColor(Color.parseColor("#263238"));
        page.addView(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        showLaserMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReact != null) {
            mContainer.removeAllViews();
            mReact.destroy();
        }
    }

    private LinearLayout bar(String[] labels, View.OnClickListener listener) {
        LinearLayout bar = new LinearLayout(this);
        for (String label : labels) {
            Button button = new Button(this);
            button.setText(label);
            button.setTextSize(12);
            button.setOnClickListener(listener);
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void show(String viewName, JSONObject props, boolean editable) {
        if (mTransfer) {
            mReact.callFunction(TRANSFER, "disSubscribeDevice");
            mReact.callFunction(TRANSFER, "stopConnect");
            mTransfer = false;
        }
        mContainer.removeAllViews();
        mView = mReact.createView(viewName, Arguments.makeNativeMap(props));
        mContainer.addView(mView);
        mEditBar.setVisibility(editable ? View.VISIBLE : View.GONE);
        mStatus.setText("");
    }

    private void update(Map<String, Object> props) {
        mReact.updateProps(mView, Arguments.makeNativeMap(props));
    }

    private JSONObject mapProps(boolean edit) {
        JSONObject props = new JSONObject();
        props.put("width", getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        props.put("height", 360);
        props.put("edit", edit);
        for (String empty : new String[]{"markerIcon", "pileIcon", "appointIcon", "initialIcon",
                "sweepRegionColor", "virtualAreaColor", "virtualWallColor"}) {
            props.put(empty, "");
        }
        props.put("pathWidth", 1.5);
        props.put("pathColor", "#FFFFFF");
        props.put("pilePosition", JSON.parseObject("{\"x\":0,\"y\":0}"));
        return props;
    }

    // ---- laser map: files from the cloud storage, marks from the DPs

    private void showLaserMap() {
        JSONObject props = mapProps(true);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        for (int state = 1; state < MARK_DPS.length; state++) {
            Object marks = device.getDps().get(MARK_DPS[state]);
            props.put(MARK_PROPS[state], JSON.parseArray(marks == null ? "[]" : marks.toString()));
        }
        show("TYRCTLaserMap", props, true);
        loadMapFiles(new Loaded<JSONObject>() {
            @Override
            public void onLoaded(JSONObject map) {
                update(new JSONObject().fluentPut("mapData", map.get("mapData")));
            }
        }, new Loaded<String>() {
            @Override
            public void onLoaded(String route) {
                update(new JSONObject().fluentPut("pathData", route));
            }
        });
        mReact.callFunction(LASER, "startConnectSweeperDataChannel");
    }

    private void edit(String action) {
        int state = Arrays.asList(MARK_NAMES).indexOf(action);
        if (state > 0) {
            mReact.callFunction(LASER, "setLaserMapState", state, (Callback) args -> mStatus.setText("编辑" + MARK_NAMES[(Integer) args[0]]));
            if (state > 1) {
                mReact.callFunction(LASER, "addLaserMapRectWithType", state);
            }
        } else if ("保存".equals(action)) {
            mReact.callFunction(LASER, "getLaserMapPoints", (Callback) args -> save((ReadableMap) args[0]));
        } else {
            mReact.callFunction(LASER, "setLaserMapState", 0, (Callback) args -> mStatus.setText(""));
            mReact.callFunction(LASER, "refreshStateView");
        }
    }

    /** Writes the edited marks to their DP, then shows them as the device holds them. */
    private void save(ReadableMap points) {
        final int state = points.hasKey("type") ? points.getInt("type") : 0;
        if (state < 1 || state >= MARK_DPS.length) {
            return;
        }
        final JSONArray data = JSON.parseArray(JSON.toJSONString(points.toHashMap().get("data")));
        JSONObject dps = new JSONObject();
        dps.put(MARK_DPS[state], data.toJSONString());
        TuyaHomeSdk.newDeviceInstance(mDevId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onSuccess() {
                JSONObject props = new JSONObject();
                props.put(MARK_PROPS[state], data);
                update(props);
                mReact.callFunction(LASER, "setLaserMapState", 0, (Callback) args -> {
                });
                mStatus.setText("已保存" + MARK_NAMES[state] + " " + data.size() + " 个");
            }

            @Override
            public void onError(String code, String error) {
                mStatus.setText(error);
            }
        });
    }

    // ---- vision map: the same map as cells, the route as path and history

    private void showVisionMap() {
        JSONObject props = mapProps(false);
        props.put("radius", 4);
        props.put("historyWidth", 2);
        show("TYRCTVisionMap", props, false);
        loadMapFiles(new Loaded<JSONObject>() {
            @Override
            public void onLoaded(JSONObject map) {
                JSONObject mapData = map.getJSONObject("mapData");
                int width = mapData.getIntValue("width");
                JSONObject origin = mapData.getJSONObject("origin");
                byte[] cells = (byte[]) map.get("cells");
                JSONArray global = new JSONArray();
                for (int i = 0; i < cells.length; i++) {
                    if (cells[i] > 0) {
                        global.add(point(i % width - origin.getIntValue("x"), i / width - origin.getIntValue("y"), CELL_COLORS[cells[i]]));
                    }
                }
                JSONObject props = new JSONObject();
                props.put("globalData", global);
                props.put("scale", JSON.parseObject("{\"scale\":1}").fluentPut("x", width / 2 - origin.getIntValue("x"))
                        .fluentPut("y", mapData.getIntValue("height") / 2 - origin.getIntValue("y")));
                update(props);
            }
        }, new Loaded<String>() {
            @Override
            public void onLoaded(String route) {
                JSONArray points = JSON.parseArray(route);
                JSONArray path = new JSONArray();
                Set<JSONObject> history = new LinkedHashSet<>();
                JSONObject last = null;
                for (int i = 0; i < points.size(); i++) {
                    JSONObject p = points.getJSONObject(i);
                    // The step to a point the vacuum jumped to is clear: the route leaves a gap there.
                    path.add(point(p.getIntValue("x"), p.getIntValue("y"), p.getIntValue("skip") == 1 ? "#00000000" : "#FFFFFF"));
                    // The cells a step sweeps; no step leads to a jump.
                    JSONObject from = last == null || p.getIntValue("skip") == 1 ? p : last;
                    int dx = p.getIntValue("x") - from.getIntValue("x");
                    int dy = p.getIntValue("y") - from.getIntValue("y");
                    int steps = Math.max(Math.abs(dx), Math.abs(dy));
                    for (int s = 0; s <= steps; s++) {
                        float t = steps == 0 ? 0 : (float) s / steps;
                        history.add(point(Math.round(from.getIntValue("x") + t * dx), Math.round(from.getIntValue("y") + t * dy), "#66BB6A"));
                    }
                    last = p;
                }
                JSONObject props = new JSONObject();
                props.put("pathData", path);
                props.put("historyData", new JSONArray(new ArrayList<Object>(history)));
                props.put("initialPos", points.getJSONObject(0));
                update(props);
            }
        });
    }

    private static JSONObject point(int x, int y, String color) {
        return new JSONObject().fluentPut("x", x).fluentPut("y", y).fluentPut("color", color);
    }

    // ---- raw transfer channel: the vacuum streams its map frame

    private void showTransfer() {
        show("TYRCTLaserMap", mapProps(false), false);
        mStatus.setText("透传通道连接中");
        mTransfer = true;
        mReact.callFunction(TRANSFER, "startConnect");
        mReact.callFunction(TRANSFER, "subscribeDevice");
    }

    private void onEvent(String eventName, ReadableMap data) {
        if ("transferState".equals(eventName)) {
            mStatus.setText(data.getBoolean("state") ? "透传通道已连接" : "透传通道连接失败");
        } else if ("transferData".equals(eventName)) {
            String hex = data.getString("data");
            mStatus.setText("透传通道已连接, 收到 " + hex.length() / 2 + " 字节");
            decodeFrame(hexToBytes(hex), new Loaded<JSONObject>() {
                @Override
                public void onLoaded(JSONObject map) {
                    update(new JSONObject().fluentPut("mapData", map.get("mapData")));
                }
            });
        } else if ("laserMqttEventData".equals(eventName)) {
            mStatus.setText("地图已更新");
        }
    }

    // ---- cleaning records chart

    private void showRecords() {
        JSONArray records;
        try {
            records = (JSONArray) TuyaCloud.getInstance().request("m.sweeper.clean.record.list", new JSONObject().fluentPut("devId", mDevId));
        } catch (TuyaCloud.CloudException e) {
            mStatus.setText(e.getMessage());
            return;
        }
        JSONArray days = new JSONArray();
        JSONArray areas = new JSONArray();
        JSONArray times = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            days.add(records.getJSONObject(i).getString("day"));
            areas.add(records.getJSONObject(i).getString("area"));
            times.add(records.getJSONObject(i).getString("time"));
        }
        JSONObject props = JSON.parseObject("{\"isShowGrid\":true,\"gridColor\":\"#E0E0E0\",\"axisLineColor\":\"#9E9E9E\","
                + "\"xAxisWidth\":300,\"yAxisHeight\":200,\"yAxisTitleArray\":[\"0\",\"15\",\"30\",\"45\",\"60\"],"
                + "\"yTextColor\":\"#616161\",\"yTextFontSize\":11,\"xAxisPerWidth\":56,\"xTextColor\":\"#616161\","
                + "\"xTextFontSize\":11,\"xAxisInterval\":1,\"yAxisUnit\":\"m²/min\",\"isShowTips\":true,\"index\":1,"
                + "\"pointsColorMap\":{\"清扫面积\":\"#43A047\",\"清扫时长\":\"#1E88E5\"}}");
        props.put("xAxisTitleArray", days);
        props.put("pointsMap", new JSONObject().fluentPut("清扫面积", areas).fluentPut("清扫时长", times));
        show("TYRCTMultiLineChart", props, false);
        mContainer.setBackgroundColor(Color.WHITE);
        mStatus.setText("清扫面积 (m²) 绿色, 清扫时长 (min) 蓝色");
    }

    // ---- map files

    /**
     * Loads the current map (see decodeFrame) and route (the pathData string) of the vacuum from the
     * cloud storage.
     */
    private void loadMapFiles(final Loaded<JSONObject> onMap, final Loaded<String> onRoute) {
        mContainer.setBackgroundColor(Color.parseColor("#263238"));
        mReact.callFunction(LASER, "getSweeperCurrentPath", mDevId, (Callback) paths -> {
            ReadableMap bean = (ReadableMap) paths[0];
            download(bean.getString("mapPath"), new Loaded<byte[]>() {
                @Override
                public void onLoaded(byte[] frame) {
                    decodeFrame(frame, onMap);
                }
            });
            download(bean.getString("routePath"), new Loaded<byte[]>() {
                @Override
                public void onLoaded(byte[] route) {
                    onRoute.onLoaded(new String(route));
                }
            });
        }, (Callback) error -> mStatus.setText(String.valueOf(error[0])));
    }

    /** Downloads the file (a path devId/name) through its cloud URL, off the main thread. */
    private void download(String path, final Loaded<byte[]> loaded) {
        mReact.callFunction(LASER, "getCloudFileUrl", mDevId, path.substring(path.lastIndexOf('/') + 1), (Callback) url -> new Thread(() -> {
            try (Response response = TuyaSmartNetWork.getOkHttpClient().newCall(new Request.Builder().url((String) url[0]).build()).execute()) {
                final byte[] bytes = response.isSuccessful() ? response.body().bytes() : null;
                runOnUiThread(() -> {
                    if (bytes != null) {
                        loaded.onLoaded(bytes);
                    } else {
                        mStatus.setText("下载失败: " + url[0]);
                    }
                });
            } catch (IOException e) {
                runOnUiThread(() -> mStatus.setText("下载失败: " + e.getMessage()));
            }
        }).start(), (Callback) error -> mStatus.setText("无文件 " + path));
    }

    /** Decodes a map frame into {mapData: {origin, width, height, data (ARGB per cell)}, cells}. */
    private void decodeFrame(byte[] frame, final Loaded<JSONObject> loaded) {
        ByteBuffer header = ByteBuffer.wrap(frame);
        final int width = header.getShort() & 0xffff;
        final int height = header.getShort() & 0xffff;
        final JSONObject origin = new JSONObject().fluentPut("x", header.getShort() & 0xffff).fluentPut("y", header.getShort() & 0xffff);
        String block = Base64.encodeToString(frame, 8, frame.length - 8, Base64.NO_WRAP);
        mReact.callFunction(LASER, "laserDecompressLZ4", block, width * height, (Callback) hex -> {
            byte[] cells = hexToBytes((String) hex[0]);
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length && i < cells.length; i++) {
                pixels[i] = cells[i] == 0 ? 0 : Color.parseColor(CELL_COLORS[cells[i]]);
            }
            JSONObject mapData = new JSONObject().fluentPut("origin", origin).fluentPut("width", width).fluentPut("height", height)
                    .fluentPut("data", JSON.toJSONString(pixels));
            loaded.onLoaded(new JSONObject().fluentPut("mapData", mapData).fluentPut("cells", cells));
        }, (Callback) error -> mStatus.setText("地图解码失败"));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
