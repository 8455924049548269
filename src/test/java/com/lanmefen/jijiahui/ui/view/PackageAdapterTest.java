/*
 * Checks that a package's details button opens a popup with the material note and dims the screen
 * behind it to half alpha. It also checks that the popup's exit button closes it and restores full
 * alpha.
 */
package com.lanmefen.jijiahui.ui.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageAdapterTest extends AppTestCase {

    @Test
    public void detailsShowTheMaterialNoteOverADimmedScreen() throws Exception {
        Activity main = signIn();
        Activity jz = open(main, main.findViewById(R.id.jz_ll));
        RecyclerView projects = jz.findViewById(R.id.recycler2);
        // The project list is filled asynchronously, so waiting for an adapter keeps the test from
        // reading row 0 before it exists.
        await(() -> projects.getAdapter() != null);
        click(jz, projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_details));
        // The popup is the last one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("含台面", ((TextView) popup.getContentView().findViewById(R.id.materialNote)).getText().toString());
        // The delta is zero, so alpha must be exactly 0.5 while the popup is open and exactly 1
        // after it closes.
        assertEquals(0.5f, jz.getWindow().getAttributes().alpha, 0f);
        AppHost.shoot(jz);

        click(jz, popup.getContentView().findViewById(R.id.exit));
        assertFalse(popup.isShowing());
        assertEquals(1f, jz.getWindow().getAttributes().alpha, 0f);
    }
}
