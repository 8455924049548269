/*
 * Links an account to an existing home member and picks the role that member gets. The home id,
 * member id, current role and editor's role come from intent extras. The role row opens a role
 * dialog; picking the role value -1 also asks for rooms and scenes, whose counts are appended to
 * the role text. Save sends the country code, trimmed account, role and any chosen grants to
 * LinkAccountPresenter. On success, the account and role are returned to the caller.
 */
package com.tuya.smart.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.presenter.LinkAccountPresenter;
import com.tuya.smart.family.utils.RightDialogUtils;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * Links an account to the member "memberId" of the "homeId" home, with a role ("role", chosen
 * again here); a custom member is given rooms and scenes. The account and role are returned as
 * "account" and "role".
 */
public class LinkAccountActivity extends AppCompatActivity implements ILinkAccountView {

    private LinkAccountPresenter mPresenter;
    private long mHomeId;
    private long mMemberId;
    private int mEditorRole;
    private int mRole;
    private String mCountryCode;
    private List<RoomAuthBean> mRooms;
    private List<String> mSceneIds;
    private EditText mAccountView;
    private TextView mRoleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_link_account);
        setTitle(R.string.family_link_account);
        // Missing extras fall back to 0.
        mHomeId = getIntent().getLongExtra("homeId", 0);
        mMemberId = getIntent().getLongExtra("memberId", 0);
        mRole = getIntent().getIntExtra("role", 0);
        mEditorRole = getIntent().getIntExtra("editorRole", 0);
        mAccountView = findViewById(R.id.et_account);
        mRoleView = findViewById(R.id.tv_role);
        showRole();
        findViewById(R.id.tv_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCountry();
            }
        });
        mRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showRightSettingDialog(LinkAccountActivity.this, mHomeId, mMemberId, mEditorRole, mRole, true);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCountryCode stays null until setCountry is called, and mRooms and mSceneIds
                // stay null unless grants were chosen for role -1.
                mPresenter.linkAccount(mHomeId, mMemberId, mCountryCode, mAccountView.getText().toString().trim(), mRole,
                        mRooms, mSceneIds);
            }
        });
        // Built after the listeners, which only run on later clicks.
        mPresenter = new LinkAccountPresenter(this, this);
    }

    private void showRole() {
        mRoleView.setText(getString(R.string.family_member_role) + "  " + RightDialogUtils.roleName(this, mRole));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        ((TextView) findViewById(R.id.tv_country)).setText(countryName + "  +" + countryCode);
    }

    @Override
    public void linkAccountFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void linkAccountSuc(String account) {
        // Returns the account reported by the presenter together with the role chosen on this
        // page.
        setResult(RESULT_OK, new Intent().putExtra("account", account).putExtra("role", mRole));
        finish();
    }

    @Override
    public void showRightSettingDialog(Context context, final long familyId, long memberId, int editorRole, int memberRole,
                                       boolean functionOpen, boolean hasAccount) {
        RightDialogUtils.showRoleDialog(context, editorRole, memberRole, functionOpen, new RightDialogUtils.OnRoleChosenListener() {
            @Override
            public void onRoleChosen(int role) {
                // showRole rewrites the whole text, so room and scene counts appended by an
                // earlier pick are cleared.
                mRole = role;
                showRole();
                // Only role -1 asks for rooms and scenes; other roles keep any grants already
                // stored.
                if (role == -1) {
                    RightDialogUtils.chooseGrants(LinkAccountActivity.this, familyId, new RightDialogUtils.OnGrantsChosenListener() {
                        @Override
                        public void onGrantsChosen(List<RoomAuthBean> rooms, List<String> sceneIds) {
                            mRooms = rooms;
                            mSceneIds = sceneIds;
                            // Rooms first, then scenes. With 2 rooms and 3 scenes, the text
                            // becomes the role line followed by "  <rooms label> 2  <scenes label>
                            // 3".
                            getRoomAuthSuc(rooms.size());
                            getSceneAuthSuc(sceneIds.size());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getRoomAuthSuc(int count) {
        // Appends to the current text, so counts pile up until showRole resets it.
        mRoleView.setText(mRoleView.getText() + "  " + getString(R.string.family_member_rooms) + " " + count);
    }

    @Override
    public void getRoomAuthFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void getSceneAuthSuc(int count) {
        mRoleView.setText(mRoleView.getText() + "  " + getString(R.string.family_member_scenes) + " " + count);
    }

    @Override
    public void getSceneAuthFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the page is destroyed.
        mPresenter.onDestroy();
    }
}
