/*
 * Follows a share received from another user, starting at the home page's shared-devices tip: the
 * relations list, renaming the sender with a remark, and giving the device back so it leaves both
 * the relation and the home page. The helpers find a label across scrolling lists, rename through
 * the remark dialog's edit field, and remove a device through two dialogs.
 */
package com.tuya.smart.sharedevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.sharedevice.ui.ShareListActivity;
import com.tuya.smart.sharedevice.ui.ShareSentDevsActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDevicesTest extends AppTestCase {

    /** The shown view holding text, after scrolling each list to its end. */
    private static View find(View view, String text) {
        // Scrolling each shown RecyclerView to its last item and settling brings rows below the
        // fold into the view tree before the search goes down into it.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppHost.settle();
        }
        // Only a shown view whose whole text equals the label matches; the search is depth first
        // and returns the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void rename(Activity screen, String name) {
        click(screen, R.id.tv_remark);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
    }

    /** Removes a device from the relation: the device, its delete button, then the confirmation. */
    private static void remove(Activity screen, int position) {
        tap(screen, (ListView) screen.findViewById(R.id.lv_devices), position);
        clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renameAndGiveBackReceivedShareFromHomePage() throws Exception {
        Activity main = signIn();
        View tip = find(main.getWindow().getDecorView(), "共享给我的设备");
        assertTrue(texts(main), texts(main).contains("共享给我的设备\n老李的插座"));
        Activity list = click(main, tip);
        assertEquals(ShareListActivity.class, list.getClass());
        assertTrue(texts(list), texts(list).contains("我共享的  小王\n共享给我的  老李"));

        // Row 1 is the received share, after the sent one, as the list text checked above orders
        // them.
        Activity relation = tap(list, (ListView) list.findViewById(R.id.lv_relations), 1);
        assertEquals(ShareSentDevsActivity.class, relation.getClass());
        rename(relation, "李叔");
        assertTrue(texts(relation), texts(relation).contains("老李\n备注名  李叔\n老李的插座"));

        remove(relation, 0);
        assertFalse(texts(relation), texts(relation).contains("老李的插座"));
        back(relation, list);
        AppHost.shoot(list);
        assertTrue(texts(list), texts(list).contains("共享给我的  李叔"));
        // The home page under the list should no longer show the returned device.
        assertFalse(texts(main), texts(main).contains("老李的插座"));
    }
}
