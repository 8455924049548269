// Stand-in for Fresco's CloseableReference: a value handed out until closed.
package com.facebook.common.references;

import java.io.Closeable;

public class CloseableReference<T> implements Closeable {

    private T value;

    private CloseableReference(T value) {
        this.value = value;
    }

    public static <T> CloseableReference<T> of(T value) {
        return value == null ? null : new CloseableReference<>(value);
    }

    /**
     * Gives null after close, whereas Fresco's get throws IllegalStateException.
     */
    public synchronized T get() {
        return value;
    }

    @Override
    public synchronized void close() {
        value = null;
    }
}
