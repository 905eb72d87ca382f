/*
 * Closes the shopping main screen with its finish animation when the attached view is clicked; no
 * cart screen is opened.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

/** 返回 */
class ShopMainCartClickListener implements View.OnClickListener {
    private final ShoppingMainActivity activity;

    ShopMainCartClickListener(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
