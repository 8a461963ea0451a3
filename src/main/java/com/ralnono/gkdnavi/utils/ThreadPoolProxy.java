/*
 * Wraps a ThreadPoolExecutor whose core and maximum sizes are equal and whose queue is unbounded,
 * so extra tasks wait in line instead of being rejected.
 */
package com.ralnono.gkdnavi.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool whose queued tasks can be taken back before they start.
 */
public class ThreadPoolProxy {
    private final ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int poolSize) {
        mExecutor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Even core threads end after 30 idle seconds, so an unused pool keeps no thread; the next
        // task starts one again.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }

    /** Drops the task if it is still waiting; a running task goes on. */
    public void remove(Runnable task) {
        // The queue finds the task by equality, so pass the same Runnable that was given to
        // execute.
        mExecutor.remove(task);
    }
}
