/*
 * Shows the details of one customized solution as a two-level list. Each time the screen resumes,
 * it reads the int extra "solutionId" and asks MicroDecorationApi for that solution's details,
 * passing the ERP URL and phone number from UserInfoUtil. The observer that receives the reply
 * builds a CustomizePackageAdapter, which shows one row per part type. Each of those rows binds
 * its own nested MaterialAdapter for that part's materials. The single observer field is disposed
 * before each new request and in onDestroy, so only the latest request can reach the views.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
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
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CustomizePackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * 个性化方案详情
 */

public class CustomizePackageDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "CustomizeDetailActivity";
    private TextView decoration_title;
    private RecyclerView rlv_list;
    private CustomizePackageAdapter mCustomizePackageAdapter;
    /**
     * Observer of the request in flight. It is replaced on every request and disposed when it is
     * replaced or when the activity is destroyed, so a stale or late reply never touches the list.
     */
    private DisposableObserver<ArrayList<CustomizePackageDetailModel>> mDetailObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_package_detail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first creation, so coming back to this screen
        // sends the request again and rebuilds the list.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy means a reply that arrives after this point does not
        // set an adapter on the views of a finished activity.
        if (mDetailObserver != null) {
            mDetailObserver.dispose();
        }
        super.onDestroy();
    }

    /**
     * Sends one detail request for solutionId; the reply is handled entirely by the observer
     * created here.
     */
    private void getPackageDetail(int solutionId) {
        // When a request from an earlier resume is still pending, it is disposed first, so its
        // slower reply cannot overwrite the newer one.
        if (mDetailObserver != null) {
            mDetailObserver.dispose();
        }
        mDetailObserver = new DisposableObserver<ArrayList<CustomizePackageDetailModel>>() {
                    @Override
                    public void onNext(ArrayList<CustomizePackageDetailModel> customizePackageDetailModels) {
                        Log.d(TAG, customizePackageDetailModels.toString());
                        // Each reply builds a new adapter around the received list, so the
                        // previous rows are replaced rather than merged.
                        mCustomizePackageAdapter = new CustomizePackageAdapter(CustomizePackageDetailActivity.this, customizePackageDetailModels);
                        rlv_list.setAdapter(mCustomizePackageAdapter);
                        // Freezing stops further layout and scroll passes on the outer list once
                        // the rows are set.
                        rlv_list.setLayoutFrozen(true);
                        mCustomizePackageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "solution_details onError" + e.getMessage());
                        // The error's message text is shown to the user as a toast; nothing is
                        // retried.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "solution_details onComplete");
                    }
                };
        // Arguments go in the order observer, ERP URL, solutionId, phone.
        MicroDecorationApi
                .getInstance()
                .customize_solution_details(mDetailObserver, UserInfoUtil.getErpUrl(), solutionId, UserInfoUtil.getPhone());

    }

    /**
     * 根据solutionId拉取个性化方案详情数据
     */
    private void refreshData() {
        // Without the "solutionId" extra no request is sent, and the list stays empty.
        if (getIntent().hasExtra("solutionId")) {
            int solutionId = getIntent().getIntExtra("solutionId", 0);
            getPackageDetail(solutionId);
        }
    }

    private void initView() {
        decoration_title = (TextView) findViewById(R.id.decoration_title);
        rlv_list = (RecyclerView) findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(this);
        // The divider uses the app's default background colour between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this
                , 1, R.color.app_bg_default, 24);


        rlv_list.addItemDecoration(itemDecoration);
        decoration_title.setText("个性化方案");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Outer adapter over the received models, each model being one part type with its material
     * list. It keeps the list by reference, so changes to that list need a notify call to appear.
     */
    public class CustomizePackageAdapter extends RecyclerView.Adapter<CustomizePackageAdapter.MyViewHolder> {
        private ArrayList<CustomizePackageDetailModel> items;
        private Context context;

        public CustomizePackageAdapter(Context context, ArrayList<CustomizePackageDetailModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_contract_budget, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The area gets "㎡" appended, so a floorArea of 12 shows "12㎡". The image is loaded
            // from tagImg through Glide.
            CustomizePackageDetailModel item = items.get(position);
            holder.tv_room_name.setText(item.partTypeName);
            holder.tv_room_area.setText(item.floorArea + "㎡");
            Glide.with(context).load(item.tagImg).into(holder.iv_room_icon);

            // A new MaterialAdapter is made on every bind. A recycled holder therefore shows this
            // row's materials and never those of the row it held before.
            MaterialAdapter adapter = new MaterialAdapter(context, item.materialList);
            holder.rlv.setAdapter(adapter);
            holder.rlv.setLayoutFrozen(true);
            adapter.notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The nested list gets its LinearLayoutManager once, when the holder is created; a rebind
         * only swaps its adapter.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_room_name, tv_room_area;
            private ImageView iv_room_icon;
            private RecyclerView rlv;
            private MaterialAdapter mAdapter;


            public MyViewHolder(View itemView) {
                super(itemView);
                tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
                tv_room_area = (TextView) itemView.findViewById(R.id.tv_room_area);
                iv_room_icon = (ImageView) itemView.findViewById(R.id.iv_room_icon);
                rlv = (RecyclerView) itemView.findViewById(R.id.rlv);
                rlv.setLayoutManager(new LinearLayoutManager(context));

            }
        }
    }

    /**
     * 材料清单
     */
    public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MyViewHolder> {

        /**
         * Materials of a single part type, kept by reference.
         */
        private ArrayList<CustomizePackageDetailModel.Material> items;
        private Context context;

        public MaterialAdapter(Context context, ArrayList<CustomizePackageDetailModel.Material> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_micro_material, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CustomizePackageDetailModel.Material it = items.get(position);
            holder.tv_item_material_name.setText(it.itemName);
            // The count is written only for positive quantities, e.g. 3 shows "数量：3件". For 0 or
            // less, the text view is cleared.
            if (it.number > 0)
                holder.tv_item_material_count.setText("数量：" + it.number + "件");
            else
                holder.tv_item_material_count.setText("");
            // The picture is loaded from picPath; Glide binds the load to this ImageView, so a
            // recycled row gets the new image.
            Glide.with(context).load(it.picPath).into(holder.iv_material_image);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_item_material_name, tv_item_material_count;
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
