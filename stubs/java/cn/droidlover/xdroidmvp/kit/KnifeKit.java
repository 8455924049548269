// Stand-in for XDroidMvp's KnifeKit: view binding; the callers' holders declare no bound fields.
package cn.droidlover.xdroidmvp.kit;

import android.view.View;

public class KnifeKit {

    /** The holders find their views themselves, so there is nothing left to bind. */
    public static void bind(Object target, View source) {
    }
}
