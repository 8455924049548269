/*
 * Walks from family settings into a share sent to another user, adds a device to it, removes the
 * device shared before, and checks the cloud stub's record of the share. Each click or list tap
 * returns the screen it leads to, and later steps act on that screen.
 */
package com.tuya.smart.sharedevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.ui.activity.SettingActivity;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SentSharesTest extends AppTestCase {

    @Test
    public void addAndRemoveSentSharesFromFamilySettings() throws Exception {
        signIn();
        Activity manage = click(start(SettingActivity.class), com.lanmefen.jijiahui.R.id.rl_home_management);
        Activity setting = tap(manage, (ListView) manage.findViewById(com.tuya.smart.family.R.id.lv_family), 0);
        Activity list = click(setting, com.tuya.smart.family.R.id.tv_device_share);
        Activity relation = tap(list, (ListView) list.findViewById(R.id.lv_relations), 0);
        assertTrue(texts(relation), texts(relation).contains("小王\n备注名  \n门口摄像头"));

        Activity add = click(relation, R.id.btn_add);
        assertEquals(AddShareDevicesActivity.class, add.getClass());
        // The add list is expected to leave out devices already in the share.
        assertFalse(texts(add), texts(add).contains("门口摄像头"));
        tap(add, (ListView) add.findViewById(R.id.lv_devices), 0);
        click(add, R.id.btn_save);
        assertTrue(add.isFinishing());
        back(add, relation);
        assertTrue(texts(relation), texts(relation).contains("客厅灯"));

        tap(relation, (ListView) relation.findViewById(R.id.lv_devices), 0);
        // The first positive click takes the delete action offered for the tapped device, and the
        // second confirms it.
        clickDialog(relation, DialogInterface.BUTTON_POSITIVE);
        clickDialog(relation, DialogInterface.BUTTON_POSITIVE);
        AppHost.shoot(relation);
        // After the light is added and the camera removed, receiver 6001's share should hold the
        // light alone.
        ShareSentUserDetailBean share = TuyaCloud.getInstance().getShareDetail(6001, true).toJavaObject(ShareSentUserDetailBean.class);
        assertEquals(1, share.getDevices().size());
        assertEquals("vdevo_light_01", share.getDevices().get(0).getDevId());
    }
}
