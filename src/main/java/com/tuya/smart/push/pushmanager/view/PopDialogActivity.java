package com.tuya.smart.push.pushmanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tuyasmart.stencil.component.media.MediaUtils;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

/**
 * A push shown as a system-style dialog over screens that cannot hold the in-app banner. The
 * extra "bundle" holds title, content and the media type of the sound that plays meanwhile.
 */
public class PopDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        PlayMediaEnum media = PlayMediaEnum.to(bundle.getInt("type"));
        if (media != null) {
            MediaUtils.playMedia(this, false, media);
        }
        new AlertDialog.Builder(this)
                .setTitle(bundle.getString("title"))
                .setMessage(bundle.getString("content"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        MediaUtils.stopMedia(this);
        super.onDestroy();
    }
}
