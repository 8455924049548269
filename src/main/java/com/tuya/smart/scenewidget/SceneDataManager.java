/*
 * Keeps the scene widget's data and icon images. A singleton holds the scene list in memory and
 * mirrors it to global preferences, so getData can restore it once the in-memory list is empty.
 * Icons are found by the Base64 MD5 of their URL in a persisted list of path records. When a
 * record is missing or its file is gone, a background Fresco fetch writes a PNG to the cache
 * directory, marks the record done, saves the list and broadcasts an icon update to the widget
 * provider. Decoded bitmaps go into an LRU cache, and a shared flag tells callers whether the
 * layout must be rebuilt.
 */
package com.tuya.smart.scenewidget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scenewidget.bean.IconPathBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.utils.Constant;
import com.tuya.smart.scenewidget.utils.SceneUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneDataManager {
    private static final String TAG = "SceneDataManager";
    private static final String PREFERANCE_WIDGET_ICON_CONFIG = "preferance_scene_widget_icon_config";
    private static SceneDataManager sIconDataManager;
    /**
     * checkAndRestoreData replaces this list with whatever fastjson's parseArray returns, so after
     * a restore it holds that parsed list rather than the one created here.
     */
    private List<WidgetItemBean> mData = new CopyOnWriteArrayList<>();
    /**
     * Starts true so the first layout check rebuilds. It is static, so every caller shares it;
     * updateData and setIsGridLayout set it, and isLayoutChanged reads it.
     */
    private static AtomicBoolean isRefresh = new AtomicBoolean(true);
    /**
     * Loaded from preferences only when empty, and written back in full after every addition or
     * completed download.
     */
    private List<IconPathBean> mIconPathList = new CopyOnWriteArrayList<>();
    private Handler mHandler;
    /**
     * Sized in kilobytes, so its budget and sizeOf must use the same unit.
     */
    private LruCache<String, Bitmap> mLruCache;
    private static String widgetTitle;
    private static String widgetTip;

    private static final String KEY_PRE_CACHE_BEANS = "key_pre_cache_beans_scene";
    private static final String KEY_PRE_CACHE_BEANS_SIZE = "key_pre_cache_beans_scene.size";

    private SceneDataManager() {
        mHandler = new Handler(Looper.getMainLooper());
        // Heap limit in KB; for a 256 MB heap this is 262144.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // An eighth of the heap with a floor of 4096 KB: 262144 / 8 gives 32768 KB, while a 16 MB
        // heap gives 2048, so the floor of 4096 applies.
        int cacheSize = Math.max(maxMemory / 8, 4 * 1024);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Reports each bitmap's cost in KB to match the budget above.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, which also means one
     * Handler and one LRU cache.
     */
    public synchronized static SceneDataManager getInstance() {
        if (sIconDataManager == null) {
            sIconDataManager = new SceneDataManager();
        }
        return sIconDataManager;
    }

    /**
     * A null list counts as empty. The refresh flag is set only when the list switches between
     * empty and non-empty: 3 items to 0 sets it, but 3 to 5 leaves it alone. The new list is then
     * persisted.
     */
    public void updateData(List<WidgetItemBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (mData.size() > 0 && data.size() == 0)
            isRefresh.set(true);
        if (mData.size() == 0 && data.size() > 0)
            isRefresh.set(true);

        mData.clear();
        mData.addAll(data);
        saveCache(data);
    }

    /**
     * 保存场景数据
     */
    public void saveCache(List<WidgetItemBean> beans) {
        String content = JSON.toJSONString(beans);
        // The count is stored separately so checkAndRestoreData can decide whether to restore
        // without parsing the JSON.
        PreferencesGlobalUtil.set(KEY_PRE_CACHE_BEANS_SIZE, (int) beans.size());
        PreferencesGlobalUtil.set(KEY_PRE_CACHE_BEANS, content);
    }


    public void checkAndRestoreData() {
        // Restores only when memory is empty and the stored count is positive. A stored count of 0
        // leaves the empty list in place.
        if (mData.size() == 0
                && PreferencesGlobalUtil.getInt(KEY_PRE_CACHE_BEANS_SIZE) > 0) {

            mData = JSONArray.parseArray(
                    PreferencesGlobalUtil.getString(KEY_PRE_CACHE_BEANS), WidgetItemBean.class);

            // parseArray can yield null, for example when no JSON string is stored, so fall back
            // to an empty list.
            if (mData == null)
                mData = new CopyOnWriteArrayList<>();
        }
    }

    public List<WidgetItemBean> getData() {
        checkAndRestoreData();
        return mData;
    }

    public void updateExecuteStatus(HashMap<String, SceneWidgetPresenter.ExecuteStatus> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Called for its restore side effect, so the status loop runs over the persisted scenes
        // even after the in-memory list was empty.
        getData();
        for (WidgetItemBean bean : mData) {
            // Scenes with no entry in the map keep their previous status, and a null map leaves
            // every status unchanged.
            SceneWidgetPresenter.ExecuteStatus status = map.get(bean.getId());
            if (status != null) {
                bean.status = status;
            }
        }
    }

    public boolean isLayoutChanged() {
        return isRefresh.get();
    }

    public void setIsGridLayout(boolean isGridLayout) {
        // A grid layout clears the flag, and any other layout sets it.
        isRefresh.set(!isGridLayout);
    }

    public void updateWidgetTitle(String title) {
        widgetTitle = title;
    }

    public void updateWidgetTip(String tip) {
        widgetTip = tip;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getWidgetTip() {
        return widgetTip;
    }

    private void readIconPathList() {
        String cacheStr = PreferencesUtil.getString(PREFERANCE_WIDGET_ICON_CONFIG, "");
        // An empty stored string leaves the current list untouched instead of clearing it.
        if (!TextUtils.isEmpty(cacheStr)) {
            List<IconPathBean> list = JSONArray.parseArray(cacheStr, IconPathBean.class);
            mIconPathList = list != null ? new CopyOnWriteArrayList<>(list) : null;
            if (mIconPathList == null)
                mIconPathList = new CopyOnWriteArrayList<>();
        }
    }

    private void saveIconPathList() {
        PreferencesUtil.set(PREFERANCE_WIDGET_ICON_CONFIG, JSONArray.toJSONString(mIconPathList));
    }

    private void addAIconPathBean2List(IconPathBean bean) {
        // Each addition rewrites the whole persisted list.
        mIconPathList.add(bean);
        saveIconPathList();
    }

    public IconPathBean getIconPath(final String url) {

        // An empty URL yields a fresh bean that is never added to the list.
        if (TextUtils.isEmpty(url)) {
            return new IconPathBean();
        }
        if (mIconPathList.isEmpty()) {
            readIconPathList();
        }

        IconPathBean iconPathBean = null;
        for (IconPathBean bean : mIconPathList) {
            // Records are matched by the Base64 MD5 of the URL, the same id downloadIcon assigns.
            if (TextUtils.equals(bean.getIdMd5(), MD5Util.md5AsBase64(url))) {
                iconPathBean = bean;
                break;
            }
        }

        if (iconPathBean == null) {
            iconPathBean = downloadIcon(url);
        } else {
            // A known record is DONE only if its file still exists. Otherwise it is dropped and
            // fetched again, so the caller may get a DOWNLOADING bean.
            if (new File(iconPathBean.getPath()).exists()) {
                iconPathBean.setStatus(IconPathBean.STATUS.DONE);
            } else {
                mIconPathList.remove(iconPathBean);
                iconPathBean = downloadIcon(url);
            }
        }
        return iconPathBean;
    }

    private IconPathBean downloadIcon(final String url) {
        L.d(TAG, "downloadIcon() called with: url = [" + url + "], id = [" + MD5Util.md5AsBase64(url) + "]");
        final IconPathBean bean = new IconPathBean();
        bean.setIdMd5(MD5Util.md5AsBase64(url));
        bean.setStatus(IconPathBean.STATUS.DOWNLOADING);
        final String dirPath = StorageUtil.getTuyaDeletableCacheDirectory();
        // The file name is the URL's hash, so one URL always maps to one path in the deletable
        // cache directory.
        final String allPath = dirPath + bean.getIdMd5() + ".png";
        bean.setPath(allPath);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                saveImageFromDataSource(url, dirPath, allPath);
            }
        });
        // The record is listed and persisted as DOWNLOADING at once, before the background fetch
        // finishes, so repeat lookups find it instead of starting a second download.
        addAIconPathBean2List(bean);
        return bean;
    }

    public Bitmap getBitmap(final String url, final int maxWidth, final int maxHeight, final int cropMode, Bitmap default_icon) {
        if (TextUtils.isEmpty(url))
            return null;
        Bitmap bitmap;
        // default_icon must be non-null because its hashCode is read. It is part of the key, so
        // the same URL with another default icon or crop mode gets its own cache entry.
        int hashCode = default_icon.hashCode();
        bitmap = mLruCache.get(MD5Util.md5AsBase64(url) + cropMode + hashCode);
        if (bitmap != null)
            return bitmap;

        IconPathBean bean = getIconPath(url);

        // While the file is still downloading this returns null, and the broadcast from notifyUI
        // later signals that a retry can succeed.
        if (bean.getStatus() == IconPathBean.STATUS.DONE) {
            bitmap = SceneUtils.decodeSampledBitmapFrom(bean.getPath(), maxWidth, maxHeight, cropMode, default_icon);
            if(bitmap != null)
                mLruCache.put(MD5Util.md5AsBase64(url) + cropMode + hashCode, bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 获取未裁剪的图片
     */
    public Bitmap getBitmapNoCrop(final String url, final int maxWidth) {
        if (TextUtils.isEmpty(url))
            return null;
        Bitmap bitmap;
        // The key is the URL hash alone, so calls with different maxWidth values share one entry
        // and later calls get the width decoded first. It never equals a cropped key, because
        // those add the crop mode and icon hash.
        bitmap = mLruCache.get(MD5Util.md5AsBase64(url));
        if (bitmap != null) {
            return bitmap;
        }

        IconPathBean bean = getIconPath(url);

        if (bean.getStatus() == IconPathBean.STATUS.DONE) {
            bitmap = SceneUtils.decodeSampledBitmapFromNoCrop(bean.getPath(), maxWidth);
            if(bitmap != null)
                mLruCache.put(MD5Util.md5AsBase64(url), bitmap);
            return bitmap;
        } else {
            return null;
        }

    }

    /**
     * 给位图加上白色滤镜
     */
    public Bitmap getBitmapWithColorFilter(Bitmap bitmap) {
        // Draws onto a new ARGB bitmap of the same size, so the source bitmap is left unchanged.
        Bitmap aimBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(aimBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP with white keeps each pixel's alpha and turns every visible pixel white, giving
        // a white silhouette.
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return aimBitmap;
    }

    private void updateDownloadStatus(String idMd5) {
        for (IconPathBean bean : mIconPathList) {
            // Only the first record with this id is updated.
            if (bean.getIdMd5().equals(idMd5)) {
                bean.setStatus(IconPathBean.STATUS.DONE);
                break;
            }
        }
    }

    /**
     * An empty list counts as finished, which makes notifyUI post with no delay.
     */
    private boolean isAllDownloadOver() {
        for (IconPathBean bean : mIconPathList) {
            if (bean.getStatus() == IconPathBean.STATUS.DOWNLOADING) {
                return false;
            }
        }
        return true;
    }

    private void saveImageFromDataSource(final String url, final String dirPath, final String localSavePath) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build();
        // The image is fetched already decoded through Fresco's pipeline. CallerThreadExecutor
        // runs the callbacks on whichever thread delivers the result.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().
                fetchDecodedImage(imageRequest, MicroContext.getApplication());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {

                L.d(TAG, "onNewResultImpl() called with: url = [" + url + "]");
                if (bitmap != null) {
                    // Fresco's bitmap is valid only while this callback runs, so it is written to
                    // disk here rather than handed off.
                    Boolean result = saveBitmap(bitmap, dirPath, localSavePath);
                    if (result) {
                        // A completed save marks the record DONE and persists the list. After a
                        // failure the record stays DOWNLOADING until getIconPath sees the file
                        // missing and fetches again.
                        updateDownloadStatus(MD5Util.md5AsBase64(url));
                        L.d(TAG, "notify update list!!!");
                        saveIconPathList();
                        notifyUI();
                    } else {
                        L.e(TAG, "load icon fail. save fail. ");
                    }
                } else {
                    L.e(TAG, "load icon fail. bitmap fail. ");
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                L.e(TAG, "load icon fail.");
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void notifyUI() {
        // Drops any pending post so that bursts of completions coalesce into one broadcast. Each
        // completion while others are still downloading restarts a one-second timer, and the last
        // completion posts at once.
        mHandler.removeCallbacksAndMessages(null);
        long delay = 1000;
        if (isAllDownloadOver())
            delay = 0;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.w(TAG, "run: real update UI");
                Intent updateIntent = new Intent(Constant.WIDGET_ACTION_UI_UPDATE);
                // An explicit target limits delivery to the scene widget provider, and the extra
                // tells it that only the icons changed.
                updateIntent.setClass(MicroContext.getApplication(), SceneControlWidgetProvider.class);
                updateIntent.putExtra(Constant.WIDGET_UI_UPDATE_KEY, Constant.WIDGET_UI_UPDATE_ICON);
                MicroContext.getApplication().sendBroadcast(updateIntent);
            }
        }, delay);
    }

    /**
     * Synchronized so that saves from concurrent fetch callbacks cannot write the same temporary
     * file at once.
     */
    public synchronized Boolean saveBitmap(Bitmap bitmap, String dirPath, String localSavePath) {
        if (TextUtils.isEmpty(localSavePath)) {
            return false;
        }
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File originFil = new File(localSavePath);
        // An existing final file counts as success, and nothing is rewritten.
        if(originFil.exists())
            return true;
        // write to a temp file first, then rename to the final path
        File file = new File(localSavePath + ".tmp");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The rename happens only after the stream is flushed and closed, so getIconPath's
            // existence check never sees a half-written PNG at the final path.
            file.renameTo(originFil);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
