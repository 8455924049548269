/*
 * Drives a screen that walks the user through the current home's unconfirmed faces one page at a
 * time, so each one can be accepted or refused. initList fetches those faces, hands them to
 * AddFaceModel and then asks the view to build its pager. initViewPager binds the model's items to
 * the pager and keeps the progress line, the "n of total" counter and the model's current index in
 * step with the selected page. agreeOrRefuseAdd sends the decision for the face at that current
 * index and, once the server accepts it, tells the view to move on.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.adapter.FaceViewPagerAdapter;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.ipc.recognition.model.AddFaceModel;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;

public class FaceAddPresenter extends BasePresenter {
    private Context context;
    private AddFaceModel addFaceModel;
    private IFaceAddView mView;

    public FaceAddPresenter(Context context, IFaceAddView mView) {
        super(context);
        this.context = context;
        this.mView = mView;
        // The model is given the inherited mHandler so it can post messages back through this
        // presenter's handler.
        addFaceModel = new AddFaceModel(context, mHandler);
    }

    public void initViewPager(AddFaceItemViewPager viewpager, final ProgressLine progressLine) {
        FaceViewPagerAdapter viewPagerAdapter = new FaceViewPagerAdapter(context, addFaceModel.getFaceViewPageItems());
        // User scrolling is switched off on the custom pager, so the selected page, and with it
        // the model's current face, changes only when the pager is moved by code.
        viewpager.setCanScroll(false);
        viewpager.setAdapter(viewPagerAdapter);
        // The counter is 1-based while the model index is 0-based, e.g. index 0 of 5 faces shows
        // as 1 of 5.
        mView.setStringCount(addFaceModel.getFaceSum(), addFaceModel.getCurIndex() + 1);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                L.i("onPageSelected", "" + (i + 1));
                // i is the 0-based page, so the progress line and counter get i + 1 while the
                // model keeps i, e.g. the third page gives target 3 and curIndex 2.
                progressLine.setTarget(i + 1);
                mView.setStringCount(addFaceModel.getFaceSum(), i + 1 );
                // agreeOrRefuseAdd reads the face id through this index, so it must follow the
                // visible page or a decision would go to the wrong face.
                addFaceModel.setCurIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The progress line's total comes from viewPagerSize, not from getFaceSum, which the
        // counter uses.
        progressLine.setSum(addFaceModel.viewPagerSize());
    }

    public void initList() {
        AIBusiness aiBusiness = new AIBusiness();
        aiBusiness.getUnConfirmFace(FamilyManager.getInstance().getCurrentHomeId(), new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FacePhoto> facePhotos, String s) {
                L.i("initNewFaceList", "failed");
                mView.showError();
                // Without the list there is nothing to review, so the error is shown and the
                // screen closes.
                closePage();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FacePhoto> facePhotos, String s) {
                L.i("initNewFaceList", "Success");
                addFaceModel.initFaceList(facePhotos);
                mView.initViewPager();
            }
        });

    }

    public void agreeOrRefuseAdd(boolean isAdd) {
        AIBusiness aiBusiness = new AIBusiness();
        // status: 1 同意添加，2 拒绝添加
        int status;
        if (isAdd) {
            status = 1;
        } else {
            status = 2;
        }
        // TextUtils.isEmpty covers both null and "", so a page without a face id sends no request
        // and just moves the view on.
        if (TextUtils.isEmpty(addFaceModel.getCurFaceItemId())) {
            mView.scrollToNext();
            return;
        }
        aiBusiness.confirmFace(FamilyManager.getInstance().getCurrentHomeId(), addFaceModel.getCurFaceItemId(), status, "", "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.i("aggreeOrRefuseAdd", "Failed");
                // Only an error is shown and scrollToNext is not called, so the same face stays on
                // screen for another try.
                mView.showError();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.i("aggreeOrRefuseAdd", "Success");
                mView.scrollToNext();
            }
        });
    }

    public void closePage() {
        mView.closeActivity();
    }

}
