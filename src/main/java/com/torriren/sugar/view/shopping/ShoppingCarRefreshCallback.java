/*
 * Shows loading while its request runs and, on a success code, calls loadCart to fetch the cart
 * again. Loading is hidden on every outcome, and a failure leaves the shown cart as it is.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class ShoppingCarRefreshCallback implements ResponseCallback<ShoppingCarBean> {
    final ShoppingCarActivity shoppingCarActivity;

    ShoppingCarRefreshCallback(ShoppingCarActivity activity) {
        this.shoppingCarActivity = activity;
    }

    @Override
    public void onStart() {
        shoppingCarActivity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ShoppingCarBean> response) {
        shoppingCarActivity.hideLoading();
        if (response.status.code == 1) {
            shoppingCarActivity.loadCart();
        }
    }
}
