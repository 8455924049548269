/*
 * Binds package models into rows grouped by part type. Each row shows a standard or personalized
 * badge and background, the name, a price with two decimals, and an add widget. The first row of
 * each type shows a header and is tagged with a sticky constant, and every row carries its type as
 * content description; ListContainer reads both. Tapping a row's details area opens a bottom popup
 * with the material note and dims the window until the popup's exit button is pressed.
 */
package com.lanmefen.jijiahui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PackageAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Tags stored on food_main. ListContainer's scroll listener reacts to HAS_STICKY_VIEW and
     * NONE_STICKY_VIEW; a FIRST_STICKY_VIEW row leaves the header translation as it is.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private PackageDetailPopWin popWin;
    private AddWidget.OnAddClick onAddClick;
    /**
     * Same list as the adapter's data, kept to read the previous row's type when deciding whether
     * a row opens a new group.
     */
    private List<T> flist;


    public PackageAdapter(@Nullable List<T> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_foods, data);
        flist = data;
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        DecimalFormat df = new DecimalFormat("0.00");
        String quotasName=null;
        BigDecimal totalPrice=null;
        String partTypeName=null;
        String previousPartTypeName=null;
        int hasIndividuation=-1;

        if (item instanceof PackageModel){
            PackageModel model = (PackageModel)item;
            quotasName = model.getQuotasName();
            totalPrice = model.getTotalPrice();
            partTypeName = model.getPartTypeName();
            hasIndividuation = model.getHasIndividuation();
            // Row 0 has no previous row, so previousPartTypeName stays null there.
            if(holder.getAdapterPosition() != 0){
                previousPartTypeName = ((PackageModel) flist.get(holder.getAdapterPosition()-1)).getPartTypeName();
            }
        }

        // hasIndividuation stays -1 for items that are not PackageModel, so neither branch runs
        // and the badge and background keep what the recycled view had.
        if (hasIndividuation == 0){
            holder.setImageResource(R.id.type,R.mipmap.standard);
            holder.setBackgroundRes(R.id.food_main,R.mipmap.red_background);
        }else if (hasIndividuation ==1){
            holder.setImageResource(R.id.type,R.mipmap.personalized);
            holder.setBackgroundRes(R.id.food_main,R.mipmap.blue_background);
        }

        holder.setText(R.id.tv_name, quotasName)
                .setText(R.id.tv_price, "¥" + df.format(totalPrice))
                .addOnClickListener(R.id.addwidget)
                .addOnClickListener(R.id.food_main);

        ((AddWidget) holder.getView(R.id.addwidget)).setData(onAddClick, item);

        // Grouping rule: a row shows the header when it is row 0 or its type differs from the
        // previous row's type. For example, types A, A, B give tags FIRST, NONE, HAS, and a header
        // on rows 0 and 2.
        if (holder.getAdapterPosition() == 0) {
            holder.setGone(R.id.stick_header, true)
                    .setText(R.id.tv_header, partTypeName)
                    .setTag(R.id.food_main,FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(partTypeName, previousPartTypeName)) {
                holder.setGone(R.id.stick_header, true)
                        .setText(R.id.tv_header, partTypeName)
                        .setTag(R.id.food_main,HAS_STICKY_VIEW);
            } else {
                holder.setGone(R.id.stick_header, false)
                        .setTag(R.id.food_main,NONE_STICKY_VIEW);
            }
        }

        // ListContainer reads this to learn which type is at the top of the list.
        holder.getConvertView().setContentDescription(partTypeName);
        holder.getView(R.id.rl_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open popup is dismissed before a new one is created, so popWin always refers
                // to the one on screen.
                if (popWin != null) {
                    popWin.dismiss();
                }
                popWin = new PackageDetailPopWin(mContext, item);
                // The popup is anchored to the listcontainer view of the activity, so mContext
                // must be an Activity that contains that view.
                popWin.showAtLocation((View) ((Activity) mContext).findViewById(R.id.listcontainer), Gravity.BOTTOM, 0, 0);
                setBackgroud(0.5f);
            }
        });
    }

    /**
     * Sets the activity window's alpha: 0.5 dims it while the popup is open and 1 restores it.
     */
    private void setBackgroud(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Full-width bottom sheet showing the item's material note; for items that are not
     * PackageModel the text is set to null.
     */
    class PackageDetailPopWin extends PopupWindow {

        private View view;
        private TextView materialNote;

        public PackageDetailPopWin(Context mContext, T t) {
            LayoutInflater inflaterDl = LayoutInflater.from(mContext);
            view = inflaterDl.inflate(R.layout.popupwin_zz_package, null);
            setContentView(view);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.pop_anim);
            String materialNoteStr = null;
            if (t instanceof PackageModel) {
                materialNoteStr = ((PackageModel) t).getMaterialnote();
            }
            materialNote = view.findViewById(R.id.materialNote);
            materialNote.setText(materialNoteStr);

            view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup and restores full window brightness.
                    dismiss();
                    setBackgroud(1f);
                }
            });
        }
    }
}
