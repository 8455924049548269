/*
 * Lists the after-sale cases for the signed-in user's phone number and leads to submitting a new
 * case or opening one. initView sets up a RecyclerView with a divider and an adapter that starts
 * empty. Each onResume calls refreshData, which disposes any pending request and subscribes a new
 * observer; that observer swaps the adapter's list and redraws. onDestroy disposes the last
 * observer. Each row colours its status badge by comparing the status to a fixed value, and
 * tapping a row passes its problemId to AfterSaleCaseDetailActivity.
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

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleCaseModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class AfterSaleCaseListActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "AfterSale";
    private RecyclerView rlv_list;
    private AfterSaleCaseAdapter mAdapter;
    private ImageView iv_add;
    /**
     * Keeps at most one live observer: refreshData disposes the previous one before creating
     * another, and onDestroy disposes the last.
     */
    private DisposableObserver<ArrayList<AfterSaleCaseModel>> mListObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_contract_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes a case added in the submit screen appear when the user
        // returns to this list.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a late response from reaching the adapter of a
        // finished activity.
        if (mListObserver != null) {
            mListObserver.dispose();
        }
        super.onDestroy();
    }

    private void refreshData() {
        // Disposing the older observer means only the newest request can deliver a list, so an
        // earlier, slower response cannot overwrite it.
        if (mListObserver != null) {
            mListObserver.dispose();
        }
        mListObserver = new DisposableObserver<ArrayList<AfterSaleCaseModel>>() {
            @Override
            public void onNext(ArrayList<AfterSaleCaseModel> afterSaleContractModels) {
                Log.d(TAG, afterSaleContractModels.toString());
                // The server list replaces the adapter's reference, and notifyDataSetChanged
                // redraws every row from it.
                mAdapter.setData(afterSaleContractModels);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        // The signed-in user's phone number from UserInfoUtil is sent along with the observer.
        MicroDecorationApi.getInstance().getAfterSaleProblemList(mListObserver,UserInfoUtil.getPhone());
    }

    private void initView() {
        rlv_list = (RecyclerView) findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1, R.color.app_bg_default,24);
        rlv_list.addItemDecoration(itemDecoration);
        mAdapter = new AfterSaleCaseAdapter(this);
        rlv_list.setAdapter(mAdapter);
        iv_add = (ImageView) findViewById(R.id.add);
        iv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                showAfterSaleCaseSubmitActivity();
                break;
        }
    }

    private void showAfterSaleCaseSubmitActivity() {
        Intent intent = new Intent(AfterSaleCaseListActivity.this,AfterSaleCaseSubmitActivity.class);
        startActivity(intent);
    }

    private void showAfterSaleCaseDetailActivity(int problemId) {
        Intent intent = new Intent(this,AfterSaleCaseDetailActivity.class);
        // The "problemId" key must match the key AfterSaleCaseDetailActivity reads with
        // getIntExtra; otherwise that screen falls back to 0.
        intent.putExtra("problemId",problemId);
        startActivity(intent);
    }

    public class AfterSaleCaseAdapter extends RecyclerView.Adapter<AfterSaleCaseAdapter.MyViewHolder>{
        /**
         * Starts as an empty list so getItemCount returns 0 before the first load completes.
         */
        private ArrayList<AfterSaleCaseModel> items = new ArrayList<>();
        private Context context;

        public AfterSaleCaseAdapter(Context context) {
            this.context = context;
        }

        public void setData(ArrayList<AfterSaleCaseModel> items) {
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_aftersale_case,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AfterSaleCaseModel bean = items.get(position);
            holder.tv_item_contractname.setText(bean.projectName);
            holder.tv_case_datetime.setText(bean.problemDatetime);
            holder.tv_case_scene.setText(bean.problemTypeName);
            holder.tv_item_status.setText(bean.problemStatus);

            // Background and text colour are set in both branches because RecyclerView reuses
            // holders; setting only one branch would leave a recycled row with the previous row's
            // colours.
            if (bean.problemStatus.equals("已完成")) {
                holder.tv_item_status.setBackgroundResource(R.drawable.round_green_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.cyan));
            } else {
                holder.tv_item_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.red_75451));
            }

            // A new listener on every bind captures this row's bean, so a reused holder opens the
            // case it currently shows rather than an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAfterSaleCaseDetailActivity(bean.problemId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the four text views once when the holder is created, so onBindViewHolder only
         * sets text and colours.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            private  TextView tv_item_contractname;
            private TextView tv_case_scene;
            private TextView tv_case_datetime;
            private TextView tv_item_status;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_item_contractname = (TextView) itemView.findViewById(R.id.tv_item_contractname);
                tv_case_scene = (TextView) itemView.findViewById(R.id.tv_case_scene);
                tv_case_datetime = (TextView) itemView.findViewById(R.id.tv_case_datetime);
                tv_item_status = (TextView) itemView.findViewById(R.id.tv_item_status);
            }
        }

    }
}
