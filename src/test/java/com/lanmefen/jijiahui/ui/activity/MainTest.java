/*
 * Drives MainActivity against the stub server: tab switching, the server's badge count, and the
 * version update from prompt through download to either an install intent or removal of the
 * package. update() is shared by the last two tests: it raises the stub's version_code, signs in
 * so the check runs, accepts the CommonDialog prompt, waits for the download's ProgressDialog to
 * close, then reports whether the file stayed on disk. prompt() and page() read Robolectric's
 * dialog list and the pager's adapter instead of the app's own fields.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.view.CommonDialog;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest extends AppTestCase {

    /**
     * Relative to external storage; update() joins it with
     * Environment.getExternalStorageDirectory() to find the downloaded file.
     */
    private static final String APK = "Apk/jijiahui.apk";

    @Test
    public void bottomNavigationShowsTheFourTabs() throws Exception {
        Activity main = signIn();
        ViewPager pager = main.findViewById(R.id.vp_container);
        // The order makes the pager index after the i-th tap equal (i + 1) % 4, for example i = 3
        // (home) gives 4 % 4 = 0, the first page; shown[i] is a text expected on that page.
        int[] items = {R.id.nav_jizhuang, R.id.nav_mall, R.id.nav_me, R.id.nav_home};
        String[] shown = {"联系客服", "热销商品", "我的合同", "客厅灯"};
        for (int i = 0; i < items.length; i++) {
            click(main, items[i]);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertTrue(shown[i], page(pager).contains(shown[i]));
        }
        click(main, R.id.nav_me);
        // Runs delayed work on the main looper for one second before AppHost.shoot is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.shoot(main);
    }

    @Test
    public void serverBadgeCountIsStoredShownAndSent() {
        Activity main = signIn();
        // The count of 2 from the stub's data must end up in SharedPref under "badgeCount", make
        // the mark visible and ride on the last broadcast.
        assertEquals(2, SharedPref.getInstance(main).getInt("badgeCount", 0));
        assertTrue(main.findViewById(R.id.mark).getVisibility() == View.VISIBLE);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the newest broadcast, since other broadcasts can be sent earlier during start-up.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void newerVersionPromptsUntilTurnedOff() throws Exception {
        Activity main = signIn();
        // With the stub's default version no CommonDialog is shown after sign-in.
        assertNull(prompt());

        // Setting version_code to 25 on the stub's version object makes the next start find a
        // newer version.
        StubServer.get().module(CoreApi.class).version.addProperty("version_code", 25);
        startApp();
        Dialog prompt = prompt();
        assertTrue(prompt.isShowing());
        assertEquals("检查版本", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        // Cancelling closes the dialog and turns the prompt setting off, which
        // UserInfoUtil.getPrompt then reports as false.
        click(main, prompt.findViewById(R.id.dialog_cancel));
        assertFalse(prompt.isShowing());
        assertFalse(UserInfoUtil.getPrompt());

        startApp();
        // Once turned off, a new start shows no further CommonDialog, so prompt() still finds the
        // very instance dismissed above.
        assertTrue(prompt() == prompt);
    }

    @Test
    public void updateIsDownloadedCheckedAndInstalled() throws Exception {
        assertTrue(update());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lanmefen.jijiahui.provider/apk/jijiahui.apk", install.getData().toString());
    }

    @Test
    public void updateSignedByAnotherKeyIsDeleted() throws Exception {
        // The app on this device was signed with another key than the one the server's package carries.
        Application app = RuntimeEnvironment.getApplication();
        // Gives the installed package in Robolectric's package manager a signature that won't
        // match the one carried by the downloaded APK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0b0b0b")};
        // update reports false because the package was removed, and no install activity was
        // started.
        assertFalse(update());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The texts of the page the pager shows. */
    private static String page(ViewPager pager) {
        // Gets the fragment for the current index from the adapter and joins the texts under its
        // view, one per line.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return String.join("\n", AppHost.texts(page.getView()));
    }

    /** The update prompt among the dialogs shown (the home page shows its own too). */
    private static Dialog prompt() {
        Dialog prompt = null;
        // Keeps the last CommonDialog in the shown list; stays null when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog) {
                prompt = dialog;
            }
        }
        return prompt;
    }

    /** Accepts the newer version's prompt; returns whether the downloaded package was kept. */
    private boolean update() {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(Environment.getExternalStorageDirectory(), APK);
        // Storage permissions are granted up front so the download to external storage can proceed
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.get().module(CoreApi.class).version.addProperty("version_code", 25);
        signIn();
        prompt().findViewById(R.id.dialog_confirm).performClick();
        // The download runs on xUtils' own threads: its progress dialog closes when it is done.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        // A length of 0 covers both a deleted file and an empty one.
        return apk.length() > 0;
    }
}
