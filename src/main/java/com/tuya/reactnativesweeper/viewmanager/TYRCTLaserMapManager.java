/*
 * Connects the laser-map view to React Native: each JS property lands in a setter that either
 * configures the TYRCTLaserMap directly or passes the data to shared state managers. Map, path,
 * plan-path, pile, appointment, region, area and wall updates are put on one SweeperMapRunQueue
 * under a tag. Each queued task parses its input and posts the drawing step to a main-looper
 * Handler, and it calls dequeue() on the return paths shown. Marker, pile and appointment icons
 * are fetched through Fresco and fall back to bundled drawables. Colours and overlay data go to
 * SweeperMapStateManager when the view is the main map, and otherwise to HistoryMapStateManager or
 * to the view itself.
 */
package com.tuya.reactnativesweeper.viewmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.manager.HistoryMapStateManager;
import com.tuya.reactnativesweeper.manager.SweeperMapRunQueue;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.BitmapUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.laserMap.LaserPoint;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserMap;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager instance serves every TYRCTLaserMap it creates, so the queue, the handler and the
 * width/height fields are shared by all of those views.
 */
public class TYRCTLaserMapManager extends SimpleViewManager<TYRCTLaserMap> {

    private static final String TAG = TYRCTLaserMapManager.class.getSimpleName();
    /**
     * Default colour for sweep regions as an #AARRGGBB string, used when JS sends an empty
     * sweepRegionColor.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * Default colour shared by virtual areas and virtual walls when JS sends an empty colour.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";
    /**
     * Bound to the main looper, so the runnables posted from queued tasks run on the UI thread,
     * where view drawing calls are made.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by all setters below; each enqueue passes a tag such as "MAP" or "PATH" along with
     * the work, and every task ends by calling dequeue().
     */
    private SweeperMapRunQueue laserMapParseQueue;

    /**
     * The last width and height received by the manager. Each view's own size is kept in
     * viewSizes, so views from this manager do not share their dimensions.
     */
    private float width;
    private float height;
    /**
     * Weak keys let an entry disappear once its view is no longer referenced elsewhere, so
     * destroyed views do not stay in the map.
     */
    private final WeakHashMap<TYRCTLaserMap, PointF> viewSizes = new WeakHashMap<>();

    /**
     * Returns the stored size for the view, creating a (0,0) entry the first time. The returned
     * PointF is the stored object, so the setters change the map entry in place.
     */
    private PointF getViewSize(TYRCTLaserMap view) {
        PointF size = viewSizes.get(view);
        if (size == null) {
            size = new PointF();
            viewSizes.put(view, size);
        }
        return size;
    }

    @Override
    public String getName() {
        // The parse queue is only created here, so setters that enqueue work depend on getName
        // having been called first. Every later call replaces the queue with a fresh one.
        laserMapParseQueue = new SweeperMapRunQueue();
        return "TYRCTLaserMap";
    }

    @Override
    protected TYRCTLaserMap createViewInstance(final ThemedReactContext reactContext) {
        return new TYRCTLaserMap(reactContext);
    }

