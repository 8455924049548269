/*
 * Shows several cameras at once, four per page, in a horizontal two-row grid that scrolls by page.
 * It controls whichever camera has focus. All camera state lives in CameraMutliPanelPresenter: the
 * device list, the focused position, and the operations. The activity forwards clicks and paging
 * to it and redraws through the ICameraMutliView callbacks. Only the cameras on the current page
 * start their preview. The preview controls and the pan/tilt buttons stay disabled until the data
 * is loaded and a camera is in focus.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.uiview.view.MonitorView;
import com.tuya.smart.ipc.camera.multipanel.R;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.presenter.CameraMutliPanelPresenter;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;
import com.tuya.smart.ipc.camera.multipanel.widget.OnRecyclerItemClickListener;
import com.tuya.smart.ipc.camera.multipanel.widget.PagerGridSmoothScroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home's cameras (or a recorder's, extra "subDeviceIds") four to a page, with the one in
 * focus (extra "extra_camera_uuid" at first) controlled below: snapshot, recording, talk, sound
 * and pan/tilt. Pages run in a two-row horizontal grid.
 */
public class CameraMutliPanelActivity extends AppCompatActivity implements ICameraMutliView {
    /**
     * Four slots per page, matching a two-row grid whose slots are half the grid's width and
     * height.
     */
    private static final int PAGE_SIZE = 4;

    private CameraMutliPanelPresenter mPresenter;
    private RecyclerView mGrid;
    private final CameraAdapter mAdapter = new CameraAdapter();
    /**
     * Positions reported asleep. It only grows, and it changes the name shown in the slot.
     */
    private final Set<Integer> mSleeping = new HashSet<>();
    private TextView mPageText;
    private Button mSnapshot;
    private Button mRecord;
    private Button mTalk;
    private Button mMute;
    /**
     * Filled by bindPtz and enabled or disabled together in updateTabLayout.
     */
    private final List<View> mPtzButtons = new ArrayList<>();
    /**
     * Zero-based page on screen. It is set in showPage before the slots are rebound.
     */
    private int mPage;

