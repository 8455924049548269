/*
 * Robolectric tests, drawn with native graphics, of two paths after sign-in. In the first, the
 * home toolbar's scene menu action opens the scene screen, whose own toolbar must carry a back
 * icon that closes it. In the second, clearing the saved user and then dropping and restoring the
 * network must bring up the login screen.
 */
package com.tuya.appsdk;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.LoginActivity;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.main.activity.HouseSceneActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSdkTest extends AppTestCase {

    @Test
    public void sceneScreenAloneGetsTheBackIcon() throws Exception {
        Activity main = signIn();
        Toolbar home = main.findViewById(R.id.toolbar);
        // The home toolbar is checked before the menu action, so the icon found later is a
        // contrast between two different screens.
        assertNull(home.getNavigationIcon());
        home.getMenu().performIdentifierAction(R.id.action_menu_scene, 0);
        // Pending work is run first, so the activity started by the menu action can be followed
        // from main.
        AppHost.settle();
        Activity scene = AppHost.follow(main);
        assertEquals(HouseSceneActivity.class, scene.getClass());
        Toolbar toolbar = scene.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        AppHost.shoot(scene);
        // The navigation button has no id to find it by, so every ImageButton child of the toolbar
        // is clicked, and the screen is then expected to be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(scene.isFinishing());
    }

    @Test
    public void sessionEndingOpensTheLoginScreen() {
        Activity main = signIn();
        // The cloud ends the session while the phone is offline; back online, the home page asks
        // for its warnings again.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        // With the user already cleared, going offline and back online is what prompts the home
        // page's new request.
        network(false);
        network(true);
        assertEquals(LoginActivity.class, AppHost.follow(main).getClass());
    }
}
