/*
 * Left tab click on the shopping main screen: marks the left tab selected and moves the view pager
 * to page 0 without loading any data.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class ShopMainLeftTabClickListener implements View.OnClickListener {
    private final ShoppingMainActivity activity;

    ShopMainLeftTabClickListener(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setViewPagerTabSelected(true);
        activity.viewPager.setCurrentItem(0);
    }
}
