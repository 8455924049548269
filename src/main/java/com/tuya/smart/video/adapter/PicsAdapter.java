/*
 * Shows a swipeable gallery of images, one zoomable Fresco drawee page per URI string in the list.
 * Pages are built on demand in instantiateItem, which loads the string at that position, and
 * destroyItem releases the controller before detaching the view. setData keeps the caller's list
 * itself, not a copy.
 */
package com.tuya.smart.video.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.tuya.smart.video.weiget.draweeview.DoubleTapGestureListener;
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends PagerAdapter {

    private List<String> list = new ArrayList<>();

    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object returned by instantiateItem is the view itself, so a reference
        // comparison is enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomableDraweeViewSupport zoomableDraweeViewSupport = new ZoomableDraweeViewSupport(container.getContext());
        zoomableDraweeViewSupport.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Allows touch interception while the image is zoomed, with long press turned off and
        // double taps handled by the gesture listener.
        zoomableDraweeViewSupport.setAllowTouchInterceptionWhileZoomed(true);
        zoomableDraweeViewSupport.setIsLongpressEnabled(false);
        zoomableDraweeViewSupport.setTapListener(new DoubleTapGestureListener(zoomableDraweeViewSupport));

        // Position must be below list.size(), or list.get throws; the controller fetches the URI
        // asynchronously through Fresco.
        zoomableDraweeViewSupport.setController(Fresco.newDraweeControllerBuilder()
                .setUri(list.get(position))
                .build());
        container.addView(zoomableDraweeViewSupport);
        return zoomableDraweeViewSupport;
    }

    /**
     * Clearing the controller detaches the image request from the view before the view leaves the
     * container.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ZoomableDraweeViewSupport) object).setController(null);
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets an empty title regardless of position.
        return "";
    }
}
