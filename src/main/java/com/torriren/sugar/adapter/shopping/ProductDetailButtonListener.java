/*
 * Hands a button tap to the hosting product detail screen's addToCart.
 */
package com.torriren.sugar.adapter.shopping;

import android.view.View;

import com.torriren.sugar.view.shopping.ProductDetailActivity;

class ProductDetailButtonListener implements View.OnClickListener {
    final ProductDetailAdapter adapter;

    ProductDetailButtonListener(ProductDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter must be built with a ProductDetailActivity context, or this cast throws.
        ProductDetailActivity activity = (ProductDetailActivity) adapter.context;
        activity.addToCart();
    }
}
