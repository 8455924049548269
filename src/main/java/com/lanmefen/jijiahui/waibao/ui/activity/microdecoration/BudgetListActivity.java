/*
 * Shows the budget for the appointment id passed in the intent extra "appointmentId". The budget
 * is requested again on every resume, and the pending request is disposed on pause. One response
 * fills the summary text views and a two-level list: ContractBudgetAdapter gives one card per
 * room, and each card holds a ContractBudgetItemAdapter with that room's budget lines.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.BudgetModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.utils.selectImageView.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * 预算清单
 */
public class BudgetListActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "BudgetListActivity";
    private RecyclerView rlv_budget_list;
    private ContractBudgetAdapter mContractBudgetAdapter;
    /**
     * Holds the current request's observer. It is set when a request starts and disposed and
     * nulled in onPause, so callbacks stop once the screen leaves the foreground.
     */
    private DisposableObserver<BudgetModel> mBudgetObserver;
    private TextView tv_direct_charge, tv_manage_price, tv_manage_ratio, tv_total_price, tv_tax, tv_tax_ratio, tv_budget_total_price, tv_total_price_note, tv_budget_total_price_note;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs on each resume, coming back to this screen fetches the budget
        // again.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBudgetObserver != null) {
            mBudgetObserver.dispose();
            mBudgetObserver = null;
        }
    }

    private void refreshData() {
        // Without the extra no request is sent, and the views keep their layout defaults. The
        // default 0 is never used, because the extra is known to exist.
        if (getIntent().hasExtra("appointmentId")) {
            int appointmentId = getIntent().getIntExtra("appointmentId", 0);
            //加载预算清单
            MicroDecorationApi.getInstance().budget(mBudgetObserver = new DisposableObserver<BudgetModel>() {
                @Override
                public void onNext(BudgetModel budget) {
                    Log.d(TAG, budget.toString());
                    // Money amounts get the "元" suffix; the two ratios are shown as raw values.
                    tv_direct_charge.setText(budget.directCharge + "元");
                    tv_manage_price.setText(budget.managePrice + "元");
                    tv_manage_ratio.setText(budget.manageRatio + "");
                    tv_total_price.setText(budget.totalPrice + "元");
                    tv_tax.setText(budget.taxPrice + "元");
                    tv_tax_ratio.setText(budget.taxRatio + "");
                    tv_budget_total_price.setText(budget.totalBudgetPrice + "元");
                    tv_total_price_note.setText("合计（" + budget.totalPriceNote + "）:");
                    tv_budget_total_price_note.setText("预算合计（" + budget.budgetTotalPriceNote + "）:");
                    // A new adapter is built for each response. Freezing the list then stops it
                    // from scrolling or laying itself out again.
                    mContractBudgetAdapter = new ContractBudgetAdapter(BudgetListActivity.this, budget.list);
                    rlv_budget_list.setAdapter(mContractBudgetAdapter);
                    rlv_budget_list.setLayoutFrozen(true);
                    mContractBudgetAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // The throwable's message is shown as it is, with no fixed fallback text.
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            }, UserInfoUtil.getErpUrl(), appointmentId);
        }
    }

    private void initView() {
        rlv_budget_list = findViewById(R.id.rlv_budget_list);
        rlv_budget_list.setLayoutManager(new LinearLayoutManager(this));
        tv_direct_charge = findViewById(R.id.tv_direct_charge);
        tv_manage_price = findViewById(R.id.tv_manage_price);
        tv_manage_ratio = findViewById(R.id.tv_manage_ratio);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_tax = findViewById(R.id.tv_tax);
        tv_tax_ratio = findViewById(R.id.tv_tax_ratio);
        tv_budget_total_price = findViewById(R.id.tv_budget_total_price);
        tv_total_price_note = findViewById(R.id.tv_total_price_note);
        tv_budget_total_price_note = findViewById(R.id.tv_budget_total_price_note);
        findViewById(R.id.back).setOnClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_bg_default, 24);
        // Adds a divider between room cards in the outer list.
        rlv_budget_list.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * One card per room: name, area with "㎡", an icon loaded by Glide, and a nested list of that
     * room's budget lines.
     */
    public class ContractBudgetAdapter extends RecyclerView.Adapter<ContractBudgetAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<BudgetModel.BudgetItem> items;

        public ContractBudgetAdapter(Context context, ArrayList<BudgetModel.BudgetItem> budgetItems) {
            super();
            this.context = context;
            this.items = budgetItems;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_contract_budget, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final BudgetModel.BudgetItem item = items.get(position);
            holder.tv_room_name.setText(item.PartTypeName);
            holder.tv_room_area.setText(item.FloorArea + "㎡");
            Glide.with(context).load(item.tagImg).into(holder.iv_room_icon);
            // A new inner adapter is built on every bind, so a recycled card shows only the lines
            // of the room now bound to it.
            ContractBudgetItemAdapter mContractBudgetItemAdapter = new ContractBudgetItemAdapter(context, item.BudgetInfoDtos);
            holder.rlv.setAdapter(mContractBudgetItemAdapter);
            holder.rlv.setLayoutFrozen(true);
            mContractBudgetItemAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_room_icon;
            private TextView tv_room_name, tv_room_area;
            private RecyclerView rlv;
            private ContractBudgetItemAdapter mAdapter;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_room_name = itemView.findViewById(R.id.tv_room_name);
                tv_room_area = itemView.findViewById(R.id.tv_room_area);
                iv_room_icon = itemView.findViewById(R.id.iv_room_icon);
                rlv = itemView.findViewById(R.id.rlv);
                // The layout manager is set once per holder; only the adapter changes between
                // binds.
                rlv.setLayoutManager(new LinearLayoutManager(context));
            }
        }
    }

    /**
     * One row per budget line: code and name, optional labelled fields, quantity, total price and
     * a material image.
     */
    public class ContractBudgetItemAdapter extends RecyclerView.Adapter<ContractBudgetItemAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<BudgetModel.BudgetInfoDto> items;

        public ContractBudgetItemAdapter(Context context, ArrayList<BudgetModel.BudgetInfoDto> budgetItems) {
            super();
            this.context = context;
            this.items = budgetItems;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_budget, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final BudgetModel.BudgetInfoDto item = items.get(position);
            holder.tv_item_budget_name.setText(item.ItemCode + "-" + item.ItemName);
            // Each optional field is shown with its label only when it is not empty, and set to
            // GONE otherwise. Both branches are needed, because a recycled row would otherwise
            // keep the previous line's text or visibility.
            if (!StringUtils.isEmpty(item.MaterialGenreName)) {
                holder.tv_item_budget_genrename.setText("分类：" + item.MaterialGenreName);
                holder.tv_item_budget_genrename.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_budget_genrename.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.BrandName)) {
                holder.tv_item_budget_brandname.setText("品牌：" + item.BrandName);
                holder.tv_item_budget_brandname.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_budget_brandname.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.Unit)) {
                holder.tv_item_budget_unit.setText("单位：" + item.Unit);
                holder.tv_item_budget_unit.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_budget_unit.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.Spec)) {
                holder.tv_item_budget_spec.setText("规格：" + item.Spec);
                holder.tv_item_budget_spec.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_budget_spec.setVisibility(View.GONE);
            }
            // Quantity and price are always shown, even when a value is empty or zero.
            holder.tv_item_budget_count.setText("数量：" + item.Number);
            holder.tv_item_budget_price.setText(item.TotalPrice + "元");
            // Glide skips both the memory cache and the disk cache, so each bind fetches the image
            // again, and the same loading drawable covers both the wait and a failed load.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_loading)
                    .error(R.drawable.ic_loading)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(item.PicPath).apply(options).into(holder.iv_material_image);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_item_budget_name, tv_item_budget_genrename, tv_item_budget_brandname, tv_item_budget_unit, tv_item_budget_spec, tv_item_budget_count, tv_item_budget_price;
            private ImageView iv_material_image;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_material_image = itemView.findViewById(R.id.iv_material_image);
                tv_item_budget_name = itemView.findViewById(R.id.tv_item_budget_name);
                tv_item_budget_count = itemView.findViewById(R.id.tv_item_budget_count);
                tv_item_budget_price = itemView.findViewById(R.id.tv_item_budget_price);
                tv_item_budget_genrename = itemView.findViewById(R.id.tv_item_budget_genrename);
                tv_item_budget_brandname = itemView.findViewById(R.id.tv_item_budget_brandname);
                tv_item_budget_unit = itemView.findViewById(R.id.tv_item_budget_unit);
                tv_item_budget_spec = itemView.findViewById(R.id.tv_item_budget_spec);
            }
        }
    }
}
