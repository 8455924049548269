/*
 * Main menu of decoration categories. Each clickable area starts its own activity, and the
 * customer-service entry opens WebviewAcivity with a "type" extra of 2. When the view is created,
 * the fragment builds a PayTipDialog and asks MicroDecorationApi whether the user's phone has an
 * unpaid order. The dialog is then shown or dismissed according to hasOrder. One shared instance
 * is cached in a static field by getInstance and cleared in onDestroy. The request's observer is
 * disposed in onDestroyView.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.WebviewAcivity;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CheckNoPayBean;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.Constants;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang.JuZhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CustomerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang.RuanZhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.ZhengzhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhizhuang.ZhiZhuangActivity;

import io.reactivex.observers.DisposableObserver;

public class JizhuangFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached instance returned by getInstance. It is cleared only by this fragment's own
     * onDestroy.
     */
    private static JizhuangFragment mFragment;
    private String TAG = "JizhuangFragment";
    private PayTipDialog payTipDialog;
    /**
     * Observer of the unpaid-order check; kept so that onDestroyView can dispose it.
     */
    private DisposableObserver<CheckNoPayBean> noPayObserver;

    /**
     * @return the single instance
     */
    public static JizhuangFragment getInstance() {
        // Created on first call. Every later call returns the same object until it is destroyed,
        // so its fields carry over between uses.
        if (mFragment == null)
            mFragment = new JizhuangFragment();
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * payTipDialog must already exist, because onNext uses it; onCreateView builds it just before
     * calling this method. The result is always handed to the dialog, even when the dialog stays
     * hidden.
     */
    private void checkIfNoPay() {
        MicroDecorationApi
                .getInstance()
                .check_nopay_order(noPayObserver = new DisposableObserver<CheckNoPayBean>() {
                    @Override
                    public void onNext(CheckNoPayBean checkNoPayBean) {
                        payTipDialog.setCheckNoPayBean(checkNoPayBean);
                        // The two checks act only on a change of state: the dialog is shown only
                        // when an order exists and it is hidden, and dismissed only when there is
                        // no order and it is showing. A repeated result does not show the dialog
                        // twice.
                        if (checkNoPayBean.hasOrder && !payTipDialog.isShowing()) {
                            payTipDialog.show();
                        }
                        if (!checkNoPayBean.hasOrder && payTipDialog.isShowing()) {
                            payTipDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }, UserInfoUtil.getPhone());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_jizhuang, container, false);
        view.findViewById(R.id.zz_ll).setOnClickListener(this);
        view.findViewById(R.id.wz_ll).setOnClickListener(this);
        view.findViewById(R.id.jz_ll).setOnClickListener(this);
        view.findViewById(R.id.rz_ll).setOnClickListener(this);
        view.findViewById(R.id.zhz_ll).setOnClickListener(this);

        view.findViewById(R.id.customer_service).setOnClickListener(this);

        // Built before checkIfNoPay, since a reply dereferences payTipDialog.
        payTipDialog = PayTipDialog.Builder(getContext()).build();
        checkIfNoPay();



        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service:

                Intent intent = new Intent(getActivity(), WebviewAcivity.class);
                intent.putExtra("type", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.zz_ll: //整装
                // Staff choose materials for their customers; a customer (or an unknown role) enters
                // the house type.
                String role = UserInfoUtil.getUserRole();
                // The null test comes before equals, so an unset role is treated as a customer
                // instead of throwing. The role is compared with ROLE_CUSTOMER_CODE converted to a
                // string.
                if (role == null || role.equals(String.valueOf(Constants.ROLE_CUSTOMER_CODE))) {
                    ZhengzhuangActivity.launch(getActivity());
                } else {
                    CustomerListActivity.launch(getActivity());
                }
                break;
            case R.id.wz_ll: //微装
                showMicroDecortionActivity();
                break;
            case R.id.jz_ll://局装
                JuZhuangActivity.launch(getActivity());
                break;
            case R.id.rz_ll://软装
                 RuanZhuangActivity.launch(getActivity());
                break;
            case R.id.zhz_ll://智装
                ZhiZhuangActivity.launch(getActivity());
                break;
        }
    }

    /**
     * Starts MicroDecorationActivity with no extras.
     */
    private void showMicroDecortionActivity() {
        Intent intent = new Intent(getActivity(), MicroDecorationActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Disposed here rather than in onDestroy, so a late reply does not show a dialog for a
        // view that no longer exists.
        if (noPayObserver != null) {
            noPayObserver.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The comparison keeps the cache when some other instance is destroyed, so getInstance
        // still returns the live fragment.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
