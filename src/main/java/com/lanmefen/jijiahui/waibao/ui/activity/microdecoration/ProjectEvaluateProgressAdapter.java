/*
 * Binds delivery-plan rows into a RecyclerView. Each row shows the plan's item name followed by
 * its status in parentheses, plus a status icon and a text colour chosen from three fixed status
 * strings. Each row also has a line view that is hidden on the final row. Holders are inflated
 * once and rebound by position, so every visual property one bind sets has to be set again when
 * the holder is reused.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectEvaluateModel;

import java.util.List;

public class ProjectEvaluateProgressAdapter extends RecyclerView.Adapter<ProjectEvaluateProgressAdapter.MyViewHolder> {
    private Context context;
    private List<ProjectEvaluateModel.DeliveryPlans> items;

    public ProjectEvaluateProgressAdapter(Context context, List<ProjectEvaluateModel.DeliveryPlans> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_progress, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // status is compared with equals on the model's value, so a null status throws; a value
        // that matches none of the three strings leaves the icon, text and colour as the reused
        // holder last had them.
        ProjectEvaluateModel.DeliveryPlans deliveryPlans = items.get(position);

        if (deliveryPlans.status.equals("进行中")) {
            holder.iv_status.setImageResource(R.drawable.yellow_round);
            // The label takes the form itemName(status); for example, an item named A with the
            // first status becomes "A(进行中)".
            holder.tv_progress_name.setText(deliveryPlans.itemName + "(" + deliveryPlans.status + ")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#fffa8c16"));
        } else if (deliveryPlans.status.equals("已完成")) {
            holder.iv_status.setImageResource(R.drawable.red_round);
            holder.tv_progress_name.setText(deliveryPlans.itemName + "(" + deliveryPlans.status + ")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#F75451"));
        } else if (deliveryPlans.status.equals("待开始")) {
            holder.iv_status.setImageResource(R.drawable.grey_round);
            holder.tv_progress_name.setText(deliveryPlans.itemName + "(" + deliveryPlans.status + ")");
            holder.tv_progress_name.setTextColor(Color.parseColor("#ff999999"));
        }

        // The last row hides v_line with INVISIBLE, which keeps its layout space; with 4 items
        // only position 3 hides it. The else branch is needed because a holder that was once last
        // may be rebound at a middle position.
        if(position==items.size()-1){
            holder.v_line.setVisibility(View.INVISIBLE);
        }else{
            holder.v_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_progress_name;
        private ImageView iv_status;
        private View v_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind only sets values on them.
            tv_progress_name = (TextView) itemView.findViewById(R.id.tv_progress_name);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            v_line =(View)itemView.findViewById(R.id.v_line);

        }
    }
}
