/*
 * Checks what the personal center shows and where its rows lead. It covers the signed-in phone,
 * region and gesture status, the version and privacy page, password reset, account cancellation,
 * the store rating link, the update check and the authorisation code page. Rows are found by their
 * visible title and read through menu_subtitle, so a changed title or row layout breaks these
 * checks.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.LogoutActivity;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.jijiahui.ui.activity.RegisterActivity;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.google_flip.activity.GoogleFlipAuthActivity;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends PersonalTestCase {

    /** The subtitle beside the row titled title. */
    private static String subTitle(Activity center, String title) {
        // Walks from the title view up to its row and reads that row's menu_subtitle. If the title
        // is not shown, shown returns null and getParent throws.
        View row = (View) shown(center.getWindow().getDecorView(), title).getParent();
        return ((TextView) row.findViewById(R.id.menu_subtitle)).getText().toString();
    }

    @Test
    public void accountMenuShowsTheSignedInAccount() throws Exception {
        Activity center = center();
        AppHost.shoot(center);
        assertEquals(PHONE, subTitle(center, "手机号"));
        assertEquals("China", subTitle(center, "账号所在地区"));
        assertEquals("未设置", subTitle(center, "手势密码"));
        // The four rows must appear in this order within one block of text, with the gesture row's
        // 未设置 subtitle between its neighbours.
        assertTrue(texts(center).contains("修改登录密码\n手势密码\n未设置\n注销账号"));
    }

    @Test
    public void aboutMenuShowsVersionAndOpensThePolicy() throws Exception {
        Activity center = center();
        assertEquals("1.0.24(Online)", subTitle(center, "当前版本"));
        Activity privacy = tapText(center, "隐私政策");
        assertEquals(BrowserActivity.class, privacy.getClass());
        assertEquals("http://www.vendor.example/app/privacy_policy.html", privacy.getIntent().getStringExtra("Uri"));
    }

    @Test
    public void accountAndAboutRowsDoWhatTheySay() throws Exception {
        Activity center = center();
        Activity reset = tapText(center, "修改登录密码");
        assertEquals(RegisterActivity.class, reset.getClass());
        // Resetting the password reuses the register page, with flag 2.
        assertEquals(2, reset.getIntent().getIntExtra("flag", 0));
        assertEquals(LogoutActivity.class, tapText(center, "注销账号").getClass());

        ((View) shown(center.getWindow().getDecorView(), "给我们评分").getParent()).performClick();
        // Rating starts an activity outside the app, so it is taken from the application's queue
        // of started activities. Its data is the store's details URI for the app's package.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.lanmefen.jijiahui", store.getDataString());

        // Checking for updates stays on MainActivity and shows the toast 已是最新版本.
        assertEquals(MainActivity.class, tapText(center, "检查更新").getClass());
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void googleAssistantShowsAnAuthorisationCode() throws Exception {
        Activity flip = tapText(center(), "Google 助理");
        assertEquals(GoogleFlipAuthActivity.class, flip.getClass());
        AppHost.shoot(flip);
        // The code is checked only as six digits, not as a fixed value.
        assertTrue(((TextView) flip.findViewById(R.id.tv_auth_code)).getText().toString().matches("\\d{6}"));
    }
}
