/*
 * Shows scene cards in a RecyclerView in one of two modes fixed at construction. TYPE_MANUAL cards
 * have a click area; TYPE_SMART cards have an on/off switch and a gray overlay shown for disabled
 * scenes. Card size is computed once from half the screen width. Every card gets a solid cover
 * color plus a gradient that fades from that color to transparent. updateBean sends an action code
 * as a payload, so only the switch or the name and background are rebound. Listeners should be set
 * before items bind, because they are attached to views only at bind time.
 */
package com.tuya.smart.scene.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;

public class DevManualAndSmartAdapter extends RecyclerView.Adapter<DevManualAndSmartAdapter.ManualAndSmartViewHolder> {

    private List<SmartSceneBean> beans;
    private Activity context;
    private View.OnClickListener listener;

    private View.OnClickListener cardListener;
    //mode 1表示手动情景集合，2表示自动情景集合
    private int viewType;
    public static final int TYPE_MANUAL = 1;
    public static final int TYPE_SMART = 2;

    /**
     * These action codes travel as the payload of notifyItemChanged and are read back in the
     * payload overload of onBindViewHolder.
     */
    public static final int ACTION_SMART_SWITCH_TURN = 0;
    public static final int ACTION_PAGE_UPDATE = 1;

    /**
     * Card width and height in pixels, computed once in measureItem and applied to every holder.
     */
    private int itemWight;
    private int itemHeight;

    public DevManualAndSmartAdapter(Activity context, List<SmartSceneBean> beans, int type) {
        this.context = context;
        this.beans = beans;
        this.viewType = type;
        measureItem();
    }

    private void measureItem() {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int space = (int) (context.getResources().getDimension(R.dimen.dp_8));
        // Example: with widthPixels 1080 and dp_8 resolving to 24px, the width is 540 − 24 = 516.
        // The height is then 516 * 3 / 4 = 387, and integer division drops any fraction.
        itemWight = (displayMetrics.widthPixels / 2) - space;
        itemHeight = (itemWight * 3 / 4);

    }

    //更新单个item的内容
    public void updateBean(SmartSceneBean bean, int position, int type) {
        // The position must already exist, or set throws. The type becomes the payload, so only
        // the parts matching that action are rebound.
        beans.set(position, bean);
        notifyItemChanged(position, type);
    }

    public void deleteBean(int position){
        beans.remove(position);
        // The range notify that follows makes later holders rebind, so their position tags, which
        // the click listeners use, shift down by one.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());
    }

