/*
 * Shows a package solution as a list of detail items, any of which may carry a video. One shared
 * player is moved between list rows and a full-screen frame. initData sets the title, findView
 * builds the list and player, and initEvent hooks the adapter's play callback; when a solutionId
 * was given it also asks SolutionDetailP for the items, which arrive in getNewSolutionDetail.
 * Playing a row restores the previously playing row first, and the full-screen toggle moves the
 * player between that row and the overlay, then restarts the stored path.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.MyVideoView;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.PackageDetailAdapter;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.SolutionDetailP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.tuya.smart.deviceconfig.base.adapter.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SolutionDetailActivity extends XActivity<SolutionDetailP> {

    private static final String TAG = "SolutionDetailActivity";

    private PhotoView mIvSolution;
    private ProgressBar loadLocalPb;
    private String erpUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(this.context);
        MyUtils.setTitleBar(this.context, "整裝方案详情", R.mipmap.back_lock);
        MyUtils.backClick(this.context);
        int solutionId = getIntent().getIntExtra(SOLUTIONID_CODE, -1);
        String solutionName = getIntent().getStringExtra(SOLUTIONNAME_CODE);
        // Replaces the fixed title set above with the name passed to launch.
        MyUtils.setTitleBar(context, solutionName, R.mipmap.back_lock);
        erpUrl = UserInfoUtil.getErpUrl();
        findView();
        // Must follow findView, because the adapter it attaches the listener to is created there.
        initEvent();
        // -1 is the default when no id was passed; then no request is sent and the list stays
        // empty.
        if (solutionId != -1) {
            getP().getNewSolutionDetail(erpUrl, solutionId);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Stops playback before teardown; the null check covers a player that was never created.
        if (videoView != null) {
            videoView.stop();
        }
        super.onDestroy();
    }

    private void initEvent() {
        adapter.setListener(new PackageDetailAdapter.OnClickPlayListener() {
            @Override
            public void onPlayClick(View v, String videoPath) {
                showVideo(v, videoPath);
            }
        });
    }

    /**
     * Switches a row into video mode by hiding its cover and play icon, then emptying its fl_video
     * frame and adding the player to fill it; each part is looked up by id and skipped if the row
     * lacks it.
     */
    private void setVideoView(View parentView, MyVideoView videoView) {
        View iv_surface = parentView.findViewById(R.id.iv_surface);
        if (iv_surface != null) {
            iv_surface.setVisibility(View.INVISIBLE);
        }
        View iv_play = parentView.findViewById(R.id.iv_play);
        if (iv_play != null) {
            iv_play.setVisibility(View.INVISIBLE);
        }
        View videoViewFrame = parentView.findViewById(R.id.fl_video);
        if (videoViewFrame != null) {
            videoViewFrame.setVisibility(View.VISIBLE);
            FrameLayout viewFrame = (FrameLayout) videoViewFrame;
            viewFrame.removeAllViews();
            viewFrame.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The single player shared by all rows and the full-screen frame; a view can have only one
     * parent, so each move detaches it first.
     */
    private MyVideoView videoView;

    private PackageDetailAdapter adapter;

    /**
     * The row currently hosting the player; the next play restores it, and leaving full screen
     * returns the player to it.
     */
    private View lastView;

    /**
     * Path of the clip last started; the full-screen toggle replays it after re-parenting. Being
     * static, it is shared by every instance of this activity.
     */
    private static String VIDEO_PATH = "";

    /**
     * Order matters: the old row is restored and emptied first, which detaches the player; then
     * the player is stopped and added to the new row before the path is set and started.
     */
    private void showVideo(View v, String videoPath) {
        removeVideoView();
        videoView.stop();
        setVideoView(v, videoView);

        VIDEO_PATH = videoPath;
        videoView.setVideoPath(videoPath);
        videoView.start();
        lastView = v;
    }

    /**
     * Reverses setVideoView for the previous row: it shows the cover and play icon again, removes
     * the player and hides the frame; it does nothing before the first play.
     */
    private void removeVideoView() {
        if (lastView != null) {
            View iv_surface = lastView.findViewById(R.id.iv_surface);
            if (iv_surface != null) {
                iv_surface.setVisibility(View.VISIBLE);
            }

            View iv_play = lastView.findViewById(R.id.iv_play);
            if (iv_play != null) {
                iv_play.setVisibility(View.VISIBLE);
            }

            View fl_video = lastView.findViewById(R.id.fl_video);
            if (fl_video != null) {
                ((FrameLayout) fl_video).removeAllViews();
                fl_video.setVisibility(View.GONE);
            }
        }
    }

    private FrameLayout fullScreen;

    private RecyclerView rlv;

    private void findView() {
        loadLocalPb = findViewById(R.id.pb_load_local);
        rlv = findViewById(R.id.rlv);
        // A one-column staggered grid stacks items vertically at their own heights, with a 24-unit
        // decoration between them.
        rlv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rlv.addItemDecoration(new SpacesItemDecoration(24));
        adapter = new PackageDetailAdapter(this);
        rlv.setAdapter(adapter);


        fullScreen = findViewById(R.id.video_full_screen);
        videoView = new MyVideoView(this);
        videoView.setListener(new MyVideoView.IFullScreenListener() {
            @Override
            public void onClickFull(boolean isFull) {
                // Entering full screen restores the old row, then empties any parent still holding
                // the player so it can be added to the overlay.
                if (isFull) {
                    removeVideoView();
                    fullScreen.setVisibility(View.VISIBLE);
                    ViewGroup p = (ViewGroup) videoView.getParent();
                    if (p != null) {
                        p.removeAllViews();
                    }
                    fullScreen.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    fullScreen.removeAllViews();
                    fullScreen.setVisibility(View.GONE);
                    if (lastView instanceof ViewGroup) {
                        setVideoView(lastView, videoView);
                    }
                }
                // Either way the player has just been re-parented, so the stored path is set again
                // and playback restarts.
                videoView.setVideoPath(VIDEO_PATH);
                videoView.start();
            }
        });
    }


    @Override
    public SolutionDetailP newP() {
        return new SolutionDetailP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_solution_detail;
    }

    public void getSolutionDetail(BaseResponse<SolutionDetailModel> response) {
        Log.d(TAG, response.toString());
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                glideLoadSolution(response);
            }
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }

    private static final String SOLUTIONID_CODE = "solutionId";

    private static final String SOLUTIONNAME_CODE = "solutionName";

    /**
     * Starts this screen with the id and name under the keys initData reads, passing 289 as the
     * request code.
     */
    public static void launch(Activity activity, int solutionId, String solutionName) {
        Router.newIntent(activity)
                .to(SolutionDetailActivity.class)
                .putInt(SOLUTIONID_CODE, solutionId)
                .putString(SOLUTIONNAME_CODE, solutionName)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * 使用glide加载整装方案大图
     */
    private void glideLoadSolution(BaseResponse<SolutionDetailModel> response) {
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                loadLocalPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loadLocalPb.setVisibility(View.GONE);
                mIvSolution.setImageDrawable(resource);
            }
        };

        Glide.with(this)
                .load(response.getData().getImagePath())
                .into(target);

        mIvSolution.enable();
        mIvSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> pathList = new ArrayList<>();
                pathList.add(response.getData().getImagePath());
                Intent intent = new Intent(SolutionDetailActivity.this, ShowBigImageContainer.class);
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("list", (ArrayList<String>) pathList);
                SolutionDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 获取整装方案详情
     */
    public void getNewSolutionDetail(BaseResponse<List<PackageDetailModel>> packageListModelBaseResponse) {
        Log.d(TAG, packageListModelBaseResponse.toString());
        if (packageListModelBaseResponse.getCode() == 0) {
            List<PackageDetailModel> data = packageListModelBaseResponse.getData();
            if (packageListModelBaseResponse.getData() != null) {
                adapter.setData((ArrayList<PackageDetailModel>) data);
                adapter.notifyDataSetChanged();
            }
        } else {
            MyUtils.showToast(context, packageListModelBaseResponse.getMsg());
        }
    }
}
