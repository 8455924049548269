/*
 * Shows a member taken from the extras and lets the user change it where the roles allow. The user
 * may change the name and avatar for themself or for a member of lower role. The admin flag, role
 * and account link may be changed only for another member. For name, admin flag and role, the
 * MemberBean is changed first and sent through the presenter; success redraws through showMember
 * and failure puts the old value back. Avatars go through a separate presenter, and a custom
 * member (role -1) also shows room and scene counts.
 */
package com.tuya.smart.family.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.presenter.ChangeAvatarPresenter;
import com.tuya.smart.family.presenter.FamilyMemberPresenter;
import com.tuya.smart.family.utils.RightDialogUtils;
import com.tuya.smart.family.view.IFamilyMemberView;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.provider.TuyaGWDetailContentProvider;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One member of a home ("member", "familyBean"; "role" is the role of the user who opened it, and
 * "isAdmin" tells whether the member is someone else): name, avatar, admin flag, role, account, the
 * rooms and scenes of a custom member and the devices the member may use.
 */
public class FamilyMemberActivity extends AppCompatActivity implements IFamilyMemberView, IUploadAvatarView {

    /**
     * Request code for the linked-account screen; every other result goes to the avatar presenter.
     */
    private static final int REQUEST_LINK_ACCOUNT = 21;

