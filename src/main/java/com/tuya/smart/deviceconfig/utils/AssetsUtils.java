package com.tuya.smart.deviceconfig.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    /** The app's pairing settings, from a JSON file in its assets; a missing file gives none. */
    public static AssetResourceBean getDataFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            AssetResourceBean bean = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), AssetResourceBean.class);
            return bean == null ? new AssetResourceBean() : bean;
        } catch (IOException e) {
            return new AssetResourceBean();
        }
    }

    public static class AssetResourceBean {
        /** Hotspot name prefixes of devices in AP mode, separated by "|". */
        private String ap_mode_ssid;

        public String getAp_mode_ssid() {
            return ap_mode_ssid;
        }

        public void setAp_mode_ssid(String ap_mode_ssid) {
            this.ap_mode_ssid = ap_mode_ssid;
        }
    }
}
