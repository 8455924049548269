/*
 * Lists device images through MediaStore once reading storage is allowed, shows them in a
 * three-column grid, and toggles each tapped path in the selection, capped at maxNumber. selected
 * drives the check marks, the confirm button's count and the result Intent, so each change runs
 * through the click handler, followed by notifyItemChanged and updateConfirm. If permission is
 * refused the grid stays empty, and only back, or confirming an initial selection, remain.
 */
package com.lanmefen.jijiahui.selectimageview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.BaseRecyclerHolder;
import com.lanmefen.jijiahui.ui.CommonAdapter;
import com.lanmefen.jijiahui.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures stored on the device, newest first. In: "selector_max_image_number",
 * "selector_min_image_size" (bytes), "selector_initial_selected_list". Out: the chosen paths as
 * "selector_results".
 */
public class ImagesSelectorActivity extends BaseActivity {
    private static final int REQUEST_STORAGE = 1;
    /**
     * Paths in the order they were picked; an ArrayList so it can go straight into the result
     * Intent.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * The adapter holds this list by reference, so loadImages fills it in place and then notifies.
     */
    private final List<String> images = new ArrayList<>();
    private int maxNumber;
    private TextView confirm;
    private CommonAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_selector);
        // Defaults to 9 pictures when no limit is passed.
        maxNumber = getIntent().getIntExtra("selector_max_image_number", 9);
        ArrayList<String> initial = getIntent().getStringArrayListExtra("selector_initial_selected_list");
        // Initial paths are kept even when there are more than maxNumber; taps can then only
        // remove. With 10 initial paths and a limit of 9, a new image can be added only after two
        // removals leave 8.
        if (initial != null) selected.addAll(initial);
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            // Sends the paths in selection order, with any initial paths first.
            data.putStringArrayListExtra("selector_results", selected);
            setResult(RESULT_OK, data);
            finish();
        });
        RecyclerView grid = findViewById(R.id.image_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonAdapter<String>(this, images, R.layout.item_image) {
            @Override
            public void convert(BaseRecyclerHolder holder, String path, int position, boolean isScrolling) {
                // Loads straight from the file path. The check mark is set from selected on every
                // bind, so notifyItemChanged is what redraws it.
                Glide.with(ImagesSelectorActivity.this).load(new File(path)).into((ImageView) holder.getView(R.id.image));
                holder.setVisible(R.id.checked, selected.contains(path) ? View.VISIBLE : View.GONE);
            }
        };
        // A selected path is removed; an unselected one is added only while fewer than maxNumber
        // are chosen, else a toast names the limit. With a limit of 9 and 9 chosen, tapping a new
        // image only shows the toast.
        adapter.setOnItemClickListener((parent, view, position) -> {
            String path = images.get(position);
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < maxNumber) {
                selected.add(path);
            } else {
                showToast("最多选择" + maxNumber + "张图片");
            }
            // Rebinds just this cell so its check mark matches selected.
            adapter.notifyItemChanged(position);
            updateConfirm();
        });
        grid.setAdapter(adapter);
        // Runs before any images load, so the count and enabled state reflect the initial
        // selection.
        updateConfirm();
        // Without the permission, loading waits for the request's result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code, and only a grant, triggers loading; a denial leaves the grid
        // empty with no message.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // The minimum size is passed as a selection argument, hence as text. The default of 0
        // keeps every image larger than 0 bytes.
        String minSize = String.valueOf(getIntent().getIntExtra("selector_min_image_size", 0));
        // try-with-resources closes the cursor, and it accepts a null cursor, since it skips close
        // on a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">?",
                new String[]{minSize}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Column 0 is DATA, the file path and the only column requested; rows arrive in
            // DATE_ADDED order, descending.
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        // e.g. 2 chosen with a limit of 9 shows 完成(2/9).
        confirm.setText("完成(" + selected.size() + "/" + maxNumber + ")");
        // Disabled at zero, so an empty result cannot be confirmed. Leaving by back calls no
        // setResult, so the caller gets RESULT_CANCELED.
        confirm.setEnabled(!selected.isEmpty());
    }
}
