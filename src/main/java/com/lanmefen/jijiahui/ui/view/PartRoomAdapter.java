/*
 * Left-hand list of part types, highlighting the checked row and showing a count badge per type
 * name. ListContainer calls setChecked when a type is tapped and setType as the package list
 * scrolls. setType finds the row whose name matches, checks it and scrolls it into view, while
 * fromClick blocks those updates during a click-driven scroll. Rows may be PartRoom or
 * RunzhuangType, and setChecked and setType judge every item by the class of item 0.
 */
package com.lanmefen.jijiahui.ui.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PartRoom;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.ruanzhuang.RuanzhuangProjectsFragment;

import java.util.HashMap;
import java.util.List;

public class PartRoomAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Map from type name to count; a badge is shown only when the count is above zero. updateBadge
     * replaces the whole map and rebinds all rows.
     */
    private HashMap<String, Integer> badges = new HashMap<>();
    private List<T> data;
    /**
     * Adapter position of the highlighted row, 0 until setChecked runs, so the first row starts
     * highlighted.
     */
    private int checked;
    /**
     * Type name of the checked row; setType compares against it to skip updates that would change
     * nothing.
     */
    private String typeStr;
    /**
     * Set by ListContainer when a type is tapped and cleared when the package list is touched.
     */
    public boolean fromClick;


    public PartRoomAdapter(@Nullable List<T> data) {
        super(R.layout.item_type, data);
        this.data = data;
        if (data != null && data.size() > 0 && data.get(0) instanceof PartRoom) {
            typeStr = ((PartRoom) data.get(0)).getPartTypeName();
        }
    }

    public void updateBadge(HashMap<String, Integer> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        String name = null;
        if (item instanceof PartRoom) {
            name = ((PartRoom) item).getPartTypeName();
        }

        helper.setText(R.id.tv_name, name)
                .setTag(R.id.item_main, name);

        // Checked row: white background with bold black text; other rows use the gray and normal
        // colors.
        if (helper.getAdapterPosition() == checked) {
            helper.setBackgroundColor(R.id.item_main, Color.WHITE)
                    .setTextColor(R.id.tv_name, Color.BLACK)
                    .setTypeface(R.id.tv_name, Typeface.DEFAULT_BOLD);
        } else {
            helper.setBackgroundColor(R.id.item_main, ContextCompat.getColor(mContext, R.color.type_gray))
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.type_normal))
                    .setTypeface(R.id.tv_name, Typeface.DEFAULT);
        }

        if (badges.containsKey(name) && badges.get(name) > 0) {
            helper.setVisible(R.id.item_badge, true).setText(R.id.item_badge, String.valueOf(badges.get(name)));
        } else {
            helper.setVisible(R.id.item_badge, false);
        }
    }

    /**
     * Index must be within data. The type name is read with the getter of the class of item 0,
     * then all rows rebind so the highlight moves.
     */
    public void setChecked(int checked) {
        this.checked = checked;
        if (data.get(0) instanceof PartRoom) {
            typeStr = ((PartRoom) data.get(checked)).getPartTypeName();
        } else if (data.get(0) instanceof RuanzhuangProjectsFragment.RunzhuangType) {
            typeStr = ((RuanzhuangProjectsFragment.RunzhuangType) data.get(checked)).getType();
        }
        notifyDataSetChanged();
    }

    /**
     * While fromClick is set, types arriving during the jump are ignored, and the flag clears once
     * the arriving type equals the clicked one. For example, tapping C from A ignores B as it
     * scrolls past and ends the block at C.
     */
    public void setType(String typeStr) {
        if (fromClick) {
            fromClick = !typeStr.equals(this.typeStr);
            return;
        }
        if (typeStr.equals(this.typeStr)) {
            return;
        }
        String temp1 = null;
        String temp2 = null;
        if (data.get(0) instanceof PartRoom) {
            // Every row is checked against typeStr; if several share the name, each match is
            // applied in turn, so the last one ends up checked.
            for (int i = 0; i < data.size(); i++) {
                temp1 = ((PartRoom) data.get(i)).getPartTypeName();
                function(temp1, typeStr, i);
            }
        } else if (data.get(0) instanceof RuanzhuangProjectsFragment.RunzhuangType) {
            for (int i = 0; i < data.size(); i++) {
                temp2 = ((RuanzhuangProjectsFragment.RunzhuangType) data.get(i)).getType();
                function(temp2, typeStr, i);
            }
        }
    }

    /**
     * Checks row i and scrolls to it when its name matches and it is not already checked.
     */
    private void function(String temp, String typeStr, int i) {
        if (temp.equals(typeStr)) {
            if (i == checked) {
                return;
            }
            setChecked(i);
            moveToPosition(i);
        }
    }

    /**
     * If there are more than 5 items, the last three visible rows count as out of view, so a newly
     * checked row near the bottom is pulled up. For example, with rows 0 to 8 visible among 10,
     * last becomes 5; index 7 is scrolled, index 3 is left in place.
     */
    private void moveToPosition(int index) {
        LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (getItemCount() > 5) {
            last -= 3;
        }
        if (index <= first) {
            getRecyclerView().scrollToPosition(index);
        } else if (index > last) {
            getRecyclerView().scrollToPosition(index);
            // After scrollToPosition, n is the target's offset among attached children, and it is
            // range-checked before the smooth scroll that aligns its top.
            int n = index - manager.findFirstVisibleItemPosition();
            if (n >= 0 && n < getRecyclerView().getChildCount()) {
                int top = getRecyclerView().getChildAt(n).getTop();
                getRecyclerView().smoothScrollBy(0, top);
            }
        }
    }
}
