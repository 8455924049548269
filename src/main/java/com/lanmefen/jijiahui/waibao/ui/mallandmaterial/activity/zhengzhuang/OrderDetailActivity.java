/*
 * Shows one booking's details and lets the user cancel it while it is still pending. launch passes
 * an appointType and appointId: type 1 loads a whole-package booking through getReserveDetail and
 * type 2 a designer booking through getDesignerReserveDetail, both on OrderDetailP. The matching
 * public method here fills the shared text views and shows the cancel button only for status 0.
 * The same button posts a cancel request for whichever type was loaded, and a success passed to
 * postCancelReservation closes the screen.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.OrderDetailP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.List;

public class OrderDetailActivity extends XActivity<OrderDetailP> {

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvStatus;
    private TextView mTvInfo;
    private Button mBtnCommit;
    /**
     * 1 selects the whole-package flow and 2 the designer flow; any other value makes initData
     * send no request.
     */
    private int appointType;
    private int appointId;
    private static final String APPOINTTYPE_CODE = "appointType";
    private static final String APPOINTID_CODE = "appointId";
    private TextView mTvNameLabel;
    private TextView mTvPhoneLabel;
    private TextView mTvAddressLabel;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(this.context);
        MyUtils.setTitleBar(this.context, "订单详情", R.mipmap.back_lock);
        MyUtils.backClick(this.context);
        initView();
        // Both extras default to -1, so a missing type or id leaves the views unfilled because
        // neither branch below fires.
        appointType = getIntent().getIntExtra(APPOINTTYPE_CODE, -1);
        appointId = getIntent().getIntExtra(APPOINTID_CODE, -1);
        //整装
        if (appointType == 1 && appointId != -1) {
            getP().getReserveDetail(UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone(), appointId);
        }
        //设计师
        if (appointType == 2 && appointId != -1) {
            getP().getDesignerReserveDetail(appointId, UserInfoUtil.getPhone());
        }
    }

    private void initView() {
        mTvNameLabel = findViewById(R.id.tv_name_label);
        mTvName = findViewById(R.id.tv_name);
        mTvPhoneLabel = findViewById(R.id.tv_phone_label);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddressLabel = findViewById(R.id.tv_address_label);
        mTvAddress = findViewById(R.id.tv_address);
        mTvStatus = findViewById(R.id.tv_status);
        mTvInfo = findViewById(R.id.tv_info);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the cancel request by the type read in initData; the getErpUrl address is
                // passed only for type 1.
                if (appointType == 1) {
                    getP().postCancelReservation(UserInfoUtil.getErpUrl(), appointId);
                }

                if (appointType == 2) {
                    getP().postCancelDesignerReservation(appointId);
                }
            }
        });
    }

    @Override
    public OrderDetailP newP() {
        return new OrderDetailP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    public static void launch(Activity activity, int appointType, int appointId) {
        Router.newIntent(activity)
                .to(OrderDetailActivity.class)
                .putInt(APPOINTTYPE_CODE, appointType)
                .putInt(APPOINTID_CODE, appointId)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }


    /**
     * Code 0 with data fills name, account, address and status directly, then builds the info text
     * from the room description, the total area and one line per room; null data leaves the screen
     * unchanged, and other codes show msg.
     */
    public void getReserveDetail(BaseResponse<ZzOrderDetailModel> zzOrderDetailModelBaseResponse) {
        if (zzOrderDetailModelBaseResponse.getCode() == 0) {
            ZzOrderDetailModel data = zzOrderDetailModelBaseResponse.getData();
            if (data == null) {
                return;
            }
            mTvName.setText(data.getCustomerName());
            mTvPhone.setText(data.getCustomerAccount());
            mTvAddress.setText(data.getAddress());
            mTvStatus.setText(data.getAppointStatusDesc());
            String info = "装修部位：" + data.getRoomDesc();
            List<ZzOrderDetailModel.RoomListBean> roomList = data.getRoomList();
            // With a null room list the info text holds only the room description line.
            if (roomList != null) {
                // Summed as a double, so rooms of 12.5 and 20 give a total of 32.5 via
                // String.valueOf, formatted with the area string resource before the per-room
                // lines are appended.
                double area = 0;
                for (ZzOrderDetailModel.RoomListBean room : roomList) {
                    area += room.getArea();
                }
                info += "\n装修面积：" + String.format(getString(R.string.area), String.valueOf(area));
                for (ZzOrderDetailModel.RoomListBean room : roomList) {
                    info += "\n" + room.getPartTypeName() + "面积：" + String.format(getString(R.string.area), String.valueOf(room.getArea()));
                }
            }
            mTvInfo.setText(info);
            // 状态为0时可取消预约
            if (data.getAppointStatus() == 0) {
                mBtnCommit.setVisibility(View.VISIBLE);
            } else {
                mBtnCommit.setVisibility(View.GONE);
            }
        } else {
            MyUtils.showToast(this.context, zzOrderDetailModelBaseResponse.getMsg());
        }
    }


    /**
     * Designer bookings reuse the same layout: the designer and studio rows appear only when their
     * names are non-empty, the phone and address labels are rewritten, and the info block is
     * hidden.
     */
    public void getDesignerReserveDetail(BaseResponse<DesignerOrderDetailModel> designerOrderDetailModelBaseResponse) {
        if (designerOrderDetailModelBaseResponse.getCode() == 0) {
            DesignerOrderDetailModel data = designerOrderDetailModelBaseResponse.getData();
            if (data == null) {
                return;
            }

            if (TextUtils.isEmpty(data.getDesigner_name())) {
                findViewById(R.id.ll_designer_name_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_designer_name_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_designer_name)).setText(data.getDesigner_name());
            }

            if (TextUtils.isEmpty(data.getStudio_name())) {
                findViewById(R.id.ll_studio_name_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_studio_name_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_studio_name)).setText(data.getStudio_name());
            }

            // These labels overwrite the layout's defaults so the rows fit the telephone and
            // studio address set below.
            mTvPhoneLabel.setText("电  话：");
            mTvAddressLabel.setText("地  址：");

            mTvName.setText(data.getCustomerName());
            mTvPhone.setText(data.getTelephone());
            mTvAddress.setText(data.getStudio_address());
            mTvStatus.setText(data.getStatus_desc());
            mTvInfo.setVisibility(View.GONE);

            // 状态为0时可取消预约
            if (data.getStatus().equals("0")) {
                mBtnCommit.setVisibility(View.VISIBLE);
            } else {
                mBtnCommit.setVisibility(View.GONE);
            }
        } else {
            MyUtils.showToast(this.context, designerOrderDetailModelBaseResponse.getMsg());
        }
    }

    /**
     * The instanceof check avoids a cast failure: data is shown only when it is a String,
     * otherwise msg is shown; success finishes, failure keeps the screen open.
     */
    public void postCancelReservation(BaseResponse<Object> reserveBeanBaseResponse) {
        if (reserveBeanBaseResponse.getCode() == 0) {
            if (reserveBeanBaseResponse.getData() instanceof String) {
                MyUtils.showToast(context, (String) reserveBeanBaseResponse.getData());
            } else {
                MyUtils.showToast(context, reserveBeanBaseResponse.getMsg());
            }
            finish();
        } else {
            MyUtils.showToast(context, reserveBeanBaseResponse.getMsg());
        }
    }
}
