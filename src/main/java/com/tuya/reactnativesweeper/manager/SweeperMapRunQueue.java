package com.tuya.reactnativesweeper.manager;

import com.tuya.smart.android.common.task.TuyaExecutor;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Runs map tasks one at a time on the SDK's worker threads. A task holds the queue until it calls
 * deQueue() (after its drawing on the main thread); a waiting task is replaced by a newer one with
 * the same tag, since each carries the whole data of its kind.
 */
public class SweeperMapRunQueue {
    private final LinkedList<Task> mTasks = new LinkedList<>();
    private boolean mRunning;

    private static class Task {
        final String tag;
        final Runnable runnable;

        Task(String tag, Runnable runnable) {
            this.tag = tag;
            this.runnable = runnable;
        }
    }

    public synchronized void enqueue(String tag, Runnable runnable) {
        for (Iterator<Task> it = mTasks.iterator(); it.hasNext(); ) {
            if (it.next().tag.equals(tag)) {
                it.remove();
            }
        }
        mTasks.add(new Task(tag, runnable));
        if (!mRunning) {
            next();
        }
    }

    public synchronized void deQueue() {
        mRunning = false;
        next();
    }

    private void next() {
        Task task = mTasks.poll();
        if (task != null) {
            mRunning = true;
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(task.runnable);
        }
    }
}
