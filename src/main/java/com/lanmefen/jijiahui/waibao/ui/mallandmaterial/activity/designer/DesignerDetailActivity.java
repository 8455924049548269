/*
 * Shows a designer's profile and list of works. initData reads the designer id and whether the
 * launcher was MyCollectActivity, then asks DesignerDetailP for the details, which fill the header
 * and the works list. Tapping a work opens CaseDetailActivity for its id, and the reservation view
 * opens the reservation screen. The collect button flips isCollect before sending, and
 * postApiCollect either confirms the new label or flips the flag back when the server reports an
 * error.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.DesignerDetailAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.DesignerDetailP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.DragView;

import java.util.List;

public class DesignerDetailActivity extends XActivity<DesignerDetailP> implements View.OnClickListener {

    private ImageView mDesignerHeadImg;
    private TextView mDesignerName;
    private TextView mDesignerPosition;
    private TextView mDesignerIntroduction;
    private DragView mDesignerGotoReservation;
    private CustomListView mRecyclerLayout;
    private SimpleListAdapter adapter;
    private DesignerDetailModel data;
    private String designerId;
    private Button mMaterialJoinCollection;
    private int isCollect;
    /**
     * Static and overwritten by every launch call. Read once in initData and then cleared.
     */
    private static Activity mAccessActivity;
    /**
     * Taken from mAccessActivity when this screen starts, and kept in the intent for a recreated
     * screen. postApiCollect checks it to close this screen after a removal that started from
     * MyCollectActivity.
     */
    private boolean mFromCollect;
    private String userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_designer_detail), R.mipmap.back_lock);
        MyUtils.backClick(context);
        designerId = getIntent().getStringExtra("designerId");
        // A recreated screen finds the static already null and keeps the flag its intent got on
        // the first run; without the extra it would lose which screen opened it.
        if (mAccessActivity != null) {
            getIntent().putExtra("fromCollect", mAccessActivity instanceof MyCollectActivity);
            mAccessActivity = null;
        }
        // Defaults to false when no launcher was recorded.
        mFromCollect = getIntent().getBooleanExtra("fromCollect", false);

        userId = UserInfoUtil.getUserId();

        initView();
        initAdapter();
        initListener();
        getP().getDesignerDetail(designerId, userId);
    }

    private void initListener() {
        mDesignerGotoReservation.setOnClickListener(this);
        mMaterialJoinCollection.setOnClickListener(this);
    }

    private void initView() {
        mDesignerHeadImg = (ImageView) findViewById(R.id.designer_head_img);
        mDesignerName = (TextView) findViewById(R.id.designer_name);
        mDesignerPosition = (TextView) findViewById(R.id.designer_position);
        mDesignerIntroduction = (TextView) findViewById(R.id.designer_introduction);
        mDesignerGotoReservation = (DragView) findViewById(R.id.designer_goto_reservation);
        mMaterialJoinCollection = (Button) findViewById(R.id.material_join_collection);

        mRecyclerLayout = context.findViewById(R.id.recyclerLayout);
    }

    private void initAdapter() {
        adapter = new DesignerDetailAdapter(context);
        mRecyclerLayout.setAdapter(adapter);
        mRecyclerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions index the adapter's data source directly. The case screen opened
                // here records this activity as its launcher, so a removal there does not close
                // it.
                List<CaseListModel.ListBean> dataSource = adapter.getDataSource();
                CaseDetailActivity.launch(context, dataSource.get(i).getWork_id());
            }
        });
    }

    public static void launch(Activity activity, String designerId) {
        mAccessActivity = activity;
        Router.newIntent(activity)
                .to(DesignerDetailActivity.class)
                .putString("designerId", designerId)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public DesignerDetailP newP() {
        return new DesignerDetailP();
    }

    /**
     * Code 0 with a null model leaves the page blank; any other code only shows the message as a
     * toast.
     */
    public void getDesignerDetail(BaseResponse<DesignerDetailModel> response) {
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
        if (isCollect == 1) {
            mMaterialJoinCollection.setText(R.string.collected);
        } else {
            mMaterialJoinCollection.setText(R.string.join_collection);
        }

        Glide.with(context)
                .load(data.getHead_img())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_loading)
                        .error(R.drawable.ic_loading)
                        .fallback(R.drawable.ic_loading))
                .into(mDesignerHeadImg);
        mDesignerName.setText(data.getName());
        mDesignerPosition.setText(data.getLevel_name());
        mDesignerIntroduction.setText(data.getGoods_at());
        // The works list fills the item list whose clicks open case details.
        adapter.setData(data.getWorks());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_designer_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.designer_goto_reservation:
                if (data != null) {
                    // Unlike the case screen, this passes the designer id along with the studio
                    // data and the name.
                    DesignerReservationActivity.launch(context, data.getDesigner_id(), data.getStudio_id(), data.getStudio_name(), data.getName());
                }
                break;
            case R.id.material_join_collection:
                if (data != null) {

                    // isCollect is flipped before the request and is the value sent; for example,
                    // 1 becomes 0 and asks for removal.
                    if (isCollect == 1) {
                        isCollect = 0;
                    } else {
                        isCollect = 1;
                    }

                    getP().postApiCollect("designer", data.getDesigner_id(), userId, isCollect);
                }
                break;
            default:
                break;
        }
    }

    public void postApiCollect(BaseResponse data) {
        if (data.getCode() == 0) {
            // On success the already flipped flag picks the label.
            if (isCollect == 1) {
                mMaterialJoinCollection.setText(R.string.collected);
            } else {
                mMaterialJoinCollection.setText(R.string.join_collection);
                if (mFromCollect) {
                    finish();
                    MyUtils.showToast(context, "取消成功");
                }
            }
        } else {
            // On failure the early flip is undone, so 0 goes back to 1; the label was never
            // changed and still matches.
            isCollect = isCollect == 1 ? 0 : 1;
            MyUtils.showToast(context, data.getMsg());
        }
    }
}
