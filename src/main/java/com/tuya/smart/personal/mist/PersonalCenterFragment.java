package com.tuya.smart.personal.mist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MenuListAdapter;
import com.tuya.smart.personal.base.model.AboutModel;
import com.tuya.smart.personal.base.model.AccountModel;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal tab: the account and security menu, then the about menu. A row opens its target:
 * a route, or a web page.
 */
public class PersonalCenterFragment extends Fragment implements Handler.Callback, MenuListAdapter.OnMenuClickListener {
    private AccountModel mAccountModel;
    private AboutModel mAboutModel;
    private MenuListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment_center, container, false);
        ListView listView = view.findViewById(R.id.personal_menu_list);
        mAdapter = new MenuListAdapter(getContext(), this);
        listView.setAdapter(mAdapter);
        SafeHandler handler = new SafeHandler(this);
        mAccountModel = new AccountModel(getContext(), handler);
        mAboutModel = new AboutModel(getContext(), handler);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        List<MenuBean> list = new ArrayList<>(mAccountModel.getAccountList());
        list.addAll(mAboutModel.getAboutMenuList(true, true, true));
        mAdapter.setData(list);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AccountModel.MSG_GET_REGION_SUCCESS) {
            refresh();
        }
        return true;
    }

    @Override
    public void onMenuClick(MenuBean bean, boolean checked) {
        if (TextUtils.equals(bean.getTag(), AccountModel.TAG_SWITCH_GESTURE)) {
            PreferencesUtil.set("setting_gesture_password", checked);
            refresh();
            return;
        }
        String target = bean.getTarget();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("tuyasmart://")) {
            UrlRouter.execute(getActivity(), target);
        } else if (target.startsWith("http") || target.startsWith("file:")) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.putExtra("Uri", target);
            intent.putExtra("Login", false);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountModel != null) {
            mAccountModel.onDestroy();
            mAboutModel.onDestroy();
        }
    }
}
