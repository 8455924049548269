/*
 * Renders a room's materials as read-only rows inside RoomAdapter's nested list. Each row shows
 * the name, a selected or unselected mark, and, for customization type 2, a zengpei label with the
 * upgrade price. Clicks on these rows are handled by RoomAdapter through the list view's item
 * click listener.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialDetailModel;

import java.util.ArrayList;

public class RoomMaterialAdapter extends SimpleListAdapter<MaterialDetailModel, RoomMaterialAdapter.ViewHolder> {

    private RoomAdapter.OnItemClickListener onItemClickListener;

    public RoomMaterialAdapter(Context context, RoomAdapter.OnItemClickListener itemClickListener) {
        super(context);
        this.onItemClickListener = itemClickListener;
        if (data == null) data = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_room_material2;
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final ViewHolder holder, final MaterialDetailModel item, int position) {
        holder.materialName.setText(item.getMaterialName());
        // The count is formatted through its string form, and the text after the first "."
        // decides: "2.0" shows as 2, while "1.5" keeps its decimals.
        String temp_num = String.valueOf(item.getSelect_number());
        String str = temp_num.substring(temp_num.indexOf(".") + 1, temp_num.length());
        if (str.equals("0") || str.equals("00")) {//若商品数量为 xxx.00 or xxx.0 ,则显示为整数，比如 1,2,3
            int select_number = (int) item.getSelect_number();
            holder.materialNum.setText(String.format(context.getString(R.string.material_num), String.valueOf(select_number)));
        } else {
            holder.materialNum.setText(String.format(context.getString(R.string.material_num), temp_num));//否则就显示为小数，比如1.5，2.25
        }
        holder.materialNum.setText("");
        System.out.println("MaterialTypeId="+item.getMaterialTypeID()+"，MaterialTypeName="+item.getMaterialTypeName()+"，If_selected="+item.getIf_selected());

        holder.materialIsSelect.setVisibility(View.VISIBLE);
        // isHasSelect picks the success icon, otherwise the unselected icon; the mark view itself
        // is made visible on every bind.
        if(item.isHasSelect()){
            //有选择
            holder.materialIsSelect.setImageResource(R.mipmap.chenggong);
        }else{
            //无选择
            holder.materialIsSelect.setImageResource(R.mipmap.yzxweixuan_normal);
        }

        if(item.getCustomizationTypeID() == 2){//定制类型为2时显示增配标识及加价
            holder.materialType.setText(context.getString(R.string.txt_zengpei));
            holder.materialType.setVisibility(View.VISIBLE);

            // The upgrade price is joined after the ¥ sign as its plain string form, with no
            // number formatting.
            holder.materialUpgradePrice.setText("加价：¥" + item.getUpgradePrice());
            holder.materialUpgradePrice.setVisibility(View.VISIBLE);
            holder.layoutUpgradePrice.setVisibility(View.VISIBLE);
        } else {
            // Other types hide the label, the price text and its surrounding layout together, so
            // no empty price slot remains in a recycled row.
            holder.materialType.setVisibility(View.GONE);

            holder.materialUpgradePrice.setVisibility(View.GONE);
            holder.layoutUpgradePrice.setVisibility(View.GONE);
        }
    }


    /**
     * Finds each material row view by id, then runs KnifeKit.bind on the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView materialName;
        private ImageView materialPic;
        private TextView materialType;
        private TextView materialNum;
        //加价
        private TextView materialUpgradePrice;
        private View layoutUpgradePrice;

        private ImageView materialIsSelect;

        public ViewHolder(View view) {
            super(view);
            materialName = (TextView) view.findViewById(R.id.material_name);
            materialType = (TextView) view.findViewById(R.id.material_type);
            materialNum = (TextView) view.findViewById(R.id.material_num);
            materialUpgradePrice = (TextView) view.findViewById(R.id.material_upgradePrice);
            layoutUpgradePrice = view.findViewById(R.id.layout_upgradePrice);
            materialIsSelect = (ImageView) view.findViewById(R.id.material_sel);
            KnifeKit.bind(this, view);
        }
    }
}
