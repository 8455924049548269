// Stand-in for Fresco's SimpleDraweeView: an ImageView that loads its URI through Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext().getApplicationContext()).clear(this);
        if (uri == null) {
            setImageDrawable(null);
        } else {
            // The picture is loaded through Glide with the application context, so the load is not
            // paused or cancelled with the activity, unlike Fresco's drawee loading.
            Glide.with(getContext().getApplicationContext()).load(uri).into(this);
        }
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageResource(int resId) {
        Glide.with(getContext().getApplicationContext()).clear(this);
        super.setImageResource(resId);
    }

    public void setController(DraweeController controller) {
        setImageURI(controller == null ? null : controller.getUri());
    }
}
