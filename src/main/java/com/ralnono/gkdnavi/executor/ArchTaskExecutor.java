/*
 * Gives out two shared executors: a cached thread pool for blocking work, and one that posts each
 * task to a Handler on the main looper so it runs on the UI thread.
 */
package com.ralnono.gkdnavi.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor getIOThreadExecutor() {
        return IO;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN::post;
    }
}
