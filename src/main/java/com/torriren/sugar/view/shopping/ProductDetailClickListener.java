/*
 * Click handler on the product detail page. It calls loadProductExtra only when
 * SessionUtils.ensureLoggedIn passes and the adapter already holds a product detail, so taps
 * before the detail has loaded do nothing.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.helper.SessionUtils;

class ProductDetailClickListener implements View.OnClickListener {
    final ProductDetailActivity detailActivity;

    ProductDetailClickListener(ProductDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SessionUtils.ensureLoggedIn(this.detailActivity.activity, true)) {
            if (this.detailActivity.adapter.getProductDetail() != null) {
                this.detailActivity.loadProductExtra();
            }
        }
    }
}
