package com.lanmefen.jijiahui.waibao.ui.mallandmaterial;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the decoration screens: the scheme list of 整装, list rows, taps and the order form.
 */
public abstract class DecorationTestCase extends AppTestCase {

    /** Opens 整装 from the second tab and shows 我的方案 once its rows are there. */
    protected static Activity mySchemes(Activity main) {
        Activity zz = open(main, main.findViewById(R.id.zz_ll));
        click(zz, ((ViewGroup) zz.findViewById(R.id.tabGroup)).getChildAt(1));
        await(() -> ((ViewGroup) zz.findViewById(R.id.scheme_recyclerview)).getChildCount() > 0);
        return zz;
    }

    /** Row i of a list view (AdapterView or RecyclerView) on the screen. */
    protected static View row(Activity screen, int listId, int i) {
        View list = screen.findViewById(listId);
        if (list instanceof RecyclerView) {
            return row((RecyclerView) list, i);
        }
        return ((AdapterView<?>) list).getChildAt(i);
    }

    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        AppHost.settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks a view inside row i of a list and follows the screen it opens. */
    protected static Activity openRow(Activity screen, int listId, int i, int viewId) {
        return open(screen, row(screen, listId, i).findViewById(viewId));
    }

    /** Taps the middle of a view with a finger, as the touch-driven lists need. */
    protected static void tap(Activity screen, View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
    }

    protected static Dialog frontDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog in front and lets the app settle. */
    protected static void clickDialog(int id) {
        frontDialog().findViewById(id).performClick();
        AppHost.settle();
    }

    /** Fills the order form (OrderDialog) and sends it. */
    protected static void order(String phone) {
        Dialog d = frontDialog();
        ((TextView) d.findViewById(R.id.customerAccount)).setText(phone);
        ((TextView) d.findViewById(R.id.customerName)).setText("张先生");
        ((TextView) d.findViewById(R.id.address)).setText("幸福路1号");
        clickDialog(R.id.order);
    }

    protected static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    protected static String texts(View view) {
        return String.join("\n", AppHost.texts(view));
    }
}
