/*
 * Drives the search screen through the app's UI under Robolectric and checks where a search leads
 * and which keywords the per-user history keeps. The search helper types into the toolbar field
 * and fires the keyboard's search action. The tags helper reads hot tags and history rows back.
 * The confirm helper accepts confirmation dialogs. The history test seeds the stored history
 * through UserInfoUtil before the screen is launched, so the screen starts with those entries.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerHomeActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest extends AppTestCase {

    /** S2: a goods search from the mall title opens the goods list and is kept in the user's history. */
    @Test
    public void searchOpensTheGoodsListAndKeepsTheKeywordInHistory() throws Exception {
        Activity main = click(signIn(), R.id.nav_mall);
        Activity search = click(main, R.id.mall_rightMenu);
        assertEquals(SearchActivity.class, search.getClass());
        assertEquals("[地板, 花洒, 吸顶灯]", tags(search, R.id.ll_hot).toString());

        Activity list = search(search, "花洒");
        assertEquals(GoodsListActivity.class, list.getClass());
        assertTrue(texts(list), texts(list).contains("恒温花洒套装"));
        // The search screen is still there after the list opened, so its first hot tag can be
        // tapped directly; that tap also leads to a goods list.
        assertEquals(GoodsListActivity.class, click(search, ((ViewGroup) search.findViewById(R.id.ll_hot)).getChildAt(0)).getClass());

        // Reopened from the mall title so the history row is built anew. It lists 花洒 (typed first)
        // before 地板 (the hot tag tapped next), the same stored order the history test shows.
        search = click(main, R.id.mall_rightMenu);
        AppHost.shoot(search);
        assertEquals("[花洒, 地板]", tags(search, R.id.ll_history).toString());
    }

    /**
     * Each user sees only his own entries of the channel; a long press deletes one, the clear
     * button empties the channel, and other users' and other channels' entries stay stored.
     */
    @Test
    public void historyDeletesOneOrClearsTheChannelAndKeepsOtherEntries() {
        Activity login = logIn();
        // Seeds two users: "9" with one goods keyword, and "1" with two goods keywords and one
        // designer keyword. Only user "1"'s goods entries are expected on screen.
        UserInfoUtil.saveSearchHistory("{\"data\":[{\"userId\":\"9\",\"data\":[{\"type\":\"goods\",\"keywords\":\"瓷砖\"}]},"
                + "{\"userId\":\"1\",\"data\":[{\"type\":\"goods\",\"keywords\":\"地板\"},{\"type\":\"goods\",\"keywords\":\"花洒\"},"
                + "{\"type\":\"designer\",\"keywords\":\"王\"}]}]}");
        SearchActivity.launch(login, 212);
        Activity search = AppHost.follow(login);
        assertEquals("[地板, 花洒]", tags(search, R.id.ll_history).toString());

        ((ViewGroup) search.findViewById(R.id.ll_history)).getChildAt(0).performLongClick();
        // The long press on the first row (地板) opens a dialog; accepting it removes only that
        // entry.
        confirm();
        assertEquals("[花洒]", tags(search, R.id.ll_history).toString());

        click(search, R.id.tv_clear_history);
        confirm();
        assertEquals("[]", tags(search, R.id.ll_history).toString());
        // After clearing, the stored string must still hold the other user's keyword and the
        // designer-channel keyword, while the cleared goods keywords are gone.
        String stored = UserInfoUtil.getSearchHistory();
        assertTrue(stored, stored.contains("瓷砖") && stored.contains("王") && !stored.contains("花洒"));
    }

    /** An empty search still opens the list but is not kept in the history. */
    @Test
    public void anEmptySearchIsNotKeptInHistory() {
        Activity login = logIn();
        SearchActivity.launch(login, 212);
        assertEquals(GoodsListActivity.class, search(AppHost.follow(login), "").getClass());
        // A second launch gives a fresh screen whose history row must have no children, so the
        // empty keyword was never stored.
        SearchActivity.launch(login, 212);
        assertEquals(0, ((ViewGroup) AppHost.follow(login).findViewById(R.id.ll_history)).getChildCount());
    }

    /** S2, designer channel: the search icon of the designer home searches designers by name. */
    @Test
    public void designerSearchListsTheDesignersOfTheKeyword() {
        Activity login = logIn();
        DesignerHomeActivity.launch(login);
        Activity home = AppHost.follow(login);
        // The designer home's right menu opens the same search screen, with designer hot tags
        // instead of goods ones.
        Activity search = click(home, R.id.fm_rightMenu);
        assertEquals("[现代简约, 王]", tags(search, R.id.ll_hot).toString());
        Activity list = search(search, "王");
        assertEquals(DesignerListActivity.class, list.getClass());
        String shown = texts(list);
        assertTrue(shown, shown.contains("王设计师") && !shown.contains("张设计师"));
    }

    /**
     * Sets the keyword, fires IME_ACTION_SEARCH as the keyboard would, lets pending work run, and
     * returns the screen that AppHost.follow reports as opened from the search screen.
     */
    private static Activity search(Activity search, String keyword) {
        TextView edit = search.findViewById(R.id.toolbar_searchEdit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        return AppHost.follow(search);
    }

    /**
     * Taps tv_confirm on the newest dialog, then settles so the rows reflect the change before the
     * next assertion.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.settle();
    }

    /**
     * Every child must be a TextView or the cast fails; an empty container gives an empty list,
     * printed as [].
     */
    private static List<String> tags(Activity screen, int id) {
        List<String> tags = new ArrayList<>();
        ViewGroup group = screen.findViewById(id);
        for (int i = 0; i < group.getChildCount(); i++) {
            tags.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return tags;
    }
}
