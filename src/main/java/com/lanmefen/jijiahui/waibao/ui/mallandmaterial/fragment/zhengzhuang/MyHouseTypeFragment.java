/*
 * Drives a two-stage room selection. On start it asks the presenter for all room positions for the
 * user's ERP address and phone, and shows them in a grid through a HouseTypeListAdapter built with
 * 0; the button bar appears only after that load succeeds. Pressing next in this first stage posts
 * the chosen room types, and on success the reset label changes and the selected room is fetched
 * and shown with an adapter built with 1. Pressing next in that second stage posts each room's
 * area, and on success opens the solution list with the room info id, name and total area kept
 * from earlier steps. Methods taking a BaseResponse act only on code 0 with data and otherwise
 * toast the message.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang.HouseTypeListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomPositionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.MyHouseTypeP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomGridList;

import java.util.ArrayList;
import java.util.List;

public class MyHouseTypeFragment extends XFragment<MyHouseTypeP> implements View.OnClickListener {

    private String mParam1;
    /**
     * Typed as SimpleListAdapter, but every assignment in this class is a HouseTypeListAdapter,
     * which the cast in onClick relies on; it stays null until the first list arrives, so both
     * buttons do nothing before then.
     */
    private SimpleListAdapter adapter ;
    private CustomGridList mRecyclerLayout;
    private TextView mReset,mNext;
    private String erpUrl;
    /**
     * Summed anew on each area submission and read later when the solution list opens, so it
     * always reflects the last submission.
     */
    private float totalArea;
    /**
     * Set from the selected-room reply and passed on, with roomInfoName, once the area post
     * succeeds.
     */
    private int roomInfoId;
    private String roomInfoName;



    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public static MyHouseTypeFragment newInstance(String param1) {
        MyHouseTypeFragment fragment = new MyHouseTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: views must be found before listeners attach to them, and erpUrl must be
     * set before loadData sends it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        findView();
        initData();
        setListener();
        loadData();
    }

    public void loadData(){
       getP().getRoomPositionAll(erpUrl, UserInfoUtil.getPhone());
    }

    private void setListener(){
        mReset.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    private void initData() {
        erpUrl = UserInfoUtil.getErpUrl();
    }

    private void findView() {
        mRecyclerLayout = (CustomGridList) context.findViewById(R.id.house_type_recyclerview);
        mReset = (TextView) context.findViewById(R.id.btn_reset);
        mNext = (TextView) context.findViewById(R.id.btn_next);
        // Hides the reset and next bar until the room positions have loaded.
        context.findViewById(R.id.button_con).setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_house_type;

    }

    @Override
    public MyHouseTypeP newP() {
        return new MyHouseTypeP();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reset : //重置
                if(null!=adapter){
                    List<RoomPositionModel> data = adapter.getDataSource();
                    List<RoomPositionModel> resultDate = new ArrayList<RoomPositionModel>();
                    // Builds copies whose last constructor argument is 0 instead of editing the
                    // shown items, then hands the new list to the adapter.
                    for(RoomPositionModel bean: data){
                        RoomPositionModel temp =
                                new RoomPositionModel(bean.getRoomDetailId(),bean.getPartTypeId(),bean.getPartTypeCode(),
                                        bean.getPartTypeName(),bean.getCoverPicture(),bean.isIsDelete(),0);
                        resultDate.add(temp);
                    }
                    adapter.setData(resultDate);
                }
                break;

            case R.id.btn_next : //下一步
                if(null!=adapter){
                    // Adapters are built with 0 for the room-position list and with 1 for the
                    // selected room, so a value of 1 means the area stage.
                    int tag = ((HouseTypeListAdapter)adapter).getTAG();
                    if(tag==1){//传空间信息
                        String result = "";
                        // Reset here because the field survives between presses.
                        totalArea = 0;
                        List<RoomPositionModel> data = adapter.getDataSource();
                        for(RoomPositionModel bean: data){
                            totalArea+=bean.getArea();
                            // Adds one "roomDetailId,partTypeId,area;" entry per item; for
                            // example, areas 12.5 and 8 give a totalArea of 20.5, while all-zero
                            // areas stop at the toast below with nothing posted.
                            result += bean.getRoomDetailId()+","+bean.getPartTypeId()
                                    +","+bean.getArea()+";";
                        }
                        if(totalArea==0){
                            MyUtils.showToast(context,"");
                            return;
                        }
                        getP().postRoomArea(erpUrl,UserInfoUtil.getPhone(),result);

                    }else{//传预选房型
                        String result = "";
                        List<RoomPositionModel> data = adapter.getDataSource();
                        for(RoomPositionModel bean: data){
                            // Adds one "partTypeId,partTypeCode,partTypeName,selectNumber;" entry
                            // for every item, including items whose selectNumber is 0.
                            result += bean.getPartTypeId()+","+bean.getPartTypeCode()
                                    +","+bean.getPartTypeName()+","
                                    +bean.getSelectNumber()+";";
                        }
                        getP().postAddRoomPosition(erpUrl,UserInfoUtil.getPhone(),result);
                    }
                }
                break;
        }
    }

    public void getRoomPositionAll(BaseResponse<List<RoomPositionModel>> response){
        List<RoomPositionModel> resultList = response.getData();
        if(response.getCode() == 0&&null!=resultList){
            adapter = new HouseTypeListAdapter(context,0);
            adapter.setData(resultList);
            mRecyclerLayout.setAdapter(adapter);
            // Reveals the button bar only after a successful load.
            context.findViewById(R.id.button_con).setVisibility(View.VISIBLE);
        }else{
            MyUtils.showToast(context,response.getMsg());
        }
    }

    public void postAddRoomPosition(BaseResponse<Object> response){
       if(response.getCode()==0&&null!=response.getData()){
           // Marks that a selection has been submitted, after which the selected room is
           // requested.
           mReset.setText("重填");
           getP().getSelectRoom(erpUrl,UserInfoUtil.getPhone());
        }else{
           MyUtils.showToast(context,response.getMsg());
        }
    }

    public void getSelectRoom(BaseResponse<RoomInfoModel> response){
        if(response.getCode()==0&&null!=response.getData()){
           // Kept for postRoomArea, which launches the solution list with these values.
           roomInfoId = response.getData().getRoomInfoId();
           roomInfoName = response.getData().getRoomInfoName();
            List<RoomPositionModel> resultList  = response.getData()
                    .getRoomList();
            // Replacing the adapter switches the next button over to submitting areas.
            adapter = new HouseTypeListAdapter(context,1);
            adapter.setData(resultList);
            mRecyclerLayout.setAdapter(adapter);
        }else{
            MyUtils.showToast(context,response.getMsg());
        }
    }

    public void postRoomArea(BaseResponse<Object> response){
        if(response.getCode()==0&&null!=response.getData()){
            // totalArea here is the sum computed when next was last pressed.
            SolutionListActivity.launch(context,roomInfoId,roomInfoName,totalArea);
        }else{
            MyUtils.showToast(context,response.getMsg());
        }
    }

}
