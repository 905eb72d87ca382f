package com.torriren.sugar.testing;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torriren.sugar.framework.net.HttpClient2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while the app talks to the backend stand-in: the app's HTTP layer sends
 * from its own threads and hands the answers to the main looper, so a test runs the looper until
 * the answer has been handled.
 */
public final class Waits {
    private Waits() {
    }

    /** Runs what is due on the main looper until cond holds (at most 10 s). */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until cond holds (at most 10 s), moving its clock by millis at each turn
     * where it does not: for what the app does a delay after an answer that may not have come yet.
     */
    public static void advancingUntil(long millis, BooleanSupplier cond) {
        until(() -> {
            if (cond.getAsBoolean()) {
                return true;
            }
            advance(millis);
            return cond.getAsBoolean();
        });
    }

    /**
     * Whether every answer to endpoint from the running backend stand-in has been handled, for an
     * answer whose handling changes nothing to see or the same as an earlier one: the app's HTTP
     * layer (Volley) keeps a request among its current ones until the main looper has handed its
     * answer to the callback. An earlier test's request whose answer was never handed on stays
     * there, so only requests to this test's stand-in count.
     */
    public static boolean answered(String endpoint) {
        String server = System.getProperty(HttpClient2.SERVER_PROPERTY);
        try {
            Field queue = HttpClient2.class.getDeclaredField("queue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(HttpClient2.getInstance()));
            synchronized (requests) {
                for (Object request : requests) {
                    String url = ((Request<?>) request).getUrl();
                    if (url.startsWith(server + "/") && url.contains(endpoint)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the main looper's clock by millis, running the delayed messages that fall due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
