/*
 * Shows the given strings as a vertical list in a dialog and reports the tapped position through
 * onConfirm. The constructor inflates the layout and wires the RecyclerView and TextAdapter at
 * once. The dialog passed to getContentView is kept so that a tap can dismiss it.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.R;

import java.lang.ref.WeakReference;

public class ContentMultiTextManager implements IContentManager {
    private WeakReference<Context> activityWeakReference;

    private View mContentView;
    private RecyclerView mRv;

    private String[] items;

    private TextAdapter adapter;
    private BooleanConfirmAndCancelListener listener;

    public ContentMultiTextManager( Context context, String[] items, BooleanConfirmAndCancelListener listener) {
        // The context is held only weakly and is read only during construction, so clearing it in
        // onDestroy affects nothing already built.
        this.activityWeakReference = new WeakReference<>(context);
        this.items = items;
        this.listener = listener;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_list,(ViewGroup) null);
        initView();
    }

    private void initView() {
        mRv = (RecyclerView) mContentView.findViewById(R.id.rv_text);
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));

        adapter = new TextAdapter(items,activityWeakReference.get());
        mRv.setAdapter(adapter);

        adapter.setListener(new TextAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                if(listener != null){
                    // The position TextAdapter reports is passed on unchanged.
                    listener.onConfirm(position);
                }
                // Dismissal needs getContentView to have run first; clearing the field means a
                // later tap still confirms but dismisses nothing.
                if(dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    private Dialog dialog;

    @Override
    public View getContentView(Dialog dialog) {
        this.dialog = dialog;
        return mContentView;
    }

    @Override
    public Object getData() {
        // Always null, because the choice is delivered through onConfirm instead.
        return null;
    }

    @Override
    public void onDestroy() {
        if (null != activityWeakReference) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }
}
