/*
 * Robolectric tests for the personal-info screen reached from the Me tab: editing the nickname and
 * email, picking an avatar from the gallery, and choosing the temperature unit and time zone. Each
 * change is checked in up to three places: the screen's text, the stub server's first user record,
 * and the app's stored values or the home SDK. Edits go through the latest dialog the row opened.
 * Screens that return a result are bridged back by returnResult. Gallery is registered under the
 * media-store authority, so the image picker's query finds one real JPEG file.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest extends AppTestCase {

    private Activity userInfo() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.personal);
    }

    private static JsonObject serverUser() {
        // The tests read the stub server's first user as the signed-in account and check its
        // fields after each save.
        return StubServer.get().module(CoreApi.class).users.get(0).getAsJsonObject();
    }

    /** Types into the edit dialog the row opened and saves it. */
    private static void edit(Activity screen, String text) {
        // Uses whichever dialog was shown last, so it must follow the row click that opens that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(text);
        click(screen, dialog.findViewById(R.id.dialog_confirm));
    }

    /** The system hands the finished screen's result back to the screen that asked for it. */
    private static void returnResult(Activity caller, Activity callee) {
        // Robolectric does not hand a finished activity's result back by itself. This replays the
        // callee's result code and intent into the caller, then settles so the caller finishes
        // handling them.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.settle();
    }

    @Test
    public void nicknameAndEmailAreSavedOnTheServerAndTheSdk() throws Exception {
        Activity screen = userInfo();
        assertEquals(UserInfoActivity.class, screen.getClass());
        click(screen, R.id.rl_nickname);
        edit(screen, "李女士");
        assertEquals("修改昵称成功", toast());
        assertEquals("李女士", ((TextView) screen.findViewById(R.id.nickname)).getText().toString());
        assertEquals("李女士", serverUser().get("name").getAsString());
        assertEquals("李女士", TuyaHomeSdk.getUserInstance().getUser().getNickName());

        click(screen, R.id.rl_email);
        // This first address is expected to fail the format check, so nothing is saved until the
        // second, full address is entered.
        edit(screen, "li@mail");
        assertEquals("邮箱格式不正确！", toast());
        edit(screen, "li@mail.example");
        assertEquals("li@mail.example", serverUser().get("email").getAsString());
        assertEquals("li@mail.example", UserInfoUtil.getEmail());
        AppHost.shoot(screen);
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64×64 ARGB bitmap compressed to JPEG at quality 90 gives the picker a real image
            // file to read.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Gallery. The
        // read permission is granted so the picker may read the file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(picture));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Kept so the test can prove the upload changed the server's portrait.
        String before = serverUser().get("portrait").getAsString();

        Activity screen = userInfo();
        Activity selector = click(screen, R.id.rl_headPic);
        // Settles so the grid is filled from the gallery query before row 0 is tapped.
        AppHost.settle();
        RecyclerView grid = selector.findViewById(R.id.image_grid);
        click(selector, grid.findViewHolderForAdapterPosition(0).itemView);
        click(selector, R.id.confirm);
        returnResult(screen, selector);
        assertEquals("修改头像成功", toast());
        assertNotEquals(before, serverUser().get("portrait").getAsString());
        // The locally stored avatar is the picked file's path, not the server value.
        assertEquals(picture.getPath(), UserInfoUtil.getHeadPic());
    }

    @Test
    public void temperatureUnitAndTimeZoneGoThroughTheSdk() {
        Activity screen = userInfo();
        click(screen, R.id.rl_temperature_unit);
        AppHost.settle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_text)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        assertEquals("℉", TemperatureUtils.getTempUnitSign());
        assertEquals("℉", ((TextView) screen.findViewById(R.id.tv_temperature_unit)).getText().toString());

        Activity zones = click(screen, R.id.rl_time_zone);
        // The time-zone screen's first content child is taken to be its ListView. Item 0's text is
        // recorded before it is clicked.
        ListView list = (ListView) ((ViewGroup) zones.findViewById(android.R.id.content)).getChildAt(0);
        String chosen = list.getAdapter().getItem(0).toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The zone comes back as an activity result, which must be replayed before the row and the
        // stored value update.
        returnResult(screen, zones);
        assertEquals(chosen, ((TextView) screen.findViewById(R.id.tv_time_zone)).getText().toString());
        assertEquals(chosen, UserInfoUtil.getTimeZone());
    }

    /** The device's picture gallery holding one picture. */
    private static class Gallery extends ContentProvider {
        private final File picture;

        Gallery(File picture) {
            this.picture = picture;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns a one-row cursor whose DATA column is the picture's path,
            // whatever the uri, projection or filter.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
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
}
