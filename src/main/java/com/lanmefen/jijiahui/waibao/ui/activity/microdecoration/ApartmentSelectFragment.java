/*
 * Runs a two-step selection: first the user sets how many of each room type they want, then picks
 * a package for each chosen room. mPage holds the step (0 or 1) and decides which request
 * refreshData sends, which texts refreshView shows and how the inner adapter draws each grid cell.
 * Next on step 0 posts the counts and, on success, loads the saved selection, which moves to step
 * 1; reset on step 1 goes back to step 0 and reloads room types. Each request's observer joins
 * mDisposables when subscribed, and all are disposed when the view is destroyed, while finishing
 * step 1 is handed to the listener set through setOnButtonClick.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * 户型选择
 */
public class ApartmentSelectFragment extends Fragment implements View.OnClickListener {

    private MyGridView gridView;
    private TextView mReset;
    private TextView mNext;
    private TextView tv_tip0;
    private TextView tv_tip1;
    private String TAG = "ApartmentSelectFragment";
    /**
     * Current step: 0 chooses room counts, 1 chooses packages; only getSelectedHouses sets it to 1
     * and only reset sets it back to 0.
     */
    private int mPage = 0;
    /**
     * Shared with the adapter by reference; on step 0 the adapter writes typed counts straight
     * into these objects, which submitHouseTypeAndNumber then reads.
     */
    private ArrayList<RoomSubject> mRoomSubjectList;
    private RoomSelectionAdapter roomSelectionAdapter;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public ApartmentSelectFragment() {
        mRoomSubjectList = new ArrayList<>();
    }

    /**
     * Receives the Next button once step 1 is complete; if none is set, finishing step 1 does
     * nothing.
     */
    private OnButtonClick onButtonClick;

    public interface OnButtonClick {
        void onClick(View view);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microdecoration_my_apartment, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the data for the current step, so returning from the package screen
        // shows the packages chosen there.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // clear disposes every observer added in onStart, so no reply arrives after the views it
        // would update are gone.
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * 刷新页面数据
     */
    public void refreshData() {
        if (mPage == 0) {
            getHouseTypes();
        } else if (mPage == 1) {
            getSelectedHouses();
        }
    }

