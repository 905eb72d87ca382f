/*
 * Forwards each day index picked in ManageOtherViewPagerAdapter to ManagerOtherActivity.shiftDay,
 * so the activity follows the pager's day selection.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.adapter.manager.ManageOtherViewPagerAdapter;

class OtherPagerListener implements ManageOtherViewPagerAdapter.OnDaySelectedListener {
    final ManagerOtherActivity activity;

    OtherPagerListener(ManagerOtherActivity activity) { this.activity = activity; }

    @Override
    public void onDaySelected(int index) {
        activity.shiftDay(index);
    }
}
