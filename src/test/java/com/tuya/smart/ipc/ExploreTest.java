package com.tuya.smart.ipc;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class ExploreTest extends CameraTestCase {
    private void show(Activity a) throws Exception {
        settle();
        System.out.println("SCREEN " + a.getClass().getName() + "\n" + texts(a));
        AppHost.shoot(a);
    }

    private void menu(Activity panel, int id) throws Exception {
        try {
            shadowOf(panel).clickMenuItem(id);
            settle();
            Activity a = AppHost.follow(panel);
            show(a);
            a.finish();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    private void row(Activity panel, String text) throws Exception {
        try {
            Activity a = tapText(panel, text);
            show(a);
            if (a != panel) a.finish();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() throws Exception {
        Activity panel = openCamera();
        menu(panel, com.tuya.smart.ipc.panelmore.R.string.ipc_cloud_title);
        menu(panel, com.tuya.smart.ipc.panelmore.R.string.ipc_album_title);
        menu(panel, com.tuya.smart.ipc.panelmore.R.string.ipc_multi_title);
        for (String s : new String[]{"设备信息", "移动侦测", "人脸识别", "声光报警", "云存储", "固件升级", "Amazon Echo", "帮助与反馈", "共享设备", "一键执行与自动化", "基础功能设置", "夜视模式", "PIR 人体感应", "门铃铃声", "存储卡设置", "画面设置"}) {
            row(panel, s);
        }
    }
}
