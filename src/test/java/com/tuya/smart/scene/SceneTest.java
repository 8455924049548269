package com.tuya.smart.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;
import com.tuya.smart.scene.main.activity.HouseSceneActivity;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.RecommandActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest extends AppTestCase {

    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    /** Logs in and opens the scenes from the main screen's toolbar. */
    private Activity openScenes() {
        return click(signIn(), com.lanmefen.jijiahui.R.id.action_menu_scene);
    }

    private static View row(Activity screen, int recyclerId, int position) {
        AppHost.settle();
        RecyclerView recyclerView = screen.findViewById(recyclerId);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity menu(Activity screen, int itemId) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        AppHost.settle();
        return AppHost.follow(screen);
    }

    private static Activity option(Activity screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        AppHost.settle();
        return AppHost.follow(screen);
    }

    private static Activity listItem(Activity screen, int position) {
        shadowOf((ListView) screen.findViewById(R.id.lv_list)).performItemClick(position);
        AppHost.settle();
        return AppHost.follow(screen);
    }

    /** Clicks the row or view that shows the text. */
    private static Activity clickText(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        AppHost.settle();
        return AppHost.follow(screen);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        AppHost.settle();
    }

    private static void dialogItem(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        AppHost.settle();
    }

    private static SceneBean scene(String name) throws Exception {
        for (SceneBean scene : cloud().getScenes(1001)) {
            if (name.equals(scene.getName())) {
                return scene;
            }
        }
        return null;
    }

    @Test
    public void listsAndRunsScenes() throws Exception {
        Activity scenes = openScenes();
        assertEquals(HouseSceneActivity.class, scenes.getClass());
        AppHost.shoot(scenes);
        assertTrue(texts(scenes), texts(scenes).contains("回家\n···\n离家\n···\n睡眠"));

        Activity run = click(scenes, row(scenes, R.id.rv_manual, 0).findViewById(R.id.card_view_manual_card));
        assertEquals(MatrixSceneExecuteActivity.class, run.getClass());
        AppHost.shoot(run);
        assertEquals("open", cloud().getDevice("vdevo_curtain_01").getDps().get("1"));
    }

    @Test
    public void createsEditsAndDeletesAnAutomation() throws Exception {
        Activity scenes = openScenes();
        Activity edit = menu(scenes, 1);
        assertEquals(SmartAddActivity.class, edit.getClass());

        click(edit, R.id.tv_scene_name);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("下班");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity timer = listItem(click(edit, R.id.tv_add_condition), 0);
        click(timer, R.id.btn_save);
        Activity dps = clickText(listItem(click(edit, R.id.tv_add_task), 0), "客厅灯");
        listItem(dps, 0);
        dialogItem(1);
        click(dps, R.id.btn_save);
        click(edit, R.id.tv_condition_type);
        Activity period = click(edit, R.id.tv_effective_period);
        click(period, R.id.rb_night);
        click(period, R.id.btn_save);
        AppHost.shoot(edit);
        assertTrue(texts(edit), texts(edit).contains("满足所有条件"));
        assertTrue(texts(edit), texts(edit).contains("客厅灯\n开关: 关闭"));
        option(edit, 1);

        SceneBean saved = scene("下班");
        assertEquals(6, saved.getConditions().get(0).getEntityType());
        assertEquals(false, saved.getActions().get(0).getExecutorProperty().get("1"));
        assertEquals("night", saved.getPreConditions().get(0).get("timeInterval"));
        assertEquals(2, saved.getMatchType());
        assertTrue(texts(scenes), texts(scenes).contains("下班"));

        Activity smartEdit = click(scenes, row(scenes, R.id.rv_smart, 1).findViewById(R.id.card_view_smart_card));
        AppHost.shoot(smartEdit);
        assertTrue(texts(smartEdit), texts(smartEdit).contains("生效时间段  夜间"));
        click(smartEdit, R.id.btn_delete);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, scene("下班"));
        assertTrue(smartEdit.isFinishing());
    }

    @Test
    public void switchesAutomationsOnForGoodOrForAnHour() throws Exception {
        Activity scenes = openScenes();
        ((TabLayout) scenes.findViewById(R.id.tab_layout)).getTabAt(1).select();
        click(scenes, row(scenes, R.id.rv_smart, 0).findViewById(R.id.iv_smart_switch));
        assertFalse(cloud().getScene("smart_night_01").isEnabled());

        click(scenes, row(scenes, R.id.rv_smart, 0).findViewById(R.id.iv_smart_switch));
        dialogItem(1);
        assertTrue(cloud().getScene("smart_night_01").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
        assertFalse(cloud().getScene("smart_night_01").isEnabled());
    }

    @Test
    public void sortsAndDeletesScenes() throws Exception {
        Activity scenes = openScenes();
        Activity sort = menu(scenes, 3);
        assertEquals(SceneSortActivity.class, sort.getClass());
        drag(sort.findViewById(R.id.rv_sort), 0, 2);
        click(sort, row(sort, R.id.rv_sort, 0).findViewById(R.id.iv_delete));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, scene("离家"));
        option(sort, 1);
        List<SceneBean> order = cloud().getScenes(1001);
        assertEquals("睡眠", order.get(0).getName());
        assertEquals("回家", order.get(1).getName());
        assertTrue(texts(scenes), texts(scenes).contains("睡眠\n···\n回家"));
    }

    /** Drags a row of the list by a long press onto the row at another position. */
    private static void drag(RecyclerView list, int from, int to) {
        View source = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float x = source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (float to2 = y; to2 <= target.getBottom(); to2 += source.getHeight() / 4f) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, to2, 0));
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, target.getBottom(), 0));
        AppHost.settle();
    }

    @Test
    public void runsTheGatewaysDevicesOnTheLocalNetwork() throws Exception {
        Activity scenes = openScenes();
        click(scenes, row(scenes, R.id.rv_manual, 2).findViewById(R.id.card_view_manual_card));
        assertEquals(false, cloud().getDevice("vdevo_zlight_01").getDps().get("1"));
        assertEquals(false, cloud().getGroup(3002).getDps().get("1"));

        // a scene that the gateway keeps runs by its id
        SceneBean sleep = cloud().getScene("scene_sleep_01");
        sleep.getActions().remove(1);
        sleep.getActions().get(0).getExecutorProperty().put("1", true);
        sleep.setNewLocalScene(true);
        cloud().saveScene(1001, sleep);
        AppHost.settle();
        click(scenes, row(scenes, R.id.rv_manual, 2).findViewById(R.id.card_view_manual_card));
        assertEquals(true, cloud().getDevice("vdevo_zlight_01").getDps().get("1"));
    }

    @Test
    public void sceneWithOfflineOrRemovedDevicesDoesNotRun() throws Exception {
        Activity scenes = openScenes();
        cloud().getDevice("vdevo_light_01").setIsOnline(false);
        cloud().getDevice("vdevo_curtain_01").setIsOnline(false);
        assertSame(scenes, click(scenes, row(scenes, R.id.rv_manual, 0).findViewById(R.id.card_view_manual_card)));
        assertEquals("场景中的设备均已离线", toast());

        cloud().removeDevice("vdevo_light_01");
        cloud().removeDevice("vdevo_curtain_01");
        AppHost.settle();
        Activity edit = click(scenes, row(scenes, R.id.rv_manual, 0).findViewById(R.id.card_view_manual_card));
        assertEquals(ManualEditActivity.class, edit.getClass());
    }

    @Test
    public void zigbeeScenesNeedTheirGatewayOnline() throws Exception {
        Activity scenes = openScenes();
        Activity edit = click(scenes, row(scenes, R.id.rv_manual, 2).findViewById(R.id.click_area));
        assertEquals(ManualEditActivity.class, edit.getClass());
        cloud().getDevice("vdevo_gateway_01").setIsOnline(false);
        option(edit, 1);
        assertEquals("网关离线，请检查网关后重试", toast());
        click(edit, R.id.btn_delete);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("网关离线，请检查网关后重试", toast());
        assertNotNull(scene("睡眠"));

        cloud().getDevice("vdevo_gateway_01").setIsOnline(true);
        click(edit, R.id.btn_delete);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, scene("睡眠"));
    }

    @Test
    public void addsARecommendedSceneOrTurnsOneDown() throws Exception {
        Activity scenes = openScenes();
        Activity recommend = click(scenes, row(scenes, R.id.rv_recommend, 0).findViewById(R.id.card_view_manual_card));
        assertEquals(RecommandActivity.class, recommend.getClass());
        AppHost.shoot(recommend);
        assertTrue(texts(recommend), texts(recommend).contains("卧室窗帘"));
        Activity edit = click(recommend, R.id.btn_use);
        assertEquals(ManualEditActivity.class, edit.getClass());
        option(edit, 1);
        assertEquals(0, scene("起床").getConditions().size());
        assertTrue(texts(scenes), texts(scenes).contains("睡眠\n···\n起床"));

        recommend = click(scenes, row(scenes, R.id.rv_recommend, 1).findViewById(R.id.card_view_manual_card));
        click(recommend, R.id.btn_not_interest);
        assertTrue(recommend.isFinishing());
        assertEquals(1, cloud().getRecommendScenes(1001).size());
        assertFalse(texts(scenes), texts(scenes).contains("日落开灯"));
    }

    @Test
    public void devicePanelShowsTheDevicesScenes() throws Exception {
        Activity main = signIn();
        UrlRouter.execute(main, "tuyaSmart://devManualAndSmart?devId=vdevo_light_01");
        Activity scenes = AppHost.follow(main);
        assertEquals(DevManualAndSmartActivity.class, scenes.getClass());
        AppHost.shoot(scenes);
        assertTrue(texts(scenes), texts(scenes).contains("回家\n···\n离家"));
        assertFalse(texts(scenes), texts(scenes).contains("睡眠"));

        click(scenes, row(scenes, R.id.rv_smart, 0).findViewById(R.id.iv_smart_switch));
        assertFalse(cloud().getScene("smart_night_01").isEnabled());
        Activity run = click(scenes, row(scenes, R.id.rv_manual, 0).findViewById(R.id.card_view_manual_card));
        assertEquals(MatrixSceneExecuteActivity.class, run.getClass());
        assertEquals("open", cloud().getDevice("vdevo_curtain_01").getDps().get("1"));
    }
}
