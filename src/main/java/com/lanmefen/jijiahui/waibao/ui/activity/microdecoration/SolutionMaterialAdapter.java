/*
 * Binds material rows for one solution inside the card of SolutionDetailAdapter, which creates one
 * instance per card holder and replaces its list with setData. Each row shows code and name, a
 * count, and optional genre, brand, unit and spec lines. Each optional line is shown only when its
 * field is non-empty, and otherwise hidden. The image is loaded with Glide and caching turned off.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SolutionMaterialModel;
import com.lanmefen.jijiahui.waibao.utils.selectImageView.utils.StringUtils;

import java.util.ArrayList;

public class SolutionMaterialAdapter extends RecyclerView.Adapter<SolutionMaterialAdapter.MyViewHolder> {
    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<SolutionMaterialModel> data = new ArrayList<>();
    private Context context;

    public SolutionMaterialAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is swapped; SolutionDetailAdapter calls notifyDataSetChanged right after.
     */
    public void setData(ArrayList<SolutionMaterialModel> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_budget, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SolutionMaterialModel model = data.get(position);

        // Code and name are joined by a dash: code "A1" and name "Tile" give "A1-Tile".
        holder.tv_item_budget_name.setText(model.itemCode + "-" + model.itemName);
        // Each optional field sets visibility in both branches, because a recycled row could
        // otherwise keep a line that was visible for a previous material. A row with only a brand
        // shows the brand line and hides the genre, unit and spec lines.
        if (!StringUtils.isEmpty(model.materialGenreName)) {
            holder.tv_item_budget_genrename.setText("分类：" + model.materialGenreName);
            holder.tv_item_budget_genrename.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_budget_genrename.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.brandName)) {
            holder.tv_item_budget_brandname.setText("品牌：" + model.brandName);
            holder.tv_item_budget_brandname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_budget_brandname.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.unit)) {
            holder.tv_item_budget_unit.setText("单位：" + model.unit);
            holder.tv_item_budget_unit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_budget_unit.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(model.spec)) {
            holder.tv_item_budget_spec.setText("规格：" + model.spec);
            holder.tv_item_budget_spec.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_budget_spec.setVisibility(View.GONE);
        }

        // The count line is always shown, even when the number is 0.
        holder.tv_item_budget_count.setText("数量：" + model.number);

        // The same drawable serves as placeholder and error image, and skipping both the memory
        // and disk caches makes Glide fetch picPath again on every bind.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(model.picPath).apply(options).into(holder.iv_material_image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_budget_name, tv_item_budget_count;

        private TextView tv_item_budget_genrename, tv_item_budget_brandname, tv_item_budget_unit,
                tv_item_budget_spec;
        private ImageView iv_material_image;

        public MyViewHolder(View v) {
            super(v);
            iv_material_image = v.findViewById(R.id.iv_material_image);

            tv_item_budget_name = v.findViewById(R.id.tv_item_budget_name);
            tv_item_budget_count = v.findViewById(R.id.tv_item_budget_count);
            tv_item_budget_genrename = v.findViewById(R.id.tv_item_budget_genrename);
            tv_item_budget_brandname = v.findViewById(R.id.tv_item_budget_brandname);
            tv_item_budget_unit = v.findViewById(R.id.tv_item_budget_unit);
            tv_item_budget_spec = v.findViewById(R.id.tv_item_budget_spec);
        }
    }
}
