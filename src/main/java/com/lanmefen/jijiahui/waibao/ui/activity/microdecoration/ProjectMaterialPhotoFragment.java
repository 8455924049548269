/*
 * Shows one material type's upload records for a contract in a vertical RecyclerView. The hosting
 * activity must call setData before this fragment resumes, because refreshData reads
 * projectMaterialTypeModel. Each resume requests that type's detail records and sets a new
 * ProjectMaterialAdapter over the result.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialTypeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.fragment.BaseFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class ProjectMaterialPhotoFragment extends BaseFragment {
    private final String TAG = "ProjectMaterialPhoto";
    private int mContractId;
    private ProjectMaterialTypeModel projectMaterialTypeModel;
    private ProjectMaterialAdapter mAdapter;

    private RecyclerView rlv_list;

    /**
     * Called by the activity right after construction; the values are kept in plain fields rather
     * than the arguments Bundle.
     */
    public void setData(int mContractId, ProjectMaterialTypeModel projectMaterialTypeModel) {
        this.mContractId = mContractId;
        this.projectMaterialTypeModel = projectMaterialTypeModel;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_project_material, container, false);

        rlv_list = (RecyclerView) inflate.findViewById(R.id.rlv_list);
        // A vertical LinearLayoutManager is set once here; each response only replaces the
        // adapter.
        rlv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A divider decoration from the app's selectimageview package, built with the default app
        // background colour resource.
        DividerItemDecoration mDividerHeight = new DividerItemDecoration(getContext(), 1, R.color.app_bg_default, 40);

        rlv_list.addItemDecoration(mDividerHeight);


        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume keeps the records current after returning from another screen.
        refreshData();
    }

    private void refreshData() {
        // Throws a NullPointerException if setData was never called, because toString is invoked
        // on the type model.
        Log.d(TAG, projectMaterialTypeModel.toString());
        // The request passes the contract id, the ERP URL, the type's itemCode and a literal 1;
        // the result arrives in this anonymous observer.
        MicroDecorationApi.getInstance().api_project_infomation_detail(new DisposableObserver<ArrayList<ProjectMaterialModel>>() {
            @Override
            public void onNext(ArrayList<ProjectMaterialModel> models) {
                Log.d(TAG, models.toString());
                // A new adapter is built for each response, so the list always shows the latest
                // result.
                mAdapter = new ProjectMaterialAdapter(getActivity(), models);
                rlv_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // A failed request keeps whatever list was shown before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, mContractId, UserInfoUtil.getErpUrl(), projectMaterialTypeModel.itemCode, 1);
    }
}
