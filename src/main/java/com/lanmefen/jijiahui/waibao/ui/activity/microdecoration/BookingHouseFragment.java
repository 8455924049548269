/*
 * Loads the current user's rooms from MicroDecorationApi, shows one row per room with an area
 * field, lets the user pick a visit time range in a dialog, and submits the booking.
 * mRoomSubjectList and mAreas are parallel lists: each adapter row writes what the user types into
 * its slot of mAreas, and confirm reads the two lists together to build the room string it sends.
 * Both network observers are held in mDisposables, which is cleared when the view is destroyed.
 * mIOnBookListener is told when the server accepts the booking.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.view.WaitDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class BookingHouseFragment extends Fragment implements View.OnClickListener {
    private final String TAG = "BookingHouseFragment";
    /**
     * Range used to seed the picker until the user has confirmed one; the two values form the text
     * "7:00-9:00".
     */
    private final String DEFAULT_START = "7:00";
    private final String DEFAULT_END = "9:00";
    private CustomListView rlv;
    private Button determine;
    private EditText ed_name, ed_address, ed_phone, ed_qitaxuqiu;
    private BookingAdapter mBookingAdapter;
    private IOnBookListener mIOnBookListener;
    private TextView tvTimeRange;
    /**
     * Both stay empty until the picker is confirmed; showTimePicker checks whether mStartTime is
     * empty to choose its seed text.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Index i of this list pairs with index i of mAreas, and every successful load rebuilds both
     * at the same size.
     */
    private ArrayList<RoomSubject> mRoomSubjectList = new ArrayList<>();
    private List<String> mAreas = new ArrayList<>();
    private WaitDialog mWaitDialog;
    /**
     * Set by the room load; it is false before any result arrives.
     */
    private boolean mRoomLoadFailed;
    /**
     * Holds the load and submit observers so that one clear call can dispose them all.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_house, null);
        // initView must run first, because the load started by initData binds its result to rlv.
        initView(view);
        initData(view);
        return view;
    }

    /**
     * 预约成功后的回调
     *
     * @param IOnBookListener
     */
    public void setIOnBookListener(IOnBookListener IOnBookListener) {
        mIOnBookListener = IOnBookListener;
    }

    private void showToast(String msg) {
        // The toast is centered on screen rather than shown at the default bottom position.
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Requests the room list for the stored phone number. On success it swaps in the new list,
     * builds a fresh adapter and resets mAreas to one empty entry per room; on failure it sets
     * mRoomLoadFailed so that confirm refuses to submit. The observer is added to mDisposables
     * before the request starts, so it can be disposed with the view.
     */
    public void getSelectedHouses() {
        Log.d(TAG, UserInfoUtil.getErpUrl());
        Log.d(TAG, UserInfoUtil.getPhone()+"");
        DisposableObserver<ArrayList<RoomSubject>> observer = new DisposableObserver<ArrayList<RoomSubject>>() {
            @Override
            public void onNext(ArrayList<RoomSubject> roomSubjects) {
                mRoomLoadFailed = false;
                // This empties the old list object before the field is pointed at the server's
                // list.
                mRoomSubjectList.clear();
                mRoomSubjectList = roomSubjects;
                mBookingAdapter = new BookingAdapter(getContext());
                rlv.setAdapter(mBookingAdapter);
                mBookingAdapter.setData(mRoomSubjectList);
                // mAreas is rebuilt with one empty string per room, so the lookups in convert and
                // confirm stay in range; three rooms give three empty entries.
                mAreas = new ArrayList<String>();
                for (int index = 0; index < mRoomSubjectList.size(); index++) {
                    mAreas.add(index, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError " + e.getMessage());
                mRoomLoadFailed = true;
                showToast("房间列表加载失败");
            }

            @Override
            public void onComplete() {

            }
        };
        mDisposables.add(observer);
        MicroDecorationApi.getInstance().get_select_genre(observer, UserInfoUtil.getPhone(), 0);
    }

    private void initData(View view) {
        getSelectedHouses();
    }

    private void initView(View view) {
        mWaitDialog = new WaitDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Neither the back key nor a tap outside can dismiss the dialog.
        mWaitDialog.setCancelable(false);
        mWaitDialog.setCanceledOnTouchOutside(false);
        determine = view.findViewById(R.id.determine);
        tvTimeRange =  view.findViewById(R.id.tv_timegap);
        ed_name =  view.findViewById(R.id.ed_name);
        ed_address =  view.findViewById(R.id.ed_address);
        ed_phone =  view.findViewById(R.id.ed_phone);
        ed_qitaxuqiu =  view.findViewById(R.id.ed_qitaxuqiu);
        rlv = view.findViewById(R.id.rlv);
        tvTimeRange.setOnClickListener(this);
        // Returning true consumes every touch event, so the picker opens once each time a finger
        // lifts off the view, not through a click.
        view.findViewById(R.id.spinner).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showTimePicker();
                }
                return true;
            }
        });
        determine.setOnClickListener(this);
        // Name and phone start filled from the stored user info, and the user can edit both.
        ed_name.setText(UserInfoUtil.getNickname());
        ed_phone.setText(UserInfoUtil.getPhone());
    }

    /**
     * 关闭软键盘
     */
    void hideSoftKeyboard() {
        // The keyboard is hidden only when a view has focus, because hideSoftInputFromWindow needs
        // that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late response from writing into rlv or showing a toast after the
        // view is gone.
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Called once the submit request delivers a result.
     */
    public interface IOnBookListener {
        void onSuccess();
    }

    /**
     * Opens the range picker seeded with either the default range or the range already shown.
     * Confirming writes "start-end" into the label and stores both ends for confirm; the left
     * button does nothing.
     */
    private void showTimePicker(){
        TimeRangePickerDialog.ConfirmAction confirmAction=new TimeRangePickerDialog.ConfirmAction() {
            @Override
            public void onLeftClick() {

            }
            @Override
            public void onRightClick(String start, String end) {
                tvTimeRange.setText(start+"-"+end);
                mStartTime=start;
                mEndTime=end;
            }
        };
        String defaultTime="";
        // After 8:00 to 10:00 has been confirmed, the seed becomes the label text "8:00-10:00".
        if(TextUtils.isEmpty(mStartTime))
            defaultTime = DEFAULT_START+"-"+DEFAULT_END;
        else
            defaultTime = tvTimeRange.getText().toString();
        new TimeRangePickerDialog(getContext(),defaultTime,confirmAction).show();
    }

    /**
     * Checks run in this order: the room list loaded, every room area, then contact name, then
     * address. The first failure shows a toast and returns without sending anything. Phone, times
     * and extra needs are not checked, so mStartTime and mEndTime are sent empty when no range was
     * picked.
     */
    private void confirm() {
        if (mRoomLoadFailed) {
            showToast("房间列表加载失败");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mRoomSubjectList.size(); index++) {
            RoomSubject roomSubject = mRoomSubjectList.get(index);
            // This relies on mAreas holding as many entries as mRoomSubjectList, which the load
            // callback guarantees.
            String mj = mAreas.get(index).toString();
            if (TextUtils.isEmpty(mj)) {
                showToast(roomSubject.genreName + "面积未正确填写");
                return;
            }

            // Each room adds its id and area in pairs. Rooms 11 and 12 with areas 20 and 15 give
            // "11,20,12,15,", and the final comma is cut off before sending.
            sb.append(roomSubject.custSolutionId + "," + mj + ",");
        }

        if(TextUtils.isEmpty(ed_name.getText().toString())){
            showToast("联系人不可为空!");
            return;
        }
        if(TextUtils.isEmpty(ed_address.getText().toString())){
            showToast("联系地址不可为空!");
            return;
        }

        // strip the trailing comma
        String mj = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
        // On success the server's reply is shown as the toast text and the listener is notified.
        // On failure a fixed message is shown.
        DisposableObserver<String> submitObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                Log.d(TAG, s);
                showToast(s);
                if (mIOnBookListener != null)
                    mIOnBookListener.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
                showToast("预约失败");
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "user_submit_appointment end");
            }
        };
        mDisposables.add(submitObserver);
        // Arguments in order: ERP url, account phone, contact phone, start time, end time, extra
        // needs, room string, address, contact name.
        MicroDecorationApi.getInstance().user_submit_appointment(submitObserver, UserInfoUtil.getErpUrl()
                , UserInfoUtil.getPhone()
                , ed_phone.getText().toString()
                , mStartTime
                , mEndTime
                , ed_qitaxuqiu.getText().toString()
                , mj
                , ed_address.getText().toString()
                , ed_name.getText().toString());
        Log.d(TAG, "!!!:" + UserInfoUtil.getErpUrl());
        Log.d(TAG, "!!!:" + UserInfoUtil.getPhone());
        Log.d(TAG, "!!!:" + (ed_phone.getText().toString()));
        Log.d(TAG, "!!!:" + (mStartTime));
        Log.d(TAG, "!!!:" + (mEndTime));
        Log.d(TAG, "!!!:" + (ed_qitaxuqiu.getText().toString()));
        Log.d(TAG, "!!!:" + (mj));
        Log.d(TAG, "!!!:" + (ed_address.getText().toString()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine:
                hideSoftKeyboard();
                confirm();
                break;
            case R.id.spinner:
            case R.id.tv_timegap:
                showTimePicker();
                break;
        }
    }

    /**
     * One row per RoomSubject. As an inner class, it reads and writes the fragment's mAreas
     * directly.
     */
    public class BookingAdapter extends SimpleListAdapter<RoomSubject, BookingAdapter.MyViewHolder> {
        private final String TAG = "BookingAdapter";
        private Context context;

        public BookingAdapter(Context context) {
            super(context);
            this.context = context;
            // Starts with an empty data list, which setData then fills.
            data = new ArrayList<>();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_room_booking;
        }

        @Override
        protected MyViewHolder newViewHolder(View view) {
            return new MyViewHolder(view);
        }

        @Override
        protected void convert(MyViewHolder myViewHolder, final RoomSubject bean, final int position) {
            // The ListView hands row views on to other rows, so the watcher that this view got for
            // its last row is removed and the view shows this row's area before its own watcher
            // is added; each field then writes only into its own slot in mAreas.
            if (myViewHolder.ed_mianji.getTag() instanceof TextWatcher) {
                myViewHolder.ed_mianji.removeTextChangedListener((TextWatcher) myViewHolder.ed_mianji.getTag());
            }
            myViewHolder.ed_mianji.setText(mAreas.get(position));
            myViewHolder.tv_mianji.setText(bean.genreName + "面积");
            myViewHolder.tv_fangan.setText(bean.solutionName);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.d(TAG, bean.genreName);
                    Log.d(TAG, charSequence.toString());
                    // The text is stored exactly as typed; confirm checks only that it is not
                    // empty.
                    mAreas.set(position, charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            myViewHolder.ed_mianji.addTextChangedListener(watcher);
            // The tag keeps the watcher so that the next convert call on this recycled view can
            // find it and remove it.
            myViewHolder.ed_mianji.setTag(watcher);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_mianji;
            private TextView tv_fangan;
            private EditText ed_mianji;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_mianji = itemView.findViewById(R.id.tv_mianji);
                tv_fangan = itemView.findViewById(R.id.tv_fangan);
                ed_mianji = itemView.findViewById(R.id.ed_mianji);
            }
        }
    }
}
