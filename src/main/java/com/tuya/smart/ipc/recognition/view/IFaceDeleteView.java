/*
 * Callbacks for a face-deleting screen: its button, a confirmation dialog and closing.
 */
package com.tuya.smart.ipc.recognition.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IFaceDeleteView {
    void setButton(View.OnClickListener listener, Drawable background);

    void closeActivity();

    void showDeleteDialog();
}
