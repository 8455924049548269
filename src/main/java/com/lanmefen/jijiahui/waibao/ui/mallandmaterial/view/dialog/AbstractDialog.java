/*
 * Base dialog that inflates the layout from getLayoutRes into rootView, sets it as the content,
 * makes it cancelable by back press and by outside touch, and then passes the view to initView.
 * Subclasses get a show that skips finishing activities and repeat calls, a dismiss that only acts
 * while showing, and onItemClick, which dismisses first and then reports to an
 * OnItemClickListener, treating position -1 as cancel. Because initView runs inside the
 * constructor, subclass fields assigned in their own constructors are still unset when it first
 * runs.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanmefen.jijiahui.R;

public abstract class AbstractDialog<T> extends Dialog{
    protected OnItemClickListener<T> listener;

    protected Context context;
    protected View rootView;

    protected AbstractDialog(@NonNull Context context, int gravity){
        this(context, R.style.pub_dialog_style, true, gravity, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When applyLayoutParams is false the window keeps its theme defaults; otherwise width, height
     * and gravity are written into the window attributes after the background is made transparent
     * and padding-free.
     */
    protected AbstractDialog(@NonNull Context context, @StyleRes int themeResId, boolean applyLayoutParams, int gravity, int width, int height){
        super(context, themeResId);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(rootView);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //设置窗口，背景等
        if (applyLayoutParams) {
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(-1);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Clearing the decor padding lets a MATCH_PARENT width reach the screen edges.
                window.getDecorView().setPadding(0, 0, 0, 0);

                window.setGravity(gravity);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;

                window.setAttributes(lp);
            }
        }

        initView(rootView);
    }

    /**
     * 使用指定的 LayoutParams 设置内容视图
     */
    protected AbstractDialog(Context context, int themeResId, ViewGroup.LayoutParams params) {
        super(context, themeResId);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(rootView, params);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //设置窗口，背景等
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(-1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        initView(rootView);
    }

    @Override
    public void show() {
        // show does nothing if the host activity is finishing, and the isShowing check stops a
        // second call from showing the dialog again.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 初始化视图
     */
    protected abstract void initView(View rootView);

    protected abstract int getLayoutRes();

    /**
     * Dismisses before notifying, so listeners see a closed dialog; with no listener a click only
     * closes it. Example: onItemClick(-1, null) calls onCancel, and onItemClick(2, bean) calls
     * onClick with 2.
     */
    protected void onItemClick(int postion, T data){
        dismiss();
        if(listener != null){
            if(postion == -1){
                listener.onCancel(this);
            }else{
                listener.onClick(this, postion, data);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener<T>{
        void onClick(Dialog dialog, int postion, T data);
        void onCancel(Dialog dialog);
    }
}
