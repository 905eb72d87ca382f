/*
 * Runnable that scrolls Risk10_5RenalActivity's scrollView down by 40 dp converted to pixels. It
 * reaches the activity through the RenalKeyboardCallback that posts it.
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

class RenalScrollRunnable implements Runnable {
    final RenalKeyboardCallback callback;

    RenalScrollRunnable(RenalKeyboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((ScrollView) callback.activity.findViewById(R.id.scrollView)).scrollBy(0, DisplayUtil.dpToPx(callback.activity.activity, 40.0F));
    }
}
