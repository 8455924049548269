/*
 * Lists the project album, one row per picture post, showing the poster's name, item name, publish
 * time, text and head image. Each post's decorationPictures go into a nested GridView through
 * ProjectEvaluatePeriodPhotoAdapter. After each row is bound, its grid height is set by hand from
 * the first cell's measured height times the number of rows of three, and the row is set to wrap
 * content so it grows to fit the grid.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectEvaluateModel;

import java.util.List;

public class ProjectEvaluatePeriodAdapter extends RecyclerView.Adapter<ProjectEvaluatePeriodAdapter.MyViewHolder> {

    private Context context;
    /**
     * Holds the list reference passed in; it must be non-null, since getItemCount calls size on
     * it.
     */
    private List<ProjectEvaluateModel.ProjectPicture> items;

    public ProjectEvaluatePeriodAdapter(Context context, List<ProjectEvaluateModel.ProjectPicture> projectPictures) {
        this.context = context;
        this.items = projectPictures;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_photo, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        ProjectEvaluateModel.ProjectPicture projectPhoto = items.get(i);
        myViewHolder.tv_name.setText(projectPhoto.employeeName);
        myViewHolder.tv_period_name.setText(projectPhoto.itemName);
        myViewHolder.tv_uploadtime.setText(projectPhoto.publishTime);
        myViewHolder.tv_words.setText(projectPhoto.content);
        Glide.with(context).load(projectPhoto.headImg).into(myViewHolder.iv_photo);

        // A new photo adapter is built on every bind, so a recycled row never keeps the previous
        // post's pictures.
        ProjectEvaluatePeriodPhotoAdapter adapter = new ProjectEvaluatePeriodPhotoAdapter(projectPhoto.decorationPictures, context);
        myViewHolder.gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //动态设置item的高度
        myViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setGridViewHeight(myViewHolder.gridview);
    }

    /**
     * Sizes a grid to show all its rows at once, assuming three cells per row and all cells as
     * tall as the first one.
     */
    public void setGridViewHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter(); //得到GridView的适配器
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        if (listAdapter.getCount() > 0) {
            View listItem = listAdapter.getView(0, null, gridView);
            // measure(0, 0) passes UNSPECIFIED measure specs, so the cell reports its natural size
            // without a parent width limit.
            listItem.measure(0, 0);  //计算子项View的宽高
            totalHeight = listItem.getMeasuredHeight();  //单个子项的高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Rows are the item count divided by three, rounded up: 7 items give 7 / 3 + 1 = 3 rows, 6
        // items give 2 rows, and 0 items give height 0.
        params.height = totalHeight * (listAdapter.getCount() % 3 != 0 ? listAdapter.getCount() / 3 + 1 : listAdapter.getCount() / 3);//listAdapter.getCount()为子项个数
        gridView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds every view in the row once at creation; onBindViewHolder then fills the name, item,
     * time, text, head image and picture grid through these fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_title;
        private TextView tv_period_name;
        private TextView tv_uploadtime;
        private TextView tv_words;
        private ImageView iv_pinglun;
        private ImageView iv_photo;
        private ImageView iv_share;

        private GridView gridview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_period_name = (TextView) itemView.findViewById(R.id.tv_period_name);
            tv_uploadtime = (TextView) itemView.findViewById(R.id.tv_uploadtime);
            tv_words = (TextView) itemView.findViewById(R.id.tv_words);

            iv_pinglun = (ImageView) itemView.findViewById(R.id.iv_pinglun);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);

            gridview = (GridView) itemView.findViewById(R.id.gridview);
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
