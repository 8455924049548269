/*
 * Lets the user pick one solution package for a genre and submit it. onCreate reads genreId,
 * genreName and custSolutionId from the launching intent, sets the title, and requests the package
 * list, which is then shown through a PackageAdapter. On commit, the adapter's current and initial
 * indexes decide the action. A current choice is sent with select_solution. A cleared choice that
 * was set at load time is sent with api_cancel_solution. If neither applies, nothing is sent. The
 * activity finishes right after commit, and onDestroy disposes the list observer.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class PackageChooseActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG ="PackageChooseActivity";
    private RecyclerView rlv_microdecoration_packageinfo;
    private ImageView ivBack;
    private TextView tv_title;
    private PackageAdapter mPackageAdapter;
    private Button commit;
    /**
     * Stays 0 when the intent carries no genreId extra.
     */
    private int genreId = 0;
    private String genreName = "";
    /**
     * Sent with the list request, the cancel call and the select call; it is 0 when the extra is
     * absent.
     */
    private int custSolutionId;
    private DisposableObserver<ArrayList<PackageModel>> listObserver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microdecoration_packagelist);
        initView();
        // initView runs first so that tv_title exists before the title is set.
        Intent intent = getIntent();
        genreId =  intent.getIntExtra("genreId", 0);
        // If the extra is absent this is null, and string concatenation then puts the text "null"
        // before the fixed title suffix.
        genreName =  intent.getStringExtra("genreName");
        custSolutionId =  intent.getIntExtra("custSolutionId", 0);
        tv_title.setText(genreName + "解决方案");
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late list response from building an adapter after the activity is
        // destroyed.
        if (listObserver != null)
            listObserver.dispose();
        super.onDestroy();
    }

    private void initView() {
        //回退按钮
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.decoration_title);
        rlv_microdecoration_packageinfo=(RecyclerView)findViewById(R.id.rlv_microdecoration_packagelist);
        //填充方式，纵向
        rlv_microdecoration_packageinfo.setLayoutManager(new LinearLayoutManager(this));
        // The divider is taller here than in the order and PM lists, which use 24.
        DividerItemDecoration divider=new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_bg_default, 40);
        //给RecyclerView添加下划线
        rlv_microdecoration_packageinfo.addItemDecoration(divider);
        // Turning off change animations makes notifyItemChanged, used on a selection toggle,
        // rebind the row without the default cross-fade. The cast relies on the default item
        // animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rlv_microdecoration_packageinfo.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    private void initData() {
        // The observer is stored in listObserver within the call so onDestroy can dispose it.
        MicroDecorationApi.getInstance().solution_list(listObserver = new DisposableObserver<ArrayList<PackageModel>>(){
            @Override
            public void onNext(ArrayList<PackageModel> info){
                Log.d(TAG, info.toString());
                // The adapter is created only on success, so until then mPackageAdapter is null
                // and commit does nothing.
                mPackageAdapter=new PackageAdapter(PackageChooseActivity.this, info);
                rlv_microdecoration_packageinfo.setAdapter(mPackageAdapter);
                mPackageAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e){
                showToast(e.getMessage());
                // When the list cannot be loaded, the commit button is hidden.
                commit.setVisibility(View.GONE);
            }
            @Override
            public void onComplete() {
            }
        }, UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone(),
                genreId, custSolutionId);
    }

    /**
     * Sends the phone and custSolutionId; a successful reply is only logged, and errors appear as
     * a toast.
     */
    private void cancle() {
        MicroDecorationApi.getInstance().api_cancel_solution(new DisposableObserver<String>(){
            @Override
            public void onNext(String info){
                Log.d(TAG, info);
            }
            @Override
            public void onError(Throwable e){
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "appointment end");
            }
        }, UserInfoUtil.getPhone(), custSolutionId);
    }

    /**
     * Sends the chosen bean's genre and solution fields together with a literal false flag and
     * custSolutionId.
     */
    private void choose(PackageModel bean) {
        MicroDecorationApi.getInstance().select_solution(new DisposableObserver<String>(){
            @Override
            public void onNext(String info){
                Log.d(TAG, info);
            }
            @Override
            public void onError(Throwable e){
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "appointment end");
            }
        }, UserInfoUtil.getPhone(), bean.genreId, bean.genreName,
                bean.solutionName, false, bean.solutionId, custSolutionId);
    }

    private void commit(){
        Intent detailIntent = new Intent();
        // Without a loaded list there is no selection to read, so commit sends nothing.
        if (mPackageAdapter == null) {
            return;
        }
        int currentIndex = mPackageAdapter.getCurrentIndex();
        // Decision examples: initIndex 2 with current -1 sends a cancel; current 0 sends bean 0,
        // even when it equals initIndex; initIndex -1 with current -1 sends nothing.
        if (currentIndex < 0) {
            int initIndex = mPackageAdapter.getInitIndex();
            if (initIndex >= 0) {
                Log.d(TAG, mPackageAdapter.getMicroDecorationPackageBean().get(initIndex).toString());
                cancle();
            }
        } else {
            PackageModel bean = mPackageAdapter.getMicroDecorationPackageBean().get(currentIndex);
            Log.d(TAG, bean.toString());
            choose(bean);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                commit();
                // finish runs as soon as commit() returns, without waiting for the cancel or
                // select reply.
                finish();
                break;
            default:
                break;
        }
    }
}
