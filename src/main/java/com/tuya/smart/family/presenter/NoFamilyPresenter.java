/*
 * Runs the screen shown when the user has no family: it fetches pending family invitations, shows
 * them one at a time, and can create a default family. NoFamilyModel posts results through a
 * SafeHandler to this class's own handleMessage. The hosting activity is finished when a
 * page-close event, a family-join event or a family shift from AbsFamilyService arrives. The event
 * bus and family-shift registrations made in the constructor are undone in onDestroy.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEvent;
import com.tuya.smart.family.event.FamilyJoinEventModel;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.family.model.impl.NoFamilyModel;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;

import java.util.Collections;
import java.util.List;

public class NoFamilyPresenter extends BasePresenter implements PageCloseEvent, OnFamilyChangeObserver, FamilyJoinEvent, Handler.Callback {
    public static final String TAG = "NoFamilyPresenter";

    private Activity mContext;
    private INoFamilyModel mNoFamilyModel;
    private INoFamilyView mNoFamilyView;
    private AbsFamilyService absFamilyService;

    private List<FamilyBean> waitingFamilyList;
    /**
     * Position in waitingFamilyList of the invitation being shown. It starts at 0 and only
     * showInvitationDialog(true) advances it.
     */
    private int currentInvitation;

    public NoFamilyPresenter(Activity context, INoFamilyView view) {
        L.i(TAG, "NoFamilyPresenter on create");
        mContext = context;
        mNoFamilyView = view;
        TuyaSdk.getEventBus().register(this);
        // SafeHandler wraps this Handler.Callback, so model results reach handleMessage below
        // rather than the base presenter's handler.
        mNoFamilyModel = new NoFamilyModel(mContext, new SafeHandler(this));
        // The invitation fetch starts at once; its result (1000) shows the first invitation.
        mNoFamilyModel.getWaitingFamily();
        absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        absFamilyService.registerFamilyShiftObserver(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // waiting family list loaded
                Result familyListRet = (Result) msg.obj;
                // Replacing the list does not reset currentInvitation.
                waitingFamilyList = (List<FamilyBean>) familyListRet.obj;
                showInvitationDialog(false);
                break;
            case 1002: // create family failed
                Result createErrorRet = (Result) msg.obj;
                String createErrorMsg = createErrorRet.error;
                String createErrorCode = createErrorRet.errorCode;
                mNoFamilyView.createFail(createErrorMsg, createErrorCode);
                break;
            case 1001: // create family succeeded
                Result createSucRet = (Result) msg.obj;
                FamilyBean familyBean = (FamilyBean) createSucRet.obj;
                mNoFamilyView.createSuc(familyBean);
                break;

        }
        // Returns false for every code, handled or not.
        return false;
    }

    public void showInvitationDialog(boolean isContinue) {
        if (isContinue) {
            // With three invitations, the first call (false) shows index 0, two continues show 1
            // and 2, and a third continue makes the index 3, which hits the size check and shows
            // nothing.
            currentInvitation++;
        }
        L.d(TAG, "showInvitationDialog isContinue=" + isContinue + " currentIndex=" + currentInvitation);
        if (null == waitingFamilyList || waitingFamilyList.isEmpty()) {
            L.w(TAG, "showInvitationDialog waitingFamilyList is empty");
            return;
        }
        if (currentInvitation >= waitingFamilyList.size()) {
            L.w(TAG, "showInvitationDialog currentIndex > invitationSize so done");
            return;
        }
        FamilyBean familyBean = waitingFamilyList.get(currentInvitation);
        if (null != mNoFamilyView) {
            mNoFamilyView.showInvitationDialog(familyBean);
        }
    }

    public void createDefaultFamily() {
        // The family is created with the localized default name, 0 for both numeric arguments,
        // null and an empty list; the outcome arrives as 1001 or 1002.
        mNoFamilyModel.createFamily(mContext.getString(R.string.ty_home_default_home_name), 0, 0, null, Collections.EMPTY_LIST);
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        L.d(TAG, "NoFamilyPresenter  PageCloseEventModel finish..");
        mContext.finish();
    }

    @Override
    public void onEvent(FamilyJoinEventModel eventModel) {
        L.d(TAG, "NoFamilyPresenter  FamilyJoinEventModel finish..");
        if (null != mContext) {
            mContext.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        // The service lookup can yield null, so unregistering is skipped in that case.
        if (null != absFamilyService) {
            absFamilyService.unRegisterFamilyShiftObserver(this);
        }
    }


    @Override
    public void onFamilyShift(long fromHomeId, String fromCurrentName) {
        L.d(TAG, "NoFamilyPresenter  onFamilyShift finish.." + fromHomeId + "--" + fromCurrentName);
        // A family shift finishes the activity in the same way as the two events above.
        mContext.finish();
    }
}
