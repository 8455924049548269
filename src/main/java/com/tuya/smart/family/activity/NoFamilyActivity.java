/*
 * Shown while the user belongs to no home. The user can create a default home through
 * NoFamilyPresenter or answer invitations in a dialog that cannot be dismissed. Creating or
 * accepting a home makes it current through AbsFamilyService.shiftFamily. Accepting also posts a
 * FamilyJoinEventModel on the SDK event bus. A refusal or a failed answer goes back to the
 * presenter's showInvitationDialog. While the page exists, FamilyBusinessServiceImpl is told that
 * it is on top, and the flag is cleared in onDestroy.
 */
package com.tuya.smart.family.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.R;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.event.FamilyJoinEventModel;
import com.tuya.smart.family.presenter.NoFamilyPresenter;
import com.tuya.smart.family.service.FamilyBusinessServiceImpl;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

/**
 * Shown while the user has no home: creates one, or answers the invitations to homes one by one.
 */
public class NoFamilyActivity extends AppCompatActivity implements INoFamilyView {

    private NoFamilyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        setTitle(R.string.family_manage);
        // When opened because a home was removed, the tip text says so.
        if (getIntent().getBooleanExtra("whenFamilyRemove", false)) {
            ((TextView) findViewById(R.id.tv_tip)).setText(R.string.family_removed_tip);
        }
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createDefaultFamily();
            }
        });
        // Set before the presenter exists and cleared again in onDestroy.
        setInTop(true);
        mPresenter = new NoFamilyPresenter(this, this);
    }

    private void setInTop(boolean inTop) {
        AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        // Only FamilyBusinessServiceImpl carries the flag; other implementations of the service
        // are left alone.
        if (service instanceof FamilyBusinessServiceImpl) {
            ((FamilyBusinessServiceImpl) service).setNoFamilyActivityInTop(inTop);
        }
    }

    @Override
    public void createFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    /**
     * The new home becomes the current one; the presenter closes this page when it is shifted to.
     */
    @Override
    public void createSuc(FamilyBean familyBean) {
        shiftTo(familyBean.getHomeId());
    }

    private void shiftTo(long homeId) {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // If no family service is registered, nothing is shifted and the page stays open.
        if (familyService != null) {
            familyService.shiftFamily(homeId);
        }
    }

    @Override
    public void showInvitationDialog(final FamilyBean familyBean) {
        // Cannot be cancelled, so the user must either join or refuse.
        new AlertDialog.Builder(this)
                .setTitle(R.string.family_invitation)
                .setMessage(getString(R.string.family_invitation_tip, familyBean.getFamilyName()))
                .setCancelable(false)
                .setPositiveButton(R.string.family_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(familyBean, true);
                    }
                })
                .setNegativeButton(R.string.family_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(familyBean, false);
                    }
                })
                .show();
    }

    private void answer(final FamilyBean familyBean, final boolean accept) {
        // The same joinFamily call sends both answers; `accept` decides which one.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).joinFamily(accept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(NoFamilyActivity.this, error);
                // After a failure, control returns to the presenter's invitation flow with true.
                mPresenter.showInvitationDialog(true);
            }

            @Override
            public void onSuccess() {
                if (accept) {
                    // Accepting makes the joined home current and tells listeners on the event bus
                    // about the join.
                    shiftTo(familyBean.getHomeId());
                    TuyaSdk.getEventBus().post(new FamilyJoinEventModel(familyBean.getHomeId()));
                } else {
                    // A refusal moves on through the presenter, the same way as after an error.
                    mPresenter.showInvitationDialog(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the presenter is released.
        setInTop(false);
        mPresenter.onDestroy();
    }
}
