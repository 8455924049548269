/*
 * Shows the designer home screen: a banner carousel, then three studio sections and three case
 * sections, each a label row above a RecyclerView. initData sets up the title bar, looks up every
 * view and wires the six label rows to onClick. Each onResume asks the DesignerP presenter for
 * home data, and getDesignerHome takes the reply and fills or hides each section. Banner and item
 * taps open studio, designer or case detail screens, while label taps open DesignerListActivity.
 * One shared instance is kept in a static field, which onDestroy clears.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.designer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.SearchActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.CaseDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.DesignerCaseAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.DesignerStudioAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.ZhengzhuangCaseAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.DesignerP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.GlideImageLoader;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the label rows, so onClick must tell them apart by view id.
 */
public class DesignerFragment extends XFragment<DesignerP> implements View.OnClickListener {
    /**
     * Static field, so the one fragment and every view it holds stay reachable until that
     * fragment is destroyed.
     */
    private static DesignerFragment mFragment;
    /**
     * Assigned in initView; onStart, onStop and getDesignerHome all dereference it, so they must
     * not run before initView.
     */
    private Banner mBanner;
    private RelativeLayout mRlZhengzhuangStudioLabel;//整装工作室标题
    private RelativeLayout mRlMicroDecorationStudioLabel;//微装工作室标题
    private RelativeLayout mRlSoftDecorationStudioLabel;//软装工作室标题
    /**
     * Each RecyclerView is paired with the label row above it, and every branch of getDesignerHome
     * gives a label and its list the same visibility.
     */
    private RecyclerView mRecyclerZhengzhuangStudio;
    private RecyclerView mRecyclerMicroDecorationStudio;
    private RecyclerView mRecyclerSoftDecorationStudio;
    private RelativeLayout mRlZhengzhuangCaseLabel;//设计师整装案例标题
    private RelativeLayout mRlMicroDecorationCaseLabel;//设计师微装案例标题
    private RelativeLayout mRlSoftDecorationCaseLabel;//设计师软装案例标题
    private RecyclerView mRecyclerZhengzhuangCase;
    private RecyclerView mRecyclerMicroDecorationCase;
    private RecyclerView mRecyclerSoftDecorationCase;

