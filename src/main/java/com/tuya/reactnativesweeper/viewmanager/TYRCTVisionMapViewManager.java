/*
 * Connects React Native props to a vision-map view. Each @ReactProp setter turns JS values (dp
 * sizes, point maps, nested point arrays, icon URLs, colors) into Android types. Some results go
 * straight to the view; appoint, region, wall and style data go to the SweeperMapStateManager
 * singleton, and those setters first check isMainMap. Icons load asynchronously through Fresco,
 * and bundled drawables are used when the URL is empty. History points and radius arrive as
 * separate props and are kept per view, and buildHistoryPath parses a Path off the main thread
 * once both exist, then posts it back through the main-looper handler.
 */
package com.tuya.reactnativesweeper.viewmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.pointMap.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionMap;
import com.tuya.reactnativesweeper.view.visionmap.VisionHistoryPointParse;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * React Native uses one manager instance for every view of this type, so anything a view must keep
 * for itself has to be keyed by that view, as the weak maps below are, rather than held in a plain
 * field.
 */
public class TYRCTVisionMapViewManager extends SimpleViewManager<TYRCTVisionMap> {
    private static final String TAG = "TYRCTVisionMapViewManager";

    /**
     * Colors are ARGB hex strings whose leading byte is alpha, so these defaults draw translucent.
     * They are used when a color prop arrives empty.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    /**
     * Bound to the main looper, so view updates posted from the history-parsing worker run on the
     * UI thread.
     */
    private Handler mHandler;

    /**
     * The last history points and diameter set on any view. The values each view uses are kept
     * per view in the maps below.
     */
    private List<PointInfo> mHistoryDataList;

    /**
     * Last diameter in pixels, twice the radius. buildHistoryPath reads the per-view value in
     * mDiaMap instead.
     */
    private float mDia;

    /**
     * Weak keys let views that React Native drops be collected without explicit cleanup. Each
     * value is the exact list object from the latest historyData call, and buildHistoryPath
     * compares it by reference to detect newer data.
     */
    private final Map<TYRCTVisionMap, List<PointInfo>> mHistoryDataMap = new WeakHashMap<>();

    /**
     * Missing until radius is set for the view; buildHistoryPath treats a missing entry as 0 and
     * skips parsing.
     */
    private final Map<TYRCTVisionMap, Float> mDiaMap = new WeakHashMap<>();

    public TYRCTVisionMapViewManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "TYRCTVisionMap";
    }

    @Override
    protected TYRCTVisionMap createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTVisionMap(reactContext);
    }

    @ReactProp(name = "width")
    public void setWidth(TYRCTVisionMap view, float width) {
        // Example: 100 dp at density 2.0 gives px 200. The value is converted and logged, and
        // nothing is passed to the view.
        int px = (int) PixelUtil.toPixelFromDIP(width);
        L.d(TAG, "setWidth = " + width+" px="+px);
    }

    @ReactProp(name = "height")
    public void setHeight(TYRCTVisionMap view, float height){
        int px = (int) PixelUtil.toPixelFromDIP(height);
        L.d(TAG,"setHeight = "+height+" px="+px);
    }

    @ReactProp(name = "radius")
    public void setRadius(TYRCTVisionMap view, float radius){
        float px = PixelUtil.toPixelFromDIP(radius);
        // Example: radius 4 dp at density 2.0 gives px 8 and mDia 16. The per-view entry is stored
        // before buildHistoryPath runs so the rebuild sees the new diameter.
        mDia = 2*px;
        mDiaMap.put(view, mDia);
        view.setRadius(px);
        buildHistoryPath(view);
        L.i(TAG,"setRadius is called ="+radius+" px="+px);

    }

    @ReactProp(name = "edit")
    public void setEdit(TYRCTVisionMap mapView,boolean edit){
        // The edit flag is kept in the shared state manager, keyed by this view, rather than on
        // the view itself.
        SweeperMapStateManager.getInstance().putMapEdit(mapView,edit);
    }

    @ReactProp(name = "scale")
    public void setScale(TYRCTVisionMap view,ReadableMap scaleData){
        // A null prop value leaves the view's current scale unchanged.
        if(scaleData == null){
            return;
        }
        // All three keys are required; a partial map is ignored. x and y are read as integers and
        // form the pivot passed with the scale factor.
        if(scaleData.hasKey("scale")&&scaleData.hasKey("x")&&scaleData.hasKey("y")){
            double scale = scaleData.getDouble("scale");
            int x = scaleData.getInt("x");
            int y = scaleData.getInt("y");
            view.scale((float) scale,new PointF(x,y));
        }
    }

    @ReactProp(name="globalData")
    public void setGlobalData(TYRCTVisionMap view,ReadableArray dataList){
        if(dataList == null){
            return;
        }
        L.i(TAG,"setGlobalData is called ="+dataList.size());
        List<PointInfo> list = new ArrayList<>();
        for(int i = 0;i<dataList.size();i++){
            ReadableMap map = dataList.getMap(i);
            // Entries lacking any of x, y or color are skipped rather than failing the whole list.
            if (map.hasKey("x")&&map.hasKey("y")&&map.hasKey("color")){
                int x = map.getInt("x");
                int y = map.getInt("y");
                String color = map.getString("color");
                PointInfo info = new PointInfo(x,y,color);
                list.add(info);
            }
        }
        view.drawGlobalData(list);
    }

    @ReactProp(name = "historyData")
    public void setHistoryData(TYRCTVisionMap view,ReadableArray dataList){
        if(dataList == null){
            return;
        }
        L.i(TAG,"setHistoryData is called ="+dataList.size());
        List<PointInfo> list = new ArrayList<>();
        for(int i = 0;i<dataList.size();i++){
            ReadableMap map = dataList.getMap(i);
            // Unlike globalData, entries are read without key checks, so every entry must carry x,
            // y and color.
            int x = map.getInt("x");
            int y = map.getInt("y");
            String color = map.getString("color");
            PointInfo info = new PointInfo(x,y,color);
            list.add(info);
        }
        // A new list is built on each call, so the reference check in buildHistoryPath can tell
        // this data apart from any earlier call.
        mHistoryDataList = list;
        mHistoryDataMap.put(view, list);
        // Whichever of historyData and radius arrives second is the call that lets the parse go
        // ahead.
        buildHistoryPath(view);

    }

    @ReactProp(name = "historyWidth")
    public void setHistoryWidth(TYRCTVisionMap view,float width){
        // dp converted to pixels before it reaches the view, as pathWidth does.
        float px = PixelUtil.toPixelFromDIP(width);
        view.setHistoryWidth(px);
    }

    @ReactProp(name="pathData")
    public void setPathData(TYRCTVisionMap view,ReadableArray array){
        if(array==null){
            return ;
        }
        List<PointInfo> pathList = new ArrayList<>();
        for(int i = 0;i<array.size();i++){
            ReadableMap map = array.getMap(i);
            // Incomplete entries are skipped, so the drawn path joins only the points that have
            // all three keys.
            if(!map.hasKey("x")||!map.hasKey("y")||!map.hasKey("color")){
                continue;
            }
            int x = map.getInt("x");
            int y = map.getInt("y");
            String color = map.getString("color");
            PointInfo pointInfo = new PointInfo(x,y,color);
            pathList.add(pointInfo);
        }
        L.d(TAG,"setPathList size="+pathList.size());
        view.drawPath(pathList);
    }

    @ReactProp(name="pathWidth")
    public void setPathWidth(TYRCTVisionMap view,float width){
        float px = PixelUtil.toPixelFromDIP(width);
        view.setPathWidth(px);
    }

    @ReactProp(name="markerIcon")
    public void setMarkerIcon(TYRCTVisionMap view,String iconUrl){
        // Null or empty URL decodes the bundled drawable synchronously and returns without
        // touching Fresco.
        if(TextUtils.isEmpty(iconUrl)){
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.panel_current);
            view.setMarkerIcon(bitmap);
            return;
        }
        // autoRotate makes Fresco apply the image's stored orientation before decoding.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs these callbacks on whichever thread Fresco delivers the result
        // on.
        dataSource.subscribe(new BaseBitmapDataSubscriber(){
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // isFinished filters out intermediate results so only the final decoded bitmap
                // reaches the view. The data source is closed once it is delivered.
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap copy = Bitmap.createBitmap(bitmap);
                    view.setMarkerIcon(copy);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Failure only releases the data source; no fallback icon is set here, unlike
                // appointIcon.
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "pilePosition")
    public void setPilePos(TYRCTVisionMap view,ReadableMap point){
        // A null prop changes nothing, while a map lacking x or y clears the pile marker by
        // passing null.
        if(point == null){
            return;
        }
        if(!point.hasKey("x")||!point.hasKey("y")){
            L.w(TAG,"setPilePos  Point empty  so do clear");
            view.setPilePosition(null);
            return;
        }
        Dynamic xDyn = point.getDynamic("x");
        Dynamic yDyn = point.getDynamic("y");
        // Keys that are present but null are logged and ignored, so the current position stays.
        if(xDyn.isNull()||yDyn.isNull()){
            L.e(TAG,"setPilePos  x  y is null ");
            return;
        }
        // Values are read as doubles and narrowed to float for PointF.
        double x = point.getDouble("x");
        double y = point.getDouble("y");
        PointF pointF = new PointF((float)x,(float)y);
        view.setPilePosition(pointF);
    }

    @ReactProp(name = "pileIcon")
    public void setPileIcon(TYRCTVisionMap view,String iconUrl){
        if(TextUtils.isEmpty(iconUrl)){
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.panel_pile);
            view.setPileIcon(bitmap);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber(){
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap copy = Bitmap.createBitmap(bitmap);
                    view.setPileIcon(copy);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "initialPos")
    public void setStartPos(TYRCTVisionMap view,ReadableMap point){
        // Same rules as pilePosition: null changes nothing, missing keys clear, null values are
        // ignored.
        if(point == null){
            return;
        }
        if(!point.hasKey("x")||!point.hasKey("y")){
            L.w(TAG,"setStartPos  Point empty  so do clear");
            view.setInitPosition(null);
            return;
        }
        Dynamic xDyn = point.getDynamic("x");
        Dynamic yDyn = point.getDynamic("y");
        if(xDyn.isNull()||yDyn.isNull()){
            L.e(TAG,"setStartPos  x  y is null ");
            return;
        }
        double x = point.getDouble("x");
        double y = point.getDouble("y");
        PointF pointF = new PointF((float)x,(float)y);
        view.setInitPosition(pointF);
    }

    @ReactProp(name = "initialIcon")
    public void setStartIcon(TYRCTVisionMap view,String iconUrl){
        // Empty URL falls back to the bundled start-position drawable; otherwise loading works as
        // for markerIcon.
        if(TextUtils.isEmpty(iconUrl)){
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.panel_init_icon);
            view.setInitPositionIcon(bitmap);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber(){
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap copy = Bitmap.createBitmap(bitmap);
                    view.setInitPositionIcon(copy);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "appointData")
    public void setAppointData(TYRCTVisionMap view, ReadableArray array){
        // Only the main map forwards appoint data; for other maps the prop is dropped even when
        // non-null.
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(array == null){
            return;
        }
        L.i(TAG,"setAppointData is called data size="+array.size());

        // The loop overwrites pointF, so only the last entry with both keys is drawn. Example:
        // [{x:1,y:2},{x:5}] gives (1,2); if no entry qualifies, null is passed.
        PointF pointF = null;
        for(int i = 0;i<array.size();i++){
            ReadableMap pointObj = array.getMap(i);
            if(!pointObj.hasKey("x")||!pointObj.hasKey("y")){
                continue;
            }
            double x = pointObj.getDouble("x");
            double y = pointObj.getDouble("y");
            pointF = new PointF((float) x,(float)y);
        }
        SweeperMapStateManager.getInstance().drawAppointView(pointF);
    }

    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TYRCTVisionMap view,ReadableArray array){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(array == null) {
            return;
        }
        // Each inner array becomes one shape; see getPointListByArray for how entries are kept.
        SweeperMapStateManager.getInstance().drawSweepRegion(getPointListByArray(array));
        L.i(TAG, "setSweepRegionData is called data size=" + array.size());

    }

    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TYRCTVisionMap view,ReadableArray array){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(array == null) {
            return;
        }
        SweeperMapStateManager.getInstance().drawVirtualArea(getPointListByArray(array));
        L.i(TAG, "setVirtualAreaData is called data size=" + array.size());
    }


    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TYRCTVisionMap view,ReadableArray array){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(array == null) {
            return;
        }
        SweeperMapStateManager.getInstance().drawVirtualWall(getPointListByArray(array));
        L.i(TAG, "setVirtualWallData is called data size=" + array.size());
    }

    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TYRCTVisionMap view,String iconUrl){
        if(TextUtils.isEmpty(iconUrl)){
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.panel_appoint);
            SweeperMapStateManager.getInstance().setAppointIcon(bitmap);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber(){
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap copy = Bitmap.createBitmap(bitmap);
                    SweeperMapStateManager.getInstance().setAppointIcon(copy);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // Failure falls back to the bundled appoint drawable. It is the only icon setter
                // here that does so.
                Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.panel_appoint);
                SweeperMapStateManager.getInstance().setAppointIcon(bitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name="sweepRegionColor")
    public void setSweepRegionColor(TYRCTVisionMap view,String color){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        // An empty color resets to the translucent default rather than leaving the previous color.
        if(TextUtils.isEmpty(color)){
            SweeperMapStateManager.getInstance().setSweepRegionColor(DEFAULT_SWEEP_COLOR);
            return ;
        }
        L.i(TAG,"setSweepRegionColor is called color="+color);
        SweeperMapStateManager.getInstance().setSweepRegionColor(color);
    }

    @ReactProp(name="virtualAreaColor")
    public void setVirtualAreaColor(TYRCTVisionMap view,String color){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(TextUtils.isEmpty(color)){
            SweeperMapStateManager.getInstance().setVirtualAreaColor(DEFAULT_VIRTUAL_COLOR);
            return ;
        }
        L.i(TAG,"setVirtualAreaColor is called color="+color);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(color);
    }

    @ReactProp(name="virtualWallColor")
    public void setVirtualWallColor(TYRCTVisionMap view,String color){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        if(TextUtils.isEmpty(color)){
            SweeperMapStateManager.getInstance().setVirtualWallColor(DEFAULT_VIRTUAL_COLOR);
            return ;
        }
        L.i(TAG,"virtualWallColor is called color="+color);
        SweeperMapStateManager.getInstance().setVirtualWallColor(color);
    }

    /**
     * Width is passed as given, without the dp-to-pixel conversion used for historyWidth and
     * pathWidth.
     */
    @ReactProp(name="globalWidth")
    public void setGlobalStrokeWidth(TYRCTVisionMap view,float width){
        if(!SweeperMapStateManager.getInstance().isMainMap(view)){
            return;
        }
        SweeperMapStateManager.getInstance().setGlobalStrokeWidth(width);
    }

    /**
     * Converts an array of point arrays into one list of points per shape. Example:
     * [[{x:0,y:0},{x:10,y:0}],[{x:5}]] gives [[(0,0),(10,0)],[]]. An inner list is added even when
     * all its entries are skipped, so shape positions keep their order.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray array){
        List<List<PointF>> yPointList = new ArrayList<>();
        for(int i = 0;i<array.size();i++){
            ReadableArray xAxes = array.getArray(i);
            List<PointF> xPointList = new ArrayList<>();
            for(int j = 0;j<xAxes.size();j++){
                ReadableMap pointObj = xAxes.getMap(j);
                if(!pointObj.hasKey("x")||!pointObj.hasKey("y")){
                    continue;
                }
                double x = pointObj.getDouble("x");
                double y = pointObj.getDouble("y");
                PointF pointF = new PointF((float) x,(float)y);
                xPointList.add(pointF);
            }
            yPointList.add(xPointList);
        }
        return yPointList;
    }

    // Parses the history path in the background, then applies it to the view on the main thread.
    private void buildHistoryPath(final TYRCTVisionMap view){
        // Both values are captured now, and the worker and the main-thread check below compare
        // against this snapshot.
        final List<PointInfo> historyDataList = mHistoryDataMap.get(view);
        Float diaValue = mDiaMap.get(view);
        final float dia = diaValue == null ? 0 : diaValue;
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // The parse uses this view's values taken when it was queued, so the guard keeps
                // it from starting until both historyData and a positive radius have arrived,
                // whichever comes first.
                if(historyDataList == null||dia<=0){
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Parsing runs on the worker, and the finished Path is handed to the main thread
                // through mHandler.
                final Path path = VisionHistoryPointParse.parsePoint(historyDataList, dia);
                L.i(TAG,"History ParsePath END size="+historyDataList.size()+" time="+(System.currentTimeMillis()-currentTime));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The path is applied only if the view still has the values it was parsed
                        // from; otherwise a newer parse applies its own path.
                        Float currentDia = mDiaMap.get(view);
                        // The list is compared by reference and the diameter by value; a missing
                        // diameter means radius was never set for this view.
                        if(mHistoryDataMap.get(view) != historyDataList||currentDia == null||currentDia != dia){
                            return;
                        }
                        // The history color is taken from the last point's color. An empty list
                        // leaves the color as it was but still applies the path.
                        if(historyDataList.size()>0){
                            view.setHistoryColor(historyDataList.get(historyDataList.size()-1).getColor());
                        }
                        view.setHistoryPath(path);
                    }
                });
            }
        });
    }

}
