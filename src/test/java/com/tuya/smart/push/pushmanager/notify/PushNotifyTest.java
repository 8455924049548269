package com.tuya.smart.push.pushmanager.notify;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmefen.stubhost.AppHost;
import com.tuya.push.pushmanager.R;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.push.PushTestCase;
import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.meta.GoingMeta;
import com.tuya.smart.push.pushmanager.notify.parser.BaseNotify;
import com.tuya.smart.push.pushmanager.notify.render.GoingRender;
import com.tuya.smart.push.pushmanager.view.PopDialogActivity;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotifyTest extends PushTestCase {

    /**
     * Builds a doorbell push for a device and message id; ts is the send time in milliseconds,
     * which the freshness test sets 30000 ms in the past. The p value is a JSON map with media 15.
     */
    private static String doorbell(String devId, String msgId, long ts) {
        return "tuya://action?a=view&type=doorbell&devId=" + devId + "&msgId=" + msgId
                + "&ct=门铃&cc=有人按门铃&p={\"media\":15}&ts=" + ts;
    }

    /** The app leaves the screen: its screen in front is paused. */
    private static void background(Activity front) {
        // Pauses the activity through instrumentation without stopping or destroying it; pushes
        // then become notifications instead of banners, as the background tests assert.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(front);
    }

    private static Activity tap(Activity front, Notification notification) throws Exception {
        // Sends the PendingIntent as the system does on a tap, which may throw CanceledException;
        // settle lets the start be recorded before started looks for it.
        notification.contentIntent.send();
        AppHost.settle();
        return started(front);
    }

    @Test
    public void aMessageWhileTheAppIsOpenIsABannerThatOpensTheMessageCentre() {
        Activity main = signIn();
        push("tuya://message?a=view&ct=报警&cc=烟雾报警器触发&ts=" + System.currentTimeMillis());
        // The banner is a PopupWindow, so the latest one shown is taken from the application's
        // shadow.
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        assertEquals("烟雾报警器触发", ((TextView) banner.getContentView().findViewById(R.id.push_content)).getText().toString());
        // Clicking the banner's content view starts the message centre; settle must run before
        // started can see that start.
        banner.getContentView().performClick();
        AppHost.settle();
        assertEquals(MessageCenterActivity.class, started(main).getClass());
    }

    @Test
    public void overAScreenThatCannotHoldTheBannerAPushIsADialog() {
        signIn();
        // With UserTipsActivity in front, the same push opens PopDialogActivity and an alert
        // dialog carrying cc as its message instead of a banner.
        Activity tips = start(UserTipsActivity.class);
        push("tuya://message?a=view&ct=报警&cc=燃气泄漏");
        assertEquals(PopDialogActivity.class, started(tips).getClass());
        assertEquals("燃气泄漏", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aDoorbellOfAHomeCameraOpensTheCallOnceAndOnlyWhileFresh() {
        Activity main = signIn();
        // A fresh doorbell of vdevo_camera_01 opens DoorBellCameraActivity with the device id in
        // its devId extra.
        push(doorbell("vdevo_camera_01", "d1", System.currentTimeMillis()));
        Activity call = started(main);
        assertEquals(DoorBellCameraActivity.class, call.getClass());
        assertEquals("vdevo_camera_01", call.getIntent().getStringExtra("devId"));

        // A repeat of msgId d1 and a new d2 sent 30 seconds ago must both start nothing: the first
        // is a duplicate, the second too old.
        push(doorbell("vdevo_camera_01", "d1", System.currentTimeMillis()));
        push(doorbell("vdevo_camera_01", "d2", System.currentTimeMillis() - 30000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDoorbellWithAnEmptyParameterMapStillOpensTheCall() {
        Activity main = signIn();
        // p is empty, so the parameter map has no entries; the call screen must still open.
        push("tuya://action?a=view&type=doorbell&devId=vdevo_camera_01&msgId=d4&ct=门铃&cc=有人按门铃&p=&ts="
                + System.currentTimeMillis());
        assertEquals(DoorBellCameraActivity.class, started(main).getClass());
    }

    @Test
    public void aDoorbellOfAnUnknownCameraInTheBackgroundIsANotificationToTheMessageCentre() throws Exception {
        Activity main = signIn();
        background(main);
        // other_camera is not one of the home's cameras, so in the background the push becomes a
        // notification on the "门铃提醒" channel, and tapping it opens the message centre.
        push(doorbell("other_camera", "d3", System.currentTimeMillis()));
        Notification notification = notification("门铃");
        assertEquals("门铃提醒", notification.getChannelId());
        assertEquals(MessageCenterActivity.class, tap(main, notification).getClass());
    }

    @Test
    public void inTheBackgroundEachKindIsANotificationOpeningItsTarget() throws Exception {
        Activity main = signIn();
        background(main);
        push("tuya://browser?a=view&ct=新功能&cc=看看&p={\"url\":\"https://www.company.example/new\"}");
        push("tuya://message?a=view&ct=设置&cc=推送设置&link=tuyaSmart%3A%2F%2Fpush_setting&ts=0");
        push("tuya://system?a=setting&ct=系统&cc=系统通知");
        push("tuya://unknown?a=view&ct=未知&cc=未知");
        Activity page = tap(main, notification("新功能"));
        assertEquals(BrowserActivity.class, page.getClass());
        // The url from the p map reaches the browser as its "Uri" extra.
        assertEquals("https://www.company.example/new", page.getIntent().getStringExtra("Uri"));
        // The decoded link routes to the push settings screen, compared here by class name.
        assertEquals("com.tuya.smart.personal.base.activity.PushSettingActivity",
                tap(main, notification("设置")).getClass().getName());
        // The system kind is checked only for its channel, the common one.
        assertEquals("普通通知", notification("系统").getChannelId());
        assertNull(notification("未知"));
    }

    @Test
    public void anOngoingPushIsPostedOnTheCommonChannel() {
        signIn();
        // An anonymous BaseNotify whose initializer sets both meta objects before parse is called;
        // getIntent returns null, so the notification has no target screen.
        BaseNotify going = new BaseNotify() {
            {
                commonMeta = new CommonMeta();
                goingMeta = new GoingMeta();
            }

            @Override
            public Intent getIntent() {
                return null;
            }
        };
        going.parse(RuntimeEnvironment.getApplication(), Util.parseMessage("tuya://message?a=view&ct=t&cc=c"));
        new GoingRender().render(RuntimeEnvironment.getApplication(), going);
        // The ongoing notification is looked up by the fixed id the render posts it under, and
        // must sit on the common channel "普通通知".
        assertEquals("普通通知", shadowOf(notifications()).getNotification(201492000).getChannelId());
    }

    @Test
    public void aMessageIsReadFromItsTuyaForm() {
        PushBean bean = Util.parseMessage("tuya://action?a=view&ct=t&cc=c&ts=5&type=doorbell&msgId=m"
                + "&p={\"media\":12}&link=tuyaSmart%3A%2F%2Fpanel%3FdevId%3Ddev1");
        assertEquals("action", bean.getC());
        assertEquals("view", bean.getA());
        assertEquals("doorbell", bean.getType());
        assertEquals(12, bean.getP().get("media"));
        assertEquals("dev1", bean.getDevId());
        // A URL whose scheme is not tuya gives null instead of a bean.
        assertNull(Util.parseMessage("http://www.company.example/?a=view"));
    }

    @Test
    public void aMessageWhoseLastValueIsEmptyIsStillRead() {
        // The trailing "cc=" has no value yet must come back as an empty string.
        PushBean bean = Util.parseMessage("tuya://message?a=view&ct=报警&cc=");
        assertEquals("view", bean.getA());
        assertEquals("报警", bean.getCt());
        assertEquals("", bean.getCc());
    }
}
