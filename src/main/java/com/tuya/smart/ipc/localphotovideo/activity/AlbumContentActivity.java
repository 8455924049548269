/*
 * Shows one album item as a title, an image and a file name, with a delete button handed to
 * AlbumContentPresenter. The intent carries the device id, path and creation time separately, and
 * onCreate rebuilds the MediaBean from them, so the builder and the reader must use the same keys.
 * changeFile redraws the screen for whichever item it is given, and back closes the activity.
 */
package com.tuya.smart.ipc.localphotovideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.ipc.localphotovideo.R;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.presenter.AlbumContentPresenter;
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView;

import java.io.File;

/**
 * One photo or video of a camera's album; deleting it shows the next one.
 */
public class AlbumContentActivity extends AppCompatActivity implements IAlbumContentView {
    private ImageView mImage;
    private TextView mName;

    public static Intent gotoAlbumContentActivity(Context context, String devId, MediaBean media) {
        return new Intent(context, AlbumContentActivity.class)
                .putExtra(LocalPhotoOrVideoActivity.EXTRA_DEV_ID, devId)
                .putExtra("path", media.getPath())
                .putExtra("createTime", media.getCreateTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_album_content);
        mImage = findViewById(R.id.iv_album_content);
        mName = findViewById(R.id.tv_album_content);
        // A missing createTime extra defaults to 0.
        MediaBean media = new MediaBean(getIntent().getStringExtra("path"), getIntent().getLongExtra("createTime", 0));
        final AlbumContentPresenter presenter = new AlbumContentPresenter(this, this,
                getIntent().getStringExtra(LocalPhotoOrVideoActivity.EXTRA_DEV_ID), media);
        findViewById(R.id.btn_album_content_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteFile();
            }
        });
        changeFile(media);
    }

    @Override
    public void changeFile(MediaBean mediaBean) {
        setTitle(DateFormat.format("yyyy-MM-dd HH:mm:ss", mediaBean.getCreateTime()));
        // Videos get no bitmap, which also clears an image left from a previous photo; photos are
        // decoded from their path.
        mImage.setImageBitmap(mediaBean.isVideo() ? null : BitmapFactory.decodeFile(mediaBean.getPath()));
        // Videos show their file name inside the ipc_album_video_file text; photos show the bare
        // name.
        mName.setText(mediaBean.isVideo() ? getString(R.string.ipc_album_video_file, new File(mediaBean.getPath()).getName())
                : new File(mediaBean.getPath()).getName());
    }

    @Override
    public void back(boolean deleted) {
        // The activity closes whether or not a file was deleted.
        finish();
    }
}
