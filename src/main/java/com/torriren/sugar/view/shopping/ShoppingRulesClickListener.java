/*
 * Opens RulesWebViewActivity from the group order detail screen and passes the localized group
 * purchase rule string as the title extra. The clicked view is ignored, so any view that shares
 * this listener opens the same page.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

class ShoppingRulesClickListener implements View.OnClickListener {
    final ShoppingGroupOrderDetailActivity activity;

    ShoppingRulesClickListener(ShoppingGroupOrderDetailActivity shoppingGroupOrderDetailActivity) {
        this.activity = shoppingGroupOrderDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.activity, RulesWebViewActivity.class);
        intent.putExtra("title", this.activity.getString(R.string.shopping_grouppurchase_rule));
        this.activity.startActivityThrottled(intent);
    }
}
