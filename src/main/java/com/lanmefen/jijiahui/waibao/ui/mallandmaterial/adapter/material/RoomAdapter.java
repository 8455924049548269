/*
 * Shows a list of rooms, each row holding a nested RoomMaterialAdapter in a CustomListView that
 * lists that room's materials. A click on a material is passed to the listener set through
 * setOnItemClickListener, together with the room it belongs to, and the nested list is then
 * redrawn. The listener field is read at click time inside the row's click handler, and its value
 * at bind time is handed to the nested adapter.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;

import java.util.ArrayList;

public class RoomAdapter extends SimpleListAdapter<CustomerDetailModel.RoomModel, RoomAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public RoomAdapter(Context context) {
        super(context);
        if (data == null) data = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_room;
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final ViewHolder holder, final CustomerDetailModel.RoomModel item, int position) {
        holder.roomName.setText(item.getRoomName());
        // An area of "0.0" or an empty area gives a blank label; otherwise the unit is appended,
        // e.g. "12.5" shows "12.5㎡".
        if ("0.0".equals(item.getFloorArea()) || TextUtils.isEmpty(item.getFloorArea())) {
            holder.roomSize.setText("");
        } else {
            holder.roomSize.setText(item.getFloorArea() + "㎡");
        }


        holder.mMaterialTitle.setVisibility(View.VISIBLE);

        //隐藏展开标识，显示选材列表
        final RoomMaterialAdapter adapter = new RoomMaterialAdapter(context, onItemClickListener);
        holder.mRoomMaterial.setAdapter(adapter);
        adapter.setData(item.getMaterial_list());
        holder.roomArrow.setVisibility(View.GONE);
        //只要点击，所有都整体刷新
        holder.mRoomMaterial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list view's index i maps straight into the nested adapter's data, the same
                // list set from getMaterial_list.
                MaterialDetailModel materialModel = adapter.getDataSource().get(i);
                if(onItemClickListener != null){
                    onItemClickListener.onClickListener(item, materialModel);
                }
                // The list is redrawn after the listener runs, so changes it made to the material,
                // such as its selected mark, show up.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //第一个参数：所在房间
    //第二个参数：被点击的商品
    public interface OnItemClickListener{
        void onClickListener(CustomerDetailModel.RoomModel roomModel, MaterialDetailModel materialModel);
    }


    /**
     * Finds the room row views by id, then runs KnifeKit.bind on the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mMaterialTitle; //房间商品标题
        private TextView roomName;
        private TextView roomSize;
        private ImageView roomArrow;

        private CustomListView mRoomMaterial; //房间的商品列表

        public ViewHolder(View view) {
            super(view);
            roomName = (TextView) view.findViewById(R.id.room_name);
            roomSize = (TextView) view.findViewById(R.id.room_size);
            roomArrow = (ImageView) view.findViewById(R.id.room_right_arrow);

            mMaterialTitle = (RelativeLayout) view.findViewById(R.id.my_material_title);

            mRoomMaterial = (CustomListView) view.findViewById(R.id.room_material);
            KnifeKit.bind(this, view);
        }
    }
}
