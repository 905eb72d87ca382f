/*
 * Relays pay type changes from the incentive order row's pay type view to the cart listener,
 * skipping the call while no listener is set.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class ShoppingCarPayTypeListener implements ShoppingPayTypeView.OnPayTypeChangedListener {
    final ShoppingCarAdapter adapter;

    ShoppingCarPayTypeListener(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPayTypeChanged(int payType) {
        if (adapter.listener != null) {
            adapter.listener.onPayTypeSelected(payType);
        }
    }
}
