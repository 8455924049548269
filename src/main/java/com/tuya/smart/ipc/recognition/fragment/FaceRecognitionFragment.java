/*
 * Shows a four-column grid of known faces for one device and face type, and opens a member screen
 * when a face is tapped. getInstance packs the face type and device id into the arguments.
 * onCreateView builds the grid, then onViewCreated reads the arguments, attaches the adapter and
 * creates the presenter. Each onResume asks the presenter for the face list again. The presenter
 * answers through updateView, which either shows an empty-state text or refills the list the
 * adapter draws from and passes it to an optional listener.
 */
package com.tuya.smart.ipc.recognition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionMemberActivity;
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.presenter.FaceRecognitionPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceRecognitionFragmentView;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionFragment extends Fragment implements IFaceRecognitionFragmentView {
    private RecyclerView rvFaceList;
    private TextView tvShowNoList;
    private List<FaceDetectItem> faceDetectItems;
    private FaceDetectAdapter faceDetectAdapter;
    private int faceType;
    private IFaceRecognitionListener recognitionListener;
    private FaceRecognitionPresenter recognitionPresenter;
    private String mDevId;

    /**
     * The values are read back in initData under the same keys, so a renamed key must be changed
     * in both places. Keeping them in the arguments Bundle lets them survive the system recreating
     * the fragment.
     */
    public static FaceRecognitionFragment getInstance(int faceType, String mDevId) {
        FaceRecognitionFragment fragment = new FaceRecognitionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("faceType", faceType);
        bundle.putString("deviceId", mDevId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_face_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initPresenter because the presenter is built from mDevId and
        // faceType, which are set only once the arguments are read. initData also needs rvFaceList
        // from initView to attach the adapter.
        initData();
        initPresenter();
    }

    private void initView(View view) {
        tvShowNoList = view.findViewById(R.id.tv_default_title);
        rvFaceList = view.findViewById(R.id.rv_face_detect_list);
        rvFaceList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Turning off nested scrolling keeps the grid from sending its own nested-scroll events to
        // a scrolling parent.
        rvFaceList.setNestedScrollingEnabled(false);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments the method returns before anything is set, leaving faceDetectItems and
        // faceDetectAdapter null and faceType at 0.
        if (arguments == null) {
            return;
        }
        faceType = arguments.getInt("faceType", 0);
        mDevId = arguments.getString("deviceId");
        faceDetectItems = new ArrayList<>();
        // The adapter holds this same list object, so updateView refreshes the grid by changing
        // the list in place and notifying, not by replacing the reference.
        faceDetectAdapter = new FaceDetectAdapter(getActivity(), faceDetectItems, FaceDetectAdapter.STATUS.CHOSE_PERSON);
        faceDetectAdapter.setClickDelegate(new FaceDetectAdapter.ClickDelegate() {
            @Override
            public void clickItem(FaceDetectItem item) {
                // The tapped item, the device id and the face type go to the member screen; the
                // Intent copy constructor duplicates the one gotoFaceMemberActivity builds.
                Intent intent = new Intent(FaceRecognitionMemberActivity.gotoFaceMemberActivity(getActivity(), item, mDevId, faceType));
                ActivityUtils.startActivity(getActivity(), intent, 0, false);
            }
        });
        rvFaceList.setAdapter(faceDetectAdapter);
    }

    private void initPresenter() {
        recognitionPresenter = new FaceRecognitionPresenter(getContext(), this, mDevId, faceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment returns to the foreground, for example
        // after the member screen closes; the result arrives later through updateView.
        recognitionPresenter.getFaceList();
    }

    @Override
    public void updateView(List<FaceDetectItem> faceDetectItems) {
        // A null or empty result hides the grid, shows the empty text and returns without clearing
        // the old items or calling the listener, so the previous contents stay in the adapter
        // while hidden.
        if (faceDetectItems == null || faceDetectItems.size() == 0) {
            tvShowNoList.setVisibility(View.VISIBLE);
            tvShowNoList.setText(R.string.ipc_ai_fr_list_empty);
            rvFaceList.setVisibility(View.GONE);
            return;
        }
        tvShowNoList.setVisibility(View.GONE);
        rvFaceList.setVisibility(View.VISIBLE);
        // Clear followed by addAll keeps the adapter's list reference: with 3 old items and 5 new
        // ones, exactly the 5 new ones remain before notifyDataSetChanged redraws.
        this.faceDetectItems.clear();
        this.faceDetectItems.addAll(faceDetectItems);
        faceDetectAdapter.notifyDataSetChanged();
        if (recognitionListener != null) {
            // The listener receives the fragment's own list rather than the argument, together
            // with faceType to identify which list it is.
            recognitionListener.getFaceDetectItems(this.faceDetectItems, faceType);
        }
    }

    public void setRecognitionListener(IFaceRecognitionListener recognitionListener) {
        this.recognitionListener = recognitionListener;
    }
}
