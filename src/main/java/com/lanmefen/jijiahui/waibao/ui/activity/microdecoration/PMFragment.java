/*
 * Lists project-manager entries that arrive grouped by genre and flattens them into one list for
 * PMAdapter. Each onResume calls refreshData, which disposes any earlier observer, requests the
 * groups for the user's ERP URL and phone, and copies each group's genreName and hasAssigned flag
 * onto its members. A new PMAdapter is then installed. Its callback calls refreshData again, so a
 * successful assignment in the list reloads the data from the server. initView sets only the
 * layout manager and divider, so no adapter is attached until the first response arrives.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.gestures.GestureDetector;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PMInfoBean;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PMInfoListModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class PMFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "PMFragment";
    private RecyclerView rlv_ry_order;
    private PMAdapter mPMAdapter;
    /**
     * The latest list request; it is disposed before a new one starts and again on pause.
     */
    private DisposableObserver<ArrayList<PMInfoListModel>> mObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microdecoration_pm_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onPause() {
        // Disposing stops a late reply from replacing the adapter while paused. The field keeps
        // the disposed observer, and disposing it again in the next refreshData has no effect.
        if (mObserver != null) {
            mObserver.dispose();
        }
        super.onPause();
    }

    private void showToast(String msg){
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void refreshData(){
        // Disposing the previous request first means only the newest request can reach onNext,
        // including when this runs again from the adapter callback.
        if (mObserver != null) {
            mObserver.dispose();
        }
        mObserver = new DisposableObserver<ArrayList<PMInfoListModel>>(){
            @Override
            public void onNext(ArrayList<PMInfoListModel> info){
                Log.d(TAG, info.toString());
                ArrayList<PMInfoBean> beans = new ArrayList<>();
                // Flattening example: groups with 2 and 3 members give a 5-row list in group
                // order, with each row carrying its own group's genreName and hasAssigned value.
                // The beans are changed in place.
                for (PMInfoListModel model : info) {
                    for (PMInfoBean bean : model.managelist) {
                        bean.hasAssignedParent = model.hasAssigned;
                        bean.genreName = model.genreName;
                        beans.add(bean);
                    }
                }
                // A fresh adapter is built for every response instead of updating the old one; its
                // callback triggers the reload after an assignment.
                mPMAdapter = new PMAdapter(getContext(), beans, new GestureDetector.ClickListener()
                {
                    @Override
                    public boolean onClick() {
                        refreshData();
                        // PMAdapter ignores this return value.
                        return false;
                    }
                });
                rlv_ry_order.setAdapter(mPMAdapter);
                mPMAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e){
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        };
        // The observer is created before the call so that the dispose in onPause and in the next
        // refresh applies to this request.
        MicroDecorationApi.getInstance().list_of_robbed_documents(mObserver, UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone());
    }

    private void initView(View view){
        rlv_ry_order=(RecyclerView)view.findViewById(R.id.rlv_weizhuang_pm_list);
        //填充方式，纵向
        rlv_ry_order.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加的边线的线的颜色
        DividerItemDecoration divider=new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL,R.color.app_bg_default,24);
        //给RecyclerView添加下划线
        rlv_ry_order.addItemDecoration(divider);
    }

    @Override
    public void onClick(View view) {

    }
}
