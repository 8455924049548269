// Stand-in for Fresco's ImagePipeline: downloads (http, https) or reads (file) a picture and decodes it.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ImagePipeline {

    /** Decodes the picture on a worker thread; subscribers hear from it through their executors. */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest imageRequest, Object callerContext) {
        final DecodedImageSource source = new DecodedImageSource();
        // Each call starts its own thread and nothing is cached, unlike Fresco's memory and disk
        // caches. callerContext is ignored, and only the request's source URI is used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    source.finish(CloseableReference.of(new CloseableImage(decode(imageRequest.getSourceUri()))));
                } catch (IOException e) {
                    source.finish(null);
                }
            }
        }, "ImagePipeline").start();
        return source;
    }

    private static Bitmap decode(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // Only plain file paths and URLs that java.net.URL can open are read. Content, asset and
        // res URIs, which Fresco supports, throw MalformedURLException here, which is an
        // IOException, so they end as failures.
        InputStream in = scheme == null || "file".equals(scheme)
                ? new FileInputStream(uri.getPath()) : new URL(uri.toString()).openStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private static class DecodedImageSource implements DataSource<CloseableReference<CloseableImage>> {

        private final List<DataSubscriber<CloseableReference<CloseableImage>>> subscribers = new ArrayList<>();
        private final List<Executor> executors = new ArrayList<>();
        private CloseableReference<CloseableImage> result;
        private boolean finished;
        private boolean closed;

        void finish(CloseableReference<CloseableImage> result) {
            synchronized (this) {
                if (closed) {
                    return;
                }
                this.result = result;
                finished = true;
            }
            for (int i = 0; i < subscribers.size(); i++) {
                notify(subscribers.get(i), executors.get(i));
            }
        }

        private void notify(final DataSubscriber<CloseableReference<CloseableImage>> subscriber, Executor executor) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (getResult() != null) {
                        subscriber.onNewResult(DecodedImageSource.this);
                    } else {
                        subscriber.onFailure(DecodedImageSource.this);
                    }
                }
            });
        }

        @Override
        public synchronized boolean isFinished() {
            return finished;
        }

        @Override
        public synchronized CloseableReference<CloseableImage> getResult() {
            return result;
        }

        @Override
        public synchronized boolean close() {
            if (closed) {
                return false;
            }
            closed = true;
            result = null;
            return true;
        }

        @Override
        public void subscribe(DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber, Executor executor) {
            boolean done;
            synchronized (this) {
                done = finished;
                if (!done) {
                    subscribers.add(dataSubscriber);
                    executors.add(executor);
                }
            }
            if (done) {
                notify(dataSubscriber, executor);
            }
        }
    }
}
