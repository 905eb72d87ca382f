/*
 * Handles the minus button on a cart row: above one unit it reduces directly, at one unit it asks
 * for confirmation first.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;

class ShoppingCarReduceClickListener implements View.OnClickListener {
    final ShoppingCarAdapter adapter;
    final ShoppingCarBean item;

    ShoppingCarReduceClickListener(ShoppingCarAdapter adapter, ShoppingCarBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Disabled up front to stop duplicate reduce requests from fast taps.
        v.setEnabled(false);
        if (item.getAmount() > 1) { //如果商品数量大于1，则直接减少商品
            if (adapter.listener != null) {
                adapter.listener.onReduceProduct(item.getProductId());
            }
        } else { //否则弹出确认框，确认是否要删除这项商品
            // Re-enabled here because the dialog path sends nothing yet; with amount 1, cancelling
            // would otherwise leave the button dead until the row redraws.
            v.setEnabled(true);
            adapter.dialogHelper.showDialog(adapter.context.getString(R.string.shoppingcar_tip_delete), adapter.context.getString(R.string.string_dialog_confirm), adapter.context.getString(R.string.string_dialog_cancel), new ReduceConfirmListener(this));
        }
    }
}
