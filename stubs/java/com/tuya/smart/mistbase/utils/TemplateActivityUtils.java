// Stand-in for the smart-home UI kit's template-page launcher: starts the page with its template
// name, module and data as extras.
package com.tuya.smart.mistbase.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TemplateActivityUtils {
    public static void gotoActivity(Class<? extends Activity> clazz, Activity activity, String templateName,
                                    Map<String, Object> data, String module) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("template", templateName);
        intent.putExtra("module", module);
        if (data != null) {
            intent.putExtra("data", new HashMap<>(data));
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getValue() instanceof Bundle) {
                    intent.putExtra(entry.getKey(), (Bundle) entry.getValue());
                } else if (entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
            }
        }
        activity.startActivity(intent);
    }
}
