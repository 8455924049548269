// Stand-in for the smart-home SDK's image crop screen: picks an image with the system picker and
// returns it centre-cropped to outputX x outputY as the "data" Bitmap extra.
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            int width = getIntent().getIntExtra("outputX", bitmap.getWidth());
            int height = getIntent().getIntExtra("outputY", bitmap.getHeight());
            Intent result = new Intent();
            result.putExtra("data", ThumbnailUtils.extractThumbnail(bitmap, width, height));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
