/*
 * Exercises the camera's face recognition pages reached from its panel. It covers the recognition
 * switch and AI service page, the known-face and stranger tabs with their records, confirming new
 * faces, deleting chosen faces, and one member's records, rename and delete. Results are read from
 * the page or from the cloud singleton through faces(), so a change counts only once the cloud
 * holds it. The counts asserted, such as two new faces, five records and two records for 爸爸,
 * depend on the faces and records the cloud starts with.
 */
package com.tuya.smart.ipc.recognition;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.CameraTestCase;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionDeleteFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionMemberActivity;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaceRecognitionTest extends CameraTestCase {

    /** The names of the home's faces of a type (0 known, 1 strangers) as the camera cloud holds them. */
    private static List<String> faces(int type) throws Exception {
        // Asks ipc.ai.face.list for home 1001 and the given type, and collects each entry's name
        // in the cloud's order. The answer is cast to JSONArray, so any other answer fails with
        // ClassCastException.
        JSONObject params = new JSONObject();
        params.put("homeId", 1001L);
        params.put("type", type);
        List<String> names = new ArrayList<>();
        for (Object face : (JSONArray) TuyaCloud.getInstance().request("ipc.ai.face.list", params)) {
            names.add(((JSONObject) face).getString("name"));
        }
        return names;
    }

    private Activity openFaces() {
        // The assertion makes a test stop at once if the 人脸识别 row opens some other page.
        Activity faces = tapText(openCamera(), "人脸识别");
        assertEquals(FaceRecognitionActivity.class, faces.getClass());
        return faces;
    }

    /** Job 7: recognition on and off, the AI service's state and its page. */
    @Test
    public void recognitionSwitchAndServiceState() throws Exception {
        Activity faces = openFaces();
        // The service starts as 未开通. The switch alone writes true to point 173, without the
        // service being bought.
        assertNotNull(shown(faces.getWindow().getDecorView(), "AI 人脸识别服务：未开通"));
        click(faces, R.id.sw_face_recognition);
        assertEquals(true, dp("173"));
        Activity buy = click(faces, R.id.btn_ai_buy);
        assertEquals(BrowserActivity.class, buy.getClass());
        assertTrue(buy.getIntent().getStringExtra("Uri").startsWith("https://"));
    }

    /** Job 8: known faces, strangers and the recognition records. */
    @Test
    public void knownFacesStrangersAndRecords() throws Exception {
        Activity faces = openFaces();
        AppHost.shoot(faces);
        assertNotNull(shown(faces.getWindow().getDecorView(), "爸爸"));
        assertNotNull(shown(faces.getWindow().getDecorView(), "妈妈"));
        // The stranger tab replaces the list rather than adding to it: 未命名 appears and 爸爸 is no
        // longer shown.
        click(faces, R.id.rb_face_stranger);
        assertNotNull(shown(faces.getWindow().getDecorView(), "未命名"));
        assertEquals(null, shown(faces.getWindow().getDecorView(), "爸爸"));
        Activity records = click(faces, R.id.tv_face_records);
        assertEquals(5, ((ListView) records.findViewById(R.id.lv_face_records)).getAdapter().getCount());
    }

    /** Job 9: the new faces waiting are confirmed one by one as family or refused as strangers. */
    @Test
    public void newFacesConfirmedOrRefused() throws Exception {
        Activity faces = openFaces();
        // The prompt about the two waiting faces appears as soon as the page opens, before any
        // tap. Confirming it opens the add-face page.
        assertEquals("有 2 张新面孔待确认，现在去确认吗？", shadowOf(dialog()).getMessage().toString());
        Activity add = clickDialog(faces, DialogInterface.BUTTON_POSITIVE);
        assertEquals(FaceRecognitionAddFaceActivity.class, add.getClass());
        // Agreeing on the first face makes three known faces (two plus one). Refusing the second
        // makes two strangers. With no face left waiting, the page finishes.
        click(add, R.id.btn_face_agree);
        assertEquals(3, faces(0).size());
        click(add, R.id.btn_face_refuse);
        assertEquals(2, faces(1).size());
        assertTrue(add.isFinishing());
    }

    /** Job 10: faces chosen in the edit mode are deleted. */
    @Test
    public void deleteChosenFaces() throws Exception {
        Activity faces = openFaces();
        click(faces, R.id.tv_face_edit);
        // Choosing item 0 of the edit dialog opens the delete page. Its delete button stays
        // disabled until a face is chosen.
        Activity delete = clickDialog(faces, 0);
        assertEquals(FaceRecognitionDeleteFaceActivity.class, delete.getClass());
        assertTrue(!delete.findViewById(R.id.btn_face_delete).isEnabled());
        tapText(delete, "爸爸");
        click(delete, R.id.btn_face_delete);
        clickDialog(delete, DialogInterface.BUTTON_POSITIVE);
        // Deleting 爸爸 leaves 妈妈 as the only known face.
        assertEquals(java.util.Collections.singletonList("妈妈"), faces(0));
    }

    /** Job 11: one member's records, rename and delete. */
    @Test
    public void memberRenameRecordsAndDelete() throws Exception {
        Activity member = tapText(openFaces(), "爸爸");
        assertEquals(FaceRecognitionMemberActivity.class, member.getClass());
        ListView records = member.findViewById(R.id.lv_member_records);
        // The record count is read from the same list's adapter after each action, so the list
        // must update in place.
        assertEquals(2, records.getAdapter().getCount());
        click(member, R.id.btn_member_rename);
        ((EditText) shadowOf(dialog()).getView()).setText("爷爷");
        clickDialog(member, DialogInterface.BUTTON_POSITIVE);
        assertTrue(faces(0).contains("爷爷"));
        // Tapping record 0 and confirming deletes it, which brings the count from two to one.
        tap(member, records, 0);
        clickDialog(member, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, records.getAdapter().getCount());
        AppHost.shoot(member);
        click(member, R.id.btn_member_delete);
        clickDialog(member, DialogInterface.BUTTON_POSITIVE);
        // Deleting the member, already renamed to 爷爷, leaves 妈妈 as the only known face and closes
        // the page.
        assertEquals(java.util.Collections.singletonList("妈妈"), faces(0));
        assertTrue(member.isFinishing());
    }

    /** Job 11: two records deleted one after the other, the second confirmed before the first is answered. */
    @Test
    public void memberRecordsDeletedOneAfterTheOther() throws Exception {
        Activity member = tapText(openFaces(), "爸爸");
        ListView records = member.findViewById(R.id.lv_member_records);
        assertEquals(2, records.getAdapter().getCount());
        // Both rows are clicked and confirmed before AppHost.settle runs, so the second delete
        // starts while the first is still pending. The adapter must end with zero rows, not one.
        for (int i = 0; i < 2; i++) {
            // The click uses the row view, the position and the id the adapter reports for that
            // position.
            records.performItemClick(records.getChildAt(i), i, records.getItemIdAtPosition(i));
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppHost.settle();
        assertEquals(0, records.getAdapter().getCount());
    }
}
