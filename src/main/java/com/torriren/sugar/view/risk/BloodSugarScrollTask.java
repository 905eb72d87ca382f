/*
 * Scrolls the Risk10_2BloodSugarActivity scrollView, found through its
 * BloodSugarSoftKeyboardListener, down by 40 dp, converted to pixels when the task runs.
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

class BloodSugarScrollTask implements Runnable {

    final BloodSugarSoftKeyboardListener host;

    BloodSugarScrollTask(BloodSugarSoftKeyboardListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((ScrollView) host.host.findViewById(R.id.scrollView)).scrollBy(0, DisplayUtil.dpToPx(host.host.activity, 40));
    }
}
