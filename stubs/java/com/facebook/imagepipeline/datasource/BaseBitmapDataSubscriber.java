// Stand-in for Fresco's BaseBitmapDataSubscriber: hands the decoded Bitmap (or the failure) to the subclass.
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Hands a finished result's bitmap or null to the subclass; unlike Fresco, it never closes the
 * data source afterwards.
 */
public abstract class BaseBitmapDataSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> reference = dataSource.getResult();
        CloseableImage image = reference == null ? null : reference.get();
        try {
            onNewResultImpl(image == null ? null : image.getUnderlyingBitmap());
        } finally {
            if (reference != null) {
                reference.close();
            }
        }
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        onFailureImpl(dataSource);
    }

    protected abstract void onNewResultImpl(Bitmap bitmap);

    protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
}
