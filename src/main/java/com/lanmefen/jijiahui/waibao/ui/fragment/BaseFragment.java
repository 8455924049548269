/*
 * Abstract base for support-library fragments that routes the lifecycle into two subclass hooks
 * and offers shared UI helpers. Subclasses supply their root view through initView, which
 * onCreateView stores in view. They do their setup in initData, which runs from onActivityCreated
 * right after the wait and empty dialogs are built. Hiding or showing the fragment is forwarded to
 * triggerHidden or triggerShow. The helpers show a top message box, a wait dialog, an empty dialog
 * and centred toasts.
 */
package com.lanmefen.jijiahui.waibao.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmefen.jijiahui.ui.view.WaitDialog;
import com.lanmefen.jijiahui.waibao.ui.view.EmptyDialog;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate from getActivity; it is null before that callback runs.
     */
    public Activity mActivity;

    private TextView show_box_close;

    private TextView main_message;

    private RelativeLayout message_box;

    protected View view;
    protected WaitDialog waitDialog;
    protected EmptyDialog emptyDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in the protected field so subclasses and helpers can reach the inflated root after
        // creation.
        view = initView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both dialogs are built here, after the view exists and before initData. Subclasses can
        // use them in initData or later, but not inside initView.
        waitDialog = new WaitDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        emptyDialog = new EmptyDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        initData();
    }

    /**
     * 使用此方法在头部显示一个信息框
     *
     * @param message 需要显示的信息
     */
    protected final void showMessageBox(String message) {
        main_message.setText(message);
        message_box.setVisibility(View.VISIBLE);
        // The non-closable variant hides the close button and drops any listener left by an
        // earlier showMessageBoxCanClose call.
        show_box_close.setVisibility(View.GONE);
        show_box_close.setOnClickListener(null);
    }

    /**
     * 使用此方法在头部显示一个信息框
     *
     * @param message 需要显示的信息
     */
    protected final void showMessageBoxCanClose(String message) {
        main_message.setText(message);
        message_box.setVisibility(View.VISIBLE);
        show_box_close.setVisibility(View.VISIBLE);
        // A tap on the close button only hides the box; messageBoxOnClick is not invoked.
        show_box_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFragment.this.dismissMessageBox();
            }
        });
    }

    protected void messageBoxOnClick() {
    }

    protected final void dismissMessageBox() {
        message_box.setVisibility(View.GONE);
    }

    protected boolean messageBoxIsShowing() {
        return message_box.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when the fragment is hidden or shown through a fragment transaction, not on pause
        // or resume. The two hooks therefore track visibility inside a host that swaps fragments
        // with hide and show.
        if (hidden) {
            triggerHidden();
        } else {
            triggerShow();
        }
    }

    protected void triggerHidden() {
    }

    protected void triggerShow() {
    }

    protected void showWaitDialog(@NotNull String waitText, @NotNull boolean canceledOutSide) {
        // Null or empty text falls back to a default message.
        if (TextUtils.isEmpty(waitText)) {
            waitText = "操作中..";
        }
        waitDialog.setWaitText(waitText);
        waitDialog.setCanceledOnTouchOutside(canceledOutSide);
        waitDialog.show();
    }

    protected void showEmptyDialog() {
        emptyDialog.show();
    }

    protected void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    protected void toast(String msg, int duration) {
        Toast toast = Toast.makeText(getContext(), msg, duration);
        // Toasts are centred on screen instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    protected void showWaitDialog(@NotNull String waitText) {
        showWaitDialog(waitText, false);
    }

    public void initData() {

    }

    /**
     * Must return the root view for this fragment; the result becomes the view field.
     */
    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);
}