    private FamilyMemberPresenter mPresenter;
    private ChangeAvatarPresenter mAvatarPresenter;
    private MemberBean mMember;
    private FamilyBean mFamilyBean;
    private int mEditorRole;
    /**
     * Read from the "isAdmin" extra with a default of true; true means the member is someone other
     * than the user.
     */
    private boolean mIsAnother;
    /**
     * Values from before the last change, put back if the presenter reports a failure.
     */
    private String mPreviousName;
    private int mPreviousRole;
    private TextView mNameView;
    private TextView mRoleView;
    private TextView mAccountView;
    private Switch mAdminView;
    private ImageView mAvatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_member);
        setTitle(R.string.family_member);
        mMember = (MemberBean) getIntent().getSerializableExtra("member");
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        mEditorRole = getIntent().getIntExtra("role", 0);
        mIsAnother = getIntent().getBooleanExtra("isAdmin", true);
        mNameView = findViewById(R.id.tv_name);
        mRoleView = findViewById(R.id.tv_role);
        mAccountView = findViewById(R.id.tv_account);
        mAdminView = findViewById(R.id.sw_admin);
        mAvatarView = findViewById(R.id.iv_avatar);
        showMember();
        mPresenter = new FamilyMemberPresenter(this, mMember.getMemberId(), this);
        mAvatarPresenter = new ChangeAvatarPresenter(this, this);
        // Negative roles count as 0. So editor 1 may edit a custom (-1) member but not another 1,
        // and editor 2 may edit a 1. When the member is not someone else, editing is always
        // allowed.
        final boolean canEdit = !mIsAnother || mEditorRole > Math.max(mMember.getRole(), 0);
        mNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit) {
                    rename();
                }
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit) {
                    mAvatarPresenter.selectAvatar();
                }
            }
        });
        // Admin flag, role and account link also require the member to be someone else.
        final boolean canSetRole = mIsAnother && canEdit;
        mAdminView.setEnabled(canSetRole);
        mAdminView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the calls made by setChecked in showMember and in the failure handler,
                // since those set the switch to the bean's own value.
                if (isChecked != mMember.isAdmin()) {
                    mMember.setAdmin(isChecked);
                    // The bean changes before the request; updateMemberAdminStatusFail flips it
                    // back.
                    mPresenter.updateMemberIsAdmin(mMember);
                }
            }
        });
        mRoleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSetRole) {
                    // The last argument tells the presenter whether the member has an account.
                    mPresenter.showRightSettingDialog(FamilyMemberActivity.this, mFamilyBean.getHomeId(), mMember.getMemberId(),
                            mEditorRole, mMember.getRole(), !TextUtils.isEmpty(mMember.getAccount()));
                }
            }
        });
        mAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only while no account is linked.
                if (canSetRole && TextUtils.isEmpty(mMember.getAccount())) {
                    Intent intent = new Intent(FamilyMemberActivity.this, LinkAccountActivity.class);
                    intent.putExtra("homeId", mFamilyBean.getHomeId());
                    intent.putExtra("memberId", mMember.getMemberId());
                    intent.putExtra("role", mMember.getRole());
                    intent.putExtra("editorRole", mEditorRole);
                    startActivityForResult(intent, REQUEST_LINK_ACCOUNT);
                }
            }
        });
        queryCustomInfo();
    }

    private void showMember() {
        mNameView.setText(getString(R.string.family_member_name) + "  " + mMember.getMemberName());
        mRoleView.setText(getString(R.string.family_member_role) + "  " + RightDialogUtils.roleName(this, mMember.getRole()));
        String account = TextUtils.isEmpty(mMember.getAccount()) ? getString(R.string.family_link_account) : mMember.getAccount();
        mAccountView.setText(getString(R.string.family_member_account) + "  " + account);
        mAdminView.setChecked(mMember.isAdmin());
        // Room and scene counts are shown only for a custom member (-1).
        int custom = mMember.getRole() == -1 ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_rooms_auth).setVisibility(custom);
        findViewById(R.id.tv_scenes_auth).setVisibility(custom);
    }

    private void queryCustomInfo() {
        // Only a custom member has grants, so other roles make no request.
        if (mMember.getRole() == -1) {
            mPresenter.queryCustomInfo(mFamilyBean.getHomeId(), mMember.getMemberId());
        }
    }

    private void rename() {
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.family_member_name), "", mMember.getMemberName(),
                getString(android.R.string.cancel), getString(android.R.string.ok), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        // A blank name returns false and nothing is sent.
                        if (TextUtils.isEmpty(text.trim())) {
                            return false;
                        }
                        // The old name is kept so updateMemberNameFail can restore the bean; the
                        // label changes only on success, so it needs no undo.
                        mPreviousName = mMember.getMemberName();
                        mMember.setMemberName(text.trim());
                        mPresenter.updateMemberName(mMember);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LINK_ACCOUNT) {
            if (resultCode == RESULT_OK && data != null) {
                mMember.setAccount(data.getStringExtra("account"));
                // Keeps the current role if the result carries none.
                mMember.setRole(data.getIntExtra("role", mMember.getRole()));
                showMember();
                queryCustomInfo();
                mPresenter.getMemberDevices();
                // Tells the screen that opened this one that the member changed.
                setResult(RESULT_OK);
            }
        } else {
            mAvatarPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is looked at.
        if (requestCode == ChangeAvatarPresenter.READ_EXTERNAL_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mAvatarPresenter.saveFile();
        }
    }

    @Override
    public void avatarFileName(String fileName, String url) {
        mMember.setHeadUrl(url);
        // The presenter gets the full path of the cached file: the deletable cache directory, its
        // head-picture folder and the file name from the avatar presenter.
        mPresenter.updateMemberAvatar(mMember, StorageUtil.getTuyaDeletableCacheDirectory()
                + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator + fileName);
    }

    @Override
    public void updateMemberNameSuc(String name) {
        showMember();
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberAdminSuc() {
        // The cloud moves a common member's role with the admin flag.
        if (mMember.getRole() == 0 || mMember.getRole() == 1) {
            // Only roles 0 and 1 follow the flag: on gives 1 and off gives 0, so role 0 switched
            // on becomes 1. Other roles keep their value.
            mMember.setRole(mMember.isAdmin() ? 1 : 0);
        }
        showMember();
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberRoleSuc(Integer role) {
        // Redraws the role label and custom rows, then loads grants for a custom role and reloads
        // the member's devices.
        showMember();
        queryCustomInfo();
        mPresenter.getMemberDevices();
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberAvatarSuc(String filePath) {
        // Shows the local file rather than loading the url.
        mAvatarView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        setResult(RESULT_OK);
    }

    @Override
    public void getMemberDeviceListSuc(HashMap devices) {
        // Each map entry becomes one line: its key, a colon, then the device names joined with 、.
        // A key K with Lamp and Fan gives K: Lamp、Fan. An empty map shows the no-device text.
        StringBuilder text = new StringBuilder();
        for (Object entry : devices.entrySet()) {
            StringBuilder names = new StringBuilder();
            for (Object device : (List) ((Map.Entry) entry).getValue()) {
                names.append(names.length() == 0 ? "" : "、").append(((MemberDeviceBean) device).getName());
            }
            text.append(text.length() == 0 ? "" : "\n").append(((Map.Entry) entry).getKey()).append(": ").append(names);
        }
        ((TextView) findViewById(R.id.tv_devices)).setText(text.length() == 0 ? getString(R.string.family_no_device) : text);
    }

    @Override
    public void getMemberDeviceListFial(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateMemberNameFail(String error, String errorCode) {
        // Restores only the bean; the label was never changed.
        mMember.setMemberName(mPreviousName);
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateMemberAdminStatusFail(String error, String errorCode) {
        // Flips the bean back, then the switch; the listener then sees equal values and sends
        // nothing.
        mMember.setAdmin(!mMember.isAdmin());
        mAdminView.setChecked(mMember.isAdmin());
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateMemberAvatarFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateMemberRoleFail(String error, String errorCode) {
        // Restores the bean's role; the label would have changed only on success.
        mMember.setRole(mPreviousRole);
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void showRightSettingDialog(Context context, long familyId, long memberId, int editorRole, int memberRole,
                                       boolean functionOpen, boolean hasAccount) {
        // The dialog's flag is on only when both flags are true.
        RightDialogUtils.showRoleDialog(context, editorRole, memberRole, functionOpen && hasAccount,
                new RightDialogUtils.OnRoleChosenListener() {
                    @Override
                    public void onRoleChosen(int role) {
                        // Saved so updateMemberRoleFail can restore it; the bean takes the new
                        // role before the request is sent.
                        mPreviousRole = mMember.getRole();
                        mMember.setRole(role);
                        mPresenter.updateMemberRole(mMember);
                    }
                });
    }

    @Override
    public void getRoomAuthSuc(int count) {
        ((TextView) findViewById(R.id.tv_rooms_auth)).setText(getString(R.string.family_member_rooms) + "  " + count);
    }

    @Override
    public void getRoomAuthFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void getSceneAuthSuc(int count) {
        ((TextView) findViewById(R.id.tv_scenes_auth)).setText(getString(R.string.family_member_scenes) + "  " + count);
    }

    @Override
    public void getSceneAuthFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released.
        mPresenter.onDestroy();
        mAvatarPresenter.onDestroy();
    }
}
