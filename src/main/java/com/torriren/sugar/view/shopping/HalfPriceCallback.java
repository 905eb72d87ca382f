/*
 * Receives the half-price product list for ShoppingMainActivity and hands it to productListPage.
 * dataLoaded is set only when the status is 1 and the data is non-null. Until then,
 * ShopMainRightTabClickListener calls loadRecommend again on each right-tab click.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.HalfPriceListBeanList;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class HalfPriceCallback implements ResponseCallback<HalfPriceListBeanList> {

    private final ShoppingMainActivity activity;

    HalfPriceCallback(ShoppingMainActivity shoppingMainActivity) {
        activity = shoppingMainActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<HalfPriceListBeanList> resp) {
        activity.hideLoading();
        if (resp.status.code == 1 && resp.data != null) {
            activity.dataLoaded = true;
            activity.productListPage.setData(resp.data);
        }
    }
}
