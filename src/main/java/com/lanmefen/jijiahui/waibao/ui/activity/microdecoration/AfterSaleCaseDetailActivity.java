/*
 * Shows one after-sale case, fetched by the id passed in the launching Intent, and fills text
 * fields and two photo grids. initView binds the views and gives each grid its own adapter once.
 * onResume then calls refreshData every time the screen returns, and that request's observer
 * writes the response into those views. The observer is kept in a field so onPause can dispose it
 * and stop delivery while the screen is not in front. The resolution fields and second grid are
 * filled only when the status matches a fixed value; otherwise a status label is shown instead.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleCaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class AfterSaleCaseDetailActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "AfterSale";
    private TextView title;
    private TextView tv_status;
    private TextView tv_updatetime;
    private TextView tv_phone;
    private TextView tv_aftersale_type;
    private TextView tv_aftersale_name;
    private TextView tv_process;
    private LinearLayout ll_details;
    private TextView tv_contractname;
    private TextView tv_scene_name;
    private TextView tv_aftersale_desc;
    private AfterSaleCaseDetailModel mAfterSaleCaseDetailModel;
    private MyGridView gridView1;
    private MyGridView gridView2;
    /**
     * These empty lists give both adapters a non-null list, so getCount returns 0 until the first
     * response arrives; setData later replaces the reference rather than filling these lists.
     */
    private ArrayList<String> mPictures1 = new ArrayList<>();
    private ArrayList<String> mPictures2 = new ArrayList<>();
    private AfterSalePhotoAdapter mAfterSalePhotoAdapter1;
    private AfterSalePhotoAdapter mAfterSalePhotoAdapter2;
    /**
     * Holds the observer of the latest request so onPause can dispose it; refreshData replaces it
     * on each call.
     */
    private DisposableObserver<AfterSaleCaseDetailModel> mObserver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_case_detail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the case each time the screen comes
        // back to the front, for example after closing the image viewer; onPause has already
        // disposed the previous observer.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mObserver != null) {
            mObserver.dispose();
        }
    }

    private void refreshData() {

        // A missing "problemId" extra yields 0, and that 0 is sent with the request unchanged.
        int problemId = getIntent().getIntExtra("problemId", 0);
        // The assignment inside the call stores the new observer before the request starts, so a
        // pause at any later moment disposes this exact observer.
        MicroDecorationApi.getInstance().get_problem_info(mObserver = new DisposableObserver<AfterSaleCaseDetailModel>() {
            @Override
            public void onNext(AfterSaleCaseDetailModel s) {
                tv_contractname.setText(s.project);
                tv_aftersale_desc.setText(s.problemDescription);
                tv_scene_name.setText(s.problemType);

                // Handing over the response list only swaps the adapter's reference;
                // notifyDataSetChanged is what makes the grid re-query getCount and redraw.
                mAfterSalePhotoAdapter1.setData(s.problemPic);
                mAfterSalePhotoAdapter1.notifyDataSetChanged();

                // Processing details are only shown once the case is completed
                if (s.problemStatus.equals("已完成")) {
                    // Both visibilities are set in each branch, so a case first shown as completed
                    // and later reloaded with another status does not keep stale details visible.
                    tv_status.setVisibility(View.GONE);
                    ll_details.setVisibility(View.VISIBLE);
                    tv_updatetime.setText(s.afterSaleProcess.resolveDatetime);
                    tv_aftersale_type.setText(s.afterSaleProcess.resolveType);
                    tv_aftersale_name.setText(s.afterSaleProcess.employeeName);
                    tv_phone.setText(s.afterSaleProcess.resolvePhone);
                    tv_process.setText(s.afterSaleProcess.resolveProcess);
                    mAfterSalePhotoAdapter2.setData(s.afterSaleProcess.picUrls);
                    mAfterSalePhotoAdapter2.notifyDataSetChanged();
                } else {
                    tv_status.setVisibility(View.VISIBLE);
                    ll_details.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures surface only as a toast with the exception message; whatever the views
                // showed before stays on screen.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },problemId);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("售后工单处理详情");
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_updatetime = (TextView) findViewById(R.id.tv_updatetime);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_aftersale_type = (TextView) findViewById(R.id.tv_aftersale_type);
        tv_aftersale_name = (TextView) findViewById(R.id.tv_aftersale_name);
        tv_process = (TextView) findViewById(R.id.tv_process);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        tv_contractname = (TextView) findViewById(R.id.tv_contractname);
        tv_scene_name = (TextView) findViewById(R.id.tv_scene_name);
        tv_aftersale_desc = (TextView) findViewById(R.id.tv_aftersale_desc);


        // Adapter 1 feeds the problem's own photos into gridView1, and adapter 2 feeds the
        // resolution photos from afterSaleProcess into gridView2.
        mAfterSalePhotoAdapter1 = new AfterSalePhotoAdapter(mPictures1,this);
        mAfterSalePhotoAdapter2 = new AfterSalePhotoAdapter(mPictures2,this);

        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView1.setAdapter(mAfterSalePhotoAdapter1);
        gridView2 = (MyGridView) findViewById(R.id.gridView2);
        gridView2.setAdapter(mAfterSalePhotoAdapter2);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Grid adapter over a list of image URLs; after setData swaps the list, the caller must call
     * notifyDataSetChanged for the grid to pick it up.
     */
    public class AfterSalePhotoAdapter extends BaseAdapter{
        private Context cxt;
        private ArrayList<String> data;

        public AfterSalePhotoAdapter(ArrayList<String> data,Context cxt) {
            this.data = data;
            this.cxt = cxt;
        }

        public void setData(ArrayList<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup group) {
            View inflate = LayoutInflater.from(cxt).inflate(R.layout.item_aftersale_picture, null);
            ViewHolder viewHolder = new ViewHolder();
            String s = data.get(i);
            viewHolder.iv_photo = (ImageView) inflate.findViewById(R.id.iv_photo);
            RequestOptions options = new RequestOptions();
            // Glide loads the URL asynchronously into the item's image and rounds its corners with
            // radius 8.
            options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            Glide.with(cxt).load(s)
                    .apply(options)
                    .into(viewHolder.iv_photo);
            // The listener captures this position and the adapter's current list, so tapping the
            // third photo starts ShowBigImageContainer with position 2 and the whole list.
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(cxt,ShowBigImageContainer
                            .class);
                    intent.putExtra("position",i);
                    intent.putStringArrayListExtra("list",data);
                    cxt.startActivity(intent);
                }
            });
            return inflate;
        }

        /**
         * Only groups the image reference for the current getView call; it is not attached to the
         * inflated view.
         */
        class ViewHolder {
            ImageView iv_photo;
        }
    }
}
