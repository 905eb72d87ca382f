/*
 * Click handler for the pay status screen. When built with showShopping, it calls the activity's
 * requestPermissions. Otherwise it closes the screen and, if incentive data is present, opens the
 * shopping cart for that product.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.view.shopping.ShoppingCarActivity;

class PayStatusClickListener implements View.OnClickListener {

    final PayStatusActivity activity;
    final boolean showShopping;

    PayStatusClickListener(PayStatusActivity activity, boolean showShopping) {
        this.activity = activity;
        this.showShopping = showShopping;
    }

    @Override
    public void onClick(View v) {
        if (showShopping) {
            activity.requestPermissions();
        } else {
            activity.finishWithAnimation();
            // Without incentive data, the click only closes the screen.
            if (activity.incentiveData != null) {
                Intent sugarFriendsIntent = new Intent(activity.activity, ShoppingCarActivity.class);
                // The cart opens with showType 3 and the incentive's product id.
                sugarFriendsIntent.putExtra("showType", 3);
                sugarFriendsIntent.putExtra("productId", activity.incentiveData.getProductId());

                // The invite client id goes into the intent only when it is non-empty.
                if (!TextUtils.isEmpty(activity.incentiveData.getInviteClientId())) {
                    sugarFriendsIntent.putExtra("csginviteClientId", activity.incentiveData.getInviteClientId());
                }
                activity.startActivityThrottled(sugarFriendsIntent);
            }
        }
    }
}
