/*
 * Shows a list of designer orders. onCreateView inflates the layout and then runs initView and
 * initData in that order. initView must come first, because initData sets the adapter on the
 * RecyclerView that initView looks up. The rows come from two fixed entries built in testData; no
 * request is made here.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DesignerOrderFragment extends Fragment implements View.OnClickListener {
    private DesignerOrderAdapter mDesignerOrderAdapter;
    private RecyclerView rlv_ry_order;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microdecoration_order_list, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Appends two fixed entries, one with status 0 and one with status 1, so the list shows one
     * processing icon and one refused icon.
     */
    private void testData(List list){

        DesignerOrderInfoBean designerOrderInfoBean = new DesignerOrderInfoBean();
        designerOrderInfoBean.setTargetName("樱花旗舰店");
        designerOrderInfoBean.setAddress("示例市示例区示例路1号示例花园1号101室");
        designerOrderInfoBean.setStatus(0);
        list.add(designerOrderInfoBean);


        DesignerOrderInfoBean designerOrderInfoBean1 = new DesignerOrderInfoBean();
        designerOrderInfoBean1.setTargetName("示例客户");
        designerOrderInfoBean1.setAddress("示例市示例区示例路1号示例花园1号101室");
        designerOrderInfoBean1.setStatus(1);
        list.add(designerOrderInfoBean1);
    }

    private void initData() {
        ArrayList<DesignerOrderInfoBean> list = new ArrayList<>();
        testData(list);
        // The adapter keeps this list by reference.
        mDesignerOrderAdapter = new DesignerOrderAdapter(getContext(),list);
        rlv_ry_order.setAdapter(mDesignerOrderAdapter);
        mDesignerOrderAdapter.notifyDataSetChanged();

    }

    private void initView(View view) {
        rlv_ry_order = (RecyclerView)view.findViewById(R.id.rlv_weizhuang_order_list);
        rlv_ry_order.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity()
                , 1, R.color.app_bg_default,24);
        rlv_ry_order.addItemDecoration(itemDecoration);
    }

    @Override
    public void onClick(View v) {

    }
}
