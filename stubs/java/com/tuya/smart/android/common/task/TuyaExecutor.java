// Stand-in for the smart-home SDK's thread pool.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64));

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return mExecutor;
    }

    public ExecutorService getTuyaExecutorService() {
        return mExecutor;
    }

    /** Runs the task on the pool; when the pool is full the task is dropped. */
    public void excutorDiscardPolicy(Runnable task) {
        try {
            mExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            // Dropped, as the policy says.
        }
    }

    /** Runs the task on the pool; when the pool is full it runs on the caller's thread. */
    public void excutorCallerRunsPolicy(Runnable task) {
        try {
            mExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            task.run();
        }
    }
}