    /**
     * 提交所选户型及数量
     */
    private void submitHouseTypeAndNumber() {

        // Each room with a count above zero adds "id,name,count;", e.g. ids 3 and 5 named A and B
        // with counts 2 and 1 give "3,A,2;5,B,1;".
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (RoomSubject roomSubject : mRoomSubjectList) {
            if (roomSubject.num > 0) {
                cnt++;
                sb.append(roomSubject.genreId + ",");
                sb.append(roomSubject.genreName + ",");
                sb.append(roomSubject.num + ";");
            }
        }

        // Nothing is sent when every count is zero.
        if (cnt == 0) {
            showToast("请至少选择一个房间！");
            return;
        }
        String genreNumArr = sb.toString();
        MicroDecorationApi.getInstance()
                .solution_choose_num(new DisposableObserver<String>() {
                    @Override
                    protected void onStart() {
                        // onStart runs when the observer is subscribed, so it is registered before
                        // any reply can come.
                        mDisposables.add(this);
                    }
                    @Override
                    public void onNext(String s) {
                        // After the counts are saved, loading the saved selection is what switches
                        // the screen to step 1.
                        getSelectedHouses();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays on step 0 with the entered counts kept.
                        Log.d(TAG, "onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                }, UserInfoUtil.getPhone(),genreNumArr);
    }

    /**
     * 获取户型信息
     */
    public void getHouseTypes() {
        Log.d(TAG, UserInfoUtil.getErpUrl());
        Log.d(TAG, ""+ UserInfoUtil.getPhone());

        MicroDecorationApi.getInstance()
                .user_room_location(new DisposableObserver<ArrayList<RoomSubject>>() {
                    @Override
                    protected void onStart() {
                        mDisposables.add(this);
                    }
                    @Override
                    public void onNext( ArrayList<RoomSubject> roomSubjectArrayList) {
                        mRoomSubjectList.clear();
                        mRoomSubjectList = roomSubjectArrayList;
                        // A new adapter is built for every reply and given the current step, so it
                        // draws count editors on step 0.
                        roomSelectionAdapter = new RoomSelectionAdapter(mRoomSubjectList, getContext(), mPage);
                        gridView.setAdapter(roomSelectionAdapter);
                        roomSelectionAdapter.notifyDataSetChanged();
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                },UserInfoUtil.getPhone());
    }

    /**
     * 获取已选户型信息
     */
    public void getSelectedHouses() {
        Log.d(TAG, UserInfoUtil.getErpUrl());
        Log.d(TAG, ""+ UserInfoUtil.getPhone());

        MicroDecorationApi.getInstance()
                .get_select_genre(new DisposableObserver<ArrayList<RoomSubject>>() {
                    @Override
                    protected void onStart() {
                        mDisposables.add(this);
                    }
                    @Override
                    public void onNext( ArrayList<RoomSubject> roomSubjectArrayList) {
                        mRoomSubjectList.clear();
                        mRoomSubjectList = roomSubjectArrayList;
                        // Step 1 is set before refreshView and before the new adapter is built, so
                        // both the texts and the cells switch to package mode.
                        mPage = 1;
                        refreshView();
                        roomSelectionAdapter = new RoomSelectionAdapter(mRoomSubjectList, getContext(), mPage);
                        gridView.setAdapter(roomSelectionAdapter);
                        roomSelectionAdapter.notifyDataSetChanged();
                        //如果没有已选数据，重新选择
                        if (roomSubjectArrayList.isEmpty()) {
                            // With no saved rooms, reset on step 1 drops back to step 0 and
                            // requests the room types again.
                            reset();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                },UserInfoUtil.getPhone(),0);
    }

    /**
     * 根据mPage设置View界面
     */
    private void refreshView() {
        // Values other than 0 and 1 leave the button and tip texts unchanged.
        if (mPage == 0) {
            mReset.setText("重选");
            tv_tip0.setText("请您选择微装类型");
            tv_tip1.setText("您可以通过增加或减少按钮来选择您需要的微装类型");
        } else if (mPage == 1) {
            mReset.setText("上一步");
            tv_tip0.setText("请您选择微装套餐");
            tv_tip1.setText("您可以通过点击微装类型图标选择适合您的微装套餐");
        }
    }

    /**
     * 界面初始化
     */
    private void initView(View view) {
        gridView = view.findViewById(R.id.gridview);
        mReset = view.findViewById(R.id.btn_reset);
        mNext = view.findViewById(R.id.btn_next);
        tv_tip1 = view.findViewById(R.id.tv_tip1);
        tv_tip0 = view.findViewById(R.id.tv_tip0);
        // Called before any data arrives so the texts for the starting step show at once.
        refreshView();
        mReset.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }


    /**
     * 显示Toast
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 重选
     */
    private void reset() {
        // On step 0 the counts are zeroed in place; before the first reply there is no adapter and
        // nothing happens.
        if (mPage == 0) {
            //把数量归0
            if (roomSelectionAdapter != null) {
                for (RoomSubject roomSubject : mRoomSubjectList) {
                    roomSubject.num = 0;
                }
                roomSelectionAdapter.setData(mRoomSubjectList);
                roomSelectionAdapter.notifyDataSetChanged();
            }

        } else if (mPage == 1) {
            // On step 1 it returns to step 0 and reloads room types, leaving the package view.
            mPage = 0;
            refreshData();
        }

    }

    /**
     * 点击下一步
     */
    private void next() {
        if (mPage == 0) {
            submitHouseTypeAndNumber();
        } else if (mPage == 1) {
            // Any room still without a chosen package blocks finishing, with a toast shown at the
            // first such room.
            for (RoomSubject roomSubject : mRoomSubjectList) {
                if (!roomSubject.hasSelected) {
                    showToast("请选择套餐！");
                    return;
                }
            }
            // An empty list passes the loop above untouched, so this check is what stops finishing
            // with nothing selected.
            if(mRoomSubjectList.isEmpty()){
                showToast("请选择至少一项");
            }else{
                if (onButtonClick != null) {
                    onButtonClick.onClick(mNext);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            next();
        } else if (id == R.id.btn_reset) {
            reset();
        }
    }

    /**
     * 显示套餐列表界面
     */
    private void showPackageList(int genreID, String autogenName, int custSolutionId) {
        // Opens package choice for one room, passing its genre id, name and customer solution id
        // as extras.
        Intent intent = new Intent(getActivity(), PackageChooseActivity.class);
        intent.putExtra("genreId",genreID);
        intent.putExtra("genreName",autogenName);
        intent.putExtra("custSolutionId",custSolutionId);
        startActivity(intent);
    }


    public class RoomSelectionAdapter extends BaseAdapter {
        /**
         * The adapter's own copy of the step, fixed when it is built; it shadows the fragment's
         * mPage, so a step change reaches the cells only through a new adapter or setTAG.
         */
        int mPage = 0;

        public int getTAG() {
            return mPage;
        }

        public void setTAG(int page) {
            this.mPage = page;
            selectPosition = -1; // 重置上次选中编辑框
        }

        /**
         * Position of the cell whose count editor was last touched; -1 means none, so no editor
         * takes focus on redraw.
         */
        private int selectPosition = -1;
        private ArrayList<RoomSubject> data;
        private Context cxt;

        public RoomSelectionAdapter(ArrayList<RoomSubject> data, Context context, int tag) {
            this.mPage = tag;
            this.data = data;
            this.cxt = context;
        }

        public void setData(ArrayList<RoomSubject> data) {
            this.data = data;
        }

        /**
         * Returns fallback when the text is not an integer, e.g. parseAmount("x", 4) gives 4.
         */
        private int parseAmount(String s, int fallback) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is not used, so each holder
            // belongs to one new view.
            View v = LayoutInflater.from(cxt).inflate(R.layout.item_room_selection, null);
            final ViewHolder holder = new ViewHolder();

            final RoomSubject subject = data.get(position);
            holder.iv_room = (ImageView) v.findViewById(R.id.house_type_img);
            holder.tv_room = (TextView) v.findViewById(R.id.house_type_name);
            holder.tv_taocanname = (TextView) v.findViewById(R.id.tv_taocanname);
            holder.etAmount = v.findViewById(R.id.etAmount);
            holder.btnDecrease = v.findViewById(R.id.btnDecrease);
            holder.btnIncrease = v.findViewById(R.id.btnIncrease);
            holder.mAdderView = v.findViewById(R.id.adderView);

            holder.tv_room.setText(subject.genreName);

            final TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // On step 1 the count editor is hidden, so edits are ignored and counts stay
                    // as they are.
                    if (mPage == 1) {
                        return;
                    }
                    // Cleared text counts as 0; text that is not a number leaves the previous
                    // count unchanged.
                    if (TextUtils.isEmpty(s)) {
                        subject.num = 0;
                    } else {
                        try {
                            subject.num = Integer.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    holder.etAmount.setSelection(holder.etAmount.getText().length());//控制光标始终在最右边
                }
            };

            // Step 1 cells open the package list on tap and show the chosen package name in place
            // of the count editor.
            if (mPage == 1) { //选择套餐的时候
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPackageList(subject.genreId, subject.genreName,subject.custSolutionId);
                    }
                });
                holder.mAdderView.setVisibility(View.GONE);
                holder.tv_taocanname.setVisibility(View.VISIBLE);
                holder.tv_taocanname.setText(subject.solutionName);
                Glide.with(getContext()).load(subject.coverPicture).into(holder.iv_room);
            } else if (mPage == 0) { //选择户型的时候
                Glide.with(getContext()).load(subject.coverPicture).into(holder.iv_room);
                // The text is set before the watcher is attached below, so showing the stored
                // count does not pass through it.
                holder.etAmount.setText(subject.num + "");
                holder.tv_taocanname.setVisibility(View.INVISIBLE);
                holder.mAdderView.setVisibility(View.VISIBLE);

                //移除旧的监听并隐藏光标，避免item复用时的干扰
                if (holder.etAmount.getTag() instanceof TextWatcher) {
                    holder.etAmount.removeTextChangedListener(((TextWatcher) holder.etAmount.getTag()));
                }
                holder.etAmount.setCursorVisible(false);
                // The cursor shows only while the editor has focus.
                holder.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            holder.etAmount.setCursorVisible(true);
                        } else {
                            holder.etAmount.setCursorVisible(false);
                        }
                    }
                });
                // Only the cell the user last touched keeps focus across redraws, with the cursor
                // placed at the end of its text.
                if (selectPosition == position) {
                    if (!holder.etAmount.isFocused()) {
                        //如果edittext没有焦点，则请求焦点
                        holder.etAmount.requestFocus();
                    }
                    //把光标移到末尾
                    CharSequence text = holder.etAmount.getText();
                    int index;
                    if (!TextUtils.isEmpty(text)) {
                        index = text.length();
                    } else {
                        index = 0;
                    }
                    holder.etAmount.setSelection(index);
                } else {
                    //如果有焦点，则清除焦点
                    if (holder.etAmount.isFocused()) {
                        holder.etAmount.clearFocus();
                    }
                }
                //让点击Edittext的时候设置选中的item的position
                holder.etAmount.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (selectPosition != position && !holder.etAmount.isFocused()) {
                                //如果edittext没有焦点，则请求焦点
                                holder.etAmount.requestFocus();
                            }
                            // Recorded on finger up so the next redraw of the grid restores focus
                            // to this cell.
                            selectPosition = position;
                        }
                        // Returning false lets the EditText still handle the touch itself, so
                        // tapping and typing work as usual.
                        return false;
                    }
                });

