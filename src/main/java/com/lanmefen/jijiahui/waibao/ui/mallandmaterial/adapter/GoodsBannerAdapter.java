/*
 * Feeds a pager with an endlessly repeating image banner, one ImageView per advertisement, and
 * opens another screen when a banner is tapped. getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps each page position onto the ad list with a modulo, so the same few ads
 * cycle. Each page's view is also its key object: isViewFromObject compares it by identity and
 * destroyItem removes it from the container. The list is held by reference, not copied.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ApiAdvertiseMentsSubject;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.LogUtils;

import java.util.List;

public class GoodsBannerAdapter extends PagerAdapter {
    private static final String TAG = "GoodsBannerAdapter";
    private Context context;
    private List<ApiAdvertiseMentsSubject> mData;

    public GoodsBannerAdapter(Context context, List<ApiAdvertiseMentsSubject> data) {
        this.context = context;
        mData = data;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // An empty list gets a blank page, so the modulo below never divides by zero.
        if (mData.isEmpty()) {
            ImageView emptyView = new ImageView(context);
            container.addView(emptyView);
            return emptyView;
        }
        // With three ads, page 7 shows ad 7 % 3 = 1.
        final int finalPosition = position % mData.size();
        ImageView mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context).load(mData.get(finalPosition).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .fallback(R.drawable.ic_loading))
                .into(mImageView);

        //事件处理
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiAdvertiseMentsSubject model = mData.get(finalPosition);
                // types must be a decimal integer string, or parseInt throws. Its value picks the
                // target screen in jump_to.
                jump_to(Integer.parseInt(model.getTypes()),model.getCollection());
            }
        });
        container.addView(mImageView);
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        //这里返回Integer的最大值来实现无限轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    /**
     * 广告跳转
     * @param type
     */
    public void jump_to(int type ,String collection){
        // context must be an Activity for the casts below. A type other than 1, 2 or 3 only logs
        // and opens nothing. For type 2, collection must parse as an integer, and it is passed
        // along with a second argument of 0.
        LogUtils.d(TAG, "onItemClick : " + collection);

        LogUtils.d(TAG, "jump for "+type);
        switch (type) {
            case 1:
                GoodsDetailsActivity.launch((Activity) context, collection);
                break;
            case 2:
                GoodsListActivity.launch((Activity) context,Integer.parseInt(collection),0);
                break;
            case 3:
                StudioDetailActivity.launch((Activity) context, collection);
                break;
        }
    }


}
