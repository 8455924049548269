/*
 * Shows one camera's local album as a flat list in which each day's date row is followed by that
 * day's photos and videos, and lets the user tick files, delete the ticked ones or open one. A
 * LocalPhotoOrVideoPresenter built from the device id drives the page through the
 * ILocalPhotoOrVideoView calls, and each of those calls rebuilds mRows and redraws AlbumAdapter.
 * Ticks are kept on each MediaBean rather than in the views. The delete button and the restart
 * hook only forward to the presenter.
 */
package com.tuya.smart.ipc.localphotovideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.ipc.localphotovideo.R;
import com.tuya.smart.ipc.localphotovideo.bean.AlbumCatalogBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter;
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's album (extra "extra_camera_uuid"): its snapshots and recordings by day. A click opens
 * one; ticked ones are deleted together.
 */
public class LocalPhotoOrVideoActivity extends AppCompatActivity implements ILocalPhotoOrVideoView {
    public static final String EXTRA_DEV_ID = "extra_camera_uuid";

    /**
     * Assigned at the end of onCreate; the delete button's listener reads it only when clicked,
     * which cannot happen before onCreate returns.
     */
    private LocalPhotoOrVideoPresenter mPresenter;
    private String mDevId;
    /** The rows: a day's date (String) or one of its files (MediaBean). */
    private final List<Object> mRows = new ArrayList<>();
    private final AlbumAdapter mAdapter = new AlbumAdapter();

    public static Intent gotoLocalPhotoOrVideoActivity(Context context, String devId) {
        return new Intent(context, LocalPhotoOrVideoActivity.class).putExtra(EXTRA_DEV_ID, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_album);
        setTitle(R.string.ipc_album_title);
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        ListView list = findViewById(R.id.lv_album);
        // With no rows, the empty view is shown in place of the list.
        list.setEmptyView(findViewById(R.id.tv_album_empty));
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_album_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to the presenter; this activity keeps ticks only on the
                // MediaBean objects in mRows.
                mPresenter.deleteFiles();
            }
        });
        mPresenter = new LocalPhotoOrVideoPresenter(this, this, mDevId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this page, for example from a single file's page, asks the presenter again,
        // so files added or removed meanwhile can show.
        mPresenter.update();
    }

    @Override
    public void initData(List<AlbumCatalogBean> albumCatalogBeans) {
        // Both view calls rebuild the rows the same way.
        updateData(albumCatalogBeans);
    }

    @Override
    public void updateData(List<AlbumCatalogBean> albumCatalogBeans) {
        // Rebuilt from scratch each time: for two days holding 3 and 2 files, mRows becomes date,
        // 3 files, date, 2 files, which is 7 rows in all.
        mRows.clear();
        for (AlbumCatalogBean catalog : albumCatalogBeans) {
            mRows.add(catalog.getDate());
            mRows.addAll(catalog.getMediaBeans());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are two kinds, date rows (0) and file rows (1), so the list only recycles a
            // view into a row of the same kind, which keeps the casts in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof MediaBean ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = mRows.get(position);
            // Any row that is not a MediaBean is a date string.
            if (!(row instanceof MediaBean)) {
                TextView date = convertView != null ? (TextView) convertView
                        : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                date.setText((String) row);
                return date;
            }
            final MediaBean media = (MediaBean) row;
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_album, parent, false);
            ImageView thumb = item.findViewById(R.id.iv_album_thumb);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, so a 1920x1080 snapshot becomes a 240x135
            // bitmap, a sixty-fourth of the pixels.
            options.inSampleSize = 8;
            // Videos get no thumbnail, and setting null also clears a bitmap left over from a
            // recycled photo row.
            thumb.setImageBitmap(media.isVideo() ? null : BitmapFactory.decodeFile(media.getPath(), options));
            ((TextView) item.findViewById(R.id.tv_album_name)).setText(getString(media.isVideo() ? R.string.ipc_album_video
                    : R.string.ipc_album_photo, DateFormat.format("HH:mm:ss", media.getCreateTime())));
            CheckBox select = item.findViewById(R.id.cb_album_select);
            // Detaching the old listener first stops setChecked from writing this row's state into
            // the MediaBean the recycled view showed last.
            select.setOnCheckedChangeListener(null);
            select.setChecked(media.isSelect());
            select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A tick changes only the bean; the list is not redrawn.
                    media.setSelect(isChecked);
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chosen file, passing the device id along with it.
                    startActivity(AlbumContentActivity.gotoAlbumContentActivity(LocalPhotoOrVideoActivity.this, mDevId, media));
                }
            });
            return item;
        }
    }
}
