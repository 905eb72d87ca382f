/*
 * Handles back on the order detail screen: both branches open ShoppingOrderActivity and then close
 * the detail screen. When the screen was opened from a notification, the list intent gets a
 * "from_notification" extra and the push-right transition is applied here. Otherwise
 * finishWithAnimation closes the screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class BackClickListener implements android.view.View.OnClickListener {

    final ShoppingOrderDetailActivity activity;

    BackClickListener(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromNotification) {
            Intent intent = new Intent(activity.activity, ShoppingOrderActivity.class);
            intent.putExtra("from_notification", true);
            activity.startActivity(intent);
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity.activity);
        } else {
            activity.startActivity(new Intent(activity.activity, ShoppingOrderActivity.class));
            activity.finishWithAnimation();
        }
    }
}
