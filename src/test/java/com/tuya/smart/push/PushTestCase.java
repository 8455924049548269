package com.tuya.smart.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.umeng.message.entity.UMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Pushes of the smart-home cloud reach the app as the push service hands them on. */
public abstract class PushTestCase extends AppTestCase {

    /** The push service hands the app a smart-home message in its "tuya://c?a=..&.." form. */
    protected static void push(String tuyaIntent) {
        UMessage message = new UMessage();
        message.msg_id = "1";
        message.extra = Collections.singletonMap(TuyaNotifyService.EXTRA_TUYA_MESSAGE, tuyaIntent);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TuyaNotifyService.class)
                .putExtra(TuyaNotifyService.MESSAGE_BODY, JSON.toJSONString(message));
        Robolectric.buildIntentService(TuyaNotifyService.class, intent).create().handleIntent();
        AppHost.settle();
    }

    protected static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification shown with the title, or null. */
    protected static Notification notification(String title) {
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    /**
     * Starts what the app asked for, as the system does: a screen named by an action is found
     * through the manifest's filters. Returns the screen then in front.
     */
    protected static Activity started(Activity front) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            shadowOf(app).getNextStartedActivity();
            next.setClassName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            return AppHost.launch(next);
        }
        return AppHost.follow(front);
    }
}
