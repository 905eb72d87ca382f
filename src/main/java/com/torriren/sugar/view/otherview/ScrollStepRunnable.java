/*
 * Completes a picker fling with an offset of 1 when run.
 */
package com.torriren.sugar.view.otherview;

class ScrollStepRunnable implements Runnable {

    final ScrollerNumberPicker picker;

    ScrollStepRunnable(ScrollerNumberPicker picker) {
this.picker = picker;
}

    @Override
    public void run() {
        picker.finishFling(1);
    }
}
