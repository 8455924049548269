/*
 * Checks the voice-assistant skill tip and link page after sign-in. The tip is found among all
 * dialogs shown so far by its dialog class, so a count of one after the main screen is started
 * again shows it is not offered twice to the same user. The link row, reached through the me tab,
 * settings and more services, opens the link page, whose link button starts an intent carrying the
 * link address.
 */
package com.tuya.social.amazon;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.MainActivity;
import com.lanmefen.stubhost.AppHost;
import com.tuya.social.amazon.activity.AmazonBindResultActivity;
import com.tuya.social.amazon.view.AlexaGuideDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class AlexaTest extends AppTestCase {

    /** The skill tips shown so far. */
    private static List<Dialog> tips() {
        List<Dialog> tips = new ArrayList<>();
        // getShownDialogs also keeps dismissed dialogs, so the list counts every tip shown since
        // the test began.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlexaGuideDialog) {
                tips.add(dialog);
            }
        }
        return tips;
    }

    @Test
    public void skillTipIsShownOncePerUser() throws Exception {
        Activity main = signIn();
        AppHost.settle();
        assertEquals(1, tips().size());
        Dialog tip = tips().get(0);
        assertTrue(tip.isShowing());
        AppHost.shoot(main);
        click(main, tip.findViewById(R.id.tv_alexa_guide_ok));
        assertFalse(tip.isShowing());

        start(MainActivity.class);
        AppHost.settle();
        assertEquals(1, tips().size());
    }

    @Test
    public void alexaRowOpensTheLinkPage() throws Exception {
        Activity main = signIn();
        AppHost.settle();
        tips().get(0).dismiss();
        click(main, R.id.nav_me);
        Activity center = click(click(main, R.id.ll_setting), R.id.rl_more_services);
        AppHost.settle();
        Activity link = tapText(center, "Amazon Alexa");
        assertEquals(AmazonBindResultActivity.class, link.getClass());
        assertEquals("尚未关联 Alexa", ((TextView) link.findViewById(R.id.tv_bind_status)).getText().toString());
        link.findViewById(R.id.tv_bind_link).performClick();
        // The link button's intent is the next started activity; its data string is the link
        // address, with the app as client.
        assertEquals("https://alexa.example/link?client=jijiahui",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
