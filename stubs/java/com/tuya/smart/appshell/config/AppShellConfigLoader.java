// Stand-in for the smart-home app shell's tab list loader: reads the tab names from the asset file,
// a JSON array; a missing file gives no tabs.
package com.tuya.smart.appshell.config;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppShellConfigLoader {
    public static List<String> getTabListInfo(Application application, String configFile) {
        try (InputStream in = application.getAssets().open(configFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseArray(out.toString("UTF-8"), String.class);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
