/*
 * Forwards cart adapter events into ShoppingCarActivity. Quantity changes go to
 * updateCartItemCount, while the remark, invite phone and payment choice are written straight into
 * the activity's fields.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.adapter.shopping.ShoppingCarAdapter;
import com.torriren.sugar.view.mycenter.ChooseRedPacketActivity;

final class ShoppingCarCallbacks implements ShoppingCarAdapter.ShoppingCarActionListener {
    private final ShoppingCarActivity activity;

    ShoppingCarCallbacks(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddProduct(String productId) {
        // The flag gives updateCartItemCount the direction: true here for add, false in
        // onReduceProduct.
        activity.updateCartItemCount(productId, true);
    }

    @Override
    public void onReduceProduct(String productId) {
        activity.updateCartItemCount(productId, false);
    }

    @Override
    public void onProductClick(String productId) {
    }

    @Override
    public void onRemarkChanged(String remark) {
        activity.orderCode = remark;
    }

    @Override
    public void onRedPacketClick() {
        // Request code 520 marks the red-packet choice when its result comes back to the activity.
        activity.startActivityForResultThrottled(new Intent(activity.activity, ChooseRedPacketActivity.class),
                520);
    }

    @Override
    public void onPhoneChanged(String phone) {
        // Entering a phone number also sets inviteType to 1, and inviteMode to 1 so the order
        // carries the typed code.
        activity.inviteType = 1;
        activity.inviteMode = 1;
        activity.inviteCode = phone;
    }

    @Override
    public void onPayTypeSelected(int checkedId) {
        // The checked view id is stored as the payment type as it is, with no mapping.
        activity.paymentType = checkedId;
    }
}
