/*
 * Banner image loader that passes each path object straight to Glide, so anything Glide's load
 * accepts works here, with the loading drawable shown both while waiting and on failure.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner pictures with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Set before loading so the picture fills the banner and the overflow is cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading))
                .into(imageView);
    }
}
