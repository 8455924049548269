/*
 * Shows a booking form for a designer and sends it through the presenter. initData reads the
 * designer and studio ids and names from the intent, binds the views, pre-fills name and phone
 * from the logged-in user and hides the studio or designer row whose name is empty. commit checks
 * the three fields before sending them, and postReservationDesigner takes the reply, closing the
 * screen only on success.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.DesignerReservationP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

/**
 * 设计师预约
 */
public class DesignerReservationActivity extends XActivity<DesignerReservationP> {
  //工作室信息
  private TextView mTvStudioName;
  //设计师信息
  private TextView mTvDesignerName;
  private EditText mEditName;
  private EditText mEditPhone;
  private EditText mEditAddress;
  //提交按扭
  private Button mBtnCommit;
  //设计师id
  private String designerId;
  //工作室id
  private String studioId;
  //工作室名称
  private String studioName;
  //设计师名称
  private String designerName;

  @Override
  public void initData(Bundle savedInstanceState) {
    //沉浸顶部状态栏
    MyUtils.setStatusBarColor(context);
    MyUtils.setTitleBar(context, getString(R.string.reservation_designer), R.mipmap.back_lock);
    MyUtils.backClick(context);
    // Any of the four extras may be missing and then reads as null; missing names hide their rows
    // and missing ids are passed on as null.
    designerId = getIntent().getStringExtra("designerId");
    studioId = getIntent().getStringExtra("studioId");
    studioName = getIntent().getStringExtra("studioName");
    designerName = getIntent().getStringExtra("designerName");
    findView();
    // Calls the private no-argument overload, which needs the views found by findView first.
    initData();
    initListener();
  }

  //数据初始化
  private void initData() {
    //当前用户默认名称电话
    mEditName.setText(UserInfoUtil.getNickname());
    mEditPhone.setText(UserInfoUtil.getPhone());
    // The hints double as the toast text in commit when a field is empty, so changing them changes
    // those messages.
    mEditName.setHint("请输入");
    mEditPhone.setHint("请输入");
    mEditAddress.setHint("请输入");

    // TextUtils.isEmpty treats null and empty alike, so a launch without a studio name hides the
    // whole studio row.
    if (TextUtils.isEmpty(studioName)) {
      findViewById(R.id.studio_info_ll).setVisibility(View.GONE);
    } else {
      mTvStudioName.setText(studioName);
    }
    if (TextUtils.isEmpty(designerName)) {
      findViewById(R.id.designer_info_ll).setVisibility(View.GONE);
    } else {
      mTvDesignerName.setText(designerName);
    }
  }

  //设置监听
  private void initListener() {
    //提交
    mBtnCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //提交
        commit();
      }
    });
  }

  //提交
  private void commit() {
    // Trimmed, so input of only spaces counts as empty.
    String name = mEditName.getText().toString().trim();
    String phone = mEditPhone.getText().toString().trim();
    String address = mEditAddress.getText().toString().trim();
    // Fields are checked in the order name, phone, address; only the first empty one is reported
    // and nothing is sent.
    if (TextUtils.isEmpty(name)) {
      MyUtils.showToast(context, mEditName.getHint().toString());
    } else if (TextUtils.isEmpty(phone)) {
      MyUtils.showToast(context, mEditPhone.getHint().toString());
    } else if (TextUtils.isEmpty(address)) {
      MyUtils.showToast(context, mEditAddress.getHint().toString());
    } else {
      // Sends the account phone and the phone typed in the form separately, alongside the user id.
      getP().postReservationDesigner(
          UserInfoUtil.getUserId(),
          UserInfoUtil.getPhone(),
          designerId, name, phone, address, studioId);
    }
  }

  //绑定控件
  private void findView() {
    mTvStudioName = (TextView) findViewById(R.id.tv_studio_name);
    mTvDesignerName = (TextView) findViewById(R.id.tv_designer_name);
    mEditName = (EditText) findViewById(R.id.edit_name);
    mEditPhone = (EditText) findViewById(R.id.edit_phone);
    mEditAddress = (EditText) findViewById(R.id.edit_address);
    mBtnCommit = (Button) findViewById(R.id.btn_commit);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_designer_reservation;
  }

  @Override
  public DesignerReservationP newP() {
    return new DesignerReservationP();
  }

  /**
   * 跳到预约
   *
   * @param activity    传activity
   * @param designerId  设计师id
   * @param studioId    工作室id
   * @param studioName  工作室名称
   * @param designerName  设计师名称
   */
  public static void launch(Activity activity, String designerId, String studioId, String studioName,String designerName) {
    Router.newIntent(activity)
        .to(DesignerReservationActivity.class)
        .putString("designerId", designerId)
        .putString("studioId", studioId)
        .putString("studioName", studioName)
        .putString("designerName", designerName)
        .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
        .launch();
  }

  public void postReservationDesigner(BaseResponse<Object> response) {
    // On success the data is cast to String and shown as the message before the screen closes; any
    // other code keeps the form open and shows the server message.
    if (response.getCode() == 0) {
      MyUtils.showToast(context, (String) response.getData());
      finish();
    } else {
      MyUtils.showToast(context, response.getMsg());
    }
  }
}
