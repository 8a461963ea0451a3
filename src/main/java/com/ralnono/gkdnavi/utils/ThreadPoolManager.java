/*
 * Holds one process-wide instance that owns the download pool, so every caller of getDownloadPool
 * shares the same single-thread queue.
 */
package com.ralnono.gkdnavi.utils;

/**
 * The app's shared pools.
 */
public class ThreadPoolManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /** Camera downloads run one at a time: the camera serves one file well, not several. */
    private final ThreadPoolProxy mDownloadPool = new ThreadPoolProxy(1);

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ThreadPoolProxy getDownloadPool() {
        return mDownloadPool;
    }
}
