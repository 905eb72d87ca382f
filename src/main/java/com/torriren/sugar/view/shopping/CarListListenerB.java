/*
 * Handles the reply to a cart-contents request. Loading shows on start and hides on every reply.
 * Status 1 passes the data to showCartData, while any other status closes the cart screen with
 * finishWithAnimation.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CarListListenerB implements ResponseCallback<ShoppingCarDataBean> {
    final ShoppingCarActivity activity;

    CarListListenerB(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ShoppingCarDataBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.showCartData(response.data);
        } else {

            activity.finishWithAnimation();
        }
    }
}
