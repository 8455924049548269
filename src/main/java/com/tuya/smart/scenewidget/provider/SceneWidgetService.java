/*
 * Feeds the widget's grid cells. Each refresh in the provider triggers onDataSetChanged, which
 * copies SceneDataManager's list. getCount and getViewAt then work from that copy. Each cell gets
 * its icon, background colour and text, plus a fill-in intent that completes the provider's
 * execute template with the scene id.
 */
package com.tuya.smart.scenewidget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.tuya.smart.scene.R;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.utils.Constant;
import com.tuya.smart.scenewidget.utils.SceneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the widget's grid: each scene's icon (its cover, or its background picture, in its
 * colour), its name, and while it runs, how the run went.
 */
public class SceneWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application context is used so the factory never holds the service.
        return new GridFactory(getApplicationContext());
    }

    private static class GridFactory implements RemoteViewsFactory {
        private final Context mContext;
        private final List<WidgetItemBean> mItems = new ArrayList<>();
        private Bitmap mDefaultIcon;

        GridFactory(Context context) {
            mContext = context;
        }

        @Override
        public void onCreate() {
            // Decoded once. It is the fallback for every cell whose icon cannot be loaded.
            mDefaultIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.scene_custom);
        }

        @Override
        public void onDataSetChanged() {
            // Replaces the snapshot so that positions match the latest data until the next
            // refresh.
            mItems.clear();
            mItems.addAll(SceneDataManager.getInstance().getData());
        }

        @Override
        public RemoteViews getViewAt(int position) {
            WidgetItemBean item = mItems.get(position);
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.scene_widget_item);
            // The icon edge in pixels, used as both width and height when loading.
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.scene_widget_icon);
            SceneDataManager dataManager = SceneDataManager.getInstance();
            // A cover icon is loaded uncropped. A plain icon is cut to a size-by-size square from
            // its centre and falls back to the default picture.
            Bitmap icon = !TextUtils.isEmpty(item.getCoverIcon())
                    ? dataManager.getBitmapNoCrop(item.getCoverIcon(), size)
                    : dataManager.getBitmap(item.getIconUrl(), size, size, SceneUtils.CROP_CENTER, mDefaultIcon);
            // Only cover icons are tinted; a null cover keeps the default icon below.
            if (icon != null && !TextUtils.isEmpty(item.getCoverIcon())) {
                icon = dataManager.getBitmapWithColorFilter(icon);
            }
            views.setImageViewBitmap(R.id.iv_widget_icon, icon == null ? mDefaultIcon : icon);
            try {
                // For example, a display colour "FF8800" becomes "#FF8800". A null or malformed
                // value makes parseColor throw, and the catch below sets the fixed fallback
                // colour.
                views.setInt(R.id.iv_widget_icon, "setBackgroundColor", Color.parseColor("#" + item.getDisplayColor()));
            } catch (IllegalArgumentException | NullPointerException e) {
                views.setInt(R.id.iv_widget_icon, "setBackgroundColor", Color.parseColor("#63A993"));
            }
            views.setTextViewText(R.id.tv_widget_name, statusText(item));
            Intent fillIn = new Intent();
            // Merged by the system into the provider's execute template, so a tap broadcasts
            // WIDGET_ACTION_EXECUTE with this id.
            fillIn.putExtra(Constant.WIDGET_SCENE_ID, item.getId());
            views.setOnClickFillInIntent(R.id.ll_widget_item, fillIn);
            return views;
        }

        private String statusText(WidgetItemBean item) {
            // While a run is in progress or has just finished, its outcome text replaces the scene
            // name. NORMAL shows the name.
            if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTING) {
                return mContext.getString(R.string.scene_widget_executing);
            } else if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTED) {
                return mContext.getString(R.string.scene_widget_executed);
            } else if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTE_FAIL) {
                return mContext.getString(R.string.scene_widget_execute_fail);
            }
            return item.getName();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and not stable, since the snapshot can be reordered on each
            // refresh.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public void onDestroy() {
        }
    }
}
