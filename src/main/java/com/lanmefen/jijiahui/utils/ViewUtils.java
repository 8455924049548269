/*
 * dip2px and sp2px scale by the display's density or scaled density and round to the nearest
 * pixel; addTvAnim and showClearCar serve the cart.
 */
package com.lanmefen.jijiahui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unit conversions and the cart's small animations and dialogs.
 */
public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds instead of truncating: 24 dp at density 2.75 is 66.0,
        // which stays 66; 1 dp at density 1.5 is 1.5, plus 0.5 gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Flies a red dot from the tapped view to the cart icon, inside root.
     */
    public static void addTvAnim(View from, View to, Context context, ViewGroup root) {
        // Window positions of all three views are read so the dot can be placed in root's own
        // coordinates: each is a window position minus root's.
        int[] start = new int[2];
        int[] end = new int[2];
        int[] base = new int[2];
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        root.getLocationInWindow(base);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.RED);
        View dot = new View(context);
        dot.setBackground(dotShape);
        int size = dip2px(context, 16);
        root.addView(dot, new ViewGroup.LayoutParams(size, size));
        dot.setX(start[0] - base[0]);
        dot.setY(start[1] - base[1]);
        // The end x centres the 16 dp dot across the target's width, and y lands on its top edge;
        // the dot is removed from root when the 500 ms flight ends.
        dot.animate().x(end[0] - base[0] + (to.getWidth() - size) / 2f).y(end[1] - base[1])
                .setDuration(500).withEndAction(() -> root.removeView(dot)).start();
    }

    /**
     * Asks whether to empty the cart; the listener runs on 清空.
     */
    public static void showClearCar(Context context, DialogInterface.OnClickListener onClear) {
        new AlertDialog.Builder(context)
                .setMessage("清空购物车？")
                .setPositiveButton("清空", onClear)
                .setNegativeButton("取消", null)
                .show();
    }
}
