/*
 * Lists material parts; each row shows the part name, its floor area and a nested CustomListView
 * of the materials recommended for that part. convert builds a new MyMaterialChildAdapter for
 * every row it binds, hands it the current edit flag, the part and the click listener, then gives
 * it the part's materials. Because those values are passed when the child adapter is created,
 * setEdit and setOnItemClickListener must be called before rows are bound; a later change reaches
 * only rows bound afterwards.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MyMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;

import java.util.ArrayList;

public class MyMaterialAdapter extends SimpleListAdapter<MyMaterialModel.MaterialListBean, MyMaterialAdapter.ViewHolder> {
    /**
     * Holds only the child adapter of the most recently bound row; each row's list view keeps its
     * own instance.
     */
    private MyMaterialChildAdapter adapter;
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyMaterialAdapter(Context cxt) {
        super(cxt);
        if (data == null) {
            data = new ArrayList<>();
        }
    }


    @Override
    protected ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void convert(final ViewHolder holder, final MyMaterialModel.MaterialListBean model, final int position) {

        holder.roomName.setText(model.getPartTypeName());
        //GXH类型的项不显示面积
        if ("GXH".equals(model.getPartTypeCode())) {
            holder.roomSize.setText("");
        } else {
            holder.roomSize.setText(model.getFloorArea() + "");
        }

        adapter = new MyMaterialChildAdapter(context, isEdit, model, onItemClickListener);
        holder.mRoomMaterial.setAdapter(adapter);
        adapter.setData(model.getSYtbClientRecommendMaterials());


    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_my_room;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView roomName;
        private TextView roomSize;
        private CustomListView mRoomMaterial;//产品列表


        public ViewHolder(View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.room_name);
            roomSize = itemView.findViewById(R.id.room_size);
            mRoomMaterial = itemView.findViewById(R.id.room_material);

            KnifeKit.bind(this, itemView);
        }
    }

    /**
     * Callback handed to each child adapter; it receives the part and one of that part's
     * recommended materials.
     */
    public interface OnItemClickListener {

        void onClickListener(MyMaterialModel.MaterialListBean model, MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean material);
    }

}
