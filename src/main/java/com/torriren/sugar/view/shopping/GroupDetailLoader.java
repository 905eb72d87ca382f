package com.torriren.sugar.view.shopping;

/**
 * Started off the main thread for a group purchase; reloads the cart on the main thread.
 */
class GroupDetailLoader implements Runnable {
    final ShoppingCarActivity activity;

    GroupDetailLoader(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CarRefreshTask(this));
    }
}
