package com.tuya.smart.family.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts a family page for a result, with its title and template name and each entry of data as an
 * extra of the same name.
 */
public class TemplateActivityUtils {

    /**
     * The calling page is finished when isFinish; showBack and anim are not used here.
     */
    public static void gotoActivityForResult(Class<? extends Activity> clazz, Activity activity, String title,
                                             String templateName, String module, Map data, boolean isFinish,
                                             boolean showBack, int requestCode, int anim) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("title", title);
        intent.putExtra("template", templateName);
        intent.putExtra("module", module);
        if (data != null) {
            for (Object entry : data.entrySet()) {
                String key = String.valueOf(((Map.Entry) entry).getKey());
                Object value = ((Map.Entry) entry).getValue();
                if (value instanceof Bundle) {
                    intent.putExtra(key, (Bundle) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                }
            }
        }
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void gotoActivityForResult(Class<? extends Activity> clazz, Activity activity, String templateName,
                                             Map data, int requestCode, int anim) {
        gotoActivityForResult(clazz, activity, "", templateName, "", data, false, true, requestCode, anim);
    }
}
