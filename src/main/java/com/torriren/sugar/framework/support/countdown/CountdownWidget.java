package com.torriren.sugar.framework.support.countdown;

import android.view.View;

/**
 * Countdown shown on a view: the callbacks a {@link CountDownScheduler} drives.
 */
public final class CountdownWidget {

    private CountdownWidget() {
    }

    /**
     * Called on the main thread for the view the countdown was scheduled on.
     */
    public interface CountDownListener {
        /**
         * @param time milliseconds left
         */
        void onTick(View countdownView, long time);

        void onFinish(View countdownView);
    }
}
