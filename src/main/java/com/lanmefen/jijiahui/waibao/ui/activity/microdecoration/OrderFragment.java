/*
 * Shows a vertical list of reservation records fetched for the current user's phone number. The
 * view and an empty OrderAdapter are built once in onCreateView. Each onResume starts a request
 * through MicroDecorationApi, and the observer's onNext replaces the adapter's data and redraws
 * every row. The observer is kept in mListObserver so that onPause can dispose it, and a disposed
 * observer receives no further results. A failure shows the exception message in a short toast
 * centered on screen.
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

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewReservationSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class OrderFragment extends Fragment  implements View.OnClickListener {

    private final String TAG = "OrderFragment";
    private RecyclerView rlv_ry_order;
    private OrderAdapter mMicroDecorationOrderAdapter;
    /**
     * The request started by refreshData; it is set when the call is made and set back to null in
     * onPause.
     */
    private DisposableObserver<ArrayList<NewReservationSubject>> mListObserver;

    public OrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_microdecoration_order_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again every time the fragment comes back to the foreground, not only on first
        // creation.
        refreshData();
    }

    @Override
    public void onPause() {
        // Disposing ends delivery from the pending request, and clearing the field leaves the next
        // onResume to track its own new observer.
        if (mListObserver != null) {
            mListObserver.dispose();
            mListObserver = null;
        }
        super.onPause();
    }

    protected void showToast(String msg){
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    private void refreshData() {
        // The observer is stored in mListObserver within the call itself, so onPause disposes
        // exactly this request; the user's phone number is the only query value.
        MicroDecorationApi.getInstance().all_reservation_list(mListObserver = new DisposableObserver<ArrayList<NewReservationSubject>>(){
            @Override
            public void onNext(ArrayList<NewReservationSubject> info){
                Log.d(TAG, info.toString());
                // The adapter always exists here because onCreateView builds it before onResume
                // can start a request; the whole dataset is replaced and redrawn.
                mMicroDecorationOrderAdapter.setData(info);
                mMicroDecorationOrderAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e){
                // On failure the rows already shown stay as they were.
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        }, UserInfoUtil.getPhone());
    }
    private void initView(View view) {
        rlv_ry_order = (RecyclerView)view.findViewById(R.id.rlv_weizhuang_order_list);
        //填充方式，纵向
        rlv_ry_order.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加的边线的线的颜色
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.app_bg_default, 24);
        //给RecyclerView添加下划线
        rlv_ry_order.addItemDecoration(divider);
        // Starting with an empty list gives the RecyclerView an adapter before the first response
        // arrives.
        mMicroDecorationOrderAdapter = new OrderAdapter(getContext(), new ArrayList<NewReservationSubject>());
        rlv_ry_order.setAdapter(mMicroDecorationOrderAdapter);
    }

    @Override
    public void onClick(View view) {

    }
}
