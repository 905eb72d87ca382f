/*
 * Redraws a scroll picker when it receives a message with what equal to 1, letting worker threads
 * that move the picker's items request a repaint.
 */
package com.torriren.sugar.view.otherview;

import android.os.Handler;
import android.os.Message;

/**
 * The implicit no-argument Handler constructor binds it to the looper of the thread that creates
 * it, so invalidate runs on that thread.
 */
class PickerRedrawHandler extends Handler {
    final ScrollerNumberPicker picker;

    PickerRedrawHandler(ScrollerNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            picker.invalidate();
        }
    }
}
