/*
 * Moves every item of a scroll picker step by step, posting a redraw message after each step. When
 * done, it reports the first item that says it is selected to the picker's select listener.
 */
package com.torriren.sugar.view.otherview;

import android.os.Message;

class ScrollAnimationRunnable implements Runnable {
    final ScrollerNumberPicker picker;
    final int steps;

    ScrollAnimationRunnable(ScrollerNumberPicker picker, int steps) {
        this.picker = picker;
        this.steps = steps;
    }

    @Override
    public void run() {
        // delay is the step count's magnitude and direction its sign. For example, steps = -5
        // gives delay 5 and direction -1.
        int delay = steps <= 0 ? -steps : steps;
        final int direction = steps > 0 ? 1 : -1;
        // The pre-decrement makes the loop run |steps| - 1 times: for 5 steps, passes at delay 4,
        // 3, 2 and 1.
        while (--delay > 0) {
            for (final ScrollerNumberPicker.ScrollItem item : picker.items) {
                item.applyScroll(direction * 1);
            }
            Message msg = new Message();
            msg.what = 1;
            // Each what-1 message asks the picker's handler to invalidate, and the 2 ms sleep
            // paces the passes so the movement is visible.
            picker.handler.sendMessage(msg);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        for (final ScrollerNumberPicker.ScrollItem item : picker.items) {
            item.applyScroll(direction * delay);
        }
        Message msg = new Message();
        msg.what = 1;
        picker.handler.sendMessage(msg);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The break ensures at most one onSelected call, for the first selected item in list
        // order.
        for (ScrollerNumberPicker.ScrollItem item : picker.items) {
            if (item.isSelected()) {
                if (picker.listener != null) {
                    picker.listener.onSelected(item.index, item.text);
                }
                break;
            }
        }
    }
}
