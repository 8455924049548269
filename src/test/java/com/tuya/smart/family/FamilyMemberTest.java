/*
 * Robolectric tests of member management in home 1001. They invite a member with a country, a
 * number picked from the address book and a role, and edit a member's name, admin switch, role and
 * avatar. They also link an account with room and scene grants. Each test reaches the first home's
 * settings through familySetting, works dialogs by button or item index, and hands activity
 * results back by hand with receiveResult. They check both screen texts and members found by
 * nickname in the cloud.
 */
package com.tuya.smart.family;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.ui.activity.SettingActivity;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.family.presenter.ChangeAvatarPresenter;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyMemberTest extends AppTestCase {

    /** The phone's address book: one contact with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same single row, whatever the URI, projection or selection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // data1 is the column ContactsContract uses for a phone number on a data row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "data1"});
            cursor.addRow(new Object[]{"7", "13700000007"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs in and opens the first home's settings from the settings screen (the Me tab opens it). */
    private Activity familySetting() {
        signIn();
        Activity manage = click(start(SettingActivity.class), com.lanmefen.jijiahui.R.id.rl_home_management);
        return tap(manage, (ListView) manage.findViewById(R.id.lv_family), 0);
    }

    private static MemberBean member(String name) throws Exception {
        // Returns the first member of home 1001 with that nickname, or null.
        for (MemberBean member : TuyaCloud.getInstance().getMembers(1001)) {
            if (name.equals(member.getNickName())) {
                return member;
            }
        }
        return null;
    }

    @Test
    public void inviteMemberWithCountryContactAndRole() throws Exception {
        Activity setting = familySetting();
        Activity add = click(setting, R.id.tv_add_member);
        assertEquals(AddMemberActivity.class, add.getClass());
        Activity countries = click(add, R.id.tv_country);
        // The country list has no id, so it is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        // The item at position 2 is clicked; the text later shows it as +1.
        list.performItemClick(null, 2, 2);
        back(countries, add);

        click(add, R.id.tv_contacts);
        // The provider is registered before the result arrives, so the screen's query on that
        // result reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // receiveResult sends the result back for the started intent that matches this one. The
        // picked contact URI ends in id 7, the id of the row Contacts returns.
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        type(add, R.id.et_name, "小张");
        click(add, R.id.tv_role);
        // Item 0 of the role dialog is picked; the saved member then has role 1 and is shown with
        // the admin label.
        clickDialog(add, 0);
        assertTrue(texts(add), texts(add).contains("美国  +1\n13700000007"));
        assertTrue(texts(add), texts(add).contains("身份  管理员"));

        click(add, R.id.btn_save);
        assertEquals("成员已添加", toast());
        assertTrue(add.isFinishing());
        MemberBean added = member("小张");
        assertEquals("13700000007", added.getAccount());
        assertEquals(1, added.getRole());
        // The setting screen, still open beneath, lists the new member with role and number.
        assertTrue(texts(setting), texts(setting).contains("小张\n管理员  13700000007"));
    }

    @Test
    public void editMemberNameAdminRoleAvatarAndSeeDevices() throws Exception {
        Activity setting = familySetting();
        Activity page = tap(setting, (ListView) setting.findViewById(R.id.lv_members), 1);
        assertEquals(FamilyMemberActivity.class, page.getClass());
        assertTrue(texts(page), texts(page).contains("客厅: 客厅灯"));

        click(page, R.id.tv_name);
        ((EditText) shadowOf(dialog()).getView()).setText("老妈");
        // The name dialog's view is an EditText, and the positive button saves the name typed into
        // it.
        clickDialog(page, DialogInterface.BUTTON_POSITIVE);
        // Turning the admin switch on is expected to set role 1.
        click(page, R.id.sw_admin);
        // An admin's role is 管理员, on the page and in the member list.
        assertEquals(1, member("老妈").getRole());
        assertTrue(texts(page), texts(page).contains("身份  管理员"));
        click(page, R.id.tv_role);
        // Item 2 of the role dialog gives a custom role: -1, not admin, and no devices listed.
        clickDialog(page, 2);
        assertEquals("老妈", member("老妈").getNickName());
        assertFalse(member("老妈").isAdmin());
        assertEquals(-1, member("老妈").getRole());
        assertTrue(texts(page), texts(page).contains("身份  自定义") && texts(page).contains("暂无设备"));

        click(page, R.id.iv_avatar);
        // The avatar tap opens a dialog, and its local-picture entry leads to the crop screen.
        Activity crop = click(page, ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local));
        // A real 120 by 80 PNG is written to the cache dir, so the returned URI points to a
        // readable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3F8FFF);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes back for the matching GET_CONTENT image request.
        shadowOf(crop).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        back(crop, page);
        // The permission is granted in the shadow first, then the callback is called by hand with
        // the presenter's request code, as if the user had allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(ChangeAvatarPresenter.READ_EXTERNAL_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        AppHost.shoot(page);
        String headPic = member("老妈").getHeadPic();
        // The uploaded file is looked up in the cloud by the path of the member's new head picture
        // URL.
        assertNotNull(TuyaCloud.getInstance().getFile(Uri.parse(headPic).getPath()));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_avatar)).getDrawable());
    }

    @Test
    public void linkAccountWithRoomAndSceneGrants() throws Exception {
        Activity setting = familySetting();
        Activity add = click(setting, R.id.tv_add_member);
        type(add, R.id.et_name, "奶奶");
        click(add, R.id.btn_save);
        List<MemberBean> members = TuyaCloud.getInstance().getMembers(1001);
        // The new member is the last row, matching its place at the end of the cloud's list.
        Activity page = tap(setting, (ListView) setting.findViewById(R.id.lv_members), members.size() - 1);
        Activity link = click(page, R.id.tv_account);
        assertEquals(LinkAccountActivity.class, link.getClass());
        type(link, R.id.et_account, "13600000008");
        click(link, R.id.tv_role);
        // After the custom role, two dialogs each pick an item and confirm; the checks below
        // expect room 2001 and one scene granted.
        clickDialog(link, 2);
        clickDialog(link, 0);
        clickDialog(link, DialogInterface.BUTTON_POSITIVE);
        clickDialog(link, 1);
        clickDialog(link, DialogInterface.BUTTON_POSITIVE);
        click(link, R.id.btn_save);
        back(link, page);
        MemberBean grandma = member("奶奶");
        assertEquals("13600000008", grandma.getAccount());
        // Role -1 is the custom role chosen above.
        assertEquals(-1, grandma.getRole());
        assertEquals("[2001]", String.valueOf(TuyaCloud.getInstance().getAuthRooms(grandma.getMemberId())));
        assertEquals(1, TuyaCloud.getInstance().getAuthScenes(grandma.getMemberId()).size());
        assertTrue(texts(page), texts(page).contains("可用房间  1") && texts(page).contains("客厅: 客厅灯"));
    }
}
