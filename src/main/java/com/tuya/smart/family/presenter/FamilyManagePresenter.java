/*
 * Lists, reorders and opens families. getFamilyData and saveFamily call FamilyManageModel, whose
 * results come back through handleMessage. Code 1 delivers the family list after
 * filterRejectFamily, and codes 2 and 3 report the save result. gotoFamilySetting and addFamily
 * start further screens from mActivity.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.family.model.impl.FamilyManageModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IFamilyManageView;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagePresenter extends BasePresenter {

    /**
     * Request code for FamilySettingActivity, also used by AddFamilyPresenter.
     */
    public static final int REQUEST_FAMILY_MANAGE = 5;

    private IFamilyManageModel mModel;
    private IFamilyManageView mView;
    private Activity mActivity;

    public FamilyManagePresenter(Context context, IFamilyManageView iFamilyManageView) {
        mModel = new FamilyManageModel(context, mHandler);
        mView = iFamilyManageView;
        // The view itself is cast to Activity, so it must be one or construction throws
        // ClassCastException.
        mActivity = (Activity) mView;

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hides the loading indicator on every message before dispatch.
        ProgressUtil.hideLoading();
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                List<FamilyBean> beanList = filterRejectFamily((List<FamilyBean>) result.obj);
                mView.updateData(beanList);
                break;

            case 2:
                mView.saveSuc();
                break;

            case 3:
                Result failResult = (Result) msg.obj;
                String error = failResult.error;
                String errorCode = failResult.errorCode;
                mView.saveFail(error, errorCode);
                break;

        }

        return super.handleMessage(msg);
    }

    /**
     * Null or empty input is returned as is. Otherwise a new list keeps, in order, every family
     * whose status is not 3; for example, statuses 1, 3, 2 give 1, 2.
     */
    private List<FamilyBean> filterRejectFamily(List<FamilyBean> familyList) {
        if (familyList == null || familyList.isEmpty()) return familyList;

        List<FamilyBean> newList = new ArrayList<>();
        for (FamilyBean familyBean : familyList) {
            if(familyBean.getFamilyStatus() != 3) {
                newList.add(familyBean);
            }
        }

        return newList;
    }
    public void getFamilyData() {
        mModel.getFamilyBean();
    }

    public void saveFamily(List<FamilyBean> beanList) {
        mModel.saveFamily(beanList);
    }

    public void gotoFamilySetting(FamilyBean bean) {
        Intent intent = new Intent(mActivity, FamilySettingActivity.class);
        intent.putExtra("familyBean", bean);
        ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_FAMILY_MANAGE, 0, false);
    }

    public void addFamily() {
        // Starts AddFamilyActivity for a result through the template helper, with the
        // family_add_family.mist layout and no extra data.
        TemplateActivityUtils.gotoActivityForResult(AddFamilyActivity.class, mActivity, "family_add_family.mist", null, 20_000, 3);

    }
}
