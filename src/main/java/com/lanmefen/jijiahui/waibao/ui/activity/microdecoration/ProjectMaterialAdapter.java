/*
 * Lists material upload records in a RecyclerView. Each row shows the item name, the employee name
 * and the upload time, plus a MyGridView of that record's pictures. Every bind feeds the grid a
 * new ProjectMaterialPhotoAdapter.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialModel;

import java.util.ArrayList;

public class ProjectMaterialAdapter extends RecyclerView.Adapter<ProjectMaterialAdapter.MyViewHolder> {
    private Context context;
    /**
     * Records are shown in list order, and the list is held by reference.
     */
    private ArrayList<ProjectMaterialModel> items;

    public ProjectMaterialAdapter(Context context, ArrayList<ProjectMaterialModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so RecyclerView controls attaching the
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_material, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProjectMaterialModel model = items.get(position);
        holder.item_name.setText(model.itemName);
        holder.item_pm_name.setText(model.employeeName);
        holder.item_upload_date.setText(model.uploadDateTime);
        // A new photo adapter is created on each bind because that adapter captures the record's
        // picture paths in its constructor. Rebinding a reused holder to another record therefore
        // swaps both the grid and the list used for the full-size view.
        ProjectMaterialPhotoAdapter projectMaterialPhotoAdapter = new ProjectMaterialPhotoAdapter(model.pictures, context);
        holder.item_gridview.setAdapter(projectMaterialPhotoAdapter);
        projectMaterialPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private TextView item_pm_name;
        private TextView item_upload_date;
        /**
         * The view found by R.id.item_gridview is cast to MyGridView, so the row layout must
         * declare that view with this type.
         */
        private MyGridView item_gridview;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_pm_name = (TextView) itemView.findViewById(R.id.item_pm_name);
            item_upload_date = (TextView) itemView.findViewById(R.id.item_upload_date);
            item_gridview = (MyGridView) itemView.findViewById(R.id.item_gridview);
        }
    }
}
