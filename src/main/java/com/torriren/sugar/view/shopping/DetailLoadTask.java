package com.torriren.sugar.view.shopping;

/**
 * Started off the main thread; attaches the detail list and loads the group purchase on the main
 * thread.
 */
class DetailLoadTask implements Runnable {
    final ShoppingGroupPurchaseDetailActivity activity;

    DetailLoadTask(ShoppingGroupPurchaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new GroupPurchaseDetailAdapterSetter(this));
    }
}
