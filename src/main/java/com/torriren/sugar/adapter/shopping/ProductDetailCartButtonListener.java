package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.view.shopping.ProductDetailActivity;

class ProductDetailCartButtonListener implements View.OnClickListener {
    final ProductDetailAdapter adapter;

    ProductDetailCartButtonListener(ProductDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // One is taken out of the cart only when the add count is positive. Zero or a negative count
        // does nothing.
        if (adapter.productDetail.getProductDetail().getAddNum() > 0) {
            ((ProductDetailActivity) adapter.context).removeFromCart();
        }
    }
}
