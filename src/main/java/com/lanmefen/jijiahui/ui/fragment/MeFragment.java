/*
 * Builds the profile page. Each listed menu row in the fragment's layout is wired to one click
 * handler. The nickname, phone and head picture views are found through the host activity and
 * filled from the stored user info. Clicks are routed by view id to the matching screen, and four
 * rows share the contract list screen, told apart by an extra. The unread badge comes from a
 * stored counter and, like the nickname and picture, is refreshed on every resume.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.MessageActivity;
import com.lanmefen.jijiahui.ui.activity.PayListActivity;
import com.lanmefen.jijiahui.ui.activity.SettingActivity;
import com.lanmefen.jijiahui.ui.activity.ShoujuActivity;
import com.lanmefen.jijiahui.ui.activity.UserInfoActivity;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.AfterSaleCaseListActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractListActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.MyOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.tuyasmart.stencil.business.StencilHomeBusiness;

public class MeFragment extends Fragment implements View.OnClickListener {
    public static final int REQUEST_CHOOSE_TIMEZONE = 18;

    private static MeFragment mFragment;
    private TextView nickname;
    private TextView phone;
    private ImageView headPic;
    private LinearLayout personalLayout;
    /**
     * Kept as a field but not read anywhere in this class.
     */
    private StencilHomeBusiness mStencilBusiness;
    private LinearLayout callPhone;
    private View mark;

    /**
     * Keeps one shared instance, created on the first call. Later calls return the same object
     * until that instance is destroyed.
     */
    public static MeFragment getInstance() {
        if (mFragment == null) {
            mFragment = new MeFragment();
        }
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_click_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.ll_hetong).setOnClickListener(this);
        view.findViewById(R.id.ll_shigong).setOnClickListener(this);
        view.findViewById(R.id.ll_yuyue).setOnClickListener(this);
        view.findViewById(R.id.ll_shoucang).setOnClickListener(this);
        view.findViewById(R.id.ll_shouhou).setOnClickListener(this);
        view.findViewById(R.id.ll_jindu).setOnClickListener(this);
        view.findViewById(R.id.ll_pingjia).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_message).setOnClickListener(this);
        view.findViewById(R.id.ll_receipt).setOnClickListener(this);
        view.findViewById(R.id.ll_pay).setOnClickListener(this);
        // Must be found before init runs, because init ends with setCount, which changes this
        // view's visibility.
        mark = view.findViewById(R.id.mark);
        init();
    }

    @SuppressLint("JavaChineseString")
    private void init() {
        nickname = (TextView) getActivity().findViewById(R.id.nickname);
        setNickname();
        phone = (TextView) getActivity().findViewById(R.id.phone);
        // The phone text is set once here; unlike the nickname and picture, onResume does not
        // refresh it.
        phone.setText(UserInfoUtil.getPhone());
        headPic = (ImageView) getActivity().findViewById(R.id.head_pic);
        setHeadPic();
        personalLayout = (LinearLayout) getActivity().findViewById(R.id.personal);
        // The personal header is routed through the same onClick, where R.id.personal opens
        // UserInfoActivity.
        personalLayout.setOnClickListener(this);
        setCount();
    }

    /**
     * Loads the stored head picture only when the stored value is non-empty; otherwise the view
     * keeps whatever image it already shows. The RequestOptions are left at their defaults.
     */
    private void setHeadPic() {
        if (!CommonUtils.isEmpty(UserInfoUtil.getHeadPic())) {
            String imageUri = UserInfoUtil.getHeadPic();
            RequestOptions options = new RequestOptions();
            Glide.with(getActivity()).load(imageUri).apply(options).into(headPic);
        }
    }

    /**
     * An empty stored nickname leaves the current text unchanged instead of clearing it.
     */
    private void setNickname() {
        if (!CommonUtils.isEmpty(UserInfoUtil.getNickname())) {
            nickname.setText(UserInfoUtil.getNickname());
        }
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. R.id.personal comes from the activity's views, while
        // the other ids come from the fragment's layout.
        switch (v.getId()) {
            case R.id.ll_shigong://施工订单
                showContractList(1);
                break;
            case R.id.ll_yuyue://预约装修
                showMyOrderActivity();
                break;
            case R.id.ll_shoucang://我的收藏
                MyCollectActivity.launch(getActivity());
                break;
            case R.id.ll_jindu://工程进度
                showContractList(3);
                break;
            case R.id.ll_pingjia://项目评价
                showContractList(2);
                break;
            case R.id.ll_shouhou://售后订单
                showAfterSaleContractListActivity();
                break;
            case R.id.ll_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.personal:
                // Reuses the intent variable declared in the ll_setting case, since all cases
                // share one switch scope.
                intent = new Intent(getActivity(), UserInfoActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_receipt:
                intent = new Intent(getActivity(), ShoujuActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_pay:
                intent = new Intent(getActivity(), PayListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_hetong:
                // ContractListActivity is opened with "from" set to 0 here, 1 for ll_shigong, 2 for
                // ll_pingjia and 3 for ll_jindu. That value is the only thing that tells these entries
                // apart.
                showContractList(0);
                break;
            default:
                break;
        }
    }

    private void showAfterSaleContractListActivity() {
        Intent intent = new Intent(getActivity(), AfterSaleCaseListActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Passes the caller's code as the "from" extra; the opened screen's behaviour for each code is
     * decided there.
     */
    private void showContractList(int from) {
        Intent intent = new Intent(getActivity(), ContractListActivity.class);
        intent.putExtra("from", from);
        getActivity().startActivity(intent);
    }

    private void showMyOrderActivity() {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Re-reads picture, nickname and badge so values changed while another screen was in front
     * show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        setHeadPic();
        setNickname();
        setCount();
    }

    /**
     * Shows the badge mark only for a stored "badgeCount" above zero. For example, 3 makes it
     * visible, while 0 or a missing key (read as 0) hides it with GONE, freeing its space.
     */
    public void setCount() {
        int count = SharedPref.getInstance(getActivity()).getInt("badgeCount", 0);
        if (count > 0) {
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this object, so destroying an
        // older instance cannot drop a newer one.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
