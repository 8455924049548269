/*
 * Covers the article section: the list with its title search, the article page with its web
 * content and paged comments, sending comments, and collecting. Both helpers start the screen from
 * the given activity and return what AppHost.follow reports, so each call gives a freshly loaded
 * screen. A3 and A4 rely on that to read values back after an action.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends AppTestCase {

    /** A1: the article list searches by title and opens the article tapped. */
    @Test
    public void articleListSearchesByTitleAndOpensTheArticle() throws Exception {
        Activity list = articles(logIn());
        AppHost.shoot(list);
        RecyclerView rows = ((XRecyclerContentLayout) list.findViewById(R.id.recyclerLayout)).getRecyclerView();
        // Three articles unfiltered; a title search for 地板 leaves one, which the tap opens.
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView edit = list.findViewById(R.id.toolbar_searchEdit);
        edit.setText("地板");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        Activity article = tap(list, rows, 0);
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertTrue(texts(article).contains("如何挑选实木地板"));
    }

    /** A2: an article shows its title, its content as a page, and its comments a page at a time. */
    @Test
    public void articleShowsItsContentAndPagesThroughItsComments() throws Exception {
        Activity article = article(logIn(), "A2");
        String shown = texts(article);
        assertTrue(shown, shown.contains("如何挑选实木地板") && shown.contains("评论区(20)") && shown.contains("第21条：地板选好了"));
        // The content goes into the WebView through loadDataWithBaseURL, so it is checked through
        // the shadow's record of that call, not the screen's text.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("看材质、看含水率"));

        // Advances the main looper three seconds so main-thread work posted with a delay while the
        // page opened runs before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Scrolls far past the end, which clamps to the bottom, before dragging.
        article.findViewById(R.id.smartScrollView).scrollTo(0, 100000);
        View pull = article.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 800, move to y 300, up there, so 500 pixels upward within 60
        // ms.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 300, 0));
        AppHost.settle();
        AppHost.shoot(article);
        shown = texts(article);
        // After the next page loads, the header counts 21 and the first comment appears.
        assertTrue(shown, shown.contains("评论区(21)") && shown.contains("第1条：地板选好了"));
    }

    /** A3: a comment is sent, the input cleared, and the comment shown when the article is opened again; an empty one is refused. */
    @Test
    public void commentIsStoredAndShownWhenTheArticleIsOpenedAgain() {
        Activity login = logIn();
        Activity article = article(login, "A1");
        TextView input = article.findViewById(R.id.article_comment_content);
        // Sending with nothing typed is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppHost.settle();
        assertEquals("请输入评论内容！", toast());

        // The text is padded with spaces; after sending, the input is empty, and a reopened
        // article shows two comments including this text.
        input.setText("  配色很好看  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppHost.settle();
        assertEquals("", input.getText().toString());
        String shown = texts(article(login, "A1"));
        assertTrue(shown, shown.contains("评论区(2)") && shown.contains("配色很好看"));
    }

    /** A4: collecting an article counts on the server, and collecting it again un-collects it. */
    @Test
    public void collectingAnArticleCountsOnTheServer() {
        Activity login = logIn();
        // The collect count is read from a fresh list each time: 6, then 7 after collecting, then
        // 6 after the second tap.
        assertTrue(texts(articles(login)).contains("6 收藏"));
        Activity article = article(login, "A1");
        click(article, R.id.article_collect);
        assertTrue(texts(articles(login)).contains("7 收藏"));
        click(article, R.id.article_collect);
        assertTrue(texts(articles(login)).contains("6 收藏"));
    }

    private static Activity articles(Activity from) {
        ArticleListActivity.launch(from, -1);
        return AppHost.follow(from);
    }

    private static Activity article(Activity from, String id) {
        ArticleDetailsActivity.launch(from, id);
        return AppHost.follow(from);
    }
}
