/*
 * Fetches a template's package data for the current user's phone number and shows it as part-type
 * categories with their packages in a ListContainer. onCreateView binds the views, starts the
 * loading animation and sends the request. The result arrives on the main thread and is flattened
 * into two lists. Those lists go to the container, with the hosting activity as its add-click
 * handler. The subscription is kept so onDestroyView can dispose it, and the two getters expose
 * the container's adapters.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.juzhuang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.model.PartRoom;
import com.lanmefen.jijiahui.model.ParttypePackageModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.view.Indicator.AVLoadingIndicatorView;
import com.lanmefen.jijiahui.ui.view.ListContainer;
import com.lanmefen.jijiahui.ui.view.PackageAdapter;
import com.lanmefen.jijiahui.ui.view.PartRoomAdapter;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang.JuZhuangActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class JuzhuangProjectsFragment extends Fragment {
    private AVLoadingIndicatorView indicator;
    private ListContainer listContainer;

    private String TAG="JuzhuangProjectsFragmentTag";
    /**
     * Filled in onNext: all of a category's packages are appended in category order, so each
     * category's packages sit next to each other.
     */
    private List<PackageModel> packageModelArrayList=new ArrayList<>();
    private List<PartRoom> partRoomArrayList=new ArrayList<>();
    /**
     * Kept so onDestroyView can dispose the pending request, which stops its callbacks from
     * touching the destroyed view's indicator and container.
     */
    private DisposableObserver<List<ParttypePackageModel>> packageObserver;
    private String templateCode="MB000043"; //模板编码
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_juzhuang_house_type,container,false);
        listContainer=view.findViewById(R.id.listcontainer);
        indicator=view.findViewById(R.id.indicator);
        indicator.setIndicator("LineScaleIndicator");
        // A new request starts each time the view is created; getPackageList clears both lists
        // first, so a recreated view does not show duplicates.
        getPackageList(templateCode);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (packageObserver != null) {
            packageObserver.dispose();
            // Nulling the field means a later onDestroyView skips the dispose.
            packageObserver = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取套餐数据
     */
    private void getPackageList(String templateCode){

        partRoomArrayList.clear();
        packageModelArrayList.clear();
        // Callbacks are moved to the main thread because onNext and onError update views.
        packageObserver = ErpHttpMethods.getInstance().packagelistTopo(templateCode, UserInfoUtil.getPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ParttypePackageModel>>() {
                    @Override
                    public void onNext(List<ParttypePackageModel> parttypePackageModels) {
                        indicator.hide();
                        // Example: two categories holding 3 and 2 packages give 2 PartRoom entries
                        // and 5 packages, the first three belonging to the first category.
                        for (ParttypePackageModel parttypePackageModel:parttypePackageModels){
                            PartRoom partRoom=new PartRoom();
                            partRoom.setPartTypeName(parttypePackageModel.getPartTypeName());
                            partRoom.setPartTypeCode(parttypePackageModel.getPartTypeCode());
                            partRoomArrayList.add(partRoom);
                            packageModelArrayList.addAll(parttypePackageModel.getPackageBudgetTemplates());
                        }
                        listContainer.initData(partRoomArrayList,packageModelArrayList);
                        // The host must be a JuZhuangActivity, which receives the container's add
                        // clicks; any other host makes this cast throw ClassCastException.
                        listContainer.setAddClick((JuZhuangActivity)getContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicator is hidden and the list stays empty.
                        indicator.hide();
                        Log.d(TAG,"获取套餐数据失败，失败原因："+e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"获取数据成功");
                    }
                });

    }

    /**
     * 获取套餐适配器
     */
    public PackageAdapter getGoodsAdapter(){
        // listContainer is only set in onCreateView, so both getters must be called after the view
        // exists.
        return listContainer.packageAdapter;
    }

    /**
     * 获取商品分类适配器
     */
    public PartRoomAdapter getTypeAdapter(){
        return listContainer.partRoomAdapter;
    }

}
