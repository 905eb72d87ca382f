package com.torriren.sugar.framework.support.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one countdown per view on the main thread. Scheduling again on a view (a recycled list
 * row) replaces the countdown it had.
 */
public class CountDownScheduler {

    private static CountDownScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Task> tasks = new HashMap<View, Task>();

    public static synchronized CountDownScheduler getInstance() {
        if (instance == null) {
            instance = new CountDownScheduler();
        }
        return instance;
    }

    /**
     * The clock the end timestamps are measured on.
     */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Ticks every interval ms until endTimestamp (on the {@link #now()} clock), then finishes.
     */
    public void schedule(View view, long endTimestamp, long interval, CountdownWidget.CountDownListener listener) {
        cancel(view);
        Task task = new Task(view, endTimestamp, interval, listener);
        tasks.put(view, task);
        handler.post(task);
    }

    public void cancel(View view) {
        Task task = tasks.remove(view);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Stops every countdown.
     */
    public void release() {
        for (Task task : tasks.values()) {
            handler.removeCallbacks(task);
        }
        tasks.clear();
    }

    private class Task implements Runnable {
        final View view;
        final long endTimestamp;
        final long interval;
        final CountdownWidget.CountDownListener listener;

        Task(View view, long endTimestamp, long interval, CountdownWidget.CountDownListener listener) {
            this.view = view;
            this.endTimestamp = endTimestamp;
            this.interval = interval;
            this.listener = listener;
        }

        @Override
        public void run() {
            long left = endTimestamp - now();
            if (left <= 0) {
                tasks.remove(view);
                listener.onFinish(view);
            } else {
                listener.onTick(view, left);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    }
}
