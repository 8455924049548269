package com.tuya.smart.family;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DismissFamilyTest extends AppTestCase {

    @Test
    public void ownerDismissesRefusesInvitationAndCreatesFamily() throws Exception {
        Activity main = signIn();
        Activity manage = click(click(main, com.lanmefen.jijiahui.R.id.ll_setting), com.lanmefen.jijiahui.R.id.rl_home_management);
        Activity setting = clickItem(manage, R.id.lv_family, 0);
        assertTrue(texts(setting), texts(setting).contains("解散家庭"));
        click(setting, R.id.btn_remove);
        Activity noFamily = clickDialog(setting, DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        assertEquals(NoFamilyActivity.class, noFamily.getClass());
        assertEquals(null, TuyaCloud.getInstance().getHome(1001));

        clickDialog(noFamily, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, TuyaCloud.getInstance().getHome(1002).getHomeStatus());
        assertTrue(!dialog().isShowing());
        AppHost.shoot(noFamily);
        click(noFamily, R.id.btn_create);
        assertTrue(noFamily.isFinishing());
        List<HomeBean> homes = TuyaCloud.getInstance().getHomes();
        String created = homes.get(homes.size() - 1).getName();
        AppHost.shoot(main);
        assertTrue(texts(main), texts(main).contains(created));
    }
}