    @NonNull
    @Override
    public ManualAndSmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Chooses the layout from the adapter's mode field rather than the viewType argument, so
        // all holders in one adapter share a layout.
        if (this.viewType == TYPE_MANUAL) {
            view = LayoutInflater.from(context).inflate(R.layout.scene_recycler_item_manual, parent, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.scene_recycler_item_smart, parent, false);
        }
        return new ManualAndSmartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualAndSmartViewHolder holder, int position, @NonNull List<Object> payloads) {
        //如果没有任何的payloads，意味着我们需要重新创建一个完整的item
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Reads only the first payload and unboxes it as one of the two action codes.
            int type = (int) payloads.get(0);
            SmartSceneBean bean = beans.get(position);
            // A switch payload on a manual adapter, or any unknown code, leaves the holder
            // unchanged.
            if (this.viewType == TYPE_SMART && type == ACTION_SMART_SWITCH_TURN) {
                if (bean.isEnabled()) {
                    holder.iv_switch.setImageResource(R.drawable.scene_switch_on);
                    holder.gray_bg.setVisibility(View.GONE);
                } else {
                    holder.iv_switch.setImageResource(R.drawable.scene_switch_off);
                    holder.gray_bg.setVisibility(View.VISIBLE);
                }
            } else if (type == ACTION_PAGE_UPDATE) {
                holder.tv_item_name.setText(beans.get(position).getName());
                // A null background keeps the image already shown, whereas the full bind clears
                // it.
                if(beans.get(position).getBackground() != null){
                    holder.iv_background.setImageURI(Uri.parse(beans.get(position).getBackground()));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ManualAndSmartViewHolder holder, int position) {
        //根据要显示的类型的不同要进行不同的绑定操作，首先判断viewtype
        //如果是手动操作面板
        if (this.viewType == TYPE_MANUAL) {
            holder.tv_item_name.setText(beans.get(position).getName());
            holder.iv_background.setImageURI(beans.get(position).getBackground() == null ? null : Uri.parse(beans.get(position).getBackground()));
            // Stores the position as a tag so the shared listeners can tell which item was
            // clicked.
            holder.click_area.setTag(position);
            holder.card_view_scene_card.setTag(position);
            holder.click_area.setOnClickListener(listener);
            holder.card_view_scene_card.setOnClickListener(cardListener);
        } else {
            holder.tv_item_name.setText(beans.get(position).getName());
            holder.iv_background.setImageURI(beans.get(position).getBackground() == null ? null : Uri.parse(beans.get(position).getBackground()));
            holder.card_view_scene_card.setTag(position);
            holder.card_view_scene_card.setOnClickListener(cardListener);
            if (beans.get(position).isEnabled()) {
                holder.iv_switch.setImageResource(R.drawable.scene_switch_on);
                holder.gray_bg.setVisibility(View.GONE);
            } else {
                holder.iv_switch.setImageResource(R.drawable.scene_switch_off);
                holder.gray_bg.setVisibility(View.VISIBLE);
            }
            // Without a listener, the switch's tag and click listener are left untouched.
            if (listener != null) {
                holder.iv_switch.setTag(position);
                holder.iv_switch.setOnClickListener(listener);
            }
        }
        String coverColor;
        // Stored colors lack the leading '#', so it is prefixed here. A null or empty value falls
        // back to the default 63A993.
        if (TextUtils.isEmpty(beans.get(position).getCoverColor())) {
            coverColor = "#" + "63A993";
        } else {
            coverColor = "#" + beans.get(position).getCoverColor();
        }
        // Color.parseColor throws IllegalArgumentException on a malformed value. The catch then
        // leaves both color views as they were.
        try {
            holder.viewColor.setBackgroundColor(Color.parseColor(coverColor));
            int[] gColor = {Color.parseColor(coverColor), context.getResources().getColor(R.color.transparent)};
            // The gradient runs from the cover color at the left edge to transparent at the right.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gColor);
            holder.viewGradient.setBackground(gd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnPageClickListener(View.OnClickListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * The views looked up depend on the adapter's mode. Manual holders leave iv_switch and gray_bg
     * null, and smart holders leave click_area null.
     */
    class ManualAndSmartViewHolder extends RecyclerView.ViewHolder {
        AnimCardView card_view_scene_card;
        SimpleDraweeView iv_background;
        TextView tv_item_name;
        ImageView iv_switch;
        View gray_bg;
        View viewGradient;
        View viewColor;
        View click_area;

        ManualAndSmartViewHolder(View itemView) {
            super(itemView);
            if (viewType == TYPE_MANUAL) {
                iv_background = itemView.findViewById(R.id.iv_manual_background_image);
                tv_item_name = itemView.findViewById(R.id.tv_manual_name);
                card_view_scene_card = itemView.findViewById(R.id.card_view_manual_card);
                click_area = itemView.findViewById(R.id.click_area);
            } else {
                iv_background = itemView.findViewById(R.id.iv_smart_background_image);
                tv_item_name = itemView.findViewById(R.id.tv_smart_name);
                card_view_scene_card = itemView.findViewById(R.id.card_view_smart_card);
                iv_switch = itemView.findViewById(R.id.iv_smart_switch);
                gray_bg = itemView.findViewById(R.id.gray_bg);
            }
            viewColor = itemView.findViewById(R.id.view_color);
            viewGradient = itemView.findViewById(R.id.view_gradient);
            // Applies the size from measureItem to every card, whichever mode is in use.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWight,itemHeight);
            card_view_scene_card.setLayoutParams(params1);
        }
    }
}
