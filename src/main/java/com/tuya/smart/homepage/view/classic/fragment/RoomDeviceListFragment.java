/*
 * Shows the devices and groups of one room on a page of its own, laid over the home tab with a
 * back arrow. Room id and name travel in the fragment arguments. onCreateView builds a single-page
 * list, wires the adapter to the parent fragment's HomePagePresenter, and hands this view to a
 * RoomPresenter for that room id. The presenter then drives the page through updateData, and
 * clearUICache closes it. onDestroyView releases all three parts.
 */
package com.tuya.smart.homepage.view.classic.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.presenter.RoomPresenter;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.adapter.FamilyRoomDevAdapter;
import com.tuya.smart.homepage.view.classic.manager.RoomDeviceListManager;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

/**
 * One room's page over the home tab: the room's devices and groups, kept up to date by the home
 * page presenter through a RoomPresenter.
 */
public class RoomDeviceListFragment extends Fragment implements IHomeListView {
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_ROOM_NAME = "roomName";

    private RoomPresenter mRoomPresenter;
    private RoomDeviceListManager mListManager;
    private FamilyRoomDevAdapter mRoomAdapter;

    /**
     * Id and name go into the arguments Bundle, not fields, so the framework keeps them when it
     * re-creates the fragment. Both onCreateView and the RoomPresenter read them from there.
     */
    public static RoomDeviceListFragment newInstance(long roomId, String roomName) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_ROOM_ID, roomId);
        args.putString(EXTRA_ROOM_NAME, roomName);
        RoomDeviceListFragment fragment = new RoomDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_classic_fragment_room_dev_list, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString(EXTRA_ROOM_NAME));
        toolbar.setNavigationIcon(ToolbarIcon.BACK.getResId());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the room page by popping the fragment back stack, not by finishing
                // the activity.
                getFragmentManager().popBackStack();
            }
        });

        mListManager = new RoomDeviceListManager(getActivity());
        ((FrameLayout) view.findViewById(R.id.fl_room_list)).addView(mListManager.getContentView());
        mRoomAdapter = new FamilyRoomDevAdapter(getActivity());
        mListManager.setRoomViewPagerAdapter(mRoomAdapter);

        // The parent fragment must be a FamilyClassicDeviceListFragment; any other parent makes
        // this cast throw. The adapter and the room presenter share that parent's presenter.
        HomePagePresenter homePresenter = ((FamilyClassicDeviceListFragment) getParentFragment()).getPresenter();
        mRoomAdapter.setPresenter(homePresenter);
        // updateData uses mRoomAdapter and mListManager, so both are set up before the
        // RoomPresenter that receives this view.
        mRoomPresenter = new RoomPresenter(homePresenter, this, getArguments().getLong(EXTRA_ROOM_ID));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three parts are released with the view and built again in the next onCreateView.
        mRoomPresenter.onDestory();
        mRoomAdapter.onDestroy();
        mListManager.onDestroy();
    }

    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        // updateRoomUIData reports whether the room list changed. Only then does the whole adapter
        // and the list manager refresh. The items' content is refreshed on every call.
        boolean roomChanged = mRoomAdapter.updateRoomUIData(rooms);
        mRoomAdapter.updateHomeUIBeanData(items, property.getStyle());
        if (roomChanged) {
            mRoomAdapter.notifyDataSetChanged();
            mListManager.notifyRoomDataChanged();
        }
        mRoomAdapter.notifyContentDataChanged();
    }

    /**
     * Every IHomeListView callback from here down is a no-op on this page, apart from
     * clearUICache.
     */
    @Override
    public void updateToolbar(boolean showFamilyManager) {
    }

    @Override
    public void updateDashboard(boolean show) {
    }

    @Override
    public void updateFamilyName(String name) {
    }

    /**
     * The home changed, so the room is gone.
     */
    @Override
    public void clearUICache() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void loadStart() {
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void onFamilyUpdated() {
    }

    @Override
    public void showNetWorkTipView(int resId) {
    }

    @Override
    public void hideNetWorkTipView() {
    }

    @Override
    public void showUpdateBt(boolean show) {
    }

    @Override
    public void updateNoneDataByError() {
    }

    @Override
    public void updateHeadPic() {
    }
}
