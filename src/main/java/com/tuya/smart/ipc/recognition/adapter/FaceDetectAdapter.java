/*
 * Binds a list of FaceDetectItem to a grid of name cells. In DELETE_SELECT mode a cell also shows
 * a check mark for selected items. A click changes the item's status in place and then tells the
 * optional delegate; the adapter does not redraw itself. The caller refreshes the grid, as the
 * merge screen does when the model posts message 1.
 */
package com.tuya.smart.ipc.recognition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.List;

/**
 * Grid of faces. In CHOSE_PERSON mode a click picks the face; in DELETE_SELECT mode a click
 * selects or unselects it (DELETED_SELECTED / UNDERMINED) before the delegate hears of it.
 */
public class FaceDetectAdapter extends RecyclerView.Adapter<FaceDetectAdapter.Holder> {
    public enum STATUS {
        CHOSE_PERSON, DELETE_SELECT
    }

    public interface ClickDelegate {
        void clickItem(FaceDetectItem item);
    }

    private final Context mContext;
    private final List<FaceDetectItem> mItems;
    private final STATUS mStatus;
    /**
     * Optional. When it is null, clicks in DELETE_SELECT mode still toggle the item's status but
     * nothing else happens.
     */
    private ClickDelegate mClickDelegate;

    public FaceDetectAdapter(Context context, List<FaceDetectItem> items, STATUS status) {
        mContext = context;
        // The list is kept by reference, so status changes land on the caller's own objects and
        // the caller's later edits show here.
        mItems = items;
        mStatus = status;
    }

    public void setClickDelegate(ClickDelegate clickDelegate) {
        mClickDelegate = clickDelegate;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.camera_item_face, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FaceDetectItem item = mItems.get(position);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? mContext.getString(R.string.ipc_face_unnamed) : item.getName());
        // The check mark appears only in DELETE_SELECT mode and only on DELETED_SELECTED items;
        // CHOSE_PERSON mode never shows it.
        holder.selected.setVisibility(mStatus == STATUS.DELETE_SELECT
                && item.getStatus() == FaceDetectItem.STATUS.DELETED_SELECTED ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between DELETED_SELECTED and UNDERMINED without redrawing; the check mark
                // updates only when the caller refreshes the grid.
                if (mStatus == STATUS.DELETE_SELECT) {
                    item.setStatus(item.getStatus() == FaceDetectItem.STATUS.DELETED_SELECTED
                            ? FaceDetectItem.STATUS.UNDERMINED : FaceDetectItem.STATUS.DELETED_SELECTED);
                }
                if (mClickDelegate != null) {
                    mClickDelegate.clickItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the name label and the check mark view of one grid cell.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View selected;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_face_name);
            selected = itemView.findViewById(R.id.iv_face_selected);
        }
    }
}
