/*
 * Robolectric tests of after-sale cases, built on MicroTestCase helpers. They cover a finished
 * case's detail, filling and submitting the case form with one picture, the submit button waiting
 * for that picture's upload, and the form's required fields. Submitting finishes the form. Going
 * back then returns to the list, whose row 0 shows the new case.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sale cases: the list, a case's detail, and submitting a case. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleTest extends MicroTestCase {

    /** Picks row {@code position} of the bottom sheet that the field opens. */
    private static void choose(Activity form, int field, int position) {
        // The row lookup assumes the sheet is the latest dialog, so it must be read right after
        // the field click.
        click(form, field);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(form, row(sheet.findViewById(R.id.rlv_list), position).findViewById(R.id.tv_item));
    }

    @Test
    public void aSubmitAnAfterSaleCase() throws Exception {
        Activity cases = click(tab(R.id.nav_me), R.id.ll_shouhou);
        // Row 0 is a case already handled, and its detail shows the recorded process.
        Activity done = click(cases, row(cases, R.id.rlv_list, 0));
        assertTrue(texts(done), texts(done).contains("处理过程\n更换水槽下水管密封圈，试水无渗漏。"));

        Activity form = click(cases, R.id.add);
        choose(form, R.id.tv_contractname, 0);
        choose(form, R.id.tv_scene_name, 1);
        type(form, R.id.tv_aftersale_desc, "阳台地砖开裂");
        pick(form, click(form, R.id.upload), picture("crack"));
        // The chosen scene's name and a 1-of-6 picture counter confirm both the sheet choice and
        // the picked photo.
        assertTrue(texts(form), texts(form).contains("瓷砖空鼓开裂") && texts(form).contains("(1/6)"));
        AppHost.shoot(form);
        click(form, R.id.btn_submit);
        assertTrue(form.isFinishing());

        cases = back(form, cases);
        // The new case heads the list with the pending status.
        assertTrue(AppHost.texts(row(cases, R.id.rlv_list, 0)).contains("待处理"));
        Activity submitted = click(cases, row(cases, R.id.rlv_list, 0));
        assertTrue(texts(submitted), texts(submitted).contains("阳台地砖开裂"));
        // The detail's grid holds exactly the one uploaded picture.
        assertEquals(1, ((GridView) submitted.findViewById(R.id.gridView1)).getCount());
    }

    @Test
    public void submitWaitsForThePictureUpload() throws Exception {
        Activity cases = click(tab(R.id.nav_me), R.id.ll_shouhou);
        Activity form = click(cases, R.id.add);
        choose(form, R.id.tv_contractname, 0);
        choose(form, R.id.tv_scene_name, 1);
        type(form, R.id.tv_aftersale_desc, "阳台地砖开裂");
        Activity picker = click(form, R.id.upload);
        // Submit is tapped before the upload's reply has arrived.
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(picture("crack")))));
        // The result is handed over directly and the tap is a bare performClick with no settle in
        // between, so the upload started by the result is still outstanding.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("图片上传中，请稍候！", toast());
        assertFalse(form.isFinishing());

        // Settling lets the upload reply arrive, and the same submit then succeeds.
        settle();
        click(form, R.id.btn_submit);
        assertTrue(form.isFinishing());
        cases = back(form, cases);
        Activity submitted = click(cases, row(cases, R.id.rlv_list, 0));
        assertEquals(1, ((GridView) submitted.findViewById(R.id.gridView1)).getCount());
    }

    @Test
    public void submitNeedsProjectSceneAndDescription() {
        signIn();
        // The form is started directly after sign-in, so nothing is chosen yet. Each missing field
        // is reported in turn: project, then scene, then description.
        Activity form = start(intent(AfterSaleCaseSubmitActivity.class));
        click(form, R.id.btn_submit);
        assertEquals("请选择项目！", toast());
        choose(form, R.id.tv_contractname, 0);
        click(form, R.id.btn_submit);
        assertEquals("请选择问题反馈场景！", toast());
        choose(form, R.id.tv_scene_name, 0);
        click(form, R.id.btn_submit);
        assertEquals("问题描述不可为空！", toast());
        assertTrue(!form.isFinishing());
    }
}
