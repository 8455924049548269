/*
 * Follows a signed project from the Me tab's lists into its evaluation, documents and progress
 * screens. Tests that change data, such as an evaluation or a comment, reopen the project through
 * project() and check the saved state there. star() compares a star's background with the mipmap
 * it was made from, which is how red and grey stars are told apart.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubhost.WeChatApp;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed project: its documents, progress and evaluation. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectTest extends MicroTestCase {

    /** The contract list as the Me tab opens it with {@code from}, and its first project. */
    private Activity project(int from) {
        // Does not sign in: the callers have already signed in through tab(). In the tests below,
        // from 2 reopens the evaluation screen and from 3 reopens the progress screen.
        Activity list = start(intent(ContractListActivity.class).putExtra("from", from));
        return click(list, row(list, R.id.rlv_list, 0));
    }

    private static int star(Activity screen, int id) {
        // Returns the resource id that the view's background drawable was created from, such as
        // R.mipmap.star_red.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aEvaluateAProject() throws Exception {
        Activity list = click(tab(R.id.nav_me), R.id.ll_pingjia);
        // The list labels its rows 评价 or 查看评价.
        assertTrue(texts(list), texts(list).contains("评价\n") && texts(list).contains("查看评价"));
        Activity evaluate = click(list, row(list, R.id.rlv_list, 0));
        assertEquals(ProjectEvaluateActivity.class, evaluate.getClass());
        assertTrue(texts(evaluate), texts(evaluate).contains("李工") && texts(evaluate).contains("竣工验收(待开始)")
                && texts(evaluate).contains("提交评价"));

        // Star 4 of the first rating leaves stars 1 to 4 red and star 5 grey, as checked after
        // reopening. Star 3 of the last rating leaves star 4 grey.
        click(evaluate, R.id.xmjl_star4);
        click(evaluate, R.id.sjs_star5);
        click(evaluate, R.id.ztmyd_star3);
        // Picks the first tag in the tag grid before typing the feedback.
        click(evaluate, ((GridView) evaluate.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.tv_tag));
        type(evaluate, R.id.et_feedback, "工期准时，很满意");
        click(evaluate, R.id.btn_submit_evaluate);
        assertEquals("评价成功", toast());

        Activity again = project(2);
        // The reopened screen shows 修改评价 and the saved feedback.
        assertTrue(texts(again), texts(again).contains("修改评价") && texts(again).contains("工期准时，很满意"));
        assertEquals(R.mipmap.star_red, star(again, R.id.xmjl_star4));
        assertEquals(R.mipmap.star_grey, star(again, R.id.xmjl_star5));
        assertEquals(R.mipmap.star_red, star(again, R.id.ztmyd_star3));
        assertEquals(R.mipmap.star_grey, star(again, R.id.ztmyd_star4));
        AppHost.shoot(again);
    }

    @Test
    public void projectDocumentsAndPhotosByType() throws Exception {
        Activity list = click(tab(R.id.nav_me), R.id.ll_shigong);
        Activity documents = click(list, row(list, R.id.rlv_list, 0));
        assertEquals(ProjectMaterialActivity.class, documents.getClass());
        // Text order: the two document types first, then the first document's name.
        assertTrue(texts(documents), texts(documents).contains("设计图纸\n验收单据\n厨房平面图"));
        View drawing = row(documents, R.id.rlv_list, 0);
        // Child 1 of the first document's photo grid opens the viewer with its 2 photos at
        // position 1.
        Activity big = click(documents, ((GridView) drawing.findViewById(R.id.item_gridview)).getChildAt(1)
                .findViewById(R.id.iv_photo));
        assertEquals(ShowBigImageContainer.class, big.getClass());
        assertEquals(2, big.getIntent().getStringArrayListExtra("list").size());
        assertEquals(1, big.getIntent().getIntExtra("position", 0));
        AppHost.shoot(documents);
    }

    @Test
    public void progressTakesCommentsAndShares() throws Exception {
        Activity list = click(tab(R.id.nav_me), R.id.ll_jindu);
        Activity progress = click(list, row(list, R.id.rlv_list, 0));
        assertEquals(ProjectProgressActivity.class, progress.getClass());
        assertTrue(texts(progress), texts(progress).contains("50%\n开工准备(已完成)\n李工")
                && texts(progress).contains("现场交底完成，成品保护已铺设。"));

        // This is a nested list: row 0 of the progress list holds its own photo RecyclerView, and
        // row 0 of that list is the post.
        View post = row(row(progress, R.id.rlv_list, 0).findViewById(R.id.rlv_project_photo), 0);
        click(progress, post.findViewById(R.id.iv_pinglun));
        // The comment dialog is the latest dialog shown.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.dialog_comment_et)).setText("进度不错");
        click(progress, reply.findViewById(R.id.dialog_comment_bt));
        assertEquals("评论成功", toast());
        Activity reopened = project(3);
        // After reopening, the comment shows with the 业主 prefix.
        assertTrue(texts(reopened), texts(reopened).contains("业主: 进度不错"));

        post = row(row(reopened, R.id.rlv_list, 0).findViewById(R.id.rlv_project_photo), 0);
        // Share shows a dialog, and that dialog's iv_hy target is clicked through open().
        click(reopened, post.findViewById(R.id.iv_share));
        // The share reaches WeChat once the picture for it has been fetched.
        assertEquals(WeChatApp.class, open(reopened, ShadowDialog.getLatestDialog().findViewById(R.id.iv_hy)).getClass());
        AppHost.shoot(reopened);
    }
}
