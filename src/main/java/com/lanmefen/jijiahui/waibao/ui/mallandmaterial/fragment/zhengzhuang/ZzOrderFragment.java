/*
 * Sets up an empty list in initData and starts a fetch through the presenter on every resume. When
 * a reply comes back through getReserveList, it fills the adapter.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang.ZzOrderListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.ZzOrderP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.List;

/**
 * The customer's whole-house decoration bookings, reloaded each time the list is shown.
 */
public class ZzOrderFragment extends XFragment<ZzOrderP> {
    private ZzOrderListAdapter adapter;

    public static ZzOrderFragment newInstance() {
        return new ZzOrderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zz_order;
    }

    @Override
    public ZzOrderP newP() {
        return new ZzOrderP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) context.findViewById(R.id.zz_order_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before a reply arrives, since getReserveList writes to it without
        // a null check.
        adapter = new ZzOrderListAdapter(context);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to the screen reloads the list. The ERP URL and phone
        // are read from UserInfoUtil at that moment.
        getP().getReserveList(UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone());
    }

    public void getReserveList(BaseResponse<List<ZzOrderListModel>> response) {
        // Code 0 counts as success. Any other code shows the reply's message as a toast and leaves
        // the shown list as it was.
        if (response.getCode() == 0) {
            adapter.setData(response.getData());
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }
}
