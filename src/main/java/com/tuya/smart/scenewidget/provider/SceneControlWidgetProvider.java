/*
 * Draws the scene widget and passes taps on to the presenter. Update and execute broadcasts arrive
 * on short-lived provider objects made by the system. These share one static provider and
 * presenter, which presenter() creates on demand. Every View callback stores its data in
 * SceneDataManager and then calls refresh. refresh sets the title and the empty-tip text and asks
 * the grid to reload; the grid's factory then reads the same SceneDataManager data.
 */
package com.tuya.smart.scenewidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tuya.smart.scene.R;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.utils.Constant;

import java.util.List;

/**
 * The home-screen widget: the family's manual scenes in a grid; a tap runs one. One presenter,
 * kept for the process, feeds every instance of the widget.
 */
public class SceneControlWidgetProvider extends AppWidgetProvider implements SceneContract.View {
    /**
     * The only provider object that has mContext set. The View callbacks depend on it, because the
     * presenter only ever calls back into this object.
     */
    private static SceneControlWidgetProvider sView;
    private static SceneWidgetPresenter sPresenter;

    private Context mContext;

    /**
     * Built lazily under the class lock, with the application context, so that the broadcasts of
     * every widget instance share one presenter. onDisabled clears it under the same lock, and the
     * next call builds a new one.
     */
    private static synchronized SceneWidgetPresenter presenter(Context context) {
        if (sPresenter == null) {
            sView = new SceneControlWidgetProvider();
            sView.mContext = context.getApplicationContext();
            sPresenter = new SceneWidgetPresenter(sView.mContext, sView);
        }
        return sPresenter;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Resets the grid-layout flag, which refresh sets to true after a full update. refresh
        // then redraws, and the presenter is asked for fresh scenes.
        SceneDataManager.getInstance().setIsGridLayout(false);
        refresh(context);
        presenter(context).requestSceneList();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate and onDisabled. Only the two
        // custom actions are handled here.
        super.onReceive(context, intent);
        if (Constant.WIDGET_ACTION_EXECUTE.equals(intent.getAction())) {
            String sceneId = intent.getStringExtra(Constant.WIDGET_SCENE_ID);
            // An execute broadcast without a scene id does nothing.
            if (!TextUtils.isEmpty(sceneId)) {
                presenter(context).operateOpenScene(new ShortcutCommandBean(sceneId));
            }
        } else if (Constant.WIDGET_ACTION_UI_UPDATE.equals(intent.getAction())) {
            refresh(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        synchronized (SceneControlWidgetProvider.class) {
            // Releases the presenter once the last widget instance is removed.
            if (sPresenter != null) {
                sPresenter.onDestroy();
                sPresenter = null;
            }
        }
    }

    /**
     * Redraws every instance: the title, then the grid (rebuilt when it turned empty or not
     * empty), or the tip when there is no scene.
     */
    private static void refresh(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, SceneControlWidgetProvider.class));
        // No widget is placed, so nothing is drawn.
        if (ids == null || ids.length == 0) {
            return;
        }
        SceneDataManager dataManager = SceneDataManager.getInstance();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.scene_widget_layout);
        String title = dataManager.getWidgetTitle();
        // An empty title or tip falls back to the default strings. For example, updateGridView
        // clears the tip, so an empty scene list shows the "no manual scene" text.
        views.setTextViewText(R.id.tv_widget_title, TextUtils.isEmpty(title) ? context.getString(R.string.scene_title) : title);
        String tip = dataManager.getWidgetTip();
        views.setTextViewText(R.id.tv_widget_empty, TextUtils.isEmpty(tip) ? context.getString(R.string.scene_manual_empty) : tip);
        if (dataManager.isLayoutChanged()) {
            Intent service = new Intent(context, SceneWidgetService.class);
            // Intents are compared by action, data and component but not by extras, so the
            // intent's own URI form is stored as its data.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.gv_scene, service);
            views.setEmptyView(R.id.gv_scene, R.id.tv_widget_empty);
            Intent execute = new Intent(context, SceneControlWidgetProvider.class);
            execute.setAction(Constant.WIDGET_ACTION_EXECUTE);
            // On API 31 and later the template must be mutable, or the per-cell fill-in intent
            // could not add WIDGET_SCENE_ID to it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            views.setPendingIntentTemplate(R.id.gv_scene, PendingIntent.getBroadcast(context, 0, execute, flags));
            manager.updateAppWidget(ids, views);
            dataManager.setIsGridLayout(true);
        } else {
            // Without a grid rebuild only the text views change, so a partial update keeps the
            // existing adapter and click template.
            manager.partiallyUpdateAppWidget(ids, views);
        }
        // Makes the grid factory run onDataSetChanged and rebuild its cells from
        // SceneDataManager's current data and item statuses.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.gv_scene);
    }

    @Override
    public void setPresenter(SceneWidgetPresenter presenter) {
    }

    @Override
    public void updateTitle(String title) {
        SceneDataManager.getInstance().updateWidgetTitle(title);
        refresh(mContext);
    }

    @Override
    public void noHome() {
        SceneDataManager.getInstance().updateWidgetTip(mContext.getString(R.string.scene_widget_no_home));
        // Clears the scene list so the grid is empty and the no-home tip shows instead.
        SceneDataManager.getInstance().updateData(null);
        refresh(mContext);
    }

    @Override
    public void updateGridView(List<WidgetItemBean> items) {
        // Clearing the tip lets refresh show the default empty text if items is empty.
        SceneDataManager.getInstance().updateWidgetTip(null);
        SceneDataManager.getInstance().updateData(items);
        refresh(mContext);
    }

    @Override
    public void updateExecuteStatus() {
        // Only redraws. The cells pick up each item's status when the grid reloads.
        refresh(mContext);
    }
}
