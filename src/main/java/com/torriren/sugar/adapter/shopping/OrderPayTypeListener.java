/*
 * Relays pay type changes from the ordinary order row's pay type view to the cart listener, doing
 * nothing while no listener is set.
 */
package com.torriren.sugar.adapter.shopping;

import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class OrderPayTypeListener implements ShoppingPayTypeView.OnPayTypeChangedListener {
    final ShoppingCarAdapter adapter;

    OrderPayTypeListener(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPayTypeChanged(int payType) {
        if (adapter.listener != null) {
            adapter.listener.onPayTypeSelected(payType);
        }
    }
}
