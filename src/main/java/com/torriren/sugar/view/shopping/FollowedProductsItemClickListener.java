/*
 * Opens the product detail screen for a tapped row of the followed products list. It passes the
 * product id as the "id" extra and applies the slide-in transition.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.framework.util.ActivityTransition;

class FollowedProductsItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingFollowedProductsActivity followedProductsActivity;

    FollowedProductsItemClickListener(ShoppingFollowedProductsActivity activity) {
        followedProductsActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(followedProductsActivity.activity, ProductDetailActivity.class);
        // List positions run one ahead of the adapter's products, so tapping position 3 opens the
        // product at index 2.
        intent.putExtra("id", followedProductsActivity.adapter.getProducts().get(position - 1).getProductId());
        followedProductsActivity.activity.startActivity(intent);
        ActivityTransition.applySlideInTransition(followedProductsActivity.activity);
    }
}
