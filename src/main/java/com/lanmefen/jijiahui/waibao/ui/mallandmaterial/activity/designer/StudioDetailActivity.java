/*
 * Shows one studio's detail page. initData reads the studio id, builds the views, adapter and
 * listeners, then asks the presenter for the detail. getStudioDetail fills the header, star mark,
 * up to two tags, a designer strip and the case list once a successful response with data arrives.
 * Clicks on the labels, the reservation button and designer items open other screens using the
 * loaded data, and do nothing while it is still null. The collect button flips isCollect before
 * posting it, and postApiCollect later reads that flipped value to choose the button text.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.DesignerDetailAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.StudioDetailP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.DragView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StarView;

import java.util.List;

public class StudioDetailActivity extends XActivity<StudioDetailP> implements View.OnClickListener {

    /**
     * Set by launch() and kept across instances until initData records in the intent whether it
     * was MyCollectActivity. postApiCollect checks that to close this screen when the collect is
     * cancelled.
     */
    private static Activity mAccessActivity;
    private String studioId;
    private String userId;
    private SimpleListAdapter adapter;
    private DragView mStudioGotoReservation;
    private ImageView mStudioIcon;
    private TextView mStudioName, mStudioStyles;
    private LinearLayout mStudioTags;
    private StarView mStar;
    private StudioDetailModel data;
    private RelativeLayout mRLDesigner, mRLDesignerHotWorks;
    private CustomListView mRecyclerLayout;
    private int screenWidth, screenHeight;
    private Button mStudioJoinCollection;
    private int isCollect;
    private boolean bool;

    @Override
    public void initData(Bundle savedInstanceState) {

        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_studio_detail), R.mipmap.back_lock);
        MyUtils.backClick(context);
        studioId = getIntent().getStringExtra("studioId");
        // The caller's type is copied into this instance's intent as fromCollect before the static
        // is cleared, so the check still works later in postApiCollect.
        if (mAccessActivity != null) {
            getIntent().putExtra("fromCollect", mAccessActivity instanceof MyCollectActivity);
            mAccessActivity = null;
        }
        userId = UserInfoUtil.getUserId();
        // initView must run first because initAdapter and initListener use the views it looks up.
        // The request comes last so the adapter already exists when setPageInfo hands it the case
        // list.
        initView();
        initAdapter();
        initListener();
        getP().getStudioDetail(studioId, userId);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }


    private void initListener() {
        mStudioGotoReservation.setOnClickListener(this);
        mRLDesigner.setOnClickListener(this);
        mRLDesignerHotWorks.setOnClickListener(this);
        mStudioJoinCollection.setOnClickListener(this);
        mRecyclerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the adapter's current data source, which setPageInfo fills from
                // the case list.
                List<CaseListModel.ListBean> list = adapter.getDataSource();
                CaseDetailActivity.launch(context, list.get(position).getWork_id());
            }
        });
    }


    private void initView() {
        mStudioIcon = findViewById(R.id.studio_icon);
        mStudioName = findViewById(R.id.studio_name);
        mStudioStyles = findViewById(R.id.studio_styles);
        mStudioTags = findViewById(R.id.studio_tags);
        //去往预约页面点击事件
        mStudioGotoReservation = findViewById(R.id.studio_goto_reservation);
        mStar = findViewById(R.id.star);
        mRLDesigner = findViewById(R.id.studio_shejidaka_label);
        mRLDesignerHotWorks = findViewById(R.id.studio_hot_works_label);
        mRecyclerLayout = (CustomListView) context.findViewById(R.id.recyclerLayout);
        mStudioJoinCollection = findViewById(R.id.studio_join_collection);
    }


    private void initAdapter() {
        adapter = new DesignerDetailAdapter(context);
        mRecyclerLayout.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_studio_detail;
    }

    public static void launch(Activity activity, String studioId) {
        // The caller is stored before the screen starts, so the new instance's initData can test
        // whether it was MyCollectActivity.
        mAccessActivity = activity;
        Router.newIntent(activity)
                .to(StudioDetailActivity.class)
                .putString("studioId", studioId)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public StudioDetailP newP() {
        return new StudioDetailP();
    }


    //工作室Detail 返回数据
    public void getStudioDetail(BaseResponse<StudioDetailModel> response) {
        // Only code 0 with non-null data fills the page. Code 0 with null data leaves the views as
        // they are, and any other code just shows the server message.
        if (response.getCode() == 0) {
            data = response.getData();
            if (null == data)
                return;
            setPageInfo();
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }


    private void setPageInfo() {

        // The button text follows is_collect: 1 reads as collected, and any other value as not
        // collected.
        isCollect = data.getIs_collect();
        if (isCollect == 1){
            mStudioJoinCollection.setText(R.string.collected);
        }else{
            mStudioJoinCollection.setText(R.string.join_collection);
        }
        Glide.with(context)
                .load(data.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .fallback(R.drawable.ic_loading))
                .into(mStudioIcon);
        mStudioName.setText(data.getStudio_name());

        /**
         * 设置Styles
         */
        String styles = "";
        List<String> lst = data.getStyles();
        // Joins the styles with " / " and then drops the trailing three characters. For example
        // ["A", "B"] gives "A / B / " and then "A / B". An empty list leaves an empty string,
        // which the length check keeps from being cut.
        for (String style : lst) {
            styles += style + " / ";
        }
        if (styles.length() >= 3) {
            styles = styles.substring(0, styles.length() - 3);
        }
        mStudioStyles.setText(styles);

        int like_num = data.getLike_num();
        // like_num is passed straight to the star view as its mark.
        mStar.setMark(like_num);

        setTags();
        setDesignerList();

        adapter.setData(data.getCase_list());

    }

    private void setTags() {
        List<String> tags = data.getTags();
        for (int i = 0; i < tags.size(); i++) {
            View view = View.inflate(context, R.layout.textview, null);
            TextView tv = (TextView) view;
            tv.setText(tags.get(i));
            tv.setTextColor(Color.parseColor("#FFFF6010"));
            tv.setBackgroundColor(Color.parseColor("#FFFFECE3"));
            // Only tags between the first and the last get dp_2 side margins; with three tags,
            // index 1 alone does.
            if (i > 0 && i != tags.size() - 1) {
                float margin = context.getResources().getDimension(R.dimen.dp_2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) margin, 0, (int) margin, 0);
                tv.setLayoutParams(layoutParams);
            }

            // The row keeps at most two child views, so tags past the second are built but not
            // added.
            if (mStudioTags.getChildCount() < 2) {
                mStudioTags.addView(tv);
            }
        }
    }


    /**
     * 设计大咖
     */
    private void setDesignerList() {
        try {
            List<StudioDetailModel.DesignerListBean> lst = data.getDesigner_list();
            LinearLayout mLLShejidaka = (LinearLayout) findViewById(R.id.shejidaka_good_list);
            // A null or empty designer list hides both the label and the strip.
            if (null == lst || lst.size() == 0) {
                findViewById(R.id.studio_shejidaka_label).setVisibility(View.GONE);
                mLLShejidaka.setVisibility(View.GONE);
            }
            for (int i = 0; i < lst.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.mall_designer_item, null);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading);
                // Each item loads the case image with loading placeholders, and the head image is
                // cropped to a circle.
                Glide.with(context).load(lst.get(i).getCase_img()).apply(options).into((ImageView) item.findViewById(R.id.designer_bg_img));
                Glide.with(context).load(lst.get(i).getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) item.findViewById(R.id.designer_head_img));
                ((TextView) item.findViewById(R.id.designer_name)).setText(lst.get(i).getDesigner_name());
                ((TextView) item.findViewById(R.id.goods_at)).setText(lst.get(i).getGoods_at());
                ((TextView) item.findViewById(R.id.goods_size)).setText(lst.get(i).getFee_standard());
                // Each item carries its bean as its tag and uses this activity as its listener, so
                // onClick can read the designer id back from the tag.
                item.setTag(lst.get(i));
                item.setOnClickListener(this);
                mLLShejidaka.addView(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.designer_item: {
                // The tag here is the DesignerListBean that setDesignerList attached to the
                // inflated item.
                StudioDetailModel.DesignerListBean designer = (StudioDetailModel.DesignerListBean) view.getTag();
                DesignerDetailActivity.launch(context, designer.getDesigner_id());
            }
            break;
            //去往预约页面
            case R.id.studio_goto_reservation:
                if (null != data)
                    DesignerReservationActivity.launch(context, null, data.getStudio_id(), data.getStudio_name(), "");
                break;
            case R.id.studio_hot_works_label:
                if (null != data)
                    DesignerListActivity.launch(context, 215, null, data.getStudio_id());

                break;
            case R.id.studio_shejidaka_label:
                if (null != data)
                    DesignerListActivity.launch(context, 211, null, data.getStudio_id());
                break;
            case R.id.studio_join_collection:
                // isCollect is flipped here, before the request, and the flipped value is what
                // gets sent.
                if (null != data) {
                    if (isCollect == 1){
                        isCollect = 0;
                    }else{
                        isCollect = 1;
                    }
                    getP().postApiCollect("studio", data.getStudio_id(), userId, isCollect);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 返回的收藏状态.
     * @param response
     */
    public void postApiCollect(BaseResponse response){
        // On success the label follows the isCollect value set in onClick. With fromCollect set, a
        // successful un-collect finishes the screen and then shows a toast.
        if (response.getCode() == 0){
            if (isCollect == 1){
                mStudioJoinCollection.setText(R.string.collected);
            }else{
                mStudioJoinCollection.setText(R.string.join_collection);
                if (getIntent().getBooleanExtra("fromCollect", false)){
                    finish();
                    MyUtils.showToast(context,"取消成功");
                }
            }
        }else{
            MyUtils.showToast(context,response.getMsg());
        }
    }


}
