/*
 * Lists the user's saved schemes and routes each card's buttons to the matching screen. The
 * adapter and its click listener are set up once in initData, while the list is re-requested in
 * every onResume, so returning from a launched screen reloads it. onResume reads erpUrl, which
 * initData sets. The three action buttons share one handler that picks its target by the button's
 * shown text rather than its id, after storing the customer account and select id in SharedPref.
 * Cancelling posts through the presenter and, on success, reloads the list.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SolutionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CheckMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CustomerMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.BookingRoomActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang.SchemeListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.MySchemeP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;

import java.util.List;

public class MySchemeFragment extends XFragment<MySchemeP> {

    private String mParam1;
    private SchemeListAdapter adapter;
    private CustomListView mRecyclerLayout;
    private String erpUrl;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public static MySchemeFragment newInstance(String param1) {
        MySchemeFragment fragment = new MySchemeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * findView must run first because initData hands the adapter to the list view that findView
     * finds.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        findView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 获取我的方案列表
         */
        getP().getCustomerSolution(erpUrl,UserInfoUtil.getPhone());

    }

    private void initData() {
       erpUrl = UserInfoUtil.getErpUrl();
        adapter = new SchemeListAdapter(context);
        mRecyclerLayout.setAdapter(adapter);
        // Every click on a card arrives here along with that card's SolutionListInfo.
        adapter.setOnClickListener(new SchemeListAdapter.OnClickListener() {
            @Override
            public void onClick(View v, SolutionListInfo bean) {
                switch (v.getId()){
                    case R.id.solution_img :
                        // The image opens details by solutionId, whereas the action buttons below
                        // mostly pass selectId.
                        SolutionDetailActivity.launch(context,bean.getSolutionId(),bean.getSolutionName());
                        break;
                    case R.id.tv_isAppoint : //预约量房
                    case R.id.tv_materialSelect : //去选材
                    case R.id.tv_isSign : //去签约
                        // The shown label decides the action, so a label outside the compared
                        // texts only stores the two preferences below and does nothing else.
                        String btName = ((TextView)v).getText().toString();
                        // Written before the label check, so these two values are stored even when
                        // the action is a cancel.
                        SharedPref.getInstance(context).putString("customerCode",bean.getCustomerAccount());
                        SharedPref.getInstance(context).putInt("solutionId",bean.getSelectId());//方案ID
                        if(btName.equals("我要签约")){
                            // Only appointId and customerAccount are filled in; the model travels
                            // as a JSON string under "solution", together with flag 1.
                            SolutionModel solution = new SolutionModel();
                            solution.appointmentId = bean.getAppointId();
                            solution.customerAccount =bean.getCustomerAccount();
                            Intent intent = new Intent(context, ContractActivity.class);
                            Gson gson = new Gson();
                            intent.putExtra("solution",gson.toJson(solution));
                            intent.putExtra("flag",1);
                            context.startActivity(intent);
                        }else if(btName.equals("预约量房")){
                            // Booking is keyed by selectId, not solutionId.
                            BookingRoomActivity.launch(context,bean.getSelectId());
                        }else if(btName.equals("查看推荐材料")||btName.equals("去选材")){
                           // Two different labels lead here; the price is boxed into a Float for
                           // the launch call.
                           CustomerMaterialActivity.launch(context,bean.getCustomerAccount(),
                                   bean.getSelectId(),bean.getBudgetTypeCode(),bean.getRoomInfoId(),
                                   bean.getSolutionName(),
                                   new Float(bean.getSolutionPrice()),bean.getAppointId());
                        }else if(btName.equals("查看材料")){
                            /**
                             * 查看已选材料
                             */
                            CheckMaterialActivity.launch(context,bean.getCustomerAccount(),
                             String.valueOf(bean.getRoomInfoId()),bean.getSelectId());
                        }else if(btName.equals("取消")){
                            // Sends solutionId, account and roomInfoId; the list refresh happens
                            // later in postCancelSolution.
                            getP().postCancelSolution(bean.getSolutionId(),bean.getCustomerAccount(),bean.getRoomInfoId());
                        }
                        break;
                }
            }
        });
    }

    private void findView() {
        mRecyclerLayout = (CustomListView) context.findViewById(R.id.scheme_recyclerview);

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_scheme;

    }

    @Override
    public MySchemeP newP() {
        return new MySchemeP();
    }

    public void getCustomerSolution(BaseResponse<List<SolutionListInfo>> response){
        List<SolutionListInfo> resultList = response.getData();
        // The list is replaced only when the code is 0 and data is present.
        if(response.getCode() != 0 ){
            // A nonzero code only toasts; a zero code with null data neither toasts nor changes
            // the shown list.
            MyUtils.showToast(context,response.getMsg());
        }else if(resultList != null){
            adapter.setData(resultList);
        }
    }

    public void postCancelSolution( BaseResponse<Object> response){
        if(response.getCode()==0){
            // Reloads so the cancelled scheme's new state shows, and uses the reply's data as the
            // success message.
            getP().getCustomerSolution(erpUrl,UserInfoUtil.getPhone());
            MyUtils.showToast(context,(String)response.getData());
        }else{
            MyUtils.showToast(context,response.getMsg());
        }
    }


}
