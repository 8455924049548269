/*
 * Shows one page per new face, each with the time the face was seen, formatted to the minute. The
 * inflated page view itself serves as the page key.
 */
package com.tuya.smart.ipc.recognition.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;

import java.util.List;

/**
 * One page per new face, with the time it was seen.
 */
public class FaceViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<FacePhoto> mFaces;

    public FaceViewPagerAdapter(Context context, List<FacePhoto> faces) {
        mContext = context;
        mFaces = faces;
    }

    @Override
    public int getCount() {
        return mFaces.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view matches its key by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.camera_item_face_page, container, false);
        TextView time = page.findViewById(R.id.tv_face_time);
        // Formats the face's millisecond time as year, month, day, hour and minute; seconds are
        // dropped.
        time.setText(DateFormat.format("yyyy-MM-dd HH:mm", mFaces.get(position).getTime()));
        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be cast back and removed.
        container.removeView((View) object);
    }
}
