package com.tuya.reactnativesweeper;

import android.app.Activity;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SweeperPanelTest extends AppTestCase {

    @Test
    public void explore() throws Exception {
        Activity panel = clickText(signIn(), "扫地机器人");
        AppHost.shoot(panel);
        clickText(panel, "视觉地图");
        AppHost.shoot(panel);
        clickText(panel, "透传");
        AppHost.shoot(panel);
        clickText(panel, "清扫记录");
        AppHost.shoot(panel);
    }
}