    /**
     * Every call returns the same instance until it is destroyed, so state set on it carries over
     * to the next caller.
     */
    public static DesignerFragment getInstance() {
        // This check is not synchronized, so it assumes calls come from the main thread.
        if (mFragment == null) {
            mFragment = new DesignerFragment();
        }

        return mFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The callback passed to setTitleBar opens SearchActivity with request value 211.
        MyUtils.setStatusBarColor(context);
        MyUtils.backClick(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_designer), R.mipmap.back_lock, R.mipmap.sousuo, new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View v) {
                //跳转到搜索页面
                SearchActivity.launch(context, 211);
            }
        });
        // initView must come before setListener, because setListener calls methods on the fields
        // that initView assigns and would throw NullPointerException on unassigned ones.
        initView();
        setListener();
    }

    private void setListener() {
        mRlZhengzhuangStudioLabel.setOnClickListener(this);
        mRlMicroDecorationStudioLabel.setOnClickListener(this);
        mRlSoftDecorationStudioLabel.setOnClickListener(this);
        mRlZhengzhuangCaseLabel.setOnClickListener(this);
        mRlMicroDecorationCaseLabel.setOnClickListener(this);
        mRlSoftDecorationCaseLabel.setOnClickListener(this);
    }

    private void initView() {
        // Views are found through context.findViewById, so each id is searched in the host's view
        // tree rather than through a view this fragment inflated.
        mBanner = (Banner) context.findViewById(R.id.designer_banner);
        mRlZhengzhuangStudioLabel = (RelativeLayout) context.findViewById(R.id.rl_zhengzhuang_studio_label);
        mRlMicroDecorationStudioLabel = (RelativeLayout) context.findViewById(R.id.rl_micro_decoration_studio_label);
        mRlSoftDecorationStudioLabel = (RelativeLayout) context.findViewById(R.id.rl_soft_decoration_studio_label);
        mRecyclerZhengzhuangStudio = (RecyclerView) context.findViewById(R.id.recycler_zhengzhuang_studio);
        mRecyclerMicroDecorationStudio = (RecyclerView) context.findViewById(R.id.recycler_micro_decoration_studio);
        mRecyclerSoftDecorationStudio = (RecyclerView) context.findViewById(R.id.recycler_soft_decoration_studio);
        mRlZhengzhuangCaseLabel = (RelativeLayout) context.findViewById(R.id.rl_zhengzhuang_case_label);
        mRlMicroDecorationCaseLabel = (RelativeLayout) context.findViewById(R.id.rl_micro_decoration_case_label);
        mRlSoftDecorationCaseLabel = (RelativeLayout) context.findViewById(R.id.rl_soft_decoration_case_label);
        mRecyclerZhengzhuangCase = (RecyclerView) context.findViewById(R.id.recycler_zhengzhuang_case);
        mRecyclerMicroDecorationCase = (RecyclerView) context.findViewById(R.id.recycler_micro_decoration_case);
        mRecyclerSoftDecorationCase = (RecyclerView) context.findViewById(R.id.recycler_soft_decoration_case);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_designer;
    }

    @Override
    public DesignerP newP() {
        return new DesignerP();
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just the first, so each return to this screen fetches the data
        // again and getDesignerHome rebuilds every section's adapter.
        super.onResume();
        getP().getDesignerHome();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the carousel does not advance while
        // the fragment is not started.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instance is compared before clearing, so a destroyed older instance cannot wipe out
        // a newer one that getInstance has since stored.
        if (mFragment == this) {
            mFragment = null;
        }
    }

    public void getDesignerHome(BaseResponse<DesignerHomeModel> model) {
        // Only code 0 fills the screen; any other code just shows the reply's message as a toast
        // and leaves the current views unchanged.
        if (model.getCode() == 0) {
            DesignerHomeModel data = model.getData();
            if (data == null) {
                // With a null payload it returns before touching any view, so sections from an
                // earlier reply stay visible as they were.
                return;
            }
            final List<DesignerHomeModel.BannerBean> banner = data.getBanner();
            // Holds one URL per banner entry, in the same order as the banner list, so carousel
            // position n matches banner.get(n). A null banner list leaves this empty, and the
            // carousel starts with no images.
            List<String> banners = new ArrayList<>();
            if (banner != null) {
                for (DesignerHomeModel.BannerBean bannerBean : banner) {
                    banners.add(bannerBean.getUrl());
                }
            }
            mBanner.setImages(banners)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            // The listener is replaced on each reply; it captures this reply's banner list, so
            // clicks always index into the data that is currently shown.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    DesignerHomeModel.BannerBean bannerBean = banner.get(position);
                    // Sends the entry's type and item id to onBannerClick, which picks the detail
                    // screen from the type.
                    onBannerClick(bannerBean.getBanner_type(), bannerBean.getItem_id());
                }
            });
            List<DesignerHomeModel.StudioBean> overallList = data.getOverall_studio();
            // A null list and an empty list are treated alike: the label and the list are both set
            // to GONE, so the whole section takes no space.
            if (overallList == null || overallList.size() <= 0) {
                mRlZhengzhuangStudioLabel.setVisibility(View.GONE);
                mRecyclerZhengzhuangStudio.setVisibility(View.GONE);
            } else {
                // Fixed size tells RecyclerView that adapter changes do not resize it, and turning
                // off nested scrolling lets the outer scrolling container handle scroll gestures.
                mRecyclerZhengzhuangStudio.setHasFixedSize(true);
                mRecyclerZhengzhuangStudio.setNestedScrollingEnabled(false);
                mRecyclerZhengzhuangStudio.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A new adapter is built on every reply instead of updating the old one, so items
                // from a previous load never remain.
                DesignerStudioAdapter adapter = new DesignerStudioAdapter(context);
                // All three studio adapters share studioItemClick, so a tap in any studio row
                // opens the same kind of studio detail screen.
                adapter.setRecItemClick(studioItemClick);
                adapter.setData(overallList);
                mRecyclerZhengzhuangStudio.setAdapter(adapter);
                mRlZhengzhuangStudioLabel.setVisibility(View.VISIBLE);
                mRecyclerZhengzhuangStudio.setVisibility(View.VISIBLE);
            }
            // Same steps as the overall studio section above, using the partial studio list and
            // the micro decoration views.
            List<DesignerHomeModel.StudioBean> partialList = data.getPartial_studio();
            if (partialList == null || partialList.size() <= 0) {
                mRlMicroDecorationStudioLabel.setVisibility(View.GONE);
                mRecyclerMicroDecorationStudio.setVisibility(View.GONE);
            } else {
                mRecyclerMicroDecorationStudio.setHasFixedSize(true);
                mRecyclerMicroDecorationStudio.setNestedScrollingEnabled(false);
                mRecyclerMicroDecorationStudio.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                DesignerStudioAdapter adapter = new DesignerStudioAdapter(context);
                adapter.setRecItemClick(studioItemClick);
                adapter.setData(partialList);
                mRecyclerMicroDecorationStudio.setAdapter(adapter);
                mRlMicroDecorationStudioLabel.setVisibility(View.VISIBLE);
                mRecyclerMicroDecorationStudio.setVisibility(View.VISIBLE);
            }
            // Same steps again for the soft studio list and the soft decoration views.
            List<DesignerHomeModel.StudioBean> softList = data.getSoft_studio();
            if (softList == null || softList.size() <= 0) {
                mRlSoftDecorationStudioLabel.setVisibility(View.GONE);
                mRecyclerSoftDecorationStudio.setVisibility(View.GONE);
            } else {
                mRecyclerSoftDecorationStudio.setHasFixedSize(true);
                mRecyclerSoftDecorationStudio.setNestedScrollingEnabled(false);
                mRecyclerSoftDecorationStudio.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                DesignerStudioAdapter adapter = new DesignerStudioAdapter(context);
                adapter.setRecItemClick(studioItemClick);
                adapter.setData(softList);
                mRecyclerSoftDecorationStudio.setAdapter(adapter);
                mRlSoftDecorationStudioLabel.setVisibility(View.VISIBLE);
                mRecyclerSoftDecorationStudio.setVisibility(View.VISIBLE);
            }
            List<DesignerHomeModel.CaseBean> overallCaseList = data.getOverall_case();
            if (overallCaseList == null || overallCaseList.size() <= 0) {
                mRlZhengzhuangCaseLabel.setVisibility(View.GONE);
                mRecyclerZhengzhuangCase.setVisibility(View.GONE);
            } else {
                mRecyclerZhengzhuangCase.setHasFixedSize(true);
                mRecyclerZhengzhuangCase.setNestedScrollingEnabled(false);
                // Two columns, so the overall case list lays out row by row; for example, 5 cases
                // fill 3 rows, the last holding one item.
                mRecyclerZhengzhuangCase.setLayoutManager(new GridLayoutManager(context, 2));
                ZhengzhuangCaseAdapter caseAdapter = new ZhengzhuangCaseAdapter(context);
                // Uses its own callback, zhengzhuangCaseItemClick, because its generic holder type
                // is ZhengzhuangCaseAdapter.ViewHolder and not DesignerCaseAdapter.ViewHolder.
                caseAdapter.setRecItemClick(zhengzhuangCaseItemClick);
                caseAdapter.setData(overallCaseList);
                mRecyclerZhengzhuangCase.setAdapter(caseAdapter);
                mRlZhengzhuangCaseLabel.setVisibility(View.VISIBLE);
                mRecyclerZhengzhuangCase.setVisibility(View.VISIBLE);
            }
            List<DesignerHomeModel.CaseBean> partialCaseList = data.getPartial_case();
            if (partialCaseList == null || partialCaseList.size() <= 0) {
                mRlMicroDecorationCaseLabel.setVisibility(View.GONE);
                mRecyclerMicroDecorationCase.setVisibility(View.GONE);
            } else {
                mRecyclerMicroDecorationCase.setHasFixedSize(true);
                mRecyclerMicroDecorationCase.setNestedScrollingEnabled(false);
                // Partial and soft cases use a vertical single-column list with
                // DesignerCaseAdapter, unlike the overall grid above.
                mRecyclerMicroDecorationCase.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                DesignerCaseAdapter partialAdapter = new DesignerCaseAdapter(context);
                partialAdapter.setRecItemClick(caseItemClick);
                partialAdapter.setData(partialCaseList);
                mRecyclerMicroDecorationCase.setAdapter(partialAdapter);
                mRlMicroDecorationCaseLabel.setVisibility(View.VISIBLE);
                mRecyclerMicroDecorationCase.setVisibility(View.VISIBLE);
            }
            // Same steps as the partial case section, using the soft case list and the soft
            // decoration case views.
            List<DesignerHomeModel.CaseBean> softCaseList = data.getSoft_case();
            if (softCaseList == null || softCaseList.size() <= 0) {
                mRlSoftDecorationCaseLabel.setVisibility(View.GONE);
                mRecyclerSoftDecorationCase.setVisibility(View.GONE);
            } else {
                mRecyclerSoftDecorationCase.setHasFixedSize(true);
                mRecyclerSoftDecorationCase.setNestedScrollingEnabled(false);
                mRecyclerSoftDecorationCase.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                DesignerCaseAdapter softAdapter = new DesignerCaseAdapter(context);
                softAdapter.setRecItemClick(caseItemClick);
                softAdapter.setData(softCaseList);
                mRecyclerSoftDecorationCase.setAdapter(softAdapter);
                mRlSoftDecorationCaseLabel.setVisibility(View.VISIBLE);
                mRecyclerSoftDecorationCase.setVisibility(View.VISIBLE);
            }
        } else {
            // The toast text comes straight from the reply's message field.
            MyUtils.showToast(context, model.getMsg());
        }
    }

    /**
     * The id is passed to the detail screen unchanged, whichever type is chosen.
     */
    private void onBannerClick(int type, String id) {
        switch (type) {
            case 1://工作室
                StudioDetailActivity.launch(context, id);
                break;
            case 2://设计师
                DesignerDetailActivity.launch(context, id);
                break;
            case 3://案例
                CaseDetailActivity.launch(context, id);
                break;
            // Any type outside 1 to 3, for example 0 or 4, falls through here and the tap does
            // nothing.
            default:
                break;
        }
    }

    /**
     * Created when the fragment is constructed, but context is read only inside onItemClick, so it
     * takes the host at tap time. The super call runs before the launch.
     */
    RecyclerItemCallback<DesignerHomeModel.StudioBean, DesignerStudioAdapter.ViewHolder> studioItemClick = new RecyclerItemCallback<DesignerHomeModel.StudioBean, DesignerStudioAdapter.ViewHolder>() {
        @Override
        public void onItemClick(int position, DesignerHomeModel.StudioBean model, int tag, DesignerStudioAdapter.ViewHolder holder) {
            super.onItemClick(position, model, tag, holder);
            // Opens the studio detail screen with the tapped item's studio id.
            StudioDetailActivity.launch(context, model.getStudio_id());
        }
    };
    /**
     * Used by the overall case grid; it behaves the same as caseItemClick but has its own field
     * because the holder type differs.
     */
    RecyclerItemCallback<DesignerHomeModel.CaseBean, ZhengzhuangCaseAdapter.ViewHolder> zhengzhuangCaseItemClick = new RecyclerItemCallback<DesignerHomeModel.CaseBean, ZhengzhuangCaseAdapter.ViewHolder>() {
        @Override
        public void onItemClick(int position, DesignerHomeModel.CaseBean model, int tag, ZhengzhuangCaseAdapter.ViewHolder holder) {
            super.onItemClick(position, model, tag, holder);
            // Case taps open the detail screen with the item's work id, not with its list
            // position.
            CaseDetailActivity.launch(context, model.getWork_id());
        }
    };
    /**
     * Shared by both the partial and the soft case adapters.
     */
    RecyclerItemCallback<DesignerHomeModel.CaseBean, DesignerCaseAdapter.ViewHolder> caseItemClick = new RecyclerItemCallback<DesignerHomeModel.CaseBean, DesignerCaseAdapter.ViewHolder>() {
        @Override
        public void onItemClick(int position, DesignerHomeModel.CaseBean model, int tag, DesignerCaseAdapter.ViewHolder holder) {
            super.onItemClick(position, model, tag, holder);
            CaseDetailActivity.launch(context, model.getWork_id());
        }
    };

    @Override
    public void onClick(View v) {
        // Only the six label ids registered in setListener reach here; any other view id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.rl_zhengzhuang_studio_label://更多整装工作室
                // 214 is used by all three studio labels and 215 by all three case labels. The
                // string is "1", "2" or "3", in the same order as the overall, partial and soft
                // lists in the home data.
                DesignerListActivity.launch(context, 214, "1");
                break;
            case R.id.rl_micro_decoration_studio_label://更多微装工作室
                DesignerListActivity.launch(context, 214, "2");
                break;
            case R.id.rl_soft_decoration_studio_label://更多软装工作室
                DesignerListActivity.launch(context, 214, "3");
                break;
            case R.id.rl_zhengzhuang_case_label://更多整装案例
                DesignerListActivity.launch(context, 215, "1");
                break;
            case R.id.rl_micro_decoration_case_label://更多微装案例
                DesignerListActivity.launch(context, 215, "2");
                break;
            case R.id.rl_soft_decoration_case_label://更多软装案例
                DesignerListActivity.launch(context, 215, "3");
                break;
            // Ids not listed above, including views that were never given this listener, are
            // ignored.
            default:
                break;
        }
    }
}
