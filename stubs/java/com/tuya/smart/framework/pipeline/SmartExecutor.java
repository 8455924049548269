// Stand-in for the smart-home framework's background executor.
package com.tuya.smart.framework.pipeline;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartExecutor {
    private static final SmartExecutor INSTANCE = new SmartExecutor();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static SmartExecutor getInstance() {
        return INSTANCE;
    }

    public void postTask(TaggedRunnable runnable) {
        mExecutor.execute(runnable);
    }

    public abstract static class TaggedRunnable implements Runnable {
        public TaggedRunnable(String tag) {
        }
    }
}
