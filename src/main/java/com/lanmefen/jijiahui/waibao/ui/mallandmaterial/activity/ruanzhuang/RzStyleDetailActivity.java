/*
 * Lists the materials of one room type in a two-column sectioned grid, fetched by the partTypeCode
 * extra, and lets the user book the style from an order dialog. initData flattens each returned
 * model into a header entry followed by one entry per material. DetailAdapter binds headers with
 * convertHead and materials with convert. The confirm button opens the dialog, which validates the
 * contact fields, posts an order carrying templateCode and the code extra as JSON, and on
 * completion finishes with result code 10001. RuanzhuangRoomSelectActivity puts these extras in
 * when a room image is tapped.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.RzOrderModel;
import com.lanmefen.jijiahui.model.RzRoomInfoDetailModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.ui.view.OrderDialog;
import com.lanmefen.jijiahui.utils.UserInfoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RzStyleDetailActivity extends BaseActivity implements View.OnClickListener{

    private Button btn_confirm;
    private String partTypeCode;
    private String partTypeName;
    private String templateCode;
    private List<RzRoomInfoDetailModel> rzRoomInfoDetailModelList = new ArrayList<>();
    private DetailAdapter detailAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Flat section list shared with DetailAdapter: header entries carry a room type name, and the
     * other entries carry a ScrollItemBean.
     */
    private List<ScrollBean> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private OrderDialog orderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_style_detail);
        partTypeCode = getIntent().getStringExtra("partTypeCode");
        partTypeName = getIntent().getStringExtra("partTypeName");
        templateCode = getIntent().getStringExtra("templateCode");
        initView();
        // The detail request is keyed by the room's part type code, not by the style code.
        initData(partTypeCode);
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(partTypeName);
        findViewById(R.id.head_back).setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(this,2);
        detailAdapter = new DetailAdapter(R.layout.item_rz_room_detail,R.layout.item_rz_detail_head,data,this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(detailAdapter);
    }

    private void initData(String code){
        ErpHttpMethods.getInstance().getSoftRoomInfoDetail(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<RzRoomInfoDetailModel>>() {
                    @Override
                    public void onNext(List<RzRoomInfoDetailModel> rzRoomInfoDetailModels) {
                        // Each model adds one header and then its materials in order. Two models
                        // with 3 and 2 materials give seven entries: header, three items, header,
                        // two items.
                        for(RzRoomInfoDetailModel model : rzRoomInfoDetailModels){
                            data.add(new ScrollBean(true,model.getPartTypeName()));
                            for(RzRoomInfoDetailModel.MaterialDetail detail : model.getMaterialDetail()){
                                data.add(new ScrollBean(new ScrollBean.ScrollItemBean(detail.getMaterialName(),detail.getBrand(),detail.getSpec(),detail.getPic(),detail.getNumber())));
                            }
                        }
                        // data is the list the adapter was built with, so this hands the adapter
                        // the same list, now filled, and redraws it.
                        detailAdapter.setNewData(data);
                        detailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid stays as it was.
                        Toast.makeText(RzStyleDetailActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Each tap builds a new dialog and stores it in orderDialog, which onComplete
                // dismisses.
                orderDialog = OrderDialog.Builder(this)
                        .setOnConfirmClickListener(new OrderDialog.OnConfirmClickListener() {
                            @Override
                            public void onClick(View view, AutoCompleteTextView phone, AutoCompleteTextView name, AutoCompleteTextView address) {
                                String mobile = phone.getText().toString();
                                String customer = name.getText().toString();
                                String address1 = address.getText().toString();
                                // Same checks as the room select screen: all three fields must be
                                // filled and the phone must be exactly 11 characters. A failure
                                // shows a toast and keeps the dialog open.
                                if (mobile.isEmpty() || customer.isEmpty() || address1.isEmpty()) {
                                    Toast.makeText(RzStyleDetailActivity.this, "请填写完整数据！", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (mobile.length() != 11) {
                                    Toast.makeText(RzStyleDetailActivity.this, "手机号码不正确！", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                RzOrderModel orderModel = new RzOrderModel();
                                // The customer account is the logged-in user's phone, and the
                                // typed phone goes in as the contact number.
                                orderModel.setCustomerAccount(UserInfoUtil.getPhone());
                                orderModel.setCustomerPhone(mobile);
                                orderModel.setCustomerName(customer);
                                orderModel.setAddress(address1);
                                orderModel.setTemplateCode(templateCode);
                                // The classify's code is sent as softStyleId, and no per-room
                                // solutions are attached.
                                orderModel.setSoftStyleId(getIntent().getStringExtra("code"));
                                Gson gson = new Gson();
                                // The order goes out as an application/json body through the same
                                // rzAppoint call the room select screen uses.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(orderModel));
                                ErpHttpMethods.getInstance().rzAppoint(requestBody)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DisposableObserver<Object>() {
                                            @Override
                                            public void onNext(Object o) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // On error the dialog stays open with its input, so
                                                // the user can submit again.
                                                Toast.makeText(RzStyleDetailActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                            }

                                            @Override
                                            public void onComplete() {
                                                orderDialog.dismiss();
                                                // 10001 is the result code RuanZhuangActivity
                                                // checks, along with request code 10000, to switch
                                                // to its second page.
                                                setResult(10001);
                                                finish();
                                            }
                                        });
                            }
                        })
                        .build()
                        .shown();
                break;
        }
    }

    /**
     * Section adapter over data. The two layout ids are the material row and the header row, and
     * the base class picks convert or convertHead for each entry.
     */
    class DetailAdapter extends BaseSectionQuickAdapter<ScrollBean, BaseViewHolder> {

        /**
         * Context passed in by the activity and used only as the Glide context for loading
         * material pictures.
         */
        private Context mContext;

        public DetailAdapter(int layoutResId, int sectionHeadResId, List<ScrollBean> data, Context context) {
            super(layoutResId,sectionHeadResId,data);
            this.mContext = context;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ScrollBean item) {
            helper.setText(R.id.name,item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScrollBean item) {
            // Material rows show the name and quantity joined by an asterisk: a material named
            // Lamp with number 2 reads Lamp*2. item.t is the ScrollItemBean passed to the item
            // constructor.
            helper.setText(R.id.name,item.t.materialName + "*" + item.t.number);
            helper.setText(R.id.brand,"品牌：" + item.t.brand);
            helper.setText(R.id.spec,"规格：" + item.t.spec);
            Glide.with(mContext)
                    .load(item.t.getPic())
                    .into((ImageView) helper.getView(R.id.pic));
        }
    }

    /**
     * One entry of the sectioned list. The two-argument constructor makes a header with a title,
     * and the one-argument constructor wraps a material as t.
     */
    static class ScrollBean extends SectionEntity<ScrollBean.ScrollItemBean> {

        public ScrollBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ScrollBean(ScrollItemBean scrollItemBean) {
            super(scrollItemBean);
        }

        /**
         * Holds the five material fields copied from a MaterialDetail in initData; the adapter
         * reads its fields directly.
         */
        static class ScrollItemBean{

            private String materialName;
            private String brand;
            private String spec;
            private String pic;
            private int number;

            public ScrollItemBean(String materialName, String brand, String spec, String pic, int number) {
                this.materialName = materialName;
                this.brand = brand;
                this.spec = spec;
                this.pic = pic;
                this.number = number;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }


    }
}
