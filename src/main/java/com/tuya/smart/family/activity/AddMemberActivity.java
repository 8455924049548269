/*
 * Gathers a new member's details and hands them to the presenter as a MemberBean, with optional
 * room and scene grants. The role starts at 0 and changes through a role dialog. Choosing -1 opens
 * a second picker, and the counts of rooms and scenes chosen there are appended to the role label.
 * Every activity result, the contact pick included, goes to the presenter. setCountry,
 * updateAccount and onGetFamilyName fill the fields when they are called.
 */
package com.tuya.smart.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.presenter.AddMemberPresenter;
import com.tuya.smart.family.utils.RightDialogUtils;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * Adds a member to the "homeId" home: a name, an account (typed or taken from the contacts) with its
 * country, and a role; a custom member is given rooms and scenes. "role" is the inviter's role.
 */
public class AddMemberActivity extends AppCompatActivity implements IAddMemberView {

    /**
     * Request code for the contacts picker; its result is forwarded to the presenter with all the
     * others.
     */
    private static final int REQUEST_CONTACT = 2001;

    private AddMemberPresenter mPresenter;
    private long mHomeId;
    private int mInviterRole;
    /**
     * 0 is a plain member, 1 or more is saved as admin, and -1 is custom with chosen rooms and
     * scenes.
     */
    private int mRole = 0;
    /**
     * Null until setCountry runs; it is saved as it is.
     */
    private String mCountryCode;
    /**
     * Set only once a custom role's grants are chosen; until then addMember gets null for both
     * lists.
     */
    private List<RoomAuthBean> mRooms;
    private List<String> mSceneIds;
    private EditText mNameView;
    private EditText mAccountView;
    private TextView mRoleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_member);
        setTitle(R.string.family_add_member);
        mHomeId = getIntent().getLongExtra("homeId", 0);
        mInviterRole = getIntent().getIntExtra("role", 0);
        ((TextView) findViewById(R.id.tv_family)).setText(getIntent().getStringExtra("familyName"));
        mNameView = findViewById(R.id.et_name);
        mAccountView = findViewById(R.id.et_account);
        mRoleView = findViewById(R.id.tv_role);
        // Shows the default role before any dialog is opened.
        showRole();
        findViewById(R.id.tv_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCountry();
            }
        });
        findViewById(R.id.tv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
            }
        });
        mRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Member id 0, because the member has no id before it is added.
                mPresenter.showRightSettingDialog(AddMemberActivity.this, mHomeId, 0, mInviterRole, mRole, true);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mPresenter = new AddMemberPresenter(this, this);
        // The name from the extra is replaced when onGetFamilyName is called.
        mPresenter.requestFamilyName(mHomeId);
    }

    private void showRole() {
        mRoleView.setText(getString(R.string.family_member_role) + "  " + RightDialogUtils.roleName(this, mRole));
    }

    private void save() {
        String name = mNameView.getText().toString().trim();
        // Only the name is checked; account and country may be empty or null.
        if (name.isEmpty()) {
            ToastUtil.shortToast(this, R.string.family_input_name);
            return;
        }
        MemberBean bean = new MemberBean();
        bean.setHomeId(mHomeId);
        bean.setMemberName(name);
        bean.setCountryCode(mCountryCode);
        bean.setAccount(mAccountView.getText().toString().trim());
        bean.setRole(mRole);
        // Any role from 1 up is flagged as admin; 0 and -1 are not.
        bean.setAdmin(mRole >= 1);
        mPresenter.addMember(bean, mRooms, mSceneIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        ((TextView) findViewById(R.id.tv_country)).setText(countryName + "  +" + countryCode);
    }

    @Override
    public void addMemberFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void addMemberSuc(MemberBean memberBean) {
        ToastUtil.shortToast(this, R.string.family_add_member_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetFamilyName(String familyName) {
        ((TextView) findViewById(R.id.tv_family)).setText(familyName);
    }

    @Override
    public void updateAccount(String account) {
        mAccountView.setText(account);
    }

    @Override
    public void showRightSettingDialog(Context context, final long familyId, long memberId, int editorRole, int memberRole,
                                       boolean functionOpen, boolean hasAccount) {
        // Only functionOpen reaches the dialog; hasAccount is not used here.
        RightDialogUtils.showRoleDialog(context, editorRole, memberRole, functionOpen, new RightDialogUtils.OnRoleChosenListener() {
            @Override
            public void onRoleChosen(int role) {
                mRole = role;
                // showRole rewrites the label from scratch, which drops counts appended for an
                // earlier choice.
                showRole();
                if (role == -1) {
                    RightDialogUtils.chooseGrants(AddMemberActivity.this, familyId, new RightDialogUtils.OnGrantsChosenListener() {
                        @Override
                        public void onGrantsChosen(List<RoomAuthBean> rooms, List<String> sceneIds) {
                            mRooms = rooms;
                            mSceneIds = sceneIds;
                            // Rooms are appended before scenes, so the label reads: role name,
                            // then room count, then scene count.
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
        // Appends to the label's current text, so it relies on showRole having reset it; another
        // call without that reset adds a second count.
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
        mPresenter.onDestroy();
    }
}
