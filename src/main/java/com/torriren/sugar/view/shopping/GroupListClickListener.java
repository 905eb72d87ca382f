/*
 * Click listener for the group order list screen: any click on the view it is attached to calls
 * the activity's requestPermissions.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class GroupListClickListener implements View.OnClickListener {
    final ShoppingGroupListActivity groupListActivity;

    GroupListClickListener(ShoppingGroupListActivity activity) {
        this.groupListActivity = activity;
    }

    @Override
    public void onClick(View v) {
        groupListActivity.requestPermissions();
    }
}
