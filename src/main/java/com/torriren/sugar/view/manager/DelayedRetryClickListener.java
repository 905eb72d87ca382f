/*
 * On click, posts an empty message with what 0 to the parent's messageHandler after 500 ms;
 * repeated clicks each queue another message, since none are removed first.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

class DelayedRetryClickListener implements View.OnClickListener {
    final PressureTestView parent;

    DelayedRetryClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.parent.messageHandler.sendEmptyMessageDelayed(0, 500L);
    }
}
