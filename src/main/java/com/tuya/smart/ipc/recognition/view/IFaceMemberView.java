/*
 * Callbacks for one face member's screen: profile, records, delete and edit dialogs, and closing.
 */
package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;

import java.util.List;

public interface IFaceMemberView {
    void setProfileAndName(String name, String avatar);

    void closeActivity();

    /** A further page of the face's records. */
    void showRecordList(List<FaceRecordBean> records);

    /**
     * success tells the view whether the delete worked.
     */
    void showDeleteToast(boolean success);

    void showEditDialog();

    void showDeleteDialog();
}
