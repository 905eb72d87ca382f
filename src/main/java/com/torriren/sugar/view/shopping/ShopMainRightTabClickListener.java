/*
 * Right tab click: selects the right tab and moves the pager to page 1. It calls loadRecommend
 * while dataLoaded is false, which HalfPriceCallback sets after a successful load.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class ShopMainRightTabClickListener implements View.OnClickListener {
    private final ShoppingMainActivity activity;

    ShopMainRightTabClickListener(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setViewPagerTabSelected(false);
        activity.viewPager.setCurrentItem(1);
        if (!activity.dataLoaded) {
            activity.loadRecommend();
        }
    }
}
