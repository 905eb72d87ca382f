/*
 * Scrolls the screen's ScrollView using the y value in location[1], read only when run, and the
 * keyboard height saved under "SoftKeyboardHeight".
 */
package com.torriren.sugar.view.risk;

import android.widget.ScrollView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.storage.SharedPrefsHelper;

/**
 * 输入框获得焦点后，若被软键盘挡住则把页面向上滚动
 */
class BloodFatFocusRunnable implements Runnable {
    final Risk10_4BloodFatActivity activity;
    final int[] location;

    BloodFatFocusRunnable(Risk10_4BloodFatActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // 输入框位置与保存的软键盘高度之差，大于0时滚动这段距离
        int dis = location[1] - SharedPrefsHelper.getInstance(activity.activity).getInt("SoftKeyboardHeight", 0);
        // E.g. y 900 and a stored 700 scroll 200 px; with nothing stored the height reads 0 and
        // the page scrolls by the whole y.
        if (dis > 0) {
            ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
            scrollView.scrollBy(0, dis);
        }
    }
}
