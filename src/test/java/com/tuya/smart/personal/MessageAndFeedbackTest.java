/*
 * Covers three pages reached from settings. Feedback must have content and is sent with the chosen
 * type. In push settings, the normal push cannot be switched off but the marketing push can. The
 * message center groups messages by type, marks a type read once it is opened, and deletes a
 * message on long press. Each result is checked both on screen and in what the cloud singleton
 * stores.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.sdk.bean.push.PushType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageAndFeedbackTest extends PersonalTestCase {

    /**
     * Assumes the page's content root is the list itself, taking the first child of the content
     * frame.
     */
    private static ListView list(Activity screen) {
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void feedbackIsSentWithItsType() throws Exception {
        Activity feedback = click(settings(), R.id.rl_help_center);
        // Choosing type position 2 is what makes the sent record carry hdId dev_offline and hdType
        // 1.
        tap(feedback, (AdapterView<?>) feedback.findViewById(R.id.feedback_type_list), 2);
        click(feedback, R.id.feedback_send);
        // Sending without content only shows a toast and keeps the page open.
        assertEquals("请填写反馈内容", toast());
        type(feedback, R.id.feedback_content, "插座总是离线");
        type(feedback, R.id.feedback_contact, PHONE);
        AppHost.shoot(feedback);
        click(feedback, R.id.feedback_send);
        assertEquals("反馈已提交，谢谢！", toast());
        assertTrue(feedback.isFinishing());
        JSONObject sent = TuyaCloud.getInstance().getFeedbacks().get(0);
        assertEquals("插座总是离线", sent.getString("content"));
        assertEquals(PHONE, sent.getString("contact"));
        assertEquals("dev_offline", sent.getString("hdId"));
        assertEquals(1, sent.getIntValue("hdType"));
    }

    @Test
    public void otherPushCanBeSwitchedOffButNormalPushCannot() throws Exception {
        Activity push = click(settings(), R.id.rl_push_notifycation);
        AppHost.shoot(push);
        ListView list = list(push);
        CompoundButton normal = list.getChildAt(0).findViewById(R.id.menu_switch);
        assertTrue(normal.isChecked());
        // Clicking the normal push row leaves its switch on.
        click(push, list.getChildAt(0));
        assertTrue(normal.isChecked());
        click(push, list.getChildAt(1));
        // The second row is read again through list(push) after the click. Off is stored as
        // Boolean.FALSE under push.status. followed by the marketing type.
        assertFalse(((CompoundButton) list(push).getChildAt(1).findViewById(R.id.menu_switch)).isChecked());
        assertEquals(Boolean.FALSE, TuyaCloud.getInstance().getSetting("push.status." + PushType.PUSH_MARKETING, null));
    }

    @Test
    public void messagesAreListedByTypeAndDeleted() throws Exception {
        Activity center = click(settings(), R.id.rl_message_center);
        // Every type row starts with 有新消息 under its title.
        assertEquals("告警\n有新消息\n家庭\n有新消息\n通知\n有新消息", String.join("\n", AppHost.texts(list(center))));
        Activity alarms = tap(center, list(center), 0);
        assertEquals(MessageCenterActivity.class, alarms.getClass());
        AppHost.settle();
        AppHost.shoot(alarms);
        assertTrue(texts(alarms).contains("门口摄像头"));
        assertFalse(texts(alarms).contains("妈妈已加入家庭"));

        View row = list(alarms).getChildAt(0);
        // The long-click listener is called directly for row 0, and the confirm button deletes
        // that message. Afterwards getMessages(1, null) returns an empty list.
        list(alarms).getOnItemLongClickListener().onItemLongClick(list(alarms), row, 0, 0);
        clickDialog(alarms, AlertDialog.BUTTON_POSITIVE);
        assertFalse(texts(alarms).contains("门口摄像头"));
        assertTrue(TuyaCloud.getInstance().getMessages(1, null).isEmpty());

        // The alarm read and deleted, the others kept and still new.
        Activity again = start(center.getIntent());
        // Starting the center again from its own intent reloads the list. The alarm row no longer
        // shows 有新消息, while the other two still do.
        assertEquals("告警\n家庭\n有新消息\n通知\n有新消息", String.join("\n", AppHost.texts(list(again))));
    }
}
