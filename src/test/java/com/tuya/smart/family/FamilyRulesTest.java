/*
 * Robolectric tests of the family membership rules: which roles an inviter may hand out, the rule
 * that a custom member needs an account, refusal of an account that is already a member, and the
 * family list and new-family form. Each test signs in, drives the family screens through the
 * AppTestCase helpers, and then checks toasts, whether the screen stays open, and the state of the
 * TuyaCloud singleton. Home 1001 is the signed-in home throughout.
 */
package com.tuya.smart.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.ui.activity.SettingActivity;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FamilyRulesTest extends AppTestCase {

    /**
     * Opens the add-member screen for home 1001, passing the inviter's role as the "role" extra.
     * In the test below, role 2 is the only value whose choices include the admin role.
     */
    private Activity addMember(int inviterRole) {
        return start(new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class)
                .putExtra("homeId", 1001L).putExtra("role", inviterRole));
    }

    /**
     * Taps the role field and reads each entry of the dialog's list into a string such as "[a,
     * b]". It dismisses the dialog so the dialog does not stay open over later steps.
     */
    private static String roleChoices(Activity screen) {
        click(screen, R.id.tv_role);
        ListAdapter adapter = dialog().getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        dialog().dismiss();
        return items.toString();
    }

    /** Only the owner makes admins; the custom role is offered while the cloud allows it. */
    @Test
    public void roleChoicesFollowInviterAndCloudConfig() {
        // An inviter with role 1 gets the ordinary and custom roles but no admin role.
        signIn();
        assertEquals("[普通成员, 自定义]", roleChoices(addMember(1)));
        // The stub answers false to the edit-config call from here on. The next screen therefore
        // offers admin and ordinary but no custom role. The order matters: the first check runs
        // before this stub is registered.
        TuyaCloud.getInstance().registerApi("family.edit.config.get", params -> false);
        assertEquals("[管理员, 普通成员]", roleChoices(addMember(2)));
    }

    /** A custom member needs an account, when invited and when linked; the cloud refuses a member twice. */
    @Test
    public void customMemberNeedsAccountAndAccountsJoinOnce() throws Exception {
        signIn();
        // The member count is taken first, so the last assertion can show that the refused
        // invitation added nothing.
        int members = TuyaCloud.getInstance().getMembers(1001).size();
        Activity add = addMember(2);
        type(add, R.id.et_name, "小李");
        click(add, R.id.tv_role);
        // The third role entry is picked. The toast below shows it leads to the custom-member
        // rule, and the two positive clicks confirm the dialogs that follow the choice.
        clickDialog(add, 2);
        clickDialog(add, DialogInterface.BUTTON_POSITIVE);
        clickDialog(add, DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.btn_save);
        assertEquals("自定义成员需要填写账号", toast());

        // Linking account for member 5002 with role -1 and editor role 2. A save with no account
        // gives the same toast as the invite, so -1 takes the custom-member path here.
        Activity link = start(new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class)
                .putExtra("homeId", 1001L).putExtra("memberId", 5002L).putExtra("role", -1).putExtra("editorRole", 2));
        click(link, R.id.btn_save);
        assertEquals("自定义成员需要填写账号", toast());

        // Inviting an account that is already a member of home 1001 must raise a toast, keep the
        // screen open and leave the member count unchanged.
        Activity again = addMember(2);
        type(again, R.id.et_name, "妈妈");
        type(again, R.id.et_account, "13900000002");
        click(again, R.id.btn_save);
        assertEquals("13900000002 已是家庭成员", toast());
        assertFalse(again.isFinishing());
        assertEquals(members, TuyaCloud.getInstance().getMembers(1001).size());
    }

    /** Refused invitations are not listed; a family needs a name. */
    @Test
    public void refusedFamiliesHiddenAndNamelessFamilyRefused() throws Exception {
        signIn();
        // Refuses the invitation to home 1002 before the list is opened. The list then shows only
        // 我的家 with its address, followed by the add and save-order entries.
        TuyaCloud.getInstance().joinHome(1002, false);
        Activity manage = click(start(SettingActivity.class), com.lanmefen.jijiahui.R.id.rl_home_management);
        assertEquals("我的家\n杭州市西湖区\n添加家庭\n保存顺序", texts(manage));

        // Saving a new family with an empty name is refused with a prompt for a name, and the
        // screen stays open. getHomes still counts two homes although the list shows one, and no
        // third home appears.
        Activity add = click(manage, R.id.btn_add);
        click(add, R.id.btn_save);
        assertEquals("请输入家庭名称", toast());
        assertFalse(add.isFinishing());
        assertEquals(2, TuyaCloud.getInstance().getHomes().size());
    }
}
