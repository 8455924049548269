/*
 * Checks registering and password reset, which share one form: phone, picture code, SMS code, then
 * the password twice. fill() reads the codes straight from the stub CoreApi's photoCodes and
 * smsCodes maps for the phone, so each code has to be requested before it is read. password()
 * looks up the stored password among the stub's users to confirm the submit reached the server.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest extends AppTestCase {

    private static final String NEW_PHONE = "13900000002";

    private static CoreApi server() {
        return StubServer.get().module(CoreApi.class);
    }

    /**
     * Returns null when no user has the phone.
     */
    private static String password(String phone) {
        for (JsonElement user : server().users) {
            if (user.getAsJsonObject().get("phone_mob").getAsString().equals(phone)) {
                return user.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    /** Gets the picture code and, with it, the SMS code; then fills the passwords and submits. */
    private static void fill(Activity screen, String phone, String password) {
        type(screen, R.id.user_phone, phone);
        // Requesting the picture code is what puts a code for this phone into photoCodes, so it
        // must come before the lookup below.
        click(screen, R.id.tv_photocode_get);
        assertTrue(screen.findViewById(R.id.iv_photo_code).isShown());
        type(screen, R.id.user_photo_code, server().photoCodes.get(phone));
        // The SMS code is requested only after the right picture code has been typed, and is then
        // read from smsCodes.
        click(screen, R.id.tv_phonecode_get);
        type(screen, R.id.user_phone_code, server().smsCodes.get(phone));
        type(screen, R.id.user_reg_pwd, password);
        type(screen, R.id.pwd_second, password);
        click(screen, R.id.register);
    }

    @Test
    public void registerWithAPictureCode() throws Exception {
        Activity login = startApp();
        Activity screen = click(login, R.id.photo_register);
        assertEquals(RegisterActivity.class, screen.getClass());
        type(screen, R.id.user_phone, NEW_PHONE);
        click(screen, R.id.tv_photocode_get);
        // A wrong picture code makes the SMS request fail with the error toast, and nothing is
        // registered yet.
        type(screen, R.id.user_photo_code, "0000");
        click(screen, R.id.tv_phonecode_get);
        assertEquals("图片验证码错误", toast());
        AppHost.shoot(screen);

        fill(screen, NEW_PHONE, "secret2");
        assertEquals("注册成功！", toast());
        assertTrue(screen.isFinishing());
        // A matching stored password shows the stub now holds the new user.
        assertEquals("secret2", password(NEW_PHONE));
    }

    @Test
    public void resetThePasswordWithAPictureCode() {
        Activity screen = click(startApp(), R.id.forget);
        assertTrue(texts(screen).contains("重置密码"));
        // Reset reuses the existing PHONE account and changes only its password.
        fill(screen, PHONE, "secret3");
        assertEquals("重置成功！", toast());
        assertEquals("secret3", password(PHONE));
    }
}
