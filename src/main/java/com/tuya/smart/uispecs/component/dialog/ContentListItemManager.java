/*
 * Shows a vertical list of icon-and-title rows in a dialog, one row per bean held by the
 * ContentTypeListItem. The constructor inflates the RecyclerView and wires in the adapter and a
 * LinearLayoutManager. The adapter reads the bean list on every count and bind, so rows follow
 * what that list holds at bind time. A tap hands the row's bean to the listener.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeListItem;

import java.lang.ref.WeakReference;

/**
 * 单列图文列表
 */
public class ContentListItemManager implements IContentManager {

    private Context mContext;
    private IDialogListener mListener;
    private ContentTypeListItem mContentTypeListItem;
    private WeakReference<Context> activityWeakReference;

    private final RecyclerView mRecyclerView;

    public ContentListItemManager(Context context, ContentTypeListItem contentTypeListItem, IDialogListener listener) {
        mContext = context;
        mContentTypeListItem = contentTypeListItem;
        // Inflated with no parent, and the cast requires the layout's root to be the RecyclerView
        // itself.
        mRecyclerView = (RecyclerView) View.inflate(context, R.layout.uispecs_layout_family_dialog_content_list_item, null);
        mListener = listener;
        mAdapter = new ListItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onDestroy() {
        if (null != activityWeakReference) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog parent) {
        // The parent dialog is ignored, and every call returns the one view built in the
        // constructor.
        return mRecyclerView;
    }

    @Override
    public Object getData() {
        // The bean holder decides the result, since clicks go straight to the listener and no
        // selection is kept here.
        return mContentTypeListItem.getCurrentObject();
    }

    private ListItemAdapter mAdapter;

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;
        ImageView iv_arrow;
        TextView tv_title;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.sdv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public class ListItemAdapter extends RecyclerView.Adapter<ListItemViewHolder> {

        @NonNull
        @Override
        public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListItemViewHolder(View.inflate(mContext, R.layout.uispecs_item_family_dailog_content_list_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
            // The cast assumes every element is a ListItemBean, and position indexes straight into
            // the live list.
            final ContentTypeListItem.ListItemBean listItemBean = (ContentTypeListItem.ListItemBean) mContentTypeListItem.getListItemBeans().get(position);
            Uri image = listItemBean.getImage();
            final String title = listItemBean.getTitle();
            holder.simpleDraweeView.setImageURI(image);
            holder.tv_title.setText(title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constructor's listener must also implement OnListItemClickListener, or a
                    // tap throws ClassCastException; disabled rows are not filtered, so the
                    // listener receives them too.
                    if (mListener != null) {
                        ((OnListItemClickListener) mListener).onItemClick(listItemBean);
                    }
                }
            });

            // Both branches set alpha and arrow because holders are recycled; without the else, a
            // row reused after a disabled item would stay faded at 0.6.
            if (listItemBean.isDisabled()) {
                holder.itemView.setAlpha(0.6f);
                holder.iv_arrow.setImageResource(R.drawable.uispecs_disable_action_icon);
            } else {
                holder.itemView.setAlpha(1.0f);
                holder.iv_arrow.setImageResource(R.drawable.uispecs_scene_grey_arrow);
            }
        }

        @Override
        public int getItemCount() {
            return mContentTypeListItem.getListItemBeans().size();
        }
    }


}