    public static Intent gotoCameraMutliPanelActivity(Context context, String devId, ArrayList<String> subDeviceIds) {
        return new Intent(context, CameraMutliPanelActivity.class)
                .putExtra("extra_camera_uuid", devId)
                .putStringArrayListExtra("subDeviceIds", subDeviceIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_multi_panel);
        mGrid = findViewById(R.id.rv_multi_cameras);
        // With two rows laid out horizontally, positions fill columns top to bottom. On the first
        // page, 0 and 1 are the left column and 2 and 3 the right.
        mGrid.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        mGrid.setAdapter(mAdapter);
        mGrid.addOnItemTouchListener(new OnRecyclerItemClickListener(mGrid) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // A negative position, meaning no item, is ignored. Focus moves only when
                // getMutliDeviceId returns false for the slot.
                if (position >= 0 && !mPresenter.getMutliDeviceId(position)) {
                    mPresenter.changeFocusNvrCamera(position);
                }
            }

            @Override
            public void onItemDoubleClick(RecyclerView.ViewHolder vh, int position) {
            }
        });
        mPageText = findViewById(R.id.tv_multi_page);
        mSnapshot = findViewById(R.id.btn_multi_snapshot);
        mRecord = findViewById(R.id.btn_multi_record);
        mTalk = findViewById(R.id.btn_multi_talk);
        mMute = findViewById(R.id.btn_multi_mute);
        mPresenter = new CameraMutliPanelPresenter(this, getIntent(), this);
        // One listener serves all six buttons. Prev and next are matched by id, the others by
        // view.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_multi_prev) {
                    showPage(mPage - 1);
                } else if (id == R.id.btn_multi_next) {
                    showPage(mPage + 1);
                } else if (v == mSnapshot) {
                    mPresenter.snapshotClick();
                } else if (v == mRecord) {
                    mPresenter.recordMp4Click();
                } else if (v == mTalk) {
                    mPresenter.talkClick();
                } else if (v == mMute) {
                    mPresenter.setMuteClick();
                }
            }
        };
        for (int id : new int[]{R.id.btn_multi_prev, R.id.btn_multi_next, R.id.btn_multi_snapshot, R.id.btn_multi_record,
                R.id.btn_multi_talk, R.id.btn_multi_mute}) {
            findViewById(id).setOnClickListener(click);
        }
        bindPtz(R.id.btn_ptz_up, PTZDirection.UP);
        bindPtz(R.id.btn_ptz_down, PTZDirection.DOWN);
        bindPtz(R.id.btn_ptz_left, PTZDirection.LEFT);
        bindPtz(R.id.btn_ptz_right, PTZDirection.RIGHT);
        // Controls start disabled. initDataSuccess enables them when a camera has focus.
        isEnabledPreViewTab(false);
    }

    /** A click turns the camera a step: it moves, then stops half a second later. */
    private void bindPtz(int id, final PTZDirection direction) {
        View button = findViewById(id);
        mPtzButtons.add(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setPointDirection(direction);
                // The stop is posted on the clicked view, so it runs on the main thread 500 ms
                // later. Each click queues its own stop.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.stopPTZ();
                    }
                }, 500);
            }
        });
    }

    private int pageCount() {
        // Rounds up. With 9 cameras, (9 + 3) / 4 gives 3 pages. With 0 cameras there are 0 pages.
        return (mPresenter.getCameraDevices().size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private void showPage(int page) {
        // Out-of-range pages are ignored, so prev on the first page and next on the last do
        // nothing. With no cameras, even page 0 is rejected.
        if (page < 0 || page >= pageCount()) {
            return;
        }
        // Scrolling forward brings the target to the far edge: the page's last slot, else its first.
        PagerGridSmoothScroller scroller = new PagerGridSmoothScroller(this);
        // From page 0 to page 2 the target is 11. Going back from page 2 to page 1 the target is
        // 4.
        scroller.setTargetPosition(page < mPage ? page * PAGE_SIZE : page * PAGE_SIZE + PAGE_SIZE - 1);
        mPage = page;
        // The page's first position is passed to the presenter, for example 8 for page 2.
        mPresenter.changeCameraByPage(page * PAGE_SIZE, 1);
        // Every slot is rebound after mPage changes, so previews start only for the new page's
        // cameras.
        mAdapter.notifyDataSetChanged();
        mGrid.getLayoutManager().startSmoothScroll(scroller);
        // The label is one-based, for example "2 / 3" for page index 1 of three.
        mPageText.setText(getString(R.string.ipc_multi_page, page + 1, pageCount()));
    }

    @Override
    public void showSnapShotView(String path, String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void muteView(int mute) {
        // Mute value 1 shows "sound off"; any other value shows "sound on".
        mMute.setText(mute == 1 ? R.string.ipc_sound_off : R.string.ipc_sound_on);
    }

    @Override
    public void muteView() {
        mMute.setText(R.string.ipc_sound_off);
    }

    @Override
    public void isEnabledPreViewTab(boolean enable) {
        for (View button : new View[]{mSnapshot, mRecord, mTalk, mMute}) {
            button.setEnabled(enable);
        }
        updateTabLayout(enable);
    }

    @Override
    public void initDataSuccess() {
        // focus may be null. Then the first page is shown.
        Integer focus = mPresenter.getCurrentFocusPostion();
        String devId = mPresenter.getCurrentDevId();
        if (devId != null) {
            updateTitleName(mPresenter.getCameraDevices().get(focus).getDeviceBean().getName());
        }
        // The page holding the focused camera is shown. For example, focus 5 gives page 1.
        showPage(focus == null ? 0 : focus / PAGE_SIZE);
        // Controls are enabled only when a camera has focus.
        isEnabledPreViewTab(devId != null);
    }

    @Override
    public void talkOver() {
        Toast.makeText(this, R.string.ipc_multi_talk_over, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sleepStatus(int position) {
        mSleeping.add(position);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void startRecordRefresh() {
        mRecord.setText(R.string.ipc_record_stop);
    }

    @Override
    public void stopRecordRefresh() {
        mRecord.setText(R.string.ipc_record);
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enable) {
        // Only snapshot and talk follow the recording state; record and mute keep their state.
        mSnapshot.setEnabled(enable);
        mTalk.setEnabled(enable);
    }

    @Override
    public void updateTitleName(String name) {
        setTitle(name);
    }

    @Override
    public void updateMutliCameraGridViewByItem(int lastPosition, int currentPosition) {
        // Only the old and new focus slots are rebound, so the orange frame moves without
        // redrawing the page.
        mAdapter.notifyItemChanged(lastPosition);
        mAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void resetOperationView() {
        stopRecordRefresh();
        isEnabledPreViewTab(true);
    }

    @Override
    public void updateTabLayout(boolean isPreview) {
        // A null answer counts as no pan/tilt. The buttons are enabled only in preview mode on a
        // camera that supports it.
        Boolean ptz = mPresenter.issupportPtz();
        for (View button : mPtzButtons) {
            button.setEnabled(isPreview && ptz != null && ptz);
        }
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity's own onPause runs.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume starts the current page's previews again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /** The grid's slots: each shows its camera's stream and name, the focus one framed. */
    private class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_multi, parent, false);
            // Slot size comes from the grid's size when the holder is created. Half in each
            // direction gives the two-by-two page.
            item.getLayoutParams().width = parent.getWidth() / 2;
            item.getLayoutParams().height = parent.getHeight() / 2;
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MutilCamera camera = mPresenter.getCameraDevices().get(position);
            // The focused camera is framed in orange, all others in black.
            holder.itemView.setBackgroundColor(camera.isFocused() ? Color.rgb(0xFF, 0x7B, 0x27) : Color.BLACK);
            // A slot without a device id stays blank: no name and no preview.
            if (camera.getDevId() == null) {
                holder.name.setText(null);
                return;
            }
            holder.name.setText(mSleeping.contains(position) ? getString(R.string.ipc_multi_sleeping, camera.getDeviceBean().getName())
                    : camera.getDeviceBean().getName());
            // Only slots on the current page start their stream. Slots from neighbouring pages
            // that are bound while scrolling do not.
            if (position / PAGE_SIZE == mPage) {
                camera.startPreview(holder.monitor);
            }
        }

        @Override
        public int getItemCount() {
            // The adapter is attached in onCreate before the presenter exists, so it reports no
            // items until then.
            return mPresenter == null ? 0 : mPresenter.getCameraDevices().size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final MonitorView monitor;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                monitor = itemView.findViewById(R.id.mv_multi_item);
                name = itemView.findViewById(R.id.tv_multi_name);
            }
        }
    }
}
