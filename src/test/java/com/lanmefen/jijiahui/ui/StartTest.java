/*
 * Checks the launch route: with no session the app opens LoginActivity, after signIn MainActivity
 * lists a known device, and a fresh launch then goes straight to MainActivity because the login is
 * kept.
 */
package com.lanmefen.jijiahui.ui;

import android.app.Activity;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.ui.activity.LoginActivity;
import com.lanmefen.jijiahui.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void notLoggedInOpensLoginThenLoggedInOpensMain() {
        assertEquals(LoginActivity.class, startApp().getClass());
        Activity main = signIn();
        assertEquals(MainActivity.class, main.getClass());
        // The screen's texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(texts(main), texts(main).contains("客厅灯"));
        assertEquals(MainActivity.class, startApp().getClass());
    }
}
