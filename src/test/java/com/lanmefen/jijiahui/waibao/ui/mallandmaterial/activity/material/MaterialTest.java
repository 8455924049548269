/*
 * Robolectric tests that drive the material-selection screens of a package from the scheme list,
 * through the helpers of DecorationTestCase and AppHost. Each test signs in and walks from the
 * main screen: signedMaterials opens the materials of scheme row 1, material taps one material of
 * a room and follows the screen it starts, and firstMaterial waits for a replacement list to fill
 * before it returns row 0. The tests cover reviewing and submitting a selection, replacing a
 * material by list, by scan or by category, personalised additions, and the staff customer list.
 * Camera permission is granted before every test.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.DecorationTestCase;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.AllClassifyActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.zxing.activity.CaptureActivity;
import com.lanmefen.stubhost.AppHost;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialTest extends DecorationTestCase {

    @Before
    public void cameraAllowed() {
        // The grant goes to the Robolectric application before each test, so the scan entry can
        // open its capture screen in the tests that tap it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** 去选材 of the signed seed package: its materials by room. */
    private Activity signedMaterials() {
        // Row 1 of the scheme list is used as the signed package and row 0 as the unsigned one
        // (see anUnsignedPackageOnlyShowsItsRecommendations), so these tests depend on that seed
        // order.
        return openRow(mySchemes(signIn()), R.id.scheme_recyclerview, 1, R.id.tv_materialSelect);
    }

    /** Taps material i of room r and follows what opens. */
    private static Activity material(Activity screen, int room, int i) {
        // The room is picked by its position in lv_material, and the nested room_material list of
        // that row holds the room's materials.
        AdapterView<?> materials = row(screen, R.id.lv_material, room).findViewById(R.id.room_material);
        // The same index is passed as both position and id, so a listener that reads either one
        // gets i.
        materials.performItemClick(materials.getChildAt(i), i, i);
        // The started check is passed to await before following, so AppHost.follow is only reached
        // after the tap has launched a screen.
        await(DecorationTestCase::started);
        return AppHost.follow(screen);
    }

    private static View firstMaterial(Activity list) {
        RecyclerView grid = ((XRecyclerContentLayout) list.findViewById(R.id.recyclerLayout)).getRecyclerView();
        // Row 0 is requested only once the adapter reports at least one item, because the grid
        // fills after its load.
        await(() -> grid.getAdapter().getItemCount() > 0);
        return row(grid, 0);
    }

    @Test
    public void materialsByRoomWithAScanEntry() throws Exception {
        Activity materials = signedMaterials();
        AppHost.shoot(materials);
        String texts = texts(materials);
        // The whole screen text is the failure message; two room names, an area and a material of
        // the first room must all appear.
        assertTrue(texts, texts.contains("客厅") && texts.contains("35.0㎡") && texts.contains("LED吸顶灯") && texts.contains("卧室"));
        assertTrue(materials.findViewById(R.id.customizationAndCheckLayout).isShown());
        Activity scan = open(materials, materials.findViewById(R.id.fm_rightMenu));
        assertTrue(scan instanceof CaptureActivity);
    }

    @Test
    public void anUnsignedPackageOnlyShowsItsRecommendations() {
        Activity materials = openRow(mySchemes(signIn()), R.id.scheme_recyclerview, 0, R.id.tv_materialSelect);
        assertTrue(texts(materials).contains("橡木实木地板"));
        // For the unsigned package neither the customization and check bar nor the scan entry is
        // shown.
        assertFalse(materials.findViewById(R.id.customizationAndCheckLayout).isShown() || materials.findViewById(R.id.fm_rightMenu).isShown());
        AdapterView<?> list = row(materials, R.id.lv_material, 0).findViewById(R.id.room_material);
        // Tapping a material of an unsigned package only raises the "未签约" toast and starts no
        // screen, which the two asserts below check.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.settle();
        assertEquals("未签约", toast());
        assertFalse(started());
    }

    @Test
    public void reviewingChosenMaterialsDeletesAndCounts() throws Exception {
        Activity materials = signedMaterials();
        Activity check = open(materials, materials.findViewById(R.id.check_material));
        await(() -> texts(check).contains("LED吸顶灯"));
        AppHost.shoot(check);
        View lamp = row(check, R.id.lv_material, 0).findViewById(R.id.room_material);
        // Child 1 of the first room's material list is the one deleted; the wait below confirms
        // "LED吸顶灯" has left the screen.
        click(check, ((ViewGroup) lamp).getChildAt(1).findViewById(R.id.material_delete));
        await(() -> !texts(check).contains("LED吸顶灯"));
        // The floor row is looked up afresh after the deletion rather than reusing a view found
        // before it.
        View floor = ((ViewGroup) row(check, R.id.lv_material, 0).findViewById(R.id.room_material)).getChildAt(0);
        // Worked count: decrease shows "1", the increase then raises it to 2, and the reopened
        // review screen at the end shows "2" with the lamp still gone, so both changes outlast
        // leaving the screen.
        click(check, floor.findViewById(R.id.btnDecrease));
        assertEquals("1", ((TextView) floor.findViewById(R.id.etAmount)).getText().toString());
        click(check, floor.findViewById(R.id.btnIncrease));
        back(check, materials);
        Activity again = open(materials, materials.findViewById(R.id.check_material));
        await(() -> texts(again).contains("橡木实木地板"));
        floor = ((ViewGroup) row(again, R.id.lv_material, 0).findViewById(R.id.room_material)).getChildAt(0);
        assertEquals("2", ((TextView) floor.findViewById(R.id.etAmount)).getText().toString());
        assertFalse(texts(again).contains("LED吸顶灯"));
    }

    @Test
    public void submittedMaterialsCanOnlyBeViewed() throws Exception {
        Activity main = signIn();
        Activity zz = mySchemes(main);
        Activity materials = openRow(zz, R.id.scheme_recyclerview, 1, R.id.tv_materialSelect);
        Activity check = open(materials, materials.findViewById(R.id.check_material));
        // The submit button is tapped only once it is shown.
        await(() -> check.findViewById(R.id.query_submit).isShown());
        click(check, R.id.query_submit);
        // Confirming the dialog submits: the toast reads "提交成功", the review screen finishes, and
        // scheme row 1 then reads "已选材".
        clickDialog(R.id.tv_confirm);
        assertEquals("提交成功", toast());
        assertTrue(check.isFinishing());
        back(check, materials);
        back(materials, zz);
        View row = row(zz, R.id.scheme_recyclerview, 1);
        assertTrue(texts(row), texts(row).contains("已选材"));
        Activity view = open(zz, row.findViewById(R.id.tv_materialSelect));
        // Reopening a submitted selection shows tv_null and no submit button, so it can only be
        // viewed.
        await(() -> view.findViewById(R.id.tv_null).isShown());
        AppHost.shoot(view);
        assertFalse(view.findViewById(R.id.query_submit).isShown());
    }

    @Test
    public void replacementsAreListedSearchedAndShown() throws Exception {
        Activity list = material(signedMaterials(), 0, 0);
        assertTrue(texts(list).contains("橡木实木地板") && !texts(list).contains("胡桃木实木地板"));
        // Screening tab 2 swaps the list to "胡桃木实木地板" and drops "橡木实木地板"; tab 1 is selected again
        // before the search.
        click(list, R.id.material_screening2L);
        await(() -> texts(list).contains("胡桃木实木地板"));
        assertFalse(texts(list).contains("橡木实木地板"));
        click(list, R.id.material_screening1L);
        // The search runs on the IME search action sent after typing, and settle lets the result
        // load before row 0 is opened.
        type(list, R.id.toolbar_searchEdit, "橡木");
        ((TextView) list.findViewById(R.id.toolbar_searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        Activity detail = open(list, firstMaterial(list));
        // The detail counts as loaded once its sold count shows; then name and price 268 are
        // checked.
        await(() -> texts(detail).contains("已售 35"));
        AppHost.shoot(detail);
        assertTrue(texts(detail), texts(detail).contains("橡木实木地板") && texts(detail).contains("268"));
    }

    @Test
    public void anAddedMaterialReplacesTheRoomOne() throws Exception {
        Activity materials = signedMaterials();
        Activity list = material(materials, 0, 0);
        click(list, R.id.material_screening2L);
        Activity detail = open(list, firstMaterial(list));
        // Joining from a list entered through a room's material replaces that material: the toast,
        // the finishing of detail and list, and room 0 showing the new name with "加价：¥100" and
        // without the old one.
        click(detail, R.id.material_join_configuration);
        assertEquals("替换成功", toast());
        assertTrue(detail.isFinishing());
        back(detail, list);
        assertTrue(list.isFinishing());
        back(list, materials);
        await(() -> texts(materials).contains("胡桃木实木地板"));
        AppHost.shoot(materials);
        String room = texts(row(materials, R.id.lv_material, 0));
        assertTrue(room, room.contains("胡桃木实木地板") && room.contains("加价：¥100") && !room.contains("橡木实木地板"));
    }

    @Test
    public void aMaterialForAnotherRoomIsAddedAsPersonalised() {
        // Here the material comes from room 1, so joining brings up the dialog text checked below
        // instead of replacing, and confirming adds it as personalised.
        Activity list = material(signedMaterials(), 1, 0);
        click(list, R.id.material_screening2L);
        Activity detail = open(list, firstMaterial(list));
        click(detail, R.id.material_join_configuration);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("该材料不适用于该部位，是否加入个性化选材"));
        clickDialog(R.id.tv_confirm);
        assertEquals("已加入个性化选材", toast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aScannedMaterialReplacesOneOfTheSameType() throws Exception {
        Activity materials = signedMaterials();
        Activity scan = open(materials, materials.findViewById(R.id.fm_rightMenu));
        // The material code is typed into capture_code and confirmed, which opens the detail
        // without a camera scan.
        type(scan, R.id.capture_code, "M1002");
        Activity detail = open(scan, scan.findViewById(R.id.capture_confirm));
        await(() -> texts(detail).contains("胡桃木实木地板"));
        click(detail, R.id.material_join_configuration);
        RecyclerView rooms = shownDialog().findViewById(R.id.rv_list);
        // Picking room 0 leads to a second dialog because the room already holds a material of
        // that type; confirming shows a list of those materials, and picking row 0 ("橡木实木地板")
        // completes the replacement.
        click(detail, row(rooms, 0));
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("该空间已有同类材料，是否替换"));
        clickDialog(R.id.tv_confirm);
        RecyclerView same = shownDialog().findViewById(R.id.rv_list);
        assertTrue(texts(same).contains("橡木实木地板"));
        click(detail, row(same, 0));
        assertEquals("替换成功", toast());
        back(detail, scan);
        assertTrue(scan.isFinishing());
        back(scan, materials);
        await(() -> texts(materials).contains("胡桃木实木地板"));
        assertFalse(texts(row(materials, R.id.lv_material, 0)).contains("橡木实木地板"));
    }

    @Test
    public void staffListAndSearchTheirCustomers() throws Exception {
        // Signing in with this other account makes zz_ll open the customer list instead of the
        // schemes.
        Activity main = signIn("13900000000");
        Activity customers = open(main, main.findViewById(R.id.zz_ll));
        assertTrue(customers instanceof CustomerListActivity);
        await(() -> texts(customers).contains("张先生"));
        AppHost.shoot(customers);
        // Each search is sent by the IME search action; searching one name hides the other
        // customer's row and searching back restores it.
        type(customers, R.id.toolbar_searchEdit, "王");
        ((TextView) customers.findViewById(R.id.toolbar_searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !texts(customers).contains("张先生"));
        assertFalse(texts(customers).contains("张先生"));
        type(customers, R.id.toolbar_searchEdit, "张");
        ((TextView) customers.findViewById(R.id.toolbar_searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(customers).contains("张先生"));
        RecyclerView list = ((XRecyclerContentLayout) customers.findViewById(R.id.customer_list_recyclerLayout)).getRecyclerView();
        // Row 0 must show its total "26447.0元", and opening it lists that customer's package with
        // its rooms and area.
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("26447.0元"));
        Activity materials = open(customers, row(list, 0));
        await(() -> texts(materials).contains("经济款"));
        assertTrue(texts(materials), texts(materials).contains("客厅1 卧室1 / 53.0㎡"));
    }

    @Test
    public void categoriesLeadToPersonalisedMaterials() throws Exception {
        Activity materials = signedMaterials();
        Activity classify = open(materials, materials.findViewById(R.id.material_customization));
        assertTrue(classify instanceof AllClassifyActivity);
        // Tab child 2 is chosen; grid item 0 is then tapped and its screen followed once a start
        // is seen.
        click(classify, ((ViewGroup) classify.findViewById(R.id.tabGroup)).getChildAt(2));
        await(() -> texts(classify).contains("吸顶灯"));
        AppHost.shoot(classify);
        AdapterView<?> children = classify.findViewById(R.id.classify_grid);
        children.performItemClick(children.getChildAt(0), 0, 0);
        await(DecorationTestCase::started);
        Activity list = AppHost.follow(classify);
        Activity detail = open(list, firstMaterial(list));
        await(() -> texts(detail).contains("LED吸顶灯"));
        click(detail, R.id.material_join_configuration);
        // The join dialog here is confirmed through material_confirm rather than the tv_confirm
        // used by the other dialogs.
        clickDialog(R.id.material_confirm);
        assertEquals("已加入个性化选材", toast());
        back(detail, list);
        back(list, classify);
        // Backing out of detail and list leaves the category screen finishing as well.
        assertTrue(classify.isFinishing());
    }
}
