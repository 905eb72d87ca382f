/*
 * Opens ProductDetailActivity for the right item of a hot-mall row, passing its product id under
 * the extra "id", then applies the slide-in transition. bean is the right item captured when the
 * row was bound. The cast requires the adapter's context to be an Activity.
 */
package com.torriren.sugar.adapter.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.shopping.ShoppingHotMallGoodBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.shopping.ProductDetailActivity;

class HotMallRightOpenListener implements View.OnClickListener {
    final HotMallAdapter adapter;
    final ShoppingHotMallGoodBean bean;

    HotMallRightOpenListener(HotMallAdapter adapter, ShoppingHotMallGoodBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("id", bean.getProductId());
        adapter.context.startActivity(intent);
        ActivityTransition.applySlideInTransition((Activity) adapter.context);
	}
}
