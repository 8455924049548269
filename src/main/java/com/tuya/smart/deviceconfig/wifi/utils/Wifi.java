/*
 * Keeps one process-wide view of the phone's Wi-Fi in static state. init stores the application
 * and its WifiManager, records the current network name, starts a scan and registers a receiver
 * for scan and network-state broadcasts. Scan broadcasts become a deduplicated, strongest-first
 * list for every registered callback. Network broadcasts go through onNetworkChanged, which
 * settles a join started by connectWifi and reports a change of network name. Until init runs the
 * manager is null, so currentSSID, getScanResults, isEnabled, isOpenWifi and connectWifi report no
 * network, no results, disabled Wi-Fi, a secured network or a failed join.
 */
package com.tuya.smart.deviceconfig.wifi.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's Wi-Fi: the current network, the scanned ones, joining one; changes reach the
 * registered callbacks.
 */
public final class Wifi {

    public interface WifiCallback {
        /**
         * Optional to implement; it receives the same list getScanResults would return at that
         * moment.
         */
        default void onUpdateScanResult(Collection<WifiScanResult> scanResults) {
        }

        /**
         * Fired only when the name differs from the last one seen; the name is "" once the phone
         * has left all networks.
         */
        void onWifiChanged(String ssid);

        void onWifiConnectSuccess(String ssid);

        /**
         * Gets the name passed to connectWifi, either right away when adding or enabling the
         * network fails, or later when the system reports the join as FAILED.
         */
        void onWifiConnectFail(String ssid);
    }

    /**
     * What getSSID yields when the name can't be read; it is treated like no network.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    /**
     * Copy-on-write, so each notifying loop walks a snapshot and a callback may add or remove
     * callbacks while it is being notified.
     */
    private static final List<WifiCallback> sCallbacks = new CopyOnWriteArrayList<>();
    private static Application sApplication;
    private static WifiManager sWifiManager;
    /**
     * Last name reported, "" meaning none; onNetworkChanged compares against it to decide whether
     * onWifiChanged fires.
     */
    private static String sCurrentSsid = "";
    /**
     * Name of the join in progress, or null when none is pending.
     */
    private static String sConnectingSsid;

    private Wifi() {
    }

