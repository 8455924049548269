/*
 * Shows one design work. It reads the work id from the launching intent, asks the CaseDetailP
 * presenter for the details, and fills the header, counts, room line, designer block and image
 * list from the returned model. The like and collection buttons send a toggle request through the
 * presenter. The matching response handlers then update the counts and labels, and use
 * requestedLike and requestedCollect to know which state was asked for. Every click handler first
 * checks the model kept in data, so nothing is sent or opened before the detail has loaded.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.CaseDetailAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.CaseDetailP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.DragView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.FullyLinearLayoutManager;

public class CaseDetailActivity extends XActivity<CaseDetailP> implements View.OnClickListener {

    private TextView mCaseGotoReservation1;
    private DragView mCaseGotoReservation2;
    private ImageView mCaseHeadImg;
    private TextView mCaseName;
    private TextView mCaseCollectLikeNumbers;
    private TextView mCaseRoomInfo;
    private ImageView mDesignerHeadImg;
    private TextView mDesignerName;
    private TextView mDesignerPosition;
    private TextView mCaseDesc;
    private Button mCaseLike;
    private RecyclerView mRecyclerLayout;
    private SimpleRecAdapter adapter;
    /**
     * Set only by a successful detail response and null until then; every click handler checks it
     * before acting.
     */
    private CaseDetailModel data;
    private String workId;
    private int likeNum;
    private int collectNum;
    /**
     * Server flags where 1 means collected or liked and any other value means not. They change
     * only after a successful toggle response, not on the tap itself.
     */
    private int isCollect;
    private int isLike;
    /**
     * The value sent with the last toggle request, which the response handlers read to pick the
     * new state and label; for example, isLike 1 makes requestedLike 0.
     */
    private int requestedCollect;
    private int requestedLike;
    private Button mCaseJoinCollection;
    /**
     * Static, so it holds whichever activity last called launch, across all instances, until one
     * of them closes. postApiCollect reads it to decide whether removing the work from collections
     * should close this screen.
     */
    private static Activity mAccessActivity;
    private String userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_works_detail), R.mipmap.back_lock);
        MyUtils.backClick(context);
        // Null if the caller put no workId extra; it is passed straight to the presenter.
        workId = getIntent().getStringExtra("workId");

        userId = UserInfoUtil.getUserId();

        // Views are looked up first because initAdapter and initListener use these fields and
        // would throw NullPointerException on unset ones.
        initView();
        initAdapter();
        initListener();
        // The detail request goes out last, after the adapter and listeners exist, so its response
        // can fill the page.
        getP().getCaseDetail(workId, userId);
    }

    private void initListener() {
        mCaseGotoReservation1.setOnClickListener(this);
        mCaseGotoReservation2.setOnClickListener(this);
        mCaseLike.setOnClickListener(this);
        mCaseJoinCollection.setOnClickListener(this);
        findViewById(R.id.goto_designer_detail).setOnClickListener(this);
    }

    private void initView() {
        mCaseGotoReservation1 = (TextView) findViewById(R.id.case_goto_reservation1);
        mCaseGotoReservation2 = (DragView) findViewById(R.id.case_goto_reservation2);
        mCaseHeadImg = (ImageView) findViewById(R.id.work_head_img);
        mCaseName = (TextView) findViewById(R.id.work_name);
        mCaseCollectLikeNumbers = (TextView) findViewById(R.id.work_collect_like_numbers);
        mCaseRoomInfo = (TextView) findViewById(R.id.work_room_info);
        mDesignerHeadImg = (ImageView) findViewById(R.id.designer_head_img);
        mDesignerName = (TextView) findViewById(R.id.designer_name);
        mDesignerPosition = (TextView) findViewById(R.id.designer_position);
        mCaseDesc = (TextView) findViewById(R.id.work_desc);
        mCaseLike = (Button) findViewById(R.id.case_like);
        mRecyclerLayout = context.findViewById(R.id.recyclerLayout);
        mCaseJoinCollection = (Button) findViewById(R.id.case_join_collection);
    }

    private void initAdapter() {
        adapter = new CaseDetailAdapter(context);
        mRecyclerLayout.setHasFixedSize(true);
        // With nested scrolling off, the list does not take scroll events ahead of the page it
        // sits in.
        mRecyclerLayout.setNestedScrollingEnabled(false);
        mRecyclerLayout.setLayoutManager(new FullyLinearLayoutManager(context));
        mRecyclerLayout.setAdapter(adapter);
    }

    public static void launch(Activity activity, String workId) {
        // Recorded before the start so the new screen can later tell whether it was opened from
        // MyCollectActivity.
        mAccessActivity = activity;
        Router.newIntent(activity)
                .to(CaseDetailActivity.class)
                .putString("workId", workId)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public CaseDetailP newP() {
        return new CaseDetailP();
    }

    /**
     * Code 0 with a null model leaves the page untouched; any other code only shows the server
     * message as a toast.
     */
    public void getDesignerDetail(BaseResponse<CaseDetailModel> response) {
        if (response.getCode() == 0) {
            data = response.getData();
            if (data == null) {
                return;
            }
            setPageInfo();
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }

    private void setPageInfo() {
        isCollect = data.getIs_collect();
        isLike = data.getIs_like();

        if (isCollect == 1) {
            mCaseJoinCollection.setText(R.string.collected);
        } else {
            mCaseJoinCollection.setText(R.string.join_collection);
        }

        if (isLike == 1) {
            mCaseLike.setText("取消点赞");
        } else {
            mCaseLike.setText("点赞");
        }

        Glide.with(context)
                .load(data.getWork_head_img())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .fallback(R.drawable.ic_loading))
                .into(mCaseHeadImg);
        mCaseName.setText(data.getWork_name());

        // A count that is empty or "0" becomes 0 without parsing. A non-numeric value throws and
        // resets both counts: like_num "12" with collect_num "abc" first parses 12, then fails,
        // and ends with 0 and 0.
        try {
            if (!TextUtils.isEmpty(data.getLike_num())
                    && !"0".equals(data.getLike_num())) {
                likeNum = Integer.parseInt(data.getLike_num());
            } else {
                likeNum = 0;
            }
            if (!TextUtils.isEmpty(data.getCollect_num())
                    && !"0".equals(data.getCollect_num())) {
                collectNum = Integer.parseInt(data.getCollect_num());
            } else {
                collectNum = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            likeNum = 0;
            collectNum = 0;
        }
        mCaseCollectLikeNumbers.setText("点赞：" + likeNum + "    收藏：" + collectNum);
        // Joins village, room, area with a square-metre suffix, and work time, separated by
        // slashes.
        mCaseRoomInfo.setText(data.getVillage_name() + "  /  " + data.getRoom_name() + "  /  " + data.getArea() + "㎡  /  " + data.getWork_time());

        Glide.with(context)
                .load(data.getDesigner_head())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .fallback(R.drawable.ic_loading))
                .into(mDesignerHeadImg);
        mDesignerName.setText(data.getDesigner_name());
        mCaseDesc.setText(data.getWork_desc());
        // Hands the work's image list to the adapter, which fills the recycler below the
        // description.
        adapter.setData(data.getWork_images());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void onDestroy() {
        // On rotation or another configuration change the screen is recreated, so the launcher is
        // kept for the new instance; a real close clears it and drops the reference.
        if (!isChangingConfigurations()) {
            mAccessActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.case_goto_reservation1:
                if (data != null) {
                    // Both reservation views open the same reservation screen. No designer id is
                    // passed, only the studio id, the studio name and the designer name.
                    DesignerReservationActivity.launch(context, null, data.getStudio_id(), data.getStudio_name(), data.getDesigner_name());
                }
                break;
            case R.id.case_goto_reservation2:
                if (data != null) {
                    DesignerReservationActivity.launch(context, null, data.getStudio_id(), data.getStudio_name(), data.getDesigner_name());
                }
                break;
            case R.id.case_like:
                if (data != null) {
                    // Flips the current flag, so isLike 0 sends 1. isLike itself is not changed
                    // here, so taps made before the response arrives send the same value again.
                    requestedLike = isLike == 1 ? 0 : 1;
                    getP().postLikeCase(data.getWork_id(), userId, UserInfoUtil.getPhone(), requestedLike);
                }
                break;
            case R.id.case_join_collection:
                if (data != null) {
                    requestedCollect = isCollect == 1 ? 0 : 1;
                    // The type string "works" plus the work id say what is collected;
                    // requestedCollect 0 asks for removal.
                    getP().postApiCollect("works", data.getWork_id(), userId, requestedCollect);
                }
                break;
            case R.id.goto_designer_detail:
                if (data != null) {
                    DesignerDetailActivity.launch(context, data.getDesigner_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The response is a raw BaseResponse, so Gson gives a LinkedTreeMap whose numbers are Doubles.
     * For example, collect_num 5.0 becomes 5. If the key is missing or the cast fails, the old
     * count stays but the state is still set to the one requested.
     */
    public void postApiCollect(BaseResponse data) {
        if (data.getCode() == 0) {
            try {
                Double aDouble = (Double) ((LinkedTreeMap) data.getData()).get("collect_num");
                collectNum = new Double(aDouble).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The label is refreshed even when the count could not be read, and then it shows the
            // old collect number.
            mCaseCollectLikeNumbers.setText("点赞：" + likeNum + "    收藏：" + collectNum);
            if (requestedCollect == 1) {
                isCollect = 1;
                mCaseJoinCollection.setText(R.string.collected);
            } else {
                isCollect = 0;
                mCaseJoinCollection.setText(R.string.join_collection);
                // Only a successful removal closes the screen, and only when the last launch call
                // came from MyCollectActivity; the toast is shown right after finish.
                if (mAccessActivity instanceof MyCollectActivity) {
                    finish();
                    MyUtils.showToast(context, "取消成功");
                }
            }
        } else {
            MyUtils.showToast(context, data.getMsg());
        }
    }

    /**
     * Works like postApiCollect but reads "like_num": the old count survives a bad payload and the
     * like state is still set to the one requested.
     */
    public void postLikeCase(BaseResponse data) {
        if (data.getCode() == 0) {
            try {
                Double aDouble = (Double) ((LinkedTreeMap) data.getData()).get("like_num");
                likeNum = new Double(aDouble).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCaseCollectLikeNumbers.setText("点赞：" + likeNum + "    收藏：" + collectNum);
            // requestedLike, not the server payload, decides the new like state and the button
            // label.
            if (requestedLike == 1) {
                isLike = 1;
                mCaseLike.setText("取消点赞");
            } else {
                isLike = 0;
                mCaseLike.setText("点赞");
            }
        } else {
            MyUtils.showToast(context, data.getMsg());
        }
    }
}
