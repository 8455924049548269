// The start command's entry: boots the app under Robolectric from its launcher (or a named activity).
package com.lanmefen.stubhost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * mvn test -Dtest=LaunchApp [-Dactivity=CLASS] [-Dextras=key=value,...] [-Dactions=id=text;id;...]
 * Without an activity it starts the launcher activity. Each action on the screen reached types a
 * text into a view (id=text) or clicks it (id); each screen reached is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppHost.startServer();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[1].matches("-?\\d+")) {
                        intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    } else {
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
            }
        }
        Activity screen = AppHost.launch(intent);
        AppHost.shoot(screen);
        for (String action : System.getProperty("actions", "").split(";")) {
            if (action.isEmpty()) {
                continue;
            }
            String[] kv = action.split("=", 2);
            View view = screen.findViewById(screen.getResources().getIdentifier(kv[0], "id", pkg));
            if (kv.length == 2) {
                ((TextView) view).setText(kv[1]);
                continue;
            }
            view.performClick();
            AppHost.settle();
            Activity next = AppHost.follow(screen);
            if (next != screen) {
                screen = next;
            }
            AppHost.shoot(screen);
        }
    }
}
