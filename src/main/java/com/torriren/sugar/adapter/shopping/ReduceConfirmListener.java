/*
 * Confirms the removal dialog for a last unit: on confirm it reports that cart item's product id
 * as a reduce, and cancel leaves the cart unchanged.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.helper.DialogHelper;

class ReduceConfirmListener implements DialogHelper.DialogCallback {
    final ShoppingCarReduceClickListener holder;

    ReduceConfirmListener(ShoppingCarReduceClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onReduceProduct(holder.item.getProductId());
        }
    }

    @Override
    public void onCancel() {

    }
}
