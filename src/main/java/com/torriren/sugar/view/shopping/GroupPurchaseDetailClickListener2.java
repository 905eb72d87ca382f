/*
 * Rebuilds the title bar of the group-purchase detail screen on click, but only once the adapter
 * holds a loaded detail; before that the click does nothing.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class GroupPurchaseDetailClickListener2 implements View.OnClickListener {
    private final ShoppingGroupPurchaseDetailActivity activity;

    GroupPurchaseDetailClickListener2(ShoppingGroupPurchaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter.getDetail() != null) {
            activity.initTitleBar();
        }
    }
}
