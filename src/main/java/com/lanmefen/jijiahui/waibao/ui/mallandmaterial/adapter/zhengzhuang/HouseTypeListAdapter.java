/*
 * Binds RoomPositionModel rows into a list where each row shows a cover image, a name and one
 * editable field, chosen by TAG_VIEW. With 1 the row shows a decimal area field, and with any
 * other value it shows a whole-number count field with decrease and increase buttons. Edits are
 * written straight back into the bound item through a TextWatcher, so the caller reads results
 * from the data list rather than from the views. Because rows are recycled, each bind removes the
 * watcher the previous bind left on the field before setting text, then installs a new one tied to
 * the current item. The field selectPosition carries focus across rebinds, so the row the user
 * last tapped keeps its focus and cursor.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomPositionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.ArrayList;

public class HouseTypeListAdapter extends SimpleListAdapter<RoomPositionModel, HouseTypeListAdapter.ViewHolder> {
    /**
     * Adapter position of the row whose field was last released after a touch; -1 means no row has
     * been touched yet. convert compares it with each bound position to give focus back to that
     * one row and take it from the rest.
     */
    private int selectPosition = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView mImage;
        private TextView mName;
        private EditText etAmount;
        private EditText etArea;
        private ImageView btnDecrease;
        private ImageView btnIncrease;

        /**
         * Only one of these two containers is visible per row; convert sets both on every bind.
         */
        private View mAreaView,mAdderView;

        public ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.house_type_img);
            mName = view.findViewById(R.id.house_type_name);
            etAmount = view.findViewById(R.id.etAmount);
            etArea = view.findViewById(R.id.etArea);
            btnDecrease = view.findViewById(R.id.btnDecrease);
            btnIncrease = view.findViewById(R.id.btnIncrease);
            mAdderView = view.findViewById(R.id.adderView);
            mAreaView = view.findViewById(R.id.areaView);
            KnifeKit.bind(this, view);
        }
    }

    /**
     * The tag picks the mode for every row. data is created empty when the base class left it
     * null, so later list operations have a list to work on.
     */
    public HouseTypeListAdapter(Context context, int tag) {
        super(context);
        TAG_VIEW = tag;
        if (data == null) {
            data = new ArrayList<>();
        }
    }
    //1,计算面积 2，预约计算
    int TAG_VIEW;

    public int getTAG() {
        return TAG_VIEW;
    }

    public void setTAG(int aTAG) {
        TAG_VIEW = aTAG;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * The order of steps matters. The image and name are set first and a fresh watcher is built
     * around this item and holder. The mode branch then detaches the old watcher, writes the
     * item's value into the field and restores focus, and only then attaches the new watcher, so
     * the programmatic setText does not write back into any item.
     */
    @Override
    protected void convert(final ViewHolder holder, final RoomPositionModel item, final int position) {
        Glide.with(context).load(item.getCoverPicture())
                .apply(new RequestOptions().placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading))
                .into(holder.mImage);
        holder.mName.setText(String.valueOf(item.getPartTypeName()));

        // Captures the item and holder of this bind only. It is registered on the visible field
        // and also kept in that field's tag, so the next bind of the recycled holder can find and
        // remove it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Area mode: clearing the field stores 0. Text that does not parse as a float,
                // such as a lone ".", leaves the stored area unchanged.
                if (TAG_VIEW == 1) {
                    if (TextUtils.isEmpty(s)){
                        item.setArea(0f);
                    }else {
                        try {
                            item.setArea(Float.parseFloat(s.toString()));
                        } catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                    // Moves the cursor to the end after every change, including changes made by
                    // setText in the button handlers.
                    holder.etArea.setSelection(holder.etArea.getText().length());
                }else {
                    // Count mode: an empty field stores 1, while the buttons below store 0 when
                    // they find the field empty. A number too large for int, such as
                    // "99999999999", throws NumberFormatException and leaves the count unchanged.
                    if (TextUtils.isEmpty(s)){
                        item.setSelectNumber(1);
                    }else {
                        try {
                            item.setSelectNumber(Integer.valueOf(s.toString()));
                        } catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                    holder.etAmount.setSelection(holder.etAmount.getText().length());
                }
            }
        };

        //区分显示
        if (TAG_VIEW == 1) {
            // Both containers are set on each bind because TAG_VIEW can change through setTAG, so
            // a recycled holder may have been bound in the other mode.
            holder.mAreaView.setVisibility(View.VISIBLE);
            holder.mAdderView.setVisibility(View.GONE);
            // Detaches the previous bind's watcher. Without this, the setText below would
            // overwrite the area of whatever item this holder showed before.
            if (holder.etArea.getTag() instanceof TextWatcher){
                holder.etArea.removeTextChangedListener((TextWatcher) holder.etArea.getTag());
            }
            // The cursor is shown only while the field has focus. The listener is replaced on each
            // bind, so no older one stays attached.
            holder.etArea.setCursorVisible(false);
            holder.etArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.etArea.setCursorVisible(true);
                    } else {
                        holder.etArea.setCursorVisible(false);
                    }
                }
            });
            // An area of 0 shows as an empty field instead of "0.0". Otherwise the Float is
            // printed, so 12.5 shows as "12.5" and 12 as "12.0".
            holder.etArea.setText(String.valueOf(item.getArea() == 0f ? "" : item.getArea()));

            // Restores focus to the last touched row after a rebind and places the cursor after
            // the last character. It clears focus from any other row that reuses this holder.
            if (selectPosition == position) {
                if (!holder.etArea.isFocused()) {
                    holder.etArea.requestFocus();
                }
                CharSequence text = holder.etArea.getText();
                holder.etArea.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            } else {
                if (holder.etArea.isFocused()) {
                    holder.etArea.clearFocus();
                }
            }

            // On finger release the row's position becomes the selected one, so a later rebind of
            // this position keeps focus there. Returning false lets the EditText handle the touch
            // itself, so the cursor and keyboard still appear.
            holder.etArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (selectPosition != position && !holder.etArea.isFocused()) {
                            holder.etArea.requestFocus();
                        }
                        selectPosition = position;
                    }
                    return false;
                }
            });
            // Attached only after the setText above, so the initial value does not trigger a
            // write-back.
            holder.etArea.addTextChangedListener(textWatcher);
            holder.etArea.setTag(textWatcher);
        } else {
            // Count mode mirrors the area branch, using etAmount in place of etArea.
            holder.mAdderView.setVisibility(View.VISIBLE);
            holder.mAreaView.setVisibility(View.GONE);

            if (holder.etAmount.getTag() instanceof TextWatcher){
                holder.etAmount.removeTextChangedListener((TextWatcher) holder.etAmount.getTag());
            }
            holder.etAmount.setCursorVisible(false);
            holder.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        holder.etAmount.setCursorVisible(true);
                    } else {
                        holder.etAmount.setCursorVisible(false);
                    }
                }
            });
            // Unlike the area, a count of 0 is shown as "0" rather than left empty.
            holder.etAmount.setText(String.valueOf(item.getSelectNumber()));

            if (selectPosition == position) {
                if (!holder.etAmount.isFocused()) {
                    holder.etAmount.requestFocus();
                }
                CharSequence text = holder.etAmount.getText();
                holder.etAmount.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            } else {
                if (holder.etAmount.isFocused()) {
                    holder.etAmount.clearFocus();
                }
            }

            holder.etAmount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (selectPosition != position && !holder.etAmount.isFocused()) {
                            holder.etAmount.requestFocus();
                        }
                        selectPosition = position;
                    }
                    return false;
                }
            });
            holder.etAmount.addTextChangedListener(textWatcher);
            holder.etAmount.setTag(textWatcher);

            // Decrease: an empty field becomes 0, and a count of exactly 0 stays put with a toast.
            // Otherwise the count drops by one, so 3 becomes 2. The setText also fires the
            // watcher, which stores the same value again and moves the cursor to the end.
            holder.btnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable etContent = holder.etAmount.getText();
                    String s = etContent.toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        item.setSelectNumber(0);
                        holder.etAmount.setText(String.valueOf(0));
                    } else {
                        int value = Integer.parseInt(s);
                        if (value == 0) {
                            // The cast requires the adapter's context to be an Activity.
                            MyUtils.showToast((Activity) context, "不能再少了");
                        } else {
                            value--;
                            item.setSelectNumber(value);
                            holder.etAmount.setText(String.valueOf(value));
                        }
                    }
                }
            });
            // Increase: an empty field becomes 0, not 1. Otherwise the count goes up by one, so 3
            // becomes 4, and the watcher stores it again through setText.
            holder.btnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable etContent = holder.etAmount.getText();
                    String s = etContent.toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        item.setSelectNumber(0);
                        holder.etAmount.setText(String.valueOf(0));
                    } else {
                        int value = Integer.parseInt(s);
                        value++;
                        item.setSelectNumber(value);
                        holder.etAmount.setText(String.valueOf(value));
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        // Every row inflates this layout, which must contain each view id the holder looks up.
        return R.layout.item_house_type;
    }
}
