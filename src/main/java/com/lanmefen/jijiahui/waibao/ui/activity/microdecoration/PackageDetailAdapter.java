/*
 * Turns a list of package detail entries into rows that show either an image or a video
 * placeholder, chosen by each entry's fileType. Picture rows load through Glide into a custom
 * target that sets the image height from the screen width before showing it. Tapping a picture
 * opens a full-screen image viewer over the picture entries only. Other rows show a play button
 * that passes the row and the entry's path to the OnClickPlayListener set by the owner. setData
 * swaps the list without notifying, so the caller must refresh the adapter. DipPxUtils converts
 * between dp and px using the display density.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;

public class PackageDetailAdapter extends RecyclerView.Adapter<PackageDetailAdapter.MyViewHolder> {

    private final String TAG = "PackageDetailAdapter";
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<PackageDetailModel> data = new ArrayList<>();
    /**
     * Must be an Activity: onResourceReady casts it to Activity to read the screen size.
     */
    private Context context;
    private OnClickPlayListener listener;

    public void setListener(OnClickPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list as given and does not notify; the caller triggers the refresh.
     */
    public void setData(ArrayList<PackageDetailModel> data) {
        this.data = data;
    }

    public PackageDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.lanmefen.jijiahui.R.layout.item_package_detail, parent, false);
        return new MyViewHolder(view);
    }

    // Opens the image viewer; the position is mapped to the index among picture items only
    private void showBigImage(int position) {
        // Worked example: for types [video, pic, video, pic] and position 3, images collects
        // entries 1 and 3. index becomes 0 at i=1 and 1 at i=3, so realPosition is 1. If position
        // is not a picture, realPosition stays 0.
        ArrayList<String> images = new ArrayList<>();
        int realPosition = 0;
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).fileType.equals("pic")) {
                images.add(data.get(i).imagePath);
                index++;
                if (i == position) {
                    realPosition = index;
                }
            }
        }
        Intent intent = new Intent(context, ShowBigImageContainer.class);
        intent.putExtra("position", realPosition);
        intent.putStringArrayListExtra("list", images);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PackageDetailModel bean = data.get(position);
        // A recycled holder may still have a load in progress. Clearing it stops an older image
        // from landing in the reused row.
        if (holder.target != null) {
            Glide.with(context).clear(holder.target);
            holder.target = null;
        }
        if (bean.fileType.equals("pic")) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_loading);
            holder.image.setVisibility(View.VISIBLE);
            holder.rl_video.setVisibility(View.GONE);
            // Uses a custom target instead of loading into the ImageView directly, so the row
            // height can be set from the image's intrinsic size before it is displayed.
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    holder.image.setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    Point outSize = new Point();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(outSize);
                    // Scale the image height to fit the screen width minus margins, keeping aspect ratio
                    ViewGroup.LayoutParams la = holder.image.getLayoutParams();
                    // Worked example: a 1080 px wide screen and a 500x250 image give
                    // (1000/500)*250 = 500 px of height.
                    la.height = Math.round(((float) (outSize.x - 80) / width) * height);
                    holder.image.setLayoutParams(la);
                    if (holder.image.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    holder.image.setImageDrawable(resource);
                }
            };
            holder.target = target;
            Glide.with(context).load(bean.imagePath).apply(options).into(target);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter position captured when the row was bound.
                    showBigImage(position);
                }
            });
        } else {
            // Any fileType other than "pic" is shown as a video row.
            holder.image.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The entry's imagePath is passed to the listener as the video url.
                        listener.onPlayClick(holder.rl_video, bean.imagePath);
                    }
                }
            });
        }
        // The title strip is hidden when itemName is null or empty.
        if (TextUtils.isEmpty(bean.itemName)) {
            holder.ll_item_title.setVisibility(View.GONE);
        } else {
            holder.ll_item_title.setVisibility(View.VISIBLE);
            holder.tv_item_name.setText(bean.itemName);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_title;
        private TextView tv_item_name;
        private ImageView image;
        private RelativeLayout rl_video;
        private FrameLayout fl_video;
        private ImageView iv_surface;
        private ImageView iv_play;
        /**
         * Holds the pending image request so that the next bind can clear it.
         */
        private SimpleTarget target;


        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item_title = itemView.findViewById(R.id.ll_item_title);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            image = itemView.findViewById(R.id.image);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_surface = itemView.findViewById(R.id.iv_surface);
            rl_video = itemView.findViewById(R.id.rl_video);
            fl_video = itemView.findViewById(R.id.fl_video);
        }
    }

    public interface OnClickPlayListener {
        void onPlayClick(View view, String url);
    }

    public static class DipPxUtils {
        public static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds positive values to the nearest integer. For
            // example, 10 dp at density 2.0 gives 20.5, which becomes 20.
            return (int) (dpValue * scale + 0.5f);
        }

        public static int px2dip(Context context, float pxValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // For example, 45 px at density 3.0 gives 15.5, which becomes 15.
            return (int) (pxValue / scale + 0.5f);
        }
    }
}
