/*
 * Opens the product detail screen for one order-detail goods row, passing the product id under the
 * key "id". It then applies a slide-in transition.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.shopping.OrderDetailGoodsList;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.shopping.ProductDetailActivity;

class OrderDetailItemClickListener implements View.OnClickListener {
    final OrderDetailGoodsAdapter adapter;
    final OrderDetailGoodsList item;

    OrderDetailItemClickListener(OrderDetailGoodsAdapter adapter, OrderDetailGoodsList goodsItem) {
        this.adapter = adapter;
        this.item = goodsItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("id",item.getProductId());
        adapter.context.startActivity(intent);
        // The cast needs the adapter's context to be an Activity. Any other Context throws here,
        // after startActivity has already run.
        ActivityTransition.applySlideInTransition((Activity) adapter.context);
    }
}
