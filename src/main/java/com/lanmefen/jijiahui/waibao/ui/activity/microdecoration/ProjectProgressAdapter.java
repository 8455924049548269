/*
 * Renders a vertical timeline of project stages, one row per ItemProjectProgress. Each row has a
 * status dot, a coloured "name(status)" label and a connector line, which is hidden on the last
 * row. A row that has posts gets a nested list run by ProjectProgressPeriodAdapter and an arrow
 * that folds or unfolds it. The click listener given to the constructor is handed unchanged to
 * every nested adapter, so those adapters can call back to the owner of this list.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.gestures.GestureDetector;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ItemProjectProgress;

import java.util.ArrayList;

public class ProjectProgressAdapter extends RecyclerView.Adapter<ProjectProgressAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ItemProjectProgress> items;
    /**
     * Not called by this adapter itself; it is only passed to each ProjectProgressPeriodAdapter
     * created in onBindViewHolder.
     */
    private GestureDetector.ClickListener clickListener;

    public ProjectProgressAdapter(Context context, ArrayList<ItemProjectProgress> beans, GestureDetector.ClickListener clickListener) {
        this.context = context;
        this.items = beans;
        this.clickListener = clickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_progress, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ItemProjectProgress bean = items.get(position);
        // Status is matched as an exact string against three values. A status that matches none of
        // them leaves the dot image, label text and colour untouched.
        if (bean.status.equals("进行中")){
            holder.iv_status.setImageResource(R.drawable.yellow_round);
            holder.tv_progress_name.setText(bean.itemName+"("+bean.status+")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#fffa8c16"));
        }else if (bean.status.equals("已完成")){
            holder.iv_status.setImageResource(R.drawable.red_round);
            holder.tv_progress_name.setText(bean.itemName+"("+bean.status+")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#F75451"));
        }else if (bean.status.equals("待开始")){
            holder.iv_status.setImageResource(R.drawable.grey_round);
            holder.tv_progress_name.setText(bean.itemName+"("+bean.status+")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#ff999999"));
        }

        // Both branches are needed because holders are recycled: a holder that last showed the
        // final row would otherwise keep its line hidden. INVISIBLE keeps the line's layout space,
        // where GONE would remove it.
        if (position==items.size()-1){
            holder.v_line.setVisibility(View.INVISIBLE);
        }else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        if (bean.postDtos!=null&&!bean.postDtos.isEmpty()){
            holder.iv_detail.setVisibility(View.VISIBLE);
            holder.iv_detail.setImageResource(R.mipmap.down);
            holder.ll_pictures.setVisibility(View.VISIBLE);
            // Every bind resets the fold state to open, which matches the down arrow and the
            // visible picture area set just above.
            holder.isOpen = true;
            // A new nested adapter is built on every bind over bean.postDtos. The click handler
            // below captures this instance, so a toggle refreshes the list of the row that is
            // bound now.
            final ProjectProgressPeriodAdapter adapter = new ProjectProgressPeriodAdapter(context, bean.postDtos, clickListener);
            holder.rlv_project_photo.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            holder.iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When open, the pictures are hidden and the up arrow shown. When closed, they
                    // are shown with the down arrow and the nested list is refreshed. The flag is
                    // flipped only after the views have changed.
                    if (holder.isOpen){
                        holder.ll_pictures.setVisibility(View.GONE);
                        holder.iv_detail.setImageResource(R.mipmap.up);

                    }else {
                        holder.ll_pictures.setVisibility(View.VISIBLE);
                        holder.iv_detail.setImageResource(R.mipmap.down);
                        adapter.notifyDataSetChanged();
                    }
                    holder.isOpen = !holder.isOpen;
                }
            });
        }else {
            // A null postDtos and an empty one are treated alike: the arrow and the picture area
            // are both hidden.
            holder.iv_detail.setVisibility(View.GONE);
            holder.ll_pictures.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Starts true to match the expanded layout, and onBindViewHolder forces it back to true on
         * each bind.
         */
        private boolean isOpen = true;
        private TextView tv_progress_name;
        private ImageView iv_status;
        private ImageView iv_detail;
        private View v_line;
        private RecyclerView rlv_project_photo;
        private LinearLayout ll_pictures;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_progress_name = (TextView) itemView.findViewById(R.id.tv_progress_name);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_detail = (ImageView) itemView.findViewById(R.id.iv_detail);
            v_line = itemView.findViewById(R.id.v_line);
            rlv_project_photo = (RecyclerView) itemView.findViewById(R.id.rlv_project_photo);
            // The holder is an inner class, so it uses the outer adapter's context. The layout
            // manager and divider are added once per holder rather than per bind, so recycled
            // holders do not pile up decorations.
            rlv_project_photo.setLayoutManager(new LinearLayoutManager(context));
            rlv_project_photo.addItemDecoration(new DividerItemDecoration(context,1,R.color.white,40));
            ll_pictures = (LinearLayout) itemView.findViewById(R.id.ll_pictures);
        }
    }
}
