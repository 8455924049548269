/*
 * Builds the dialogs the member pages use to pick a role, and for a custom member the rooms and
 * scenes it may use. Roles are ints: 2 owner, 1 admin, 0 member, -1 custom. chooseGrants shows the
 * room dialog first, and only its OK button loads the home's scenes and opens the scene dialog.
 * The listener is called only after OK is pressed in both dialogs. No dialog has a cancel button.
 */
package com.tuya.smart.family.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.family.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the member pages that choose a member's role, and the rooms and scenes of a
 * custom member.
 */
public class RightDialogUtils {

    public interface OnRoleChosenListener {
        void onRoleChosen(int role);
    }

    public interface OnGrantsChosenListener {
        void onGrantsChosen(List<RoomAuthBean> rooms, List<String> sceneIds);
    }

    /**
     * 2 owner, 1 admin, 0 member, -1 custom.
     */
    public static String roleName(Context context, int role) {
        // Any value other than 2, 1 or -1 falls to the member name, for example 0 or 5.
        switch (role) {
            case 2:
                return context.getString(R.string.family_role_owner);
            case 1:
                return context.getString(R.string.family_role_admin);
            case -1:
                return context.getString(R.string.family_role_custom);
            default:
                return context.getString(R.string.family_role_member);
        }
    }

    /**
     * Only an owner may make an admin; the custom role is offered when functionOpen.
     */
    public static void showRoleDialog(Context context, int editorRole, int memberRole, boolean functionOpen,
                                      final OnRoleChosenListener listener) {
        // The list order is the order of the dialog's items. With editorRole 2 and functionOpen
        // true it is [1, 0, -1]; with editorRole 1 and functionOpen false it is [0]. The owner
        // role is never offered.
        final List<Integer> roles = new ArrayList<>();
        if (editorRole == 2) {
            roles.add(1);
        }
        roles.add(0);
        if (functionOpen) {
            roles.add(-1);
        }
        // Each name lines up with the role at the same index, so a tapped position maps straight
        // back to its role.
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roleName(context, roles.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.family_member_role)
                .setSingleChoiceItems(names, roles.indexOf(memberRole), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, and the chosen position is then turned
                        // back into its role value.
                        listener.onRoleChosen(roles.get(which));
                    }
                })
                .show();
    }

    /**
     * Asks for the rooms of the home, then for its scenes.
     */
    public static void chooseGrants(final Activity activity, final long homeId, final OnGrantsChosenListener listener) {
        // When the SDK has no home for the id, the room dialog opens with no rooms.
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        final List<RoomBean> rooms = home == null ? new ArrayList<RoomBean>() : home.getRooms();
        String[] roomNames = new String[rooms.size()];
        for (int i = 0; i < roomNames.length; i++) {
            roomNames[i] = rooms.get(i).getName();
        }
        // All rooms start unchecked; the click listener keeps this array in step with the user's
        // ticks.
        final boolean[] roomChecked = new boolean[rooms.size()];
        final List<RoomAuthBean> chosenRooms = new ArrayList<>();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.family_member_rooms)
                .setMultiChoiceItems(roomNames, roomChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        roomChecked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each ticked room becomes a RoomAuthBean with auth set to true; rooms
                        // left unticked are simply left out.
                        for (int i = 0; i < roomChecked.length; i++) {
                            if (roomChecked[i]) {
                                RoomAuthBean bean = new RoomAuthBean();
                                bean.setRoomId(rooms.get(i).getRoomId());
                                bean.setName(rooms.get(i).getName());
                                bean.setAuth(true);
                                chosenRooms.add(bean);
                            }
                        }
                        // The scenes are requested only after OK is pressed; dismissing the room
                        // dialog any other way ends the flow without a listener call.
                        chooseScenes(activity, homeId, chosenRooms, listener);
                    }
                })
                .show();
    }

    private static void chooseScenes(final Activity activity, long homeId, final List<RoomAuthBean> chosenRooms,
                                     final OnGrantsChosenListener listener) {
        // The scene list is fetched asynchronously, and the scene dialog is built inside the
        // callback.
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(final List<SceneBean> scenes) {
                String[] names = new String[scenes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = scenes.get(i).getName();
                }
                final boolean[] checked = new boolean[scenes.size()];
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.family_member_scenes)
                        .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<String> sceneIds = new ArrayList<>();
                                for (int i = 0; i < checked.length; i++) {
                                    if (checked[i]) {
                                        // Scene ids are collected in list order from the ticked
                                        // positions; an empty selection gives an empty list.
                                        sceneIds.add(scenes.get(i).getId());
                                    }
                                }
                                listener.onGrantsChosen(chosenRooms, sceneIds);
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String code, String error) {
                // On failure only a toast with the error text is shown, and the listener is never
                // called.
                ToastUtil.showToast(activity, error);
            }
        });
    }
}
