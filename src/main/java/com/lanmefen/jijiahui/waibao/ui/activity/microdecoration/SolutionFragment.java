/*
 * Lists the current user's solutions in a vertical RecyclerView backed by SolutionAdapter.
 * initView builds the list from onCreateView, which runs before onResume, so the adapter exists
 * before refresh first runs. Each onResume calls refresh, which asks
 * MicroDecorationApi.my_solution for the solutions of the phone number from UserInfoUtil. Each
 * result replaces the adapter's whole list, and errors are shown as a centered toast. onPause
 * disposes the pending observer so no result arrives while the fragment is paused.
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
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewSolutionModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class SolutionFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "PlanFragment";

    /**
     * Holds the observer of the latest request; refresh and onPause dispose it and refresh
     * replaces it, so only one request at a time can deliver data.
     */
    private DisposableObserver<ArrayList<NewSolutionModel>> mObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_microdecoration_my_plan, null);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        // It is set to null after disposing so a later refresh starts without touching a disposed
        // observer.
        if (mObserver != null) {
            mObserver.dispose();
            mObserver = null;
        }
        super.onPause();
    }

    /**
     * Any earlier request is disposed first, so a slower earlier response can't overwrite the
     * newer list.
     */
    public void refresh() {
        if (mObserver != null) {
            mObserver.dispose();
        }
        DisposableObserver<ArrayList<NewSolutionModel>> observer =
                new DisposableObserver<ArrayList<NewSolutionModel>>() {
                    @Override
                    public void onNext(ArrayList<NewSolutionModel> NewSolutionModels) {
                        // The new list replaces the old one completely, and a full refresh redraws
                        // every card.
                        mSolutionAdapter.setData(NewSolutionModels);
                        mSolutionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is shown as it is, in a toast centered on the screen.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "my_solution onComplete");
                    }
                };
        mObserver = observer;
        MicroDecorationApi.getInstance().my_solution(observer, UserInfoUtil.getPhone());
    }

    private void showToast(String text) {
        Toast _Toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        _Toast.setGravity(Gravity.CENTER, 0, 0);
        _Toast.show();
    }

    private RecyclerView rlv_ry_order;
    private SolutionAdapter mSolutionAdapter;

    private void initView(View v) {
        rlv_ry_order = v.findViewById(R.id.rlv_microdecoration_plan_list);
        rlv_ry_order.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider between solution cards is sized 24, compared with 1 between rows of each
        // card's nested material list.
        DividerItemDecoration did = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.light_gray, 24);
        rlv_ry_order.addItemDecoration(did);
        mSolutionAdapter = new SolutionAdapter(getContext());
        rlv_ry_order.setAdapter(mSolutionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
