// Stand-in for Fresco's drawee GestureDetector: holds its click callback type.
package com.facebook.drawee.gestures;

public class GestureDetector {

    public interface ClickListener {

        boolean onClick();
    }
}
