/*
 * Robolectric tests of the login screen from a fresh start: the first-run consent dialog, the
 * agreement page, password and SMS-code login, password reset, and registration with its field
 * checks. Helpers find a fragment's view by class, type into fields, read the SMS code the stub
 * server issued for a phone, and look up a server user by phone. Toasts are checked in the order
 * the screens check their fields. The server's user list shows whether a registration stored
 * anything.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.LoginActivity;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.jijiahui.ui.activity.WebviewAcivity;
import com.lanmefen.jijiahui.ui.view.TextDialog;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends AppTestCase {

    /**
     * An 11-digit phone used by the registration tests. One test registers it, and the other
     * expects it never to reach the server.
     */
    private static final String NEW_PHONE = "13900000001";

    private static View page(Activity login, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class. A missing fragment fails
        // with an AssertionError naming the class.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static String sms(String phone) {
        // Reads the code the stub server recorded when the app asked for one, so it must come
        // after the send-code click.
        return StubServer.get().module(CoreApi.class).smsCodes.get(phone);
    }

    private static JsonElement serverUser(String phone) {
        // Linear search on the phone_mob field; null means no user has that phone.
        for (JsonElement user : StubServer.get().module(CoreApi.class).users) {
            if (user.getAsJsonObject().get("phone_mob").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static Activity registerPage(Activity login) {
        // Child 1 of the tab strip is the register tab. The same activity is returned because the
        // page lives in one of its fragments.
        click(login, ((ViewGroup) login.findViewById(R.id.tab)).getChildAt(1));
        return login;
    }

    @Test
    public void firstRunAsksForConsentUntilAgreed() throws Exception {
        Activity login = startApp();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof TextDialog && consent.isShowing());
        AppHost.shoot(login);
        // Declining closes the app, so the login activity finishes.
        click(login, consent.findViewById(R.id.disagree));
        assertTrue(login.isFinishing());

        login = startApp();
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        Activity page = click(login, consent.findViewById(R.id.privacy_statement));
        assertEquals(WebviewAcivity.class, page.getClass());
        click(login, consent.findViewById(R.id.agree));
        assertFalse(consent.isShowing());

        startApp();
        // Identity check: after the user agrees, the third start shows no new dialog, so the
        // latest one is still the old one.
        assertTrue(ShadowDialog.getLatestDialog() == consent);
    }

    @Test
    public void privacyAndAgreementPagesShowTheirUrls() throws Exception {
        Activity login = registerPage(startApp());
        Activity page = click(login, page(login, RegisterFragment.class).findViewById(R.id.user_agreement));
        assertEquals(WebviewAcivity.class, page.getClass());
        assertTrue(texts(page).contains("用户协议"));
        WebView web = page.findViewById(R.id.webview);
        // The agreement link loads its page in the app's web view, and the URL is read from that
        // view's shadow.
        assertEquals("http://www.vendor.example/app/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        AppHost.shoot(page);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = startApp();
        // An empty account and then an empty password each give their own toast before a wrong
        // password brings back the server's message.
        click(login, R.id.login);
        assertEquals("请输入账号！", toast());
        type(login, R.id.user_phone, PHONE);
        click(login, R.id.login);
        assertEquals("请输入密码！", toast());
        type(login, R.id.user_pwd, "654321");
        // A failed login leaves the user on LoginActivity.
        assertEquals(LoginActivity.class, click(login, R.id.login).getClass());
        assertEquals("密码错误", toast());
    }

    @Test
    public void smsCodeLoginOpensMainAndRegistersPush() {
        Activity login = startApp();
        click(login, R.id.code_login);
        type(login, R.id.user_phone, PHONE);
        click(login, R.id.send_login_phonecode);
        assertEquals("发送成功！", toast());
        type(login, R.id.login_phonecode, sms(PHONE));
        assertEquals(MainActivity.class, click(login, R.id.login).getClass());
        // A non-null saved alias shows the push registration ran after the SMS login.
        assertNotNull(PreferencesGlobalUtil.getString("save_alias"));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        Activity login = startApp();
        click(login, R.id.modify_pwd);
        type(login, R.id.phone, PHONE);
        click(login, R.id.tv_phonecode_get);
        type(login, R.id.user_phone_code, sms(PHONE));
        type(login, R.id.pwd_first, "abcdef");
        // The second password differs in its last letter, so the reset must stop with the mismatch
        // toast.
        type(login, R.id.pwd_second, "abcdeg");
        click(login, R.id.modify);
        assertEquals("密码不一致！", toast());
        type(login, R.id.pwd_second, "abcdef");
        click(login, R.id.modify);
        assertEquals("修改密码成功！", toast());
        // After a successful reset the login form shows again, and the new password logs in.
        assertTrue(login.findViewById(R.id.login_view).isShown());

        type(login, R.id.user_phone, PHONE);
        type(login, R.id.user_pwd, "abcdef");
        assertEquals(MainActivity.class, click(login, R.id.login).getClass());
    }

    @Test
    public void registerNeedsTheAgreementAndAddsTheUser() throws Exception {
        Activity login = registerPage(startApp());
        View page = page(login, RegisterFragment.class);
        type(page, R.id.user_phone, NEW_PHONE);
        click(login, page.findViewById(R.id.tv_phonecode_get));
        type(page, R.id.user_phone_code, sms(NEW_PHONE));
        type(page, R.id.user_reg_pwd, "secret1");
        type(page, R.id.pwd_second, "secret1");
        // The first attempt leaves the agreement box unticked, so registration must be refused.
        click(login, page.findViewById(R.id.register));
        assertEquals("请阅读用户协议和隐私政策！", toast());
        AppHost.shoot(login);

        click(login, page.findViewById(R.id.unselected));
        click(login, page.findViewById(R.id.register));
        assertEquals("注册成功！", toast());
        // A successful registration returns the pager to page 0.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("secret1", serverUser(NEW_PHONE).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void registerChecksItsFieldsInOrder() {
        Activity login = registerPage(startApp());
        View page = page(login, RegisterFragment.class);
        View register = page.findViewById(R.id.register);
        // Ten digits, one short of NEW_PHONE's length, is rejected first. Each later step fixes
        // one field so the next check's toast shows.
        type(page, R.id.user_phone, "1390000000");
        click(login, register);
        assertEquals("请输入正确的手机号码！", toast());
        type(page, R.id.user_phone, NEW_PHONE);
        click(login, register);
        assertEquals("请输入短信验证码！", toast());
        type(page, R.id.user_phone_code, "123456");
        click(login, register);
        assertEquals("请输入密码！", toast());
        type(page, R.id.user_reg_pwd, "12345");
        click(login, register);
        assertEquals("密码长度不小于六位！", toast());
        type(page, R.id.user_reg_pwd, "123456");
        click(login, register);
        assertEquals("密码不一致！", toast());
        // None of the failed attempts stored a user.
        assertTrue(serverUser(NEW_PHONE) == null);
    }
}
