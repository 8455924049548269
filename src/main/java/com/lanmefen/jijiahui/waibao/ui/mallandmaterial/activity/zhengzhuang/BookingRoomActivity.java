/*
 * Shows a booking form prefilled with the signed-in user's nickname and phone. It sends the form
 * through BookingRoomP together with the selectId passed to launch. The presenter's result comes
 * back through postBookingRoom, which closes the form only on success.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.BookingRoomP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

public class BookingRoomActivity extends XActivity<BookingRoomP> {

    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditAddress;
    private Button mBtnCommit;
    /**
     * Id chosen by the caller and forwarded unchanged with the booking; it is 0 when the intent
     * has no "selectId" extra.
     */
    private int selectId;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.booking_room), R.mipmap.back_lock);
        MyUtils.backClick(context);
        selectId = getIntent().getIntExtra("selectId", 0);
        findView();
        // Runs the no-argument initData, which must follow findView because it writes into the
        // EditText fields that findView binds.
        initData();
        initListener();
    }

    private void initData() {
        mEditName.setText(UserInfoUtil.getNickname());
        mEditPhone.setText(UserInfoUtil.getPhone());
    }

    private void initListener() {
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Checks the trimmed fields in the order name, phone, address and stops at the first empty
     * one, showing that field's hint as the prompt, so one tap gives at most one toast;
     * whitespace-only input counts as empty.
     */
    private void commit() {
        String name = mEditName.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        String address = mEditAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyUtils.showToast(context, mEditName.getHint().toString());
        } else if (TextUtils.isEmpty(phone)) {
            MyUtils.showToast(context, mEditPhone.getHint().toString());
        } else if (TextUtils.isEmpty(address)) {
            MyUtils.showToast(context, mEditAddress.getHint().toString());
        } else {
            // The first phone argument is the stored account phone and the second is the typed
            // one, so the two differ when the user edits the prefilled number.
            getP().postBookingRoom(UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone(), name, phone, address, selectId);
        }
    }


    private void findView() {
        mEditName = findViewById(R.id.edit_name);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditAddress = findViewById(R.id.edit_address);
        mBtnCommit = findViewById(R.id.btn_commit);
    }

    @Override
    public BookingRoomP newP() {
        return new BookingRoomP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_room;
    }

    public static void launch(Activity activity, int selectId) {
        Router.newIntent(activity)
                .to(BookingRoomActivity.class)
                .putInt("selectId", selectId)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }


    /**
     * Code 0 shows the data field as the message and finishes; any other code keeps the form open
     * and shows msg.
     */
    public void postBookingRoom(BaseResponse<Object> bookingRoomBeanBaseResponse) {
        Log.d("预约量房", bookingRoomBeanBaseResponse.getMsg() + " " + bookingRoomBeanBaseResponse.getCode() + " " + bookingRoomBeanBaseResponse.getData());
        if (bookingRoomBeanBaseResponse.getCode() == 0) {
            MyUtils.showToast(context, (String) bookingRoomBeanBaseResponse.getData());
            finish();
        } else {
            MyUtils.showToast(context, bookingRoomBeanBaseResponse.getMsg());
        }
    }
}
