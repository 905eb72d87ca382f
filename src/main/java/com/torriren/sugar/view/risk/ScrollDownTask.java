/*
 * Scrolls the scrollView of the activity held by its BloodPressToggleListener down by 40 dp,
 * converted to pixels with DisplayUtil.dpToPx when the task runs.
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

class ScrollDownTask implements Runnable {

    final BloodPressToggleListener host;

    ScrollDownTask(BloodPressToggleListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((ScrollView) host.activity.findViewById(R.id.scrollView)).scrollBy(0, DisplayUtil.dpToPx(host.activity.activity, 40));
    }
}
