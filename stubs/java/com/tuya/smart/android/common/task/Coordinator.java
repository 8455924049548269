// Stand-in for the smart-home SDK's start-up task runner: tasks run on the SDK's thread pool.
package com.tuya.smart.android.common.task;

public class Coordinator {
    public static void runTask(TaggedRunnable task) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(task);
    }

    public abstract static class TaggedRunnable implements Runnable {
        public TaggedRunnable(String tag) {
        }
    }
}
