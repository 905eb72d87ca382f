/*
 * Reacts to the outcome of a cart payment made through PayHelper by opening a result screen and
 * then closing the cart. Both paths stamp the stored PayResultBean with pay type 2. Both choose
 * the screen from the activity's showType: 3 opens PayStatusActivity with the incentive data, and
 * 2 adds the group product image and id to ShoppingPayStatusActivity. Any other value opens
 * ShoppingPayStatusActivity with only data and orderFrom.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;

class CarOrderPayCallback implements PayHelper.PayCallback {
    final ShoppingCarActivity activity;
    final PayResultBean payResult;

    CarOrderPayCallback(ShoppingCarActivity activity, PayResultBean payResult) {
        this.activity = activity;
        this.payResult = payResult;
    }

    @Override
    public void onPaySuccess() {
        // Success first broadcasts refresh_mycenter so listening screens can reload.
        activity.sendBroadcast(new Intent("refresh_mycenter"));
        Intent intent = new Intent(activity.activity, ShoppingPayStatusActivity.class);
        payResult.setPayType(2);
        payResult.setSuc(true);
        intent.putExtra("data", payResult);
        intent.putExtra("orderFrom", activity.orderFrom);

        switch (activity.showType){
            case 3:
                // Replacing the intent drops the orderFrom extra added above. Only data and
                // incentive_data reach PayStatusActivity.
                intent = new Intent(activity.activity, PayStatusActivity.class);
                intent.putExtra("data",payResult);
                intent.putExtra("incentive_data", activity.incentiveData);
                break;
            case 2:
                intent.putExtra("orderType",1);
                intent.putExtra("orderGOOdImg",activity.productImageUrl);
                intent.putExtra("orderGOOdId",activity.groupId);

                break;
        }

        // The result screen is started before the cart finishes, so it takes the cart's place.
        activity.startActivityThrottled(intent);
        activity.finishWithAnimation();
    }

    @Override
    public void onPayFailed(String error) {
        // Failure does not touch the bean's suc flag, so it keeps whatever value it already had.
        Intent intent = new Intent(activity.activity, ShoppingPayStatusActivity.class);
        payResult.setPayType(2);
        intent.putExtra("data", payResult);
        intent.putExtra("orderFrom", activity.orderFrom);

        switch (activity.showType){
            case 3:
                intent = new Intent(activity.activity, PayStatusActivity.class);
                intent.putExtra("data",payResult);
                intent.putExtra("incentive_data", activity.incentiveData);
                break;
            case 2:
                intent.putExtra("orderType",1);
                intent.putExtra("orderGOOdImg",activity.productImageUrl);
                intent.putExtra("orderGOOdId",activity.groupId);

                break;
            // Only on failure do types other than 2 and 3 broadcast refresh_orderdetail and
            // refresh_orders.
            default:
                activity.sendBroadcast(new Intent("refresh_orderdetail"));
                activity.sendBroadcast(new Intent("refresh_orders"));
                break;
        }
        activity.startActivityThrottled(intent);
        activity.finishWithAnimation();
    }
}
