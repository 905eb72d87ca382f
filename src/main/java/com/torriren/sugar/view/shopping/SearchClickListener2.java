/*
 * Click listener that opens the shopping search screen from the host view's context and applies
 * the slide-in transition, which needs that context to be an Activity.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

final class SearchClickListener2 implements View.OnClickListener {
    private final HalfPriceView host;

    SearchClickListener2(HalfPriceView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, ShoppingSearchActivity.class);
        host.context.startActivity(intent);
        ActivityTransition.applySlideInTransition((Activity) host.context);
    }
}
