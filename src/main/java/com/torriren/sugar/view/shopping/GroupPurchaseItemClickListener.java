/*
 * Item listener for the group-purchase list: both the purchase and invite actions open
 * ShoppingGroupPurchaseDetailActivity for the tapped item.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.adapter.shopping.ShoppingGroupPurchaseAdapter;
import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;

class GroupPurchaseItemClickListener implements ShoppingGroupPurchaseAdapter.GroupPurchaseListener {
    final ShoppingGroupPurchaseActivity activity;

    GroupPurchaseItemClickListener(ShoppingGroupPurchaseActivity parent) {
        activity = parent;
    }

    @Override
    public void onPurchase(ShoppingGroupPurchaseBean groupPurchase) {
        Intent intent = new Intent(activity.activity, ShoppingGroupPurchaseDetailActivity.class);
        // The detail screen gets the item's group id under the "groupBuyId" extra, and the launch
        // goes through startActivityThrottled.
        intent.putExtra("groupBuyId", groupPurchase.getGroupId());
        activity.startActivityThrottled(intent);
    }

    @Override
    public void onInvite(ShoppingGroupPurchaseBean groupPurchase) {
        // Invite builds the same intent as purchase, so both actions lead to the same detail
        // screen.
        Intent intent = new Intent(activity.activity, ShoppingGroupPurchaseDetailActivity.class);
        intent.putExtra("groupBuyId", groupPurchase.getGroupId());
        activity.startActivityThrottled(intent);
    }
}
