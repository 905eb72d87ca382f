package com.torriren.sugar.framework.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for short background work.
 */
public final class ThreadPool {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }
}
