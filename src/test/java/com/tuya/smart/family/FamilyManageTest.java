package com.tuya.smart.family;

import android.app.Activity;
import android.widget.ListView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyManageTest extends AppTestCase {

    private static List<String> homeNames() {
        List<String> names = new ArrayList<>();
        for (HomeBean home : TuyaCloud.getInstance().getHomes()) {
            names.add(home.getName());
        }
        return names;
    }

    @Test
    public void createOrderAndEditFamiliesFromSettings() throws Exception {
        Activity settings = click(signIn(), com.lanmefen.jijiahui.R.id.ll_setting);
        Activity manage = click(settings, com.lanmefen.jijiahui.R.id.rl_home_management);
        assertEquals(FamilyManageActivity.class, manage.getClass());
        assertTrue(texts(manage), texts(manage).contains("爸妈家\n等待加入"));

        Activity add = click(manage, R.id.btn_add);
        assertEquals(AddFamilyActivity.class, add.getClass());
        type(add, R.id.et_name, "新家");
        type(add, R.id.et_address, "杭州市滨江区");
        clickItem(add, R.id.lv_rooms, 1);
        Activity setting = click(add, R.id.btn_save);
        assertEquals(FamilySettingActivity.class, setting.getClass());
        assertTrue(texts(setting), texts(setting).contains("新家") && texts(setting).contains("杭州市滨江区"));
        HomeBean created = TuyaCloud.getInstance().getHomes().get(2);
        assertEquals("[客厅, 次卧, 餐厅, 厨房, 书房]", String.valueOf(names(created)));

        Activity rename = click(setting, R.id.tv_family_name);
        assertEquals(UpdateNameActivity.class, rename.getClass());
        type(rename, R.id.et_name, "海边的家");
        click(rename, R.id.btn_save);
        result(rename, setting);
        assertEquals("保存成功", toast());
        assertTrue(texts(setting), texts(setting).contains("海边的家"));

        Activity edit = click(setting, R.id.tv_location);
        type(edit, R.id.et_address, "宁波市");
        clickItem(edit, R.id.lv_rooms, 0);
        click(edit, R.id.btn_save);
        result(edit, setting);
        assertTrue(texts(setting), texts(setting).contains("宁波市"));
        assertEquals("宁波市", TuyaCloud.getInstance().getHome(created.getHomeId()).getGeoName());

        result(add, manage);
        AppHost.shoot(manage);
        ListView list = manage.findViewById(R.id.lv_family);
        assertEquals(3, list.getCount());
        click(manage, list.getChildAt(2).findViewById(R.id.tv_up));
        click(manage, R.id.btn_save);
        assertEquals("[我的家, 海边的家, 爸妈家]", String.valueOf(homeNames()));
    }

    private static List<String> names(HomeBean home) {
        List<String> names = new ArrayList<>();
        for (com.tuya.smart.home.sdk.bean.RoomBean room : home.getRooms()) {
            names.add(room.getName());
        }
        return names;
    }
}
