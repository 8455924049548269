/*
 * Shows the details of one package as a vertical list of images and videos fetched for a solution
 * id, and plays videos in a single shared player that moves between list rows and a full-screen
 * container. onCreate builds the list, adapter and player, then connects the adapter's play
 * callback to showVideo. onResume reads the intent extras and requests the detail list again,
 * disposing any earlier request first. showVideo restores the row that was playing, tracked in
 * lastView, before attaching the player to the tapped row; the full-screen listener uses lastView
 * and VIDEO_PATH to move playback in and out of the overlay. onDestroy stops the player and
 * disposes the pending request.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.tuya.smart.deviceconfig.base.adapter.SpacesItemDecoration;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "PackageDetailActivity";
    private ImageView ivBack;
    private TextView tv_title;
    private RecyclerView rlv;
    private PackageDetailAdapter adapter;
    private FrameLayout fullScreen;
    /**
     * Static, so it is shared by every instance of this activity. showVideo sets it and the
     * full-screen listener reads it to reload the same source after moving the player.
     */
    private static String VIDEO_PATH = "";
    /**
     * The same player instance serves every row: it is moved from one container to another and
     * never recreated.
     */
    private MyVideoView videoView;
    /**
     * The row that currently hosts the player. removeVideoView restores it, and leaving full
     * screen attaches the player to it again.
     */
    private View lastView;
    /**
     * Kept so that a new request or onDestroy can dispose a request that is still pending, which
     * stops its results from reaching the adapter.
     */
    private DisposableObserver<ArrayList<PackageDetailModel>> detailObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microdecoration_packageinfo);
        // Must run after initView, because initEvent uses the adapter that initView creates.
        initView();
        initEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null)
            videoView.stop();
        if (detailObserver != null)
            detailObserver.dispose();
        super.onDestroy();
    }

    private void initEvent() {
        adapter.setListener(new PackageDetailAdapter.OnClickPlayListener() {
            @Override
            public void onPlayClick(View view, String path) {
                showVideo(view, path);
            }
        });
    }

    /**
     * Hides the row's thumbnail and play icon and fills the row's fl_video container with the
     * player. removeAllViews clears the container first, so the player is its only child.
     */
    private void setVideoView(View rl_video, MyVideoView videoView) {
        ImageView iv_surface = rl_video.findViewById(R.id.iv_surface);
        if (iv_surface != null)
            iv_surface.setVisibility(View.INVISIBLE);
        ImageView iv_play = rl_video.findViewById(R.id.iv_play);
        if (iv_play != null)
            iv_play.setVisibility(View.INVISIBLE);
        FrameLayout fl_video = rl_video.findViewById(R.id.fl_video);
        if (fl_video != null) {
            fl_video.setVisibility(View.VISIBLE);
            fl_video.removeAllViews();
            fl_video.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showVideo(View rl_video, String url) {
        // Clearing the previous row's container detaches the player from its old parent. Without
        // this step, addView in setVideoView would reject a view that already has a parent.
        removeVideoView();
        videoView.stop();
        setVideoView(rl_video, videoView);
        VIDEO_PATH = url;
        videoView.setVideoPath(url);
        videoView.start();
        lastView = rl_video;
    }

    private void removeVideoView() {
        if (lastView != null) {
            ImageView iv_surface = lastView.findViewById(R.id.iv_surface);
            if (iv_surface != null)
                iv_surface.setVisibility(View.VISIBLE);
            ImageView iv_play = lastView.findViewById(R.id.iv_play);
            if (iv_play != null)
                iv_play.setVisibility(View.VISIBLE);
            FrameLayout fl_video = lastView.findViewById(R.id.fl_video);
            if (fl_video != null) {
                fl_video.removeAllViews();
                fl_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // solutionId falls back to 0 when the extra is missing.
        int solutionId = getIntent().getIntExtra("solutionId", 0);
        String solutionName = getIntent().getStringExtra("solutionName");
        tv_title.setText(solutionName);
        // Runs on every resume, so returning to this screen fetches the list again.
        getPackageDetail(solutionId);
    }

    private void getPackageDetail(int solutionId) {
        if (detailObserver != null)
            detailObserver.dispose();
        DisposableObserver<ArrayList<PackageDetailModel>> observer = new DisposableObserver<ArrayList<PackageDetailModel>>() {

            @Override
            public void onNext(ArrayList<PackageDetailModel> s) {
                // Replaces the adapter's whole list and redraws all rows.
                adapter.setData(s);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "get_solution_detail onError" + e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "solution_details onComplete");
            }

        };
        detailObserver = observer;
        // The request is sent with the ERP url and phone from UserInfoUtil, and its results arrive
        // through the observer above.
        MicroDecorationApi.getInstance().get_solution_detail(observer, UserInfoUtil.getErpUrl(), solutionId, UserInfoUtil.getPhone());
    }

    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.back));
        ivBack.setOnClickListener(this);
        tv_title = ((TextView) findViewById(R.id.decoration_title));

        rlv = findViewById(R.id.rlv);
        // A staggered grid with a single span works as a plain vertical list.
        rlv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rlv.addItemDecoration(new SpacesItemDecoration(24));
        adapter = new PackageDetailAdapter(this);
        rlv.setAdapter(adapter);
        fullScreen = findViewById(R.id.video_full_screen);
        videoView = new MyVideoView(this);
        videoView.setListener(new MyVideoView.IFullScreenListener() {
            @Override
            public void onClickFull(boolean isFull) {
                // Entering full screen restores the row's thumbnail, detaches the player from any
                // parent, and adds it to the overlay at full size.
                if (isFull) {
                    removeVideoView();
                    fullScreen.setVisibility(View.VISIBLE);
                    ViewGroup parent = (ViewGroup) videoView.getParent();
                    if (parent != null) {
                        // Guards the case where the player still has a parent, because addView
                        // would reject it.
                        parent.removeAllViews();
                    }
                    fullScreen.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // Leaving full screen empties and hides the overlay, then puts the player back
                    // into the last row if there is one.
                    fullScreen.removeAllViews();
                    fullScreen.setVisibility(View.GONE);
                    if (lastView instanceof ViewGroup)
                        setVideoView(lastView, videoView);
                }
                // Both branches reload and restart, because the player has just been moved into a
                // different container.
                videoView.setVideoPath(VIDEO_PATH);
                videoView.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view handled here; it closes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
