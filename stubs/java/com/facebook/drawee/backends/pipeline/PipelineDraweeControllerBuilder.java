// Stand-in for Fresco's PipelineDraweeControllerBuilder: builds a controller that shows one URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {

    private Uri uri;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uriString) {
        return setUri(uriString == null ? null : Uri.parse(uriString));
    }

    public DraweeController build() {
        final Uri controllerUri = uri;
        // The controller holds only the URI; SimpleDraweeView loads it later through Glide.
        return new DraweeController() {
            @Override
            public Uri getUri() {
                return controllerUri;
            }
        };
    }
}
