/*
 * Turns grid points into the outline of the area they cover. Each point becomes a square of side
 * dia, centred at its coordinates times dia. Only edges not shared with another square go into the
 * returned Path. Edges are matched by a string key built from the edge's midpoint in grid units,
 * so two neighbouring points give their common edge the same key.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.MapLineInfo;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.pointMap.PointInfo;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class VisionHistoryPointParse {
    public static final String TAG="VisionHistoryPointParse";
    public static Path parsePoint(List<PointInfo> rawList,float dia) {
        // Returns null instead of an empty path, so callers must handle null.
        if (CollectionUtils.isEmpty(rawList) || dia <= 0) {
            L.w(TAG,"parsePoint dia or  list empty ");
            return null;
        }
        L.i(TAG, "STEP1 parsePoint  before size=" + rawList.size());
        // Removes repeated points using PointInfo's equals and hashCode. A repeated point would
        // otherwise flag all four of its own edges as shared and vanish from the outline.
        LinkedHashSet<PointInfo> dataSet = new LinkedHashSet<>(rawList.size());
        dataSet.addAll(rawList);

        L.i(TAG, "STEP2 parsePoint  after size=" + dataSet.size());
        Map<String, MapLineInfo> lineMap = new HashMap<>();
        for (PointInfo pointInfo : dataSet) {
            List<MapLineInfo> lineList = generateLines(pointInfo, dia);
            for (MapLineInfo info : lineList) {
                String lineKey = info.getKey();
                if (TextUtils.isEmpty(lineKey)) {
                    L.w(TAG,"MapLineInfo continue -- ");
                    continue;
                }
                // The first edge with a key is stored, and any later edge with the same key marks
                // the stored one as shared. For example, the right edge of (0,0) and the left edge
                // of (1,0) both key on x 0.5, y 0, so neither is drawn. An edge stays flagged
                // however many more times it appears.
                MapLineInfo tempInfo = lineMap.get(lineKey);
                if (tempInfo == null) {
                    lineMap.put(lineKey, info);
                } else {
                    tempInfo.setFlag(true);
                }
            }
        }
        int finalSize = 0;

        L.i(TAG,"STEP3 parsePoint  LINE MAP size=" + lineMap.size());
        Path path = new Path();

        for (Map.Entry<String, MapLineInfo> entry : lineMap.entrySet()) {
            MapLineInfo entryInfo = entry.getValue();
            if (entryInfo.isFlag()) continue;
            PointF start = entryInfo.getStart();
            PointF end = entryInfo.getEnd();
            // Each kept edge is its own moveTo/lineTo segment, so the segments join in HashMap
            // order rather than as a continuous outline.
            path.moveTo(start.x, start.y);
            path.lineTo(end.x, end.y);
            finalSize++;
        }

        L.i(TAG,"STEP4 parsePoint final LINE MAP size=" + finalSize);
        return path;
    }
    private static List<MapLineInfo> generateLines(PointInfo pointInfo, float dia) {
        // For point (2,3) with dia 4, the square spans x 6..10 and y 10..14.
        float minX = pointInfo.getX() * dia - dia / 2;
        float minY = pointInfo.getY() * dia - dia / 2;
        float maxX = pointInfo.getX() * dia + dia / 2;
        float maxY = pointInfo.getY() * dia + dia / 2;
        PointF lt = new PointF(minX, minY);
        PointF rt = new PointF(maxX, minY);
        PointF br = new PointF(maxX, maxY);
        PointF bl = new PointF(minX, maxY);

        // Keys stay in grid units, so they match across points whatever dia is.
        String topKey = pointInfo.getX() + "_" + (pointInfo.getY() - 0.5f);
        String rightKey = (pointInfo.getX() + 0.5f) + "_" + pointInfo.getY();
        String bottomKey = pointInfo.getX() + "_" + (pointInfo.getY() + 0.5f);
        String leftKey = (pointInfo.getX() - 0.5f) + "_" + pointInfo.getY();

        List<MapLineInfo> lineList = new ArrayList<>();
        lineList.add(generateLine(lt, rt, topKey));
        lineList.add(generateLine(rt, br, rightKey));
        lineList.add(generateLine(br, bl, bottomKey));
        lineList.add(generateLine(bl, lt, leftKey));

        return lineList;
    }

    private static MapLineInfo generateLine(PointF start, PointF end, String key) {
        MapLineInfo lineInfo = new MapLineInfo(start, end);
        lineInfo.setKey(key);
        return lineInfo;
    }
}
