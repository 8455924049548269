// Stand-in for Fresco's RotationOptions: how a picture is to be turned.
package com.facebook.imagepipeline.common;

public class RotationOptions {

    private static final RotationOptions AUTO_ROTATE = new RotationOptions();

    /** Turn the picture as its metadata says; the stand-in's decoder shows pictures as stored. */
    public static RotationOptions autoRotate() {
        return AUTO_ROTATE;
    }
}
