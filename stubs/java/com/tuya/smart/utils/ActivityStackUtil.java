// Stand-in for the smart-home SDK's activity stack: the started activities, tracked through the
// application's lifecycle callbacks (registered by AppInitializer.initFramework).
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackUtil {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Activity sForeActivity;

    public static void track(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sForeActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sForeActivity == activity) {
                    sForeActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
                if (sForeActivity == activity) {
                    sForeActivity = null;
                }
            }
        });
    }

    /** The resumed activity, or null. */
    public static Activity getForeActivity() {
        return sForeActivity;
    }

    /** Finishes every activity but those of the given local class name. */
    public static void finishOtherActivity(String localClassName) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.getLocalClassName().equals(localClassName)) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity whose class name starts with the prefix. */
    public static void finishActivities(String classPrefix) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass().getName().startsWith(classPrefix)) {
                activity.finish();
            }
        }
    }

    public static void exitApplication() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
