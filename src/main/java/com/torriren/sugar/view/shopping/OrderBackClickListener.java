/*
 * Back button on the order screen. With initialTab 1, the value OrderTabCheckListener sets for the
 * group list, it calls onBackToHome. Otherwise it finishes the screen with a push-right animation.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.util.ActivityTransition;

/** 返回按钮 */
class OrderBackClickListener implements View.OnClickListener {

    private final ShoppingOrderActivity activity;

    OrderBackClickListener(ShoppingOrderActivity shoppingOrderActivity) {
        activity = shoppingOrderActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.initialTab == 1) {
            activity.onBackToHome();
        } else {
            // When the screen was opened from a notification, MainActivity is started with extra
            // "goto" 4 before finishing.
            if (activity.fromNotification) {
                Intent mIntent = new Intent(activity.activity, MainActivity.class);
                mIntent.putExtra("goto", 4);
                activity.startActivity(mIntent);
            }
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity.activity);
        }
    }
}
