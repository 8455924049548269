/*
 * Tests push handling end to end. push builds a push-service message, runs it through
 * TuyaNotifyService and returns the notification the app posted; tap sends that notification's
 * content intent as a user tap would and follows the screen that opens. state reads a message's
 * read state from the stub server and badge the stored badge count, so tests can check side
 * effects after sign-in. The last test checks that two third-party broadcasts reach their
 * receivers.
 */
package com.lanmefen.jijiahui;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.lanmefen.jijiahui.ui.activity.MessageActivity;
import com.lanmefen.jijiahui.ui.activity.PushActivity;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

    private static final String PAGE = "http://www.company.example/news/1.html";

    /** The push service hands a message to the app; returns the notification the app showed for it. */
    private static Notification push(String id, String title, Object extra) {
        UMessage message = new UMessage();
        message.msg_id = id;
        message.title = title;
        message.text = "点击查看";
        // A String extra becomes a redirect_url to that page, any other non-null value becomes an
        // intent to the message-centre link, and null sends no extra; so PAGE opens a page and
        // Boolean.TRUE gives the intent.
        message.extra = extra == null ? null : Collections.singletonMap(extra instanceof String ? "redirect_url" : "intent",
                extra instanceof String ? (String) extra : "tuya://messageCenter?a=1&ct=1");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TuyaNotifyService.class).putExtra(TuyaNotifyService.MESSAGE_BODY, JSON.toJSONString(message));
        // handleIntent runs the service's handling on the test thread at once; settle then runs
        // what it posted.
        Robolectric.buildIntentService(TuyaNotifyService.class, intent).create().handleIntent();
        AppHost.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Only a notification on channel chId with the pushed title counts; null means the app
            // posted none, which the smart-home test relies on.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)) && "chId".equals(n.getChannelId())) {
                return n;
            }
        }
        return null;
    }

    private static Activity tap(Activity front, Notification notification) throws Exception {
        notification.contentIntent.send();
        AppHost.settle();
        return AppHost.follow(front);
    }

    private static int state(String id) {
        // Looks the message up by id on the stub server; -1 marks one not found, apart from the
        // states 0 and 1 the tests expect.
        for (JsonElement m : StubServer.get().module(CoreApi.class).messages) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject().get("state").getAsInt();
            }
        }
        return -1;
    }

    private static int badge() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication()).getInt("badgeCount", 0);
    }

    @Test
    public void pushWithAPageRaisesTheBadgeAndOpensThePageMarkedRead() throws Exception {
        Activity main = signIn();
        Notification notification = push("2", "新品上架", PAGE);
        // One more than the 2 the smart-home test sees when the app posts nothing for its push.
        assertEquals(3, badge());
        Activity page = tap(main, notification);
        assertEquals(PushActivity.class, page.getClass());
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the page marks message 2 read on the server.
        assertEquals(1, state("2"));
    }

    @Test
    public void pushWithoutAPageOpensTheMessageList() throws Exception {
        Activity main = signIn();
        Activity list = tap(main, push("1", "预约成功", null));
        assertEquals(MessageActivity.class, list.getClass());
        // Opening the list alone leaves message 1 unread.
        assertEquals(0, state("1"));
    }

    @Test
    public void smartHomePushIsLeftToTheSdk() {
        signIn();
        assertNull(push("9", "门口摄像头", Boolean.TRUE));
        assertEquals(2, badge());
    }

    @Test
    public void weChatAndMeizuBroadcastsReachTheirReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        // setPackage keeps each broadcast inside this app, so only its own receivers get it.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()));
        AppHost.settle();
        // The WeChat SDK tries to register the app (no WeChat on this device to accept it).
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("register app")));
        // Any log under the Meizu receiver's tag shows it ran on the broadcast.
        assertTrue(ShadowLog.getLogsForTag("MeizuPushReceiver").size() > 0);
    }
}
