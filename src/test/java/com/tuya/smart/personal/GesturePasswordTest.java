/*
 * Checks the gesture password flow from the personal center. It covers setting a pattern with two
 * matching draws, changing it through the old pattern, and the tips for a wrong, too short or
 * mismatched draw. It then checks verifying with the new pattern and the one-hour lockout after
 * five wrong tries. After each draw, the page's state is read from the tip text, the finishing
 * flag and the lock view.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GesturePasswordTest extends PersonalTestCase {

    private static String tip(Activity gesture) {
        return ((TextView) gesture.findViewById(R.id.tv_gesture_tip)).getText().toString();
    }

    /** Sets 1235 from the personal center and comes back to it. */
    private Activity setPassword(Activity center) {
        // Before a password is set, the gesture row's subtitle reads 未设置, and tapping that text
        // opens the gesture page.
        Activity gesture = tapText(center, "未设置");
        assertEquals(GesturePasswordActivity.class, gesture.getClass());
        draw(gesture, "1235");
        assertEquals("请再次绘制手势密码", tip(gesture));
        // The second matching draw finishes the page at once, with no further step.
        draw(gesture, "1235");
        assertTrue(gesture.isFinishing());
        return back(gesture, center);
    }

    @Test
    public void setVerifyAndChangeTheGesturePassword() throws Exception {
        Activity center = setPassword(center());
        assertNotNull(shown(center.getWindow().getDecorView(), "修改手势密码"));

        Activity change = tapText(center, "修改手势密码");
        assertEquals("请绘制原手势密码", tip(change));
        draw(change, "1236");
        assertEquals("手势密码错误，请重试", tip(change));
        draw(change, "1235");
        assertEquals("请绘制新手势密码", tip(change));
        draw(change, "789");
        // "789" has three points, one under the minimum of four, so it is refused before any
        // confirming draw.
        assertEquals("至少连接4个点，请重新绘制", tip(change));
        draw(change, "7895");
        draw(change, "7896");
        assertEquals("两次绘制不一致，请重新绘制", tip(change));
        draw(change, "7895");
        draw(change, "7895");
        AppHost.shoot(change);
        assertTrue(change.isFinishing());

        // Mode "1" opens the page to verify only. The old pattern 1235 no longer passes and keeps
        // the page open, while the new 7895 finishes it.
        Activity verify = start(new android.content.Intent(change, GesturePasswordActivity.class).putExtra("mode_type", "1"));
        draw(verify, "1235");
        assertFalse(verify.isFinishing());
        draw(verify, "7895");
        assertTrue(verify.isFinishing());
    }

    @Test
    public void fiveWrongPatternsLockThePadForAnHour() throws Exception {
        Activity center = setPassword(center());
        Activity verify = tapText(center, "修改手势密码");
        // Four wrong draws each show the retry tip. The fifth locks the pad, after which even the
        // right pattern shows the lock tip and the lock view is disabled.
        for (int i = 0; i < 4; i++) {
            draw(verify, "9876");
            assertEquals("手势密码错误，请重试", tip(verify));
        }
        draw(verify, "9876");
        assertEquals("尝试次数过多，请1小时后再试", tip(verify));
        draw(verify, "1235");
        assertEquals("尝试次数过多，请1小时后再试", tip(verify));
        assertFalse(verify.findViewById(R.id.gesture_lock_view).isEnabled());

        // An hour later the pad takes patterns again, and the right one passes.
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis() - 60 * 60 * 1000 - 1);
        Activity again = tapText(back(verify, center), "修改手势密码");
        assertEquals("请绘制原手势密码", tip(again));
        draw(again, "1235");
        assertEquals("请绘制新手势密码", tip(again));
    }
}
