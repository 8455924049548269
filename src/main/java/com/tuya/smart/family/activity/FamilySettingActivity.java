/*
 * Shows and edits one home's settings and lets the current user manage its members, rooms and
 * shared devices. onCreate reads the home from the intent, wires the click handlers and asks
 * FamilySettingPresenter for the home and its member list. The presenter answers through the
 * IFamilySettingView callbacks. updateData finds the signed-in user among the members, and that
 * user's role (mMyRole) then decides which actions are shown and which clicks do anything. Edits
 * come back through onActivityResult or the presenter's success callbacks, which redraw the page
 * and set RESULT_OK so the caller can reload.
 */
package com.tuya.smart.family.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.FamilyListAdapter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.presenter.FamilySettingPresenter;
import com.tuya.smart.family.utils.RightDialogUtils;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One home ("familyBean" extra): its name, place, rooms, members and shared devices; its owner may
 * dismiss it or hand it to another member, the others may leave it.
 */
public class FamilySettingActivity extends AppCompatActivity implements IFamilySettingView {

    /**
     * Request code for the AddFamilyActivity edit started from the location row; onActivityResult
     * matches it to take the edited home back.
     */
    private static final int REQUEST_EDIT_FAMILY = 11;

    private FamilySettingPresenter mPresenter;
    private FamilyBean mFamilyBean;
    private FamilyListAdapter<MemberBean> mAdapter;
    private TextView mNameView;
    private TextView mLocationView;
    private Button mRemoveButton;
    /**
     * The member whose uid matches the signed-in user; stays null until updateData finds one.
     */
    private MemberBean mMe;
    /**
     * Stays at the int default 0 until updateData runs, so role checks made before the member list
     * arrives compare against 0.
     */
    private int mMyRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        setTitle(R.string.family_setting);
        // showFamily reads this bean straight away and most handlers use its home id, so the
        // "familyBean" extra must be present.
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        mNameView = findViewById(R.id.tv_family_name);
        mLocationView = findViewById(R.id.tv_location);
        mRemoveButton = findViewById(R.id.btn_remove);
        // Must run after the name and location views are looked up, because it writes into them.
        showFamily();
        mAdapter = new FamilyListAdapter<MemberBean>(false) {
            @Override
            protected String getTitle(MemberBean item) {
                return item.getMemberName();
            }

            @Override
            protected String getSubTitle(MemberBean item) {
                String role = RightDialogUtils.roleName(FamilySettingActivity.this, item.getRole());
                return TextUtils.isEmpty(item.getAccount()) ? role : role + "  " + item.getAccount();
            }
        };
        ListView membersView = findViewById(R.id.lv_members);
        membersView.setAdapter(mAdapter);
        membersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberBean member = mAdapter.getItem(position);
                // Compares by identity; mMe is taken in updateData from the same list handed to
                // the adapter, so this is false only for the signed-in user's own row.
                mPresenter.showFamilyMember(member, mFamilyBean, member != mMe, mMyRole);
            }
        });
        mNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only admins and higher roles can rename; a "name" result is handled by the
                // second branch of onActivityResult.
                if (isAdmin()) {
                    mPresenter.gotoFamilyName(mFamilyBean);
                }
            }
        });
        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin()) {
                    Intent intent = new Intent(FamilySettingActivity.this, AddFamilyActivity.class);
                    intent.putExtra("familyBean", mFamilyBean);
                    // The edited home comes back in the REQUEST_EDIT_FAMILY branch of
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_EDIT_FAMILY);
                }
            }
        });
        findViewById(R.id.tv_room_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoRoomManage(mFamilyBean);
            }
        });
        findViewById(R.id.tv_device_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoDeviceShare(mFamilyBean.getHomeId());
            }
        });
        findViewById(R.id.tv_add_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addMember(mFamilyBean.getHomeId(), mMyRole, mFamilyBean.getFamilyName());
            }
        });
        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseNewOwner();
            }
        });
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemove();
            }
        });
        // Created after the listeners are set, which is safe because they run only on later
        // clicks. It then loads the home and the members, whose replies arrive through
        // updateRoomCount and updateData.
        mPresenter = new FamilySettingPresenter(this, this);
        mPresenter.getHomeBean(mFamilyBean.getHomeId());
        mPresenter.getMembers(mFamilyBean.getHomeId());
    }

    private boolean isAdmin() {
        // Any role value at or above the admin constant passes.
        return mMyRole >= FamilySettingPresenter.TY_HOME_ROLE_TYPE_ADMIN;
    }

    private void showFamily() {
        mNameView.setText(getString(R.string.family_name) + "  " + mFamilyBean.getFamilyName());
        // Keeps a null address from being printed as the text "null".
        String address = TextUtils.isEmpty(mFamilyBean.getAddress()) ? "" : mFamilyBean.getAddress();
        mLocationView.setText(getString(R.string.family_location) + "  " + address);
    }

    /**
     * A member with an account who is not the owner may be made the owner.
     */
    private void chooseNewOwner() {
        // Candidates and names are filled in step, so the dialog's item index `which` picks the
        // matching member.
        final List<MemberBean> candidates = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MemberBean member : mAdapter.getData()) {
            // Leaves out the signed-in user and any member without an account.
            if (member != mMe && !TextUtils.isEmpty(member.getAccount())) {
                candidates.add(member);
                names.add(member.getMemberName());
            }
        }
        if (candidates.isEmpty()) {
            ToastUtil.shortToast(this, R.string.family_no_transfer_member);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.family_transfer_owner)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.transferOwner(candidates.get(which));
                    }
                })
                .show();
    }

    private void confirmRemove() {
        // The role is read once, when the dialog is built: an owner removes the whole home, anyone
        // else leaves it.
        final boolean owner = mMyRole == FamilySettingPresenter.TY_HOME_ROLE_TYPE_OWNER;
        new AlertDialog.Builder(this)
                .setMessage(owner ? R.string.family_remove_tip : R.string.family_leave_tip)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (owner) {
                            mPresenter.removeFamily(mFamilyBean.getHomeId());
                        } else if (mMe != null) {
                            mPresenter.leaveFamily(mFamilyBean.getHomeId(), mMe.getMemberId());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the location edit replaces the whole bean; an OK carrying "name" renames and
        // saves. Every other result, including a cancel, only reloads the members. For example,
        // backing out of the location page gives a result code other than RESULT_OK, so the
        // members are fetched again.
        if (requestCode == REQUEST_EDIT_FAMILY && resultCode == RESULT_OK && data != null) {
            mFamilyBean = (FamilyBean) data.getSerializableExtra("familyBean");
            showFamily();
            // Tells the caller the home changed, so it can refresh when this page closes.
            setResult(RESULT_OK);
        } else if (resultCode == RESULT_OK && data != null && data.hasExtra("name")) {
            mFamilyBean.setFamilyName(data.getStringExtra("name"));
            // mFamilyBean already holds the new name, so updateFamilySuc only has to redraw it.
            mPresenter.updateFamily(mFamilyBean);
        } else {
            mPresenter.getMembers(mFamilyBean.getHomeId());
        }
    }

    @Override
    public void updateRoomCount(Integer count) {
        ((TextView) findViewById(R.id.tv_room_manage)).setText(getString(R.string.family_room_manage) + "  " + count);
    }

    @Override
    public void updateData(List<MemberBean> members) {
        // mMe is cleared and searched again on every load. If two members share the uid, the last
        // one wins. With no signed-in user, nothing matches and the role falls back to member.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        mMe = null;
        for (MemberBean member : members) {
            if (user != null && TextUtils.equals(user.getUid(), member.getUid())) {
                mMe = member;
            }
        }
        mMyRole = mMe == null ? FamilySettingPresenter.TY_HOME_ROLE_TYPE_MEMBER : mMe.getRole();
        mAdapter.setData(members);
        boolean owner = mMyRole == FamilySettingPresenter.TY_HOME_ROLE_TYPE_OWNER;
        // Adding members is for admins and higher, transfer is for the owner only, and the bottom
        // button reads remove for the owner and leave for everyone else.
        findViewById(R.id.tv_add_member).setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_transfer).setVisibility(owner ? View.VISIBLE : View.GONE);
        mRemoveButton.setText(owner ? R.string.family_remove : R.string.family_leave);
    }

    @Override
    public void updateFamilySuc() {
        showFamily();
        setResult(RESULT_OK);
        ToastUtil.shortToast(this, R.string.family_save_success);
    }

    @Override
    public void updateMemberSuc(MemberBean memberBean) {
        // Reloads the members so roles and visible actions are worked out again after a member
        // change.
        mPresenter.getMembers(mFamilyBean.getHomeId());
    }

    @Override
    public void removeFamilySuc() {
        // Tells the caller the home is gone before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the page is destroyed.
        mPresenter.onDestroy();
    }
}
