/*
 * Tests the message list opened from the Me tab: opening a message marks it read, swipe-to-delete,
 * a failed delete, and mark-all-read. Each case is checked against the "badgeCount" in SharedPref,
 * which starts at 2 from the stub data. row() fetches a row by adapter position, and swipeDelete
 * sends a hand-built touch sequence to uncover and press a row's delete button.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest extends AppTestCase {

    private Activity messages() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.ll_message);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.message_list);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers must ask
        // only for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int badge(Activity screen) {
        return SharedPref.getInstance(screen).getInt("badgeCount", 0);
    }

    /** Swipes a row to the left and taps the delete button it uncovers. */
    private static void swipeDelete(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.message_list);
        View item = row(screen, position);
        // Touches land on the row's vertical middle, 10 px in from the list's right edge.
        float y = item.getTop() + item.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Each entry is an action and an x: the first four drag 300 px to the left to open the
        // row, and the last two tap at the starting x, where the delete button now sits.
        float[][] moves = {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 100}, {MotionEvent.ACTION_MOVE, x - 300},
                {MotionEvent.ACTION_UP, x - 300}, {MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_UP, x}};
        for (float[] m : moves) {
            // Arguments are evaluated left to right, so downTime takes the old t and eventTime the
            // value after t += 10; events run 10 ms apart, for example t, t+10, then t+10, t+20.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) m[0], m[1], y, 0));
        }
        AppHost.settle();
    }

    @Test
    public void openingAMessageMarksItReadAndOpensItsPage() throws Exception {
        Activity list = messages();
        assertEquals(MessageActivity.class, list.getClass());
        assertEquals(2, badge(list));
        AppHost.shoot(list);

        // Row 1 is unread: opening it loads its URL in PushActivity, hides its dot and lowers the
        // badge from 2 to 1.
        Activity page = click(list, row(list, 1));
        assertEquals(PushActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://www.company.example/news/1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.circle).getVisibility());
        assertEquals(1, badge(list));

        // Opening a message that is already read leaves the badge at 1, and a new list still shows
        // the dot hidden, so the read state came back from the server.
        click(list, row(list, 1));
        assertEquals(1, badge(list));
        Activity again = start(MessageActivity.class);
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.circle).getVisibility());
    }

    @Test
    public void swipeDeleteRemovesTheMessageAndOnlyUnreadOnesLowerTheBadge() {
        Activity list = messages();
        // Deleting unread row 0 lowers the badge from 2 to 1.
        swipeDelete(list, 0);
        assertTrue(!texts(list).contains("预约成功"));
        assertEquals(1, badge(list));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.arrow).getVisibility());

        // The message now at row 1 was already read, so removing it leaves the badge at 1.
        swipeDelete(list, 1);
        assertTrue(!texts(list).contains("付款提醒"));
        assertEquals(1, badge(list));
        // A freshly opened list still lacks the first deleted message, so the delete reached the
        // server.
        assertTrue(!texts(start(MessageActivity.class)).contains("预约成功"));
    }

    @Test
    public void aFailedDeleteIsToldAndKeepsTheMessage() {
        Activity list = messages();
        // Replaces the stub's handler for this path so the delete request fails with the given
        // message.
        StubServer.get().app("5e991b4d38feb.html", req -> {
            throw new StubServer.Fail("网络异常");
        });
        swipeDelete(list, 0);
        // The failure text appears as a toast, the row stays, and the badge is still 2.
        assertEquals("网络异常", toast());
        assertTrue(texts(list).contains("预约成功"));
        assertEquals(2, badge(list));
    }

    @Test
    public void markAllReadClearsTheDotsAndTheBadge() {
        Activity list = messages();
        click(list, R.id.read);
        assertEquals(0, badge(list));
        // Rows 0 to 2 must all lose their unread dot.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.circle).getVisibility());
        }
    }
}
