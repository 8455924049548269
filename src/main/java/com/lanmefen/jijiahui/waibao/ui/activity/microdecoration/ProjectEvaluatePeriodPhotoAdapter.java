/*
 * Backs a list of photo thumbnails built from DecorationPictures, with Glide loading each filePath
 * into an ImageView. The constructor copies every filePath into listExtra. Tapping any thumbnail
 * starts ShowBigImageContainer with that whole path list and the tapped position, so the opened
 * screen receives the full photo set rather than a single path.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.DecorationPictures;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;
import java.util.List;

public class ProjectEvaluatePeriodPhotoAdapter extends BaseAdapter {
    private List<DecorationPictures> data;
    private Context cxt;
    /**
     * Paths in the same order as the data passed to the constructor; setData replaces data but
     * leaves this list as it was built.
     */
    private ArrayList<String> listExtra = new ArrayList<>();

    public ProjectEvaluatePeriodPhotoAdapter(List<DecorationPictures> data, Context cxt) {
        // Paths are copied by index, so adapter position i matches index i in the extra list; a
        // null list throws here and an empty one leaves listExtra empty.
        for (int i = 0; i < data.size(); i++) {
            listExtra.add(data.get(i).filePath);
        }
        this.data = data;
        this.cxt = cxt;
    }

    public void setData(List<DecorationPictures> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and convertView is not reused, so the holder is only a
        // local grouping of views.
        View v = LayoutInflater.from(cxt).inflate(R.layout.item_project_evaluate_period_photo, null);
        ViewHolder holder = new ViewHolder();
        // With an empty list no picture is bound, and the bare inflated row is returned.
        if (data.size() != 0) {
            final DecorationPictures decorationPictures = data.get(position);
            holder.iv_photo = (ImageView) v.findViewById(R.id.iv_photo);

            Glide.with(cxt).load(decorationPictures.filePath).into(holder.iv_photo);
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toShowBigImage = new Intent(cxt, ShowBigImageContainer.class);
                    // position is final so the listener keeps the tapped row's index; tapping the
                    // third thumbnail sends 2, which matches listExtra.get(2).
                    toShowBigImage.putExtra("position", position);
                    toShowBigImage.putStringArrayListExtra("list", listExtra);
                    cxt.startActivity(toShowBigImage);
                }
            });
        }
        return v;
    }

    class ViewHolder {
        ImageView iv_photo;
    }
}
