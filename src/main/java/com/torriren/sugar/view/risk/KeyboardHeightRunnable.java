/*
 * Runnable that scrolls Risk10_5RenalActivity's scroll view by a gap it computes: the y value in
 * location[1] minus the SoftKeyboardHeight preference, which is 0 when unset. For example, y 900
 * and a stored height of 700 scroll down by 200, while y 600 scrolls nothing.
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.util.Logger;

class KeyboardHeightRunnable implements Runnable {
    final Risk10_5RenalActivity activity;
    /**
     * Only element 1 is read, so the array needs at least two entries.
     */
    final int[] location;

    KeyboardHeightRunnable(Risk10_5RenalActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // distance between the view and the stored soft keyboard height
        int searchViewHeight = location[1] - SharedPrefsHelper.getInstance(activity.activity).getInt("SoftKeyboardHeight", 0);
        Logger.error("高度位置", searchViewHeight + "");
        // Only a positive gap scrolls.
        if (searchViewHeight > 0) {
            ((ScrollView) activity.findViewById(R.id.scrollView)).scrollBy(0, searchViewHeight);
        }
    }
}
