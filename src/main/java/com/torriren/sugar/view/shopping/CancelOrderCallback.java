/*
 * Applies a successful cancel-order reply to the group order list of ShoppingOrderActivity. The
 * order at the position captured at construction is dropped from the adapter's list and the list
 * is redrawn. The empty-state layout is shown when nothing remains, and a confirmation toast
 * appears. Any status code other than 1 only hides the loading indicator.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CancelOrderCallback implements ResponseCallback<NoDataBean> {
    private final ShoppingOrderActivity activity;
    private final int position;

    CancelOrderCallback(ShoppingOrderActivity shoppingOrderActivity, int position) {
        activity = shoppingOrderActivity;
        this.position = position;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> resp) {
        activity.hideLoading();
        if (resp.status.code == 1) {
            // The size check skips removal if the list shrank after the request was sent; for
            // example, position 3 with only 2 orders left removes nothing.
            if (activity.groupAdapter.getOrders().size() > position) {
                activity.groupAdapter.getOrders()
                        .remove(position);
            }
            activity.groupAdapter.notifyDataSetChanged();
            if (activity.groupAdapter.getOrders().size() == 0) {
                activity.groupDefaultLayout
                        .setVisibility(View.VISIBLE);
            } else {
                activity.groupDefaultLayout.setVisibility(View.GONE);
            }
            activity.showToast(activity
                    .getString(R.string.shoppinggroupcancelorder));
        }
    }
}
