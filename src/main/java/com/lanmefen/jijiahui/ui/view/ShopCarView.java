/*
 * Lays out its children in code: a dark bar across the bottom whose left padding clears the icon,
 * the cart icon on top of it, and a red badge at the icon's top-right corner. Taps do nothing
 * until setBehavior links the bottom sheet and the optional shade. The owner keeps the view in
 * step by calling showBadge with the item count and updateAmount with the total and the count.
 * That count gates the tap toggle, and at zero it collapses the sheet.
 */
package com.lanmefen.jijiahui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The cart bar: the cart icon with a count badge and the total amount. Tapping it opens or closes
 * the cart sheet while the cart holds something; the shade behind the open sheet closes it.
 */
public class ShopCarView extends FrameLayout {
    /** The cart icon, where added items fly to. */
    public ImageView carLoc;
    private final TextView badge;
    private final TextView amount;
    private BottomSheetBehavior behavior;
    private View shade;
    /**
     * Last count passed to updateAmount; zero stops a tap from opening the sheet.
     */
    private int count;

    public ShopCarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int size = ViewUtils.dip2px(context, 48);
        int margin = ViewUtils.dip2px(context, 12);
        amount = new TextView(context);
        amount.setTextColor(Color.WHITE);
        amount.setTextSize(16);
        amount.setGravity(Gravity.CENTER_VERTICAL);
        amount.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        // The icon sits margin in from the left and is size wide, so the text starts past it: at
        // 48 and 12 dp the padding is 72 dp.
        amount.setPadding(size + 2 * margin, 0, margin, 0);
        addView(amount, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));
        carLoc = new ImageView(context);
        carLoc.setImageResource(R.mipmap.shop_car);
        LayoutParams carParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        carParams.leftMargin = margin;
        addView(carLoc, carParams);
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(11);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundColor(Color.rgb(0xF7, 0x54, 0x51));
        int badgeSize = ViewUtils.dip2px(context, 18);
        LayoutParams badgeParams = new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.START);
        // Centres the badge on the icon's right edge: margin + size is that edge, minus half the
        // badge width.
        badgeParams.leftMargin = margin + size - badgeSize / 2;
        addView(badge, badgeParams);
        showBadge(0);
        updateAmount(BigDecimal.ZERO, 0);
        setOnClickListener(v -> {
            // With no sheet linked there is nothing to toggle, and an empty cart keeps the sheet
            // shut.
            if (behavior == null || count == 0) return;
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                    ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    public void setBehavior(BottomSheetBehavior behavior, View shade) {
        this.behavior = behavior;
        this.shade = shade;
        if (shade != null) {
            shade.setOnClickListener(v -> behavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        }
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int state) {
                // Hides the shade exactly when the sheet is collapsed and shows it in every other
                // state, dragging and settling included.
                if (ShopCarView.this.shade != null) {
                    ShopCarView.this.shade.setVisibility(state == BottomSheetBehavior.STATE_COLLAPSED ? GONE : VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View sheet, float offset) {
            }
        });
    }

    public void showBadge(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Shows the total; an empty cart also closes the sheet.
     */
    public void updateAmount(BigDecimal total, int count) {
        this.count = count;
        if (count == 0) {
            amount.setText("未选购商品");
            if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // The 0.00 pattern always prints two decimals: a total of 12.5 shows as ¥12.50.
            amount.setText("¥" + new DecimalFormat("0.00").format(total));
        }
    }
}
