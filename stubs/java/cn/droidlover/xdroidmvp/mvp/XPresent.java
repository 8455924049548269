// Stand-in for XDroidMvp's XPresent: holds the view it serves.
package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

public class XPresent<V> {

    private WeakReference<V> v;

    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    public V getV() {
        if (!hasV()) {
            throw new IllegalStateException("view is not attached");
        }
        return v.get();
    }

    public boolean hasV() {
        return v != null && v.get() != null;
    }
}
