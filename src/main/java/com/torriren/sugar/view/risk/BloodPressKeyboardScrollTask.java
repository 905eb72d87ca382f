/*
 * Scrolls a Risk10_1BloodPressActivity scrollView by how far a captured y position lies beyond the
 * stored soft-keyboard height.
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.util.Logger;

class BloodPressKeyboardScrollTask implements Runnable {
    final Risk10_1BloodPressActivity activity;
    final int[] location;

    BloodPressKeyboardScrollTask(Risk10_1BloodPressActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        int layoutBottom = location[1];
        // Subtracts the SoftKeyboardHeight preference from location[1], using 0 if the preference
        // was never stored. For example, 900 - 600 gives a scroll of 300.
        int dis = layoutBottom - SharedPrefsHelper.getInstance(activity.activity).getInt("SoftKeyboardHeight", 0);
        Logger.error("高度位置", dis + "");
        // A zero or negative distance, such as 500 - 600, leaves the view where it is.
        if (dis > 0) {
            ((ScrollView) activity.findViewById(R.id.scrollView)).scrollBy(0, dis);
        }
    }
}
