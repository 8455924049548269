package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The content of a dialog: its view, and the data chosen in it.
 */
public interface IContentManager {
    View getContentView(Dialog parent);

    Object getData();

    void onDestroy();
}
