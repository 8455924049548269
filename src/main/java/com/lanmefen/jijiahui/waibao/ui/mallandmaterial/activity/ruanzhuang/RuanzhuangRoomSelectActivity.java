/*
 * Shows the rooms of one style in a two-column grid, loaded from the server by the code extra,
 * lets the user set a count for each room, and books them through an order dialog. The activity
 * and the adapter share one SoftRoomInfo list. initData replaces the field and hands that same
 * list to the adapter, and the plus and minus buttons write counts back into it. The confirm
 * button opens the dialog only when some count is non-zero. The dialog validates the contact
 * fields, posts one solution per counted room as JSON, and on completion finishes with result code
 * 10001. Tapping a room's image opens RzStyleDetailActivity for that room.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.RzOrderModel;
import com.lanmefen.jijiahui.model.SoftRoomInfo;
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

public class RuanzhuangRoomSelectActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rz_room_list;
    /**
     * Starts empty and is the list the adapter shows until initData replaces both with the server
     * list, so positions from adapter callbacks index into it directly.
     */
    private List<SoftRoomInfo> softRoomInfoList = new ArrayList<>();
    private RoomAdapter roomAdapter;
    private GridLayoutManager gridLayoutManager;
    private OrderDialog orderDialog;
    private int number;
    private String code;
    private String templateCode;
    private String pic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_room_select);
        // code is used both to load the rooms and as softStyleId in every booked solution, and is
        // handed on to a room's materials for their booking.
        // templateCode is copied into the order, and pic is only the header image.
        code = getIntent().getStringExtra("code");
        templateCode = getIntent().getStringExtra("templateCode");
        pic = getIntent().getStringExtra("pic");
        initView();
        initData(code);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        // The title comes straight from the style extra and is not stored.
        title.setText(getIntent().getStringExtra("style"));
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        rz_room_list = (RecyclerView) findViewById(R.id.rz_room_list);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        Glide.with(this)
                .load(pic)
                .into(imageView);
        gridLayoutManager = new GridLayoutManager(this, 2);
        roomAdapter = new RoomAdapter(softRoomInfoList);
        rz_room_list.setLayoutManager(gridLayoutManager);
        rz_room_list.setAdapter(roomAdapter);
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // All three child views handled here were registered in RoomAdapter.convert; any
                // other child click falls through and does nothing.
                switch (view.getId()) {
                    case R.id.add:
                        // The count is read back from the sibling number view in the same row, not
                        // from the model. convert fills that view with String.valueOf of the model
                        // count, so it parses as an int.
                        LinearLayout parent1 = (LinearLayout) view.getParent();
                        TextView textView1 = parent1.findViewById(R.id.number);
                        int number = Integer.parseInt(textView1.getText().toString());
                        number++;
                        textView1.setText(String.valueOf(number));
                        // Writing the new count into the model keeps it when the row is rebound,
                        // and it is what the confirm check and order() read.
                        softRoomInfoList.get(position).setNumber(number);
                        break;
                    case R.id.reduce:
                        LinearLayout parent = (LinearLayout) view.getParent();
                        TextView textView = parent.findViewById(R.id.number);
                        int integer = Integer.parseInt(textView.getText().toString());
                        // Counts stop at zero: a row showing 0 ignores further reduce taps, so
                        // these buttons cannot push a count below zero.
                        if (integer > 0) {
                            integer--;
                            textView.setText(String.valueOf(integer));
                            softRoomInfoList.get(position).setNumber(integer);
                        }
                        break;
                    case R.id.typeImg:
                        SoftRoomInfo softRoomInfo = (SoftRoomInfo) adapter.getItem(position);
                        // The room's part type code and name select and title the detail screen;
                        // templateCode and code are passed on for that screen's own booking.
                        Intent intent = new Intent(RuanzhuangRoomSelectActivity.this,RzStyleDetailActivity.class);
                        intent.putExtra("partTypeCode",softRoomInfo.getPartTypeCode());
                        intent.putExtra("partTypeName",softRoomInfo.getPartTypeName());
                        intent.putExtra("templateCode",templateCode);
                        intent.putExtra("code",code);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initData(String code) {
        ErpHttpMethods.getInstance().getSoftRoomInfo(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<SoftRoomInfo>>() {
                    @Override
                    public void onNext(List<SoftRoomInfo> softRoomInfoList) {
                        // The field and the adapter now both point at the server list, so the
                        // click handlers and order() see the same objects the grid displays.
                        RuanzhuangRoomSelectActivity.this.softRoomInfoList = softRoomInfoList;
                        roomAdapter.setNewData(softRoomInfoList);
                        roomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid keeps what it showed before, which is the initial
                        // empty list on first load.
                        Toast.makeText(RuanzhuangRoomSelectActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.confirm:
                // flag stays true only while every room count is zero. For counts 0, 2, 0 it turns
                // false at the second room and the order dialog opens. With no rooms loaded the
                // loop does nothing and the tap is ignored.
                boolean flag = true;
                for (SoftRoomInfo roomInfo : softRoomInfoList) {
                    if (roomInfo.getNumber() != 0) {
                        flag = false;
                        break;
                    }
                }
                if (!flag)
                    order();
                break;
        }
    }

    /**
     * Binds each row's name and count and registers reduce, add and typeImg as child-click
     * targets, which the listener set in initView handles.
     */
    class RoomAdapter extends BaseQuickAdapter<SoftRoomInfo, BaseViewHolder> {


        public RoomAdapter(@Nullable List<SoftRoomInfo> data) {
            super(R.layout.item_room_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SoftRoomInfo item) {
            helper.setText(R.id.room_name, item.getPartTypeName());
            helper.setText(R.id.number, String.valueOf(item.getNumber()));
            helper.addOnClickListener(R.id.reduce);
            helper.addOnClickListener(R.id.add);
            helper.addOnClickListener(R.id.typeImg);
        }
    }

    public void order() {
        orderDialog = OrderDialog.Builder(this)
                .setOnConfirmClickListener(new OrderDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick(View view, AutoCompleteTextView phone, AutoCompleteTextView name, AutoCompleteTextView address) {
                        String mobile = phone.getText().toString();
                        String customer = name.getText().toString();
                        String address1 = address.getText().toString();
                        // A validation failure only shows a toast and returns, so the dialog stays
                        // open for correction.
                        if (mobile.isEmpty() || customer.isEmpty() || address1.isEmpty()) {
                            Toast.makeText(RuanzhuangRoomSelectActivity.this, "请填写完整数据！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only the length is checked, so any 11 characters pass.
                        if (mobile.length() != 11) {
                            Toast.makeText(RuanzhuangRoomSelectActivity.this, "手机号码不正确！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        RzOrderModel orderModel = new RzOrderModel();
                        // The account is the logged-in user's phone from UserInfoUtil, kept
                        // separate from the contact phone typed into the dialog.
                        orderModel.setCustomerAccount(UserInfoUtil.getPhone());
                        orderModel.setCustomerPhone(mobile);
                        orderModel.setCustomerName(customer);
                        orderModel.setAddress(address1);
                        orderModel.setTemplateCode(templateCode);
                        List<RzOrderModel.solution> solutions = new ArrayList<>();
                        // Only rooms with a positive count become solutions. For example, counts
                        // 1, 0, 3 yield two solutions carrying 1 and 3, each tagged with the same
                        // style code and hasIndividuation 0.
                        for (SoftRoomInfo roomInfo : softRoomInfoList) {
                            if (roomInfo.getNumber() > 0) {
                                RzOrderModel.solution solution = new RzOrderModel.solution();
                                solution.setSoftStyleId(code);
                                solution.setPackageBudgetTemplateId(roomInfo.getPackageBudgetTemplateId());
                                solution.setNumber(roomInfo.getNumber());
                                solution.setPartTypeCode(roomInfo.getPartTypeCode());
                                solution.setHasIndividuation(0);
                                solutions.add(solution);
                            }
                        }
                        // Confirm opens the dialog only when some count is non-zero, but this
                        // still returns without posting if no count is positive.
                        if (solutions.size() == 0)
                            return;
                        orderModel.setSolutions(solutions);
                        Gson gson = new Gson();
                        // Gson serializes the whole order model, solutions included, and it is
                        // sent as an application/json body.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(orderModel));
                        ErpHttpMethods.getInstance().rzAppoint(requestBody)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Object>() {
                                    @Override
                                    public void onNext(Object o) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the dialog stays open with its input, so the
                                        // user can submit again.
                                        Toast.makeText(RuanzhuangRoomSelectActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        orderDialog.dismiss();
                                        // 10001 is the result code
                                        // RuanZhuangActivity.onActivityResult looks for, together
                                        // with request code 10000, before switching to its second
                                        // page.
                                        setResult(10001);
                                        finish();
                                    }
                                });
                    }
                })
                .build()
                .shown();
    }
}
