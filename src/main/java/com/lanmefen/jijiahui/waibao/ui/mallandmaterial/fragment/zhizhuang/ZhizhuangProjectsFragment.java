/*
 * Loads part types and their package templates for the fixed code "MB000033" and the current
 * user's phone from the ERP service, and shows them in a ListContainer. initData first finds the
 * container and then starts the request. onNext fills two shared lists: one PartRoom per part
 * type, plus all of that type's templates in server order. It then hands both lists to the
 * container. The subscription is kept in a field so onDestroyView can dispose it. The container's
 * two adapters are exposed through getters, which work only after initData has run.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhizhuang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.model.PartRoom;
import com.lanmefen.jijiahui.model.ParttypePackageModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.view.ListContainer;
import com.lanmefen.jijiahui.ui.view.PackageAdapter;
import com.lanmefen.jijiahui.ui.view.PartRoomAdapter;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhizhuang.ZhiZhuangActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 制装项目的fragment
 */
public class ZhizhuangProjectsFragment extends XFragment implements View.OnClickListener {


    /**
     * Tag for the Log.d calls in the request callbacks.
     */
    private String TAG="ZhizhuangProjectsFragmentTag";
    private ListContainer listContainer;
    /**
     * Each call to getPackageList replaces this field, and onDestroyView disposes whatever it
     * holds at that point.
     */
    private DisposableObserver<List<ParttypePackageModel>> packageObserver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhizhuang_projects;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
   initView();
   // The literal code is passed unchanged as the first argument of packagelistTopo.
   getPackageList("MB000033");
    }

    private void initView() {
        // Looked up through context rather than the fragment's own root view, so the view with
        // this id must be reachable from context when initData runs.
        listContainer=context.findViewById(R.id.listcontainer);
    }

    /**
     * Clears both lists, requests the data and binds the result to listContainer in onNext.
     */
    private void getPackageList(String code) {
        // Clearing before the request stops a repeated load from appending a second copy of every
        // part type and template.
        partRoomArrayList.clear();
        packageModelArrayList.clear();
        // observeOn moves the callbacks to the main thread because onNext updates the container's
        // views.
        packageObserver = ErpHttpMethods.getInstance().packagelistTopo(code, UserInfoUtil.getPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ParttypePackageModel>>() {
                    @Override
                    public void onNext(List<ParttypePackageModel> value) {
                       // Each part type adds one PartRoom and all of its templates, so both lists
                       // follow the server's part-type order. An empty response adds nothing.
                       for (ParttypePackageModel ptp:value){
                           PartRoom partRoom=new PartRoom();
                           partRoom.setPartTypeName(ptp.getPartTypeName());
                           partRoom.setPartTypeCode(ptp.getPartTypeCode());
                           partRoomArrayList.add(partRoom);
                           packageModelArrayList.addAll(ptp.getPackageBudgetTemplates());
                       }
                       listContainer.initData(partRoomArrayList, packageModelArrayList);
                       // The cast needs the host to be a ZhiZhuangActivity; any other host throws
                       // ClassCastException here.
                       listContainer.setAddClick((ZhiZhuangActivity) getContext());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; both lists stay empty from the clear, and the
                        // container is not updated.
                        Log.d(TAG,"获取套餐数据失败，失败原因："+e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"获取数据成功");
                    }
                });
    }

    @Override
    public Object newP() {
        // Returns no presenter; the fragment makes its request directly.
        return null;
    }

    @Override
    public void onDestroyView() {
        // Null if the view is torn down before initData has started a request.
        if (packageObserver != null) {
            packageObserver.dispose();
        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so clicks routed here do nothing.
        switch (view.getId()){
            default:break;
        }
    }

    /**
     * Cleared when a load starts and filled by its onNext.
     */
    List<PackageModel> packageModelArrayList=new ArrayList<>();
    /**
     * Holds one entry per part type, in the order the response lists them.
     */
    List<PartRoom> partRoomArrayList=new ArrayList<>();

    /**
     * Returns listContainer's field directly; before initView runs, listContainer is null and this
     * throws.
     */
    public PackageAdapter getFoodAdapter() {
        return  listContainer.packageAdapter;
    }

    public PartRoomAdapter getTypeAdapter() {return  listContainer.partRoomAdapter; }
}
