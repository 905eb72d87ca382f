/*
 * Opens the product detail screen for the tapped half-price item. It passes the product id as the
 * "id" extra and applies a slide-in transition.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.framework.util.ActivityTransition;

class HalfPriceItemClickListener implements AdapterView.OnItemClickListener {

    final HalfPriceView view;

    HalfPriceItemClickListener(HalfPriceView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // arg2 indexes halfPriceBeans directly. Taps are ignored when the list is null or the
        // item's product id is empty or null.
        if (view.halfPriceBeans != null && !TextUtils.isEmpty(view.halfPriceBeans.get(arg2).getProductId())) {
            String _id = view.halfPriceBeans.get(arg2).getProductId();
            Intent intent = new Intent(view.context, ProductDetailActivity.class);
            intent.putExtra("id", _id);
            view.context.startActivity(intent);
            // The context is cast to Activity, so this view must be given an Activity context.
            ActivityTransition.applySlideInTransition((Activity) view.context);
        }
    }
}
