/*
 * Animates a picker's inertial scroll by raising the item offset in steps of 10 up to four item
 * heights. It then finishes the fling at the last offset applied and snaps to the nearest item.
 * Each step sleeps 5 ms, so it is meant to run off the UI thread.
 */
package com.torriren.sugar.view.otherview;

//惯性平滑滑动
class SmoothScrollRunnable implements Runnable {
    final ScrollerNumberPicker picker;
    final int direction;

    SmoothScrollRunnable(ScrollerNumberPicker picker, int direction) {
        this.picker = picker;
        this.direction = direction;
    }

    @Override
    public void run() {
        int i = 0;
        // For itemHeight 50, the limit is 200, and i takes 0, 10, ..., 190 in 20 steps of 5 ms
        // each, about 100 ms in total.
        for (i = 0; i < picker.itemHeight * 4; i = i + 10) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            picker.setItemOffset(direction > 0 ? i : (-i));
        }

        // The loop exits with i one step past the last applied offset, so i - 10 (190 in the
        // example) is the offset actually shown. It is negated for a negative direction.
        picker.finishFling(direction > 0 ? i - 10 : -i + 10);
        picker.snapToNearest();
    }
}
