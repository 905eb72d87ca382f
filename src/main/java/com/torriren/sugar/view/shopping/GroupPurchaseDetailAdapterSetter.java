/*
 * Runnable that attaches the activity's adapter to its list view and then calls
 * requestPermissions, reaching the activity through a DetailLoadTask.
 */
package com.torriren.sugar.view.shopping;

class GroupPurchaseDetailAdapterSetter implements Runnable {
    final DetailLoadTask holder;

    GroupPurchaseDetailAdapterSetter(DetailLoadTask task) {
        holder = task;
    }

    @Override
    public void run() {
        holder.activity.listView.setAdapter(holder.activity.adapter);
        holder.activity.requestPermissions();
    }
}