    public static synchronized void init(Application application) {
        // Later calls return here, so only one receiver is ever registered; synchronized stops two
        // first calls from both passing this check.
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        sWifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Seeded before the receiver exists, so the first network broadcast reports only a real
        // change and not the starting network.
        sCurrentSsid = currentSSID();
        sWifiManager.startScan();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    List<WifiScanResult> results = getScanResults();
                    for (WifiCallback callback : sCallbacks) {
                        callback.onUpdateScanResult(results);
                    }
                } else {
                    // Any other action is NETWORK_STATE_CHANGED, the only other action in the
                    // filter; its NetworkInfo extra may be null.
                    onNetworkChanged((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO));
                }
            }
        }, filter);
    }

    /**
     * A join is settled only by a broadcast that carries NetworkInfo. Success needs the phone
     * connected and on the requested name; failure needs the FAILED state. Any other state leaves
     * the join pending: after connectWifi("Home"), a connected broadcast while the phone is still
     * on "Office" keeps waiting.
     */
    private static void onNetworkChanged(NetworkInfo info) {
        String ssid = currentSSID();
        boolean connected = info != null && info.isConnected();
        if (sConnectingSsid != null && info != null) {
            String connecting = sConnectingSsid;
            if (connected && connecting.equals(ssid)) {
                // Cleared before notifying, so a callback that starts a new join keeps its new
                // pending name.
                sConnectingSsid = null;
                for (WifiCallback callback : sCallbacks) {
                    callback.onWifiConnectSuccess(connecting);
                }
            } else if (info.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                sConnectingSsid = null;
                for (WifiCallback callback : sCallbacks) {
                    callback.onWifiConnectFail(connecting);
                }
            }
        }
        // Checked on every broadcast after the join check, so one broadcast can fire both
        // onWifiConnectSuccess and onWifiChanged.
        if (!ssid.equals(sCurrentSsid)) {
            sCurrentSsid = ssid;
            for (WifiCallback callback : sCallbacks) {
                callback.onWifiChanged(ssid);
            }
        }
    }

    public static void addWifiCallback(WifiCallback callback) {
        // Adding an equal callback again has no effect, so each callback is told once per event.
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void removeWifiCallback(WifiCallback callback) {
        sCallbacks.remove(callback);
    }

    public static boolean isEnabled() {
        return sWifiManager != null && sWifiManager.isWifiEnabled();
    }

    /** The name of the network the phone is on, or "" when it is on none. */
    public static String currentSSID() {
        WifiInfo info = sWifiManager == null ? null : sWifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // A readable name is reported inside double quotes, which are stripped: the six characters
        // of quoted Home become Home. The length check keeps a lone quote from counting as both
        // ends, where substring(1, 0) would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The networks of the last scan, one entry per name, strongest first. */
    public static List<WifiScanResult> getScanResults() {
        List<WifiScanResult> results = new ArrayList<>();
        if (sWifiManager == null) {
            return results;
        }
        List<ScanResult> scanResults = sWifiManager.getScanResults();
        if (scanResults == null) {
            return results;
        }
        List<String> names = new ArrayList<>();
        // Sorted on a copy, so the manager's list is left as it is.
        List<ScanResult> sorted = new ArrayList<>(scanResults);
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                // Levels are dBm and higher is stronger. With a at -40 and b at -70 this gives
                // -30, so a sorts first.
                return b.level - a.level;
            }
        });
        for (ScanResult result : sorted) {
            // Because the list is strongest first, the first entry of each name is its strongest
            // access point. Later entries with that name, and entries with no name, are skipped.
            if (result.SSID == null || result.SSID.isEmpty() || names.contains(result.SSID)) {
                continue;
            }
            names.add(result.SSID);
            // With 4 levels, calculateSignalLevel maps dBm to 0..3, the range getLevel documents.
            results.add(new WifiScanResult(result.SSID, WifiManager.calculateSignalLevel(result.level, 4),
                    result.frequency, encryptType(result.capabilities)));
        }
        return results;
    }

    /**
     * WPA markers are tested before WEP. So [WPA2-PSK-CCMP][ESS] gives WPA, [WEP][ESS] gives WEP,
     * and [ESS] or null gives OPEN.
     */
    private static WifiEncryptType encryptType(String capabilities) {
        if (capabilities == null) {
            return WifiEncryptType.OPEN;
        }
        if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("SAE")
                || capabilities.contains("EAP")) {
            return WifiEncryptType.WPA;
        }
        return capabilities.contains("WEP") ? WifiEncryptType.WEP : WifiEncryptType.OPEN;
    }

    /** Whether the scanned network of that name needs no password; an unseen one is taken to need one. */
    public static boolean isOpenWifi(String ssid) {
        for (WifiScanResult result : getScanResults()) {
            if (result.getSsid().equals(ssid)) {
                return result.getEncryptType() == WifiEncryptType.OPEN;
            }
        }
        return false;
    }

    /** Joins the network; the outcome reaches the callbacks. */
    public static void connectWifi(String ssid, String password, WifiEncryptType type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the name and a text key inside double quotes.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // -1 is also used when there is no manager; the check then stops before enableNetwork is
        // called.
        int netId = sWifiManager == null ? -1 : sWifiManager.addNetwork(config);
        if (netId == -1 || !sWifiManager.enableNetwork(netId, true)) {
            for (WifiCallback callback : sCallbacks) {
                callback.onWifiConnectFail(ssid);
            }
            return;
        }
        // Reaching here only means the request was accepted; the outcome comes through
        // onNetworkChanged. A newer call replaces an older pending name.
        sConnectingSsid = ssid;
    }

    public static void openWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Required because the settings screen is started from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }
}