    @ReactProp(name = "width")
    public void setWidth(TYRCTLaserMap view, float width) {
        this.width = width;
        PointF size = getViewSize(view);
        size.x = width;
        // The view is resized only once both sides are positive. For example, width 300 with
        // height still 0 does nothing, and a later height of 200 then calls setViewSize(300, 200).
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }
    }

    @ReactProp(name = "height")
    public void setHeight(TYRCTLaserMap view, float height) {
        this.height = height;
        PointF size = getViewSize(view);
        size.y = height;
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }
    }

    @ReactProp(name = "pathWidth")
    public void setPathWidth(TYRCTLaserMap view, float pathWidth) {
        // JS sends the width in DIP; it is converted to pixels before the view stores it.
        view.setPathWidth(PixelUtil.toPixelFromDIP(pathWidth));
    }

    /**
     * 设置是否可以编辑
     */
    @ReactProp(name = "edit")
    public void setEdit(TYRCTLaserMap view, boolean isEdit) {
        // The edit flag is kept per view in the shared state manager and is not set on the view.
        SweeperMapStateManager.getInstance().putMapEdit(view, isEdit);
    }


    @ReactProp(name = "pathColor")
    public void setPathColor(TYRCTLaserMap view, String pathColor) {
        view.setPathColor(pathColor);
    }

    /**
     * 设置绘制mapData
     */
    @ReactProp(name = "mapData")
    public void setMapData(final TYRCTLaserMap view, final ReadableMap data) {

        // A null map, such as when the prop is removed, leaves the drawn map unchanged.
        if (data == null) {
            return;
        }

        L.i(TAG, "RN  setMapData is called --" + data.toString());

        // All four keys must be present, or nothing is queued. The checks on origin happen here,
        // before enqueueing, so a bad origin never reaches the queue.
        if (!data.hasKey("origin") || !data.hasKey("data") || !data.hasKey("width") || !data.hasKey("height")) {
            L.e(TAG, "setMapData  Parameters illegal ");
            return;
        }

        final ReadableMap origin = data.getMap("origin");

        if (!origin.hasKey("x") || !origin.hasKey("y")) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            return;
        }

        // A key whose value is JS null passes hasKey, so the values are also tested with
        // getDynamic before getDouble is called later.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            return;
        }

        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {

                double x = origin.getDouble("x");
                double y = origin.getDouble("y");

                final PointF originPoint = new PointF((float) x, (float) y);

                // width and height are the grid size in cells; "data" is a JSON array string
                // holding one integer per cell.
                final int width = data.getInt("width");
                final int height = data.getInt("height");

                String dataInt = data.getString("data");

                // Every early exit in this task calls dequeue() before returning, just as the
                // success path does after drawing.
                if (TextUtils.isEmpty(dataInt)) {
                    dequeue();
                    return;
                }

                List<Integer> dataIntList = JSON.parseArray(dataInt, Integer.class);

                if (CollectionUtils.isEmpty(dataIntList)) {
                    L.e(TAG, "setMapData  dataIntList  empty --");
                    dequeue();
                    return;
                }

                // The grid must be complete. For example, width 4 and height 3 need exactly 12
                // integers; 11 or 13 are rejected and nothing is drawn.
                if (width * height != dataIntList.size()) {
                    L.e(TAG, "setMapData  width*height -> " + width + "*" + height + " !=" + dataIntList.size());
                    dequeue();
                    return;
                }

                final int[] pixels = new int[dataIntList.size()];

                for (int i = 0; i < dataIntList.size(); i++) {
                    pixels[i] = dataIntList.get(i);
                }

                // Each integer is used as one ARGB_8888 colour, read row by row. With width 4,
                // entry 5 becomes the pixel at column 1 of row 1.
                final Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drawing happens on the main thread with the bitmap built in the task,
                        // together with the grid size and origin.
                        view.drawMap(bitmap, width, height, originPoint);

                        L.d(TAG, "really drawMap size=" + pixels.length + " origin=" + originPoint.toString());
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Shared exit step for every queued task; the MAP, PATH, PLAN_PATH, PILE, APPOINT,
     * SWEEP_REGION, VIRTUAL_AREA and VIRTUAL_WALL tasks all call it.
     */
    private void dequeue() {
        laserMapParseQueue.deQueue();
    }

    /**
     * 设置清扫路径
     */
    @ReactProp(name = "pathData")
    public void setPathData(final TYRCTLaserMap view, final String data) {

        // pathData is a JSON array of point objects; a point can carry a "skip" field, which
        // pointFilter checks.
        if (data == null) {
            return;
        }

        L.d(TAG, "path data =" + data);

        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                // The raw list is parsed into maps first, so the skip field can be read before the
                // points are turned into PointF.
                List<HashMap> hashMapList = JSON.parseArray(data, HashMap.class);
               if(hashMapList==null)
               {
                   dequeue();
                   return ;
               }

                // pointFilter removes entries from the list while it loops over it; a
                // copy-on-write list lets it do so without a ConcurrentModificationException.
                CopyOnWriteArrayList<HashMap> sweepPathList = new CopyOnWriteArrayList<>();
                sweepPathList.addAll(hashMapList);
                final String sweepListInfo = pointFilter(sweepPathList);
                final List<PointF> pathList = JSON.parseArray(sweepListInfo, PointF.class);

                if (pathList == null) {
                    dequeue();
                    return;
                }

                // The size comparison shows whether any point was skipped. For example, 10 raw
                // points with 2 marked skip=1 leave 8 filtered points, so isNeedHidePath is true.
                final boolean isNeedHidePath = hashMapList.size() != pathList.size();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isNeedHidePath) {
                            // When points were skipped, the full raw list is parsed again as
                            // LaserPoint and drawn with the flag set to true. Otherwise the
                            // filtered PointF list is drawn as is.
                            List<LaserPoint> laserPointList = JSON.parseArray(data, LaserPoint.class);
                            view.drawPath(laserPointList, true);
                        } else {
                            view.drawPath(pathList);
                        }

                        // The logged size is that of the filtered list, even when the raw
                        // LaserPoint list was drawn.
                        L.d(TAG, "really drawPath size=" + pathList.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "planPathData")
    public void setPlanPathData(final TYRCTLaserMap view, final String data) {
        if (data == null) {
            return;
        }
        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                // The plan path is a JSON array of {x, y} objects parsed directly to PointF, with
                // no skip filtering.
                final List<PointF> planPathList = JSON.parseArray(data, PointF.class);
                if (planPathList == null) {
                    dequeue();
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "really draw  planPathList size=" + planPathList.size());
                        view.drawPlanPath(planPathList);
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Converted from DIP to pixels, just as pathWidth is.
     */
    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(TYRCTLaserMap view, float done) {
        view.setPlanPathWidth(PixelUtil.toPixelFromDIP(done));
    }

    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(TYRCTLaserMap view, String done) {
        view.setPlanPathColor(done);
    }

    @ReactProp(name = "currentPos")
    public void setCurrentPos(TYRCTLaserMap view, final ReadableMap data) {
    }

    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final TYRCTLaserMap view, final String url) {

        if (TextUtils.isEmpty(url)) {
            // With no URL, the bundled current-position drawable is decoded and passed through
            // BitmapUtil.getBitmap with 32 and 32 before it is set.
            view.setMarkerIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current), 32, 32));
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        // The request runs through Fresco's decoded-image pipeline with this manager as the caller
        // context. Auto-rotation applies any EXIF orientation in the image.
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Only a finished data source with a non-null bitmap is used. The icon is passed
                // as Bitmap.createBitmap(bitmap) instead of the delivered bitmap, and then the
                // data source is closed.
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }

                // On any fetch or decode failure, the same 32 by 32 bundled icon as for an empty
                // URL is used.
                view.setMarkerIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current), 32, 32));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "pilePosition")
    public void setPilePos(final TYRCTLaserMap view, final ReadableMap options) {

        // A null map does nothing. A map without x or y is treated below as a request to clear the
        // pile.
        if (options == null) {
            return;
        }

        laserMapParseQueue.enqueue("PILE", new Runnable() {
            @Override
            public void run() {
                // The queued task does no parsing of its own; all work, including reading the
                // options, is posted to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cases: with a key missing, the pile position is set to null to clear it.
                        // With a key present but holding null, only an error is logged and the
                        // previous position stays. With both values present, the new position is
                        // set.
                        if (!options.hasKey("x") || !options.hasKey("y")) {
                            //为空的时候需要清除充电桩位置
                            L.w(TAG, "setPilePos  Point empty  so do clear");
                            view.setPilePosition(null);
                        } else {

                            if (options.getDynamic("x").isNull() || options.getDynamic("y").isNull()) {
                                L.e(TAG, "setPilePos  x  y is null ");
                            } else {
                                double x = options.getDouble("x");
                                double y = options.getDouble("y");
                                view.setPilePosition(new PointF((float) x, (float) y));
                            }

                        }


                        // Reached on all three branches, so the PILE task always releases the
                        // queue.
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "pileIcon")
    public void setPileIcon(final TYRCTLaserMap view, final String url) {

        if (TextUtils.isEmpty(url)) {
            // The pile fallback uses the panel_pile drawable at 42 and 42, larger than the 32 and
            // 32 of the marker.
            view.setPileIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile), 42, 42));
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Same completion rule as the marker icon: the bitmap is used only when the data
                // source has finished and the bitmap is not null.
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }

                // Failure falls back to the same 42 by 42 bundled pile icon.
                view.setPileIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile), 42, 42));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "appointData")
    public void setAppointData(final TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + readableArray.size());

        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last entry with both x and y is kept. For [{x:1,y:2},{x:5,y:6}]
                        // the point is (5,6); an empty array, or one with no valid entry, leaves
                        // null.
                        PointF pointF = null;
                        for (int j = 0; j < readableArray.size(); j++) {
                            ReadableMap map = readableArray.getMap(j);
                            if (map.hasKey("x") && map.hasKey("y")) {
                                double x = map.getDouble("x");
                                double y = map.getDouble("y");
                                pointF = new PointF((float) x, (float) y);
                            }
                        }
                        L.d(TAG, "setAppointData really called ");
                        // A history map draws the appointment point on its own view; for the main
                        // map, the point goes to the state manager.
                        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
                            // RN is calling main and history view.
                            view.drawAppoint(pointF);
                        } else {
                            // RN is calling main view.
                            SweeperMapStateManager.getInstance().drawAppointView(pointF);
                        }
                        dequeue();
                    }
                });
            }
        });

    }

    @ReactProp(name = "appointIcon")
    public void setAppointIcon(final TYRCTLaserMap view, final String url) {
        if (TextUtils.isEmpty(url)) {
            // The appointment icon is stored once in the shared state manager, not on this view,
            // and the fallback drawable is not scaled.
            SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    // The fetched icon replaces the one shared by whichever view the state manager
                    // draws appointments on.
                    SweeperMapStateManager.getInstance().setAppointIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // On failure, the unscaled bundled appointment drawable is set, as with an empty
                // URL.
                SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "factorInfo")
    public void setZoomFactor(final TYRCTLaserMap view, final ReadableMap data) {
        if (data == null) {
            return;
        }
        L.i(TAG, "zoom factor is " + data.toString());
        // The whole map is converted to a HashMap and stored in the shared state manager, so it is
        // not tied to this view.
        SweeperMapStateManager.getInstance().setZoomFactor(data.toHashMap());
    }

    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(final TYRCTLaserMap view, final String data) {
        // view是MainView
        if (SweeperMapStateManager.getInstance().isMainMap(view)) {
            if (TextUtils.isEmpty(data)) {
                SweeperMapStateManager.getInstance().setSweepRegionColor(DEFAULT_SWEEP_COLOR);
                return;
            }
            L.i(TAG, "setSweepRegionColor is called color=" + data);
            SweeperMapStateManager.getInstance().setSweepRegionColor(data);
        } else {
            // view是HistoryView
            if (TextUtils.isEmpty(data)) {
                HistoryMapStateManager.getInstance().setSweepRegionColor(DEFAULT_SWEEP_COLOR);
                return;
            }
            L.i(TAG, "setHistorySweepRegionColor is called color=" + data);
            HistoryMapStateManager.getInstance().setSweepRegionColor(data);
        }
    }

    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(final TYRCTLaserMap view, final String data) {
        // Same routing as the sweep region colour, with the virtual-area default.
        if (SweeperMapStateManager.getInstance().isMainMap(view)) {
            if (TextUtils.isEmpty(data)) {
                SweeperMapStateManager.getInstance().setVirtualAreaColor(DEFAULT_VIRTUAL_COLOR);
                return;
            }
            L.i(TAG, "setVirtualAreaColor is called color=" + data);
            SweeperMapStateManager.getInstance().setVirtualAreaColor(data);
        } else {
            if (TextUtils.isEmpty(data)) {
                HistoryMapStateManager.getInstance().setVirtualAreaColor(DEFAULT_VIRTUAL_COLOR);
                return;
            }
            L.i(TAG, "setHistoryVirtualAreaColor is called color=" + data);
            HistoryMapStateManager.getInstance().setVirtualAreaColor(data);
        }
    }

    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(final TYRCTLaserMap view, final String data) {
        // Walls use the same default as virtual areas, DEFAULT_VIRTUAL_COLOR.
        if (SweeperMapStateManager.getInstance().isMainMap(view)) {
            if (TextUtils.isEmpty(data)) {
                SweeperMapStateManager.getInstance().setVirtualWallColor(DEFAULT_VIRTUAL_COLOR);
                return;
            }
            L.i(TAG, "virtualWallColor is called color=" + data);
            SweeperMapStateManager.getInstance().setVirtualWallColor(data);
        } else {
            if (TextUtils.isEmpty(data)) {
                HistoryMapStateManager.getInstance().setVirtualWallColor(DEFAULT_VIRTUAL_COLOR);
                return;
            }
            L.i(TAG, "virtualHistoryWallColor is called color=" + data);
            HistoryMapStateManager.getInstance().setVirtualWallColor(data);
        }
    }

    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(final TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        L.d(TAG, "sweep region " + readableArray);
        // The array holds one inner array of {x, y} maps per region; it is converted on the main
        // thread inside the posted runnable.
        laserMapParseQueue.enqueue("SWEEP_REGION", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A history view draws regions itself; for the main map, the lists go to
                        // the state manager.
                        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
                            // RN is calling main and history view.
                            view.drawSweepRegion(getPointListByArray(readableArray));
                        } else {
                            // RN is calling main view.
                            SweeperMapStateManager.getInstance().drawSweepRegion(getPointListByArray(readableArray));
                        }
                        L.i(TAG, "setSweepRegionData is called data size=" + readableArray.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(final TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        L.d(TAG, "forbidden area " + readableArray);
        // Same flow as sweep regions: nested point arrays are converted on the main thread and
        // routed by isMainMap.
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
                            // RN is calling main and history view.
                            view.drawVirtualArea(getPointListByArray(readableArray));
                        } else {
                            // RN is calling main view.
                            SweeperMapStateManager.getInstance().drawVirtualArea(getPointListByArray(readableArray));
                        }
                        L.i(TAG, "setVirtualAreaData is called data size=" + readableArray.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(final TYRCTLaserMap view, final ReadableArray array) {
        if (array == null) {
            return;
        }
        L.d(TAG, "virtual wall " + array.toString());
        // Each inner array describes one wall as a list of points, converted and routed just as
        // the area data is.
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
                            // RN is calling main and history view.
                            view.drawVirtualWall(getPointListByArray(array));
                        } else {
                            // RN is calling main view.
                            SweeperMapStateManager.getInstance().drawVirtualWall(getPointListByArray(array));
                        }
                        L.i(TAG, "setVirtualWallData is called data size=" + array.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(final TYRCTLaserMap view, float scale) {
        // Values of 1 or below are ignored, so the view keeps its previous maximum scale.
        if (scale > 1) {
            view.setMaxScale(scale);
        }
    }

    /**
     * Turns a nested JS array into one PointF list per inner array. Points missing x or y are
     * dropped, but their area is still added, so [[{x:1,y:2},{x:3}]] gives [[(1,2)]] and [[{x:3}]]
     * gives [[]].
     */
    private List<List<PointF>> getPointListByArray(ReadableArray array) {
        List<List<PointF>> areas = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableArray areaArray = array.getArray(i);
            List<PointF> pointList = new ArrayList<>();
            for (int j = 0; j < areaArray.size(); j++) {
                ReadableMap map = areaArray.getMap(j);
                if (map.hasKey("x") && map.hasKey("y")) {
                    double x = map.getDouble("x");
                    double y = map.getDouble("y");
                    pointList.add(new PointF((float) x, (float) y));
                }
            }
            areas.add(pointList);
        }

        return areas;
    }

    /**
     * 过滤  跳点
     */
    private String pointFilter(CopyOnWriteArrayList<HashMap> hashMapList) {
        // A point is removed only when "skip" is present and equals 1 as an Integer; points
        // without the key, or with another value, are kept. The survivors are serialised back to
        // JSON, which the caller parses as PointF.
        for (HashMap hashMap : hashMapList) {
            if (hashMap.containsKey("skip") && ((Integer) hashMap.get("skip")) == 1) {
                hashMapList.remove(hashMap);
            }
        }
        return JSON.toJSONString(hashMapList);
    }

    /**
     * Parses a JSON array of points and returns the last one, or null when the array is empty.
     */
    private PointF getCurrentPoint(String str) {
        PointF pointF = null;

        List<PointF> pointFList = JSON.parseArray(str, PointF.class);
        if (pointFList.size() > 0) {
            pointF = pointFList.get(pointFList.size() - 1);

        }
        return pointF;
    }

}
