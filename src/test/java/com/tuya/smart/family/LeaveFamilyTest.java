package com.tuya.smart.family;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveFamilyTest extends AppTestCase {

    @Test
    public void ownerHandsOverAndLeavesThenJoinsInvitation() throws Exception {
        Activity main = signIn();
        Activity manage = click(click(main, com.lanmefen.jijiahui.R.id.ll_setting), com.lanmefen.jijiahui.R.id.rl_home_management);
        Activity setting = clickItem(manage, R.id.lv_family, 0);
        assertEquals(FamilySettingActivity.class, setting.getClass());
        click(setting, R.id.tv_transfer);
        clickDialog(setting, 0);
        AppHost.shoot(setting);
        assertEquals(2, TuyaCloud.getInstance().getMembers(1001).get(1).getRole());
        assertTrue(texts(setting), texts(setting).contains("离开家庭"));

        click(setting, R.id.btn_remove);
        Activity noFamily = clickDialog(setting, DialogInterface.BUTTON_POSITIVE);
        AppHost.shoot(noFamily);
        assertEquals(NoFamilyActivity.class, noFamily.getClass());
        assertEquals(1, TuyaCloud.getInstance().getHomes().size());
        String invitation = String.join("\n", AppHost.texts(dialog().getWindow().getDecorView()));
        assertTrue(invitation, invitation.contains("邀请您加入“爸妈家”"));

        clickDialog(noFamily, DialogInterface.BUTTON_POSITIVE);
        assertTrue(noFamily.isFinishing());
        assertEquals(2, TuyaCloud.getInstance().getHome(1002).getHomeStatus());
        AppHost.shoot(main);
        assertTrue(texts(main), texts(main).contains("爸妈家"));
    }
}
