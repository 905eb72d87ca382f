package com.torriren.sugar.view.shopping;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another order page highlights its tab and loads that page's list.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ShoppingOrderActivity activity;

    PageChangeListener(ShoppingOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setTabSelected(position);
        activity.refreshCurrentTab();
    }
}
