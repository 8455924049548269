/*
 * Backs a grid of material photos, each loaded by Glide from filePath and captioned with fileName.
 * The constructor copies every filePath into listExtra in list order. Tapping an image opens
 * ShowBigImageContainer with that path list and the tapped index.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;

public class ProjectMaterialPhotoAdapter extends BaseAdapter {
    private ArrayList<ProjectMaterialModel.ProjectMaterialItemModel> data;
    private Context cxt;
    /**
     * Kept index-aligned with data as it was passed to the constructor; this is the list handed to
     * ShowBigImageContainer.
     */
    private ArrayList<String> listExtra = new ArrayList<>();

    public ProjectMaterialPhotoAdapter(ArrayList<ProjectMaterialModel.ProjectMaterialItemModel> data, Context cxt) {
        // A null list throws here, and an empty one leaves listExtra empty.
        for (int i = 0; i < data.size(); i++) {
            listExtra.add(data.get(i).filePath);
        }
        this.data = data;
        this.cxt = cxt;
    }

    public void setData(ArrayList<ProjectMaterialModel.ProjectMaterialItemModel> data) {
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
        // A new row is inflated on every call without reusing convertView, so the ViewHolder is
        // only a local grouping of views.
        View v = LayoutInflater.from(cxt).inflate(R.layout.item_project_period_photo, null);
        ViewHolder holder = new ViewHolder();
        // getView is only requested for positions below getCount, so an empty list produces no
        // rows and needs no guard here.
        final ProjectMaterialModel.ProjectMaterialItemModel decorationPictures = data.get(position);
        holder.tv_photo_desc = (TextView) v.findViewById(R.id.tv_photo_desc);
        holder.iv_photo = (ImageView) v.findViewById(R.id.iv_photo);
        Glide.with(cxt).load(decorationPictures.filePath).into(holder.iv_photo);
        // The caption under each image is the item's fileName.
        holder.tv_photo_desc.setText(decorationPictures.fileName);
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toShowBigImage = new Intent(cxt, ShowBigImageContainer.class);
                // For example, tapping the first photo sends position 0 together with the full
                // path list.
                toShowBigImage.putExtra("position", position);
                toShowBigImage.putStringArrayListExtra("list", listExtra);
                cxt.startActivity(toShowBigImage);
            }
        });
        return v;
    }

    class ViewHolder {
        TextView tv_photo_desc;
        ImageView iv_photo;
    }
}
