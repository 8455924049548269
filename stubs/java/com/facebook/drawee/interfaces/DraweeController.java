// Stand-in for Fresco's DraweeController: what a drawee view is to show.
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {

    Uri getUri();
}
