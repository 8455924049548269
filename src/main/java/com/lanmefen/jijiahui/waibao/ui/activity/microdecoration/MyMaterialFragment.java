/*
 * Shows the current user's materials grouped by room. On each resume it requests them through
 * MicroDecorationApi with the ERP URL and phone number from UserInfoUtil, and the result replaces
 * the outer adapter. The outer adapter binds one row per room with its name, area and icon, and
 * nests a second RecyclerView whose adapter lists that room's materials. mObserver holds the
 * running request so that onPause can dispose it and close the wait dialog. Rooms flagged as
 * customized open a package detail screen with their solution id.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.MaterialSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomMaterialSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.fragment.BaseFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class MyMaterialFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "MyMaterialFragment";
    private RecyclerView mRooms;
    private RoomMaterialAdapter roomMaterialAdapter;
    /**
     * Holds the latest request started by refreshData; onPause checks and disposes only this one.
     */
    private DisposableObserver<ArrayList<RoomMaterialSubject>> mObserver;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microdecoration_mymateriallist, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example when returning from the package detail screen.
        // Hiding and showing this fragment in its container does not call onResume, so tab
        // switches alone don't fetch the list again.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isDisposed check skips a request that has already ended, whose callback closed the
        // dialog. Disposing stops any further callbacks, so the dialog has to be closed here.
        if (mObserver != null && !mObserver.isDisposed()) {
            mObserver.dispose();
            waitDialog.dismiss();
        }
    }

    private void refreshData() {
        // Dismissed in onError or onComplete, whichever ends the request, or in onPause.
        showWaitDialog("请稍等");
        // The observer is stored in mObserver in the same expression that passes it, so onPause
        // can reach it before any callback runs.
        MicroDecorationApi.getInstance().api_get_my_material(mObserver = new DisposableObserver<ArrayList<RoomMaterialSubject>>() {
            @Override
            public void onNext(ArrayList<RoomMaterialSubject> list) {
                Log.d(TAG, list.toString());
                // Each result builds a new adapter over the returned list and discards the
                // previous one; an empty list gives a view with no rows.
                roomMaterialAdapter = new RoomMaterialAdapter(getContext(), list);
                mRooms.setAdapter(roomMaterialAdapter);
                roomMaterialAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                waitDialog.dismiss();
                toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                waitDialog.dismiss();
            }
        }, UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone());
    }


    private void initView(View view) {
        mRooms = (RecyclerView) view.findViewById(R.id.rlv_microdecoration_materiallist);
        mRooms.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1,
                R.color.app_bg_default, 24);
        mRooms.addItemDecoration(divider);
    }


    @Override
    public void onClick(View v) {

    }

    public class RoomMaterialAdapter extends RecyclerView.Adapter<RoomMaterialAdapter.MyViewHolder> {
        private ArrayList<RoomMaterialSubject> items;
        private Context context;

        /**
         * Each holder creates its inner RecyclerView and layout manager once; the inner adapter is
         * replaced on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_room_name;
            private TextView tv_room_area;
            private ImageView iv_room_icon;
            private RecyclerView rlv_room_material_list;
            private MaterialAdapter materialAdapter;

            public MyViewHolder(View itemView) {
                super(itemView);
                // 初始化Material列表
                rlv_room_material_list = (RecyclerView) itemView.findViewById(R.id.rlv_room_material_list);
                rlv_room_material_list.setLayoutManager(new LinearLayoutManager(getContext()));
                tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
                tv_room_area = (TextView) itemView.findViewById(R.id.tv_room_area);
                iv_room_icon = (ImageView) itemView.findViewById(R.id.iv_room_icon);
            }
        }

        public RoomMaterialAdapter(Context context, ArrayList<RoomMaterialSubject> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_room_material, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            RoomMaterialSubject item = items.get(position);
            holder.tv_room_name.setText(item.genreName);
            // The area gets a square-metre suffix, so an area of 12 shows as "12㎡".
            holder.tv_room_area.setText(item.area + "㎡");
            // genreId 1 to 4 each pick an icon. Any other id clears the image.
            if (item.genreId == 2) {
                holder.iv_room_icon.setImageResource(R.mipmap.chufang);
            } else if (item.genreId == 1) {
                holder.iv_room_icon.setImageResource(R.mipmap.yangtai);
            } else if (item.genreId == 3) {
                holder.iv_room_icon.setImageResource(R.mipmap.zhuwei);
            } else if (item.genreId == 4) {
                holder.iv_room_icon.setImageResource(R.mipmap.ciwei);
            } else {
                holder.iv_room_icon.setImageDrawable(null);
            }
            // A new inner adapter is built from the room's materialList on every bind, so a
            // recycled holder never shows another room's materials. For the same reason the click
            // listener below is set to null for non-customized rooms, which clears any listener
            // left from a customized room.
            holder.materialAdapter = new MaterialAdapter(getContext(),item.materialList);
            holder.rlv_room_material_list.setAdapter(holder.materialAdapter);
            holder.materialAdapter.notifyDataSetChanged();
            // 个性化方案的房间打开其方案详情
            holder.itemView.setOnClickListener(!item.isCustomize ? null : v -> startActivity(
                    new Intent(getContext(), CustomizePackageDetailActivity.class).putExtra("solutionId", item.solutionId)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MyViewHolder> {
        private ArrayList<MaterialSubject> items;
        private Context context;

        public MaterialAdapter(Context context, ArrayList<MaterialSubject> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public MaterialAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_micro_material, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MaterialAdapter.MyViewHolder holder, int position) {
            MaterialSubject item = items.get(position);
            // Builds the label from the code, a hyphen, then the brand and the name with no
            // separator; code "C1", brand "B" and name "N" give "C1-BN".
            holder.tv_item_material_name.setText(item.materialCode + "-" + item.brandName + item.materialName);
            // Written only when selectNumber > 0. Otherwise the text is cleared.
            if (item.selectNumber > 0) {
                holder.tv_item_material_count.setText("数量：" + item.selectNumber + "件");//实际数量
            } else {
                holder.tv_item_material_count.setText("");
            }
            // Glide loads the image asynchronously and, with a view target, replaces any earlier
            // load still pending on a recycled view.
            Glide.with(context).load(item.imagePath).into(holder.iv_material_image);
        }

        @Override
        public int getItemCount() {
            // The room's materialList must be non-null, since its size is read directly.
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            private TextView tv_item_material_name;
            private TextView tv_item_material_count;
            private ImageView iv_material_image;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_item_material_name = (TextView) itemView.findViewById(R.id.tv_item_material_name);
                tv_item_material_count = (TextView) itemView.findViewById(R.id.tv_item_material_count);
                iv_material_image = (ImageView) itemView.findViewById(R.id.iv_material_image);
            }
        }
    }

}
