// Stand-in for XStateController: shows its own children (the content), a loading view or an empty view.
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XStateController extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;

    public XStateController(Context context) {
        this(context, null);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void loadingView(View view) {
        loadingView = setStateView(loadingView, view);
    }

    public void emptyView(View view) {
        emptyView = setStateView(emptyView, view);
    }

    private View setStateView(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    private void show(View state) {
        for (View view : contentViews) {
            view.setVisibility(state == null ? VISIBLE : GONE);
        }
        for (View view : new View[]{loadingView, emptyView}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
    }
}