                //在item刷新的时候，把输入的数据添加到集合
                holder.etAmount.addTextChangedListener(textWatcher);
                // The watcher is stored as the tag so a later bind of the same view can remove it
                // first.
                holder.etAmount.setTag(textWatcher);

                holder.btnDecrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = holder.etAmount.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            int val = parseAmount(s, subject.num);
                            // A count of 0 is the floor: decreasing then shows a toast instead of
                            // going negative, while "3" becomes 2 and is stored in subject.num.
                            if (val == 0) {
                                showToast("不能再少了");
                            } else {
                                val--;
                                holder.etAmount.setText(String.valueOf(val));
                                subject.num = val;
                            }
                        } else {
                            // Empty text is treated as 0 and written back to the field.
                            subject.num = 0;
                            holder.etAmount.setText(String.valueOf(0));
                        }
                    }
                });

                holder.btnIncrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = holder.etAmount.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            int val = parseAmount(s, subject.num);
                            // Pre-increment stores the new value, e.g. "2" becomes 3; unparsable
                            // text counts up from the stored count.
                            subject.num = ++val;
                            holder.etAmount.setText(String.valueOf(val));
                        } else {
                            // With the field empty, increase sets 0 rather than 1.
                            subject.num = 0;
                            holder.etAmount.setText(String.valueOf(0));
                        }
                    }
                });
            }
            return v;
        }

        /**
         * Per-cell view references, built fresh for each inflated cell rather than read back from
         * a tag.
         */
        class ViewHolder {
            TextView tv_room;
            TextView tv_taocanname;
            ImageView iv_room;
            EditText etAmount;
            ImageView btnDecrease;
            ImageView btnIncrease;
            View mAdderView;
        }
    }
}
