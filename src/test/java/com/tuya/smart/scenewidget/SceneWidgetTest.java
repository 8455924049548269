/*
 * Runs the scene widget end to end: a signed-in user gets the widget, its list factory comes from
 * the widget's service, and the first cell is rendered into a real view to check the scene's name
 * and icon. Running a scene is started by broadcasting the execute action with a scene id to the
 * provider. The cloud's curtain data point and the cell's status label are then checked as the
 * main looper's clock moves a second at a time.
 */
package com.tuya.smart.scenewidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.scene.R;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.provider.SceneWidgetService;
import com.tuya.smart.scenewidget.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneWidgetTest extends AppTestCase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reloads the factory's data before rendering cell 0, so each call reads the label that
     * matches the looper's current clock.
     */
    private static String status(RemoteViewsService.RemoteViewsFactory cells) {
        cells.onDataSetChanged();
        return text(cells.getViewAt(0).apply(RuntimeEnvironment.getApplication(), null), R.id.tv_widget_name);
    }

    @Test
    public void listsTheScenesWithTheirIconsAndRunsOne() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SceneControlWidgetProvider.class, R.layout.scene_widget_layout);
        // Lets the provider's update, which may wait on the server, finish before the widget's
        // title is read.
        AppHost.settle();
        View widget = widgets.getViewFor(id);
        assertEquals("我的家", text(widget, R.id.tv_widget_title));

        RemoteViewsService.RemoteViewsFactory cells = Robolectric.setupService(SceneWidgetService.class).onGetViewFactory(new Intent());
        cells.onCreate();
        cells.onDataSetChanged();
        assertEquals(3, cells.getCount());
        cells.getViewAt(0); // fetches the scene's cover icon
        // The icon arrives asynchronously, so the cell is rendered again after settling to pick up
        // the loaded bitmap.
        AppHost.settle();
        View home = cells.getViewAt(0).apply(app, null);
        assertEquals("回家", text(home, R.id.tv_widget_name));
        // the cover icon shows white on the scene's colour
        Bitmap icon = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_widget_icon)).getDrawable()).getBitmap();
        assertEquals(Color.WHITE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        app.sendBroadcast(new Intent(Constant.WIDGET_ACTION_EXECUTE).setClass(app, SceneControlWidgetProvider.class)
                .putExtra(Constant.WIDGET_SCENE_ID, "scene_home_01"));
        AppHost.settle();
        assertEquals("open", TuyaCloud.getInstance().getDevice("vdevo_curtain_01").getDps().get("1"));
        // the cell tells that the scene runs, then that it ran, then shows the scene again
        assertEquals("执行中…", status(cells));
        // idleFor moves the looper clock by exactly one second, so the label steps follow
        // scheduled delays, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("已执行", status(cells));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("回家", status(cells));
    }
}
