// The phone's Wi-Fi radio here: the networks a scan finds and the one the phone is on, a plain list.
package com.lanmefen.stubhost;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

final class WifiDevice {
    static final String HOME_NETWORK = "家里的WiFi";

    private WifiDevice() {
    }

    static void seed() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        results.add(network(HOME_NETWORK, "[WPA2-PSK-CCMP][ESS]", -45));
        results.add(network("访客网络", "[ESS]", -70));
        shadowOf(wifi).setScanResults(results);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(HOME_NETWORK);
        // Only the SSID is set; a device's connection info also carries the BSSID, signal level
        // and network id.
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }
}
