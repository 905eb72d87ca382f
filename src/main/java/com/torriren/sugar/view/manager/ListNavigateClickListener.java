/*
 * Leaves the sugar table screen for ManagerSugarListActivity. It first calls the activity's
 * finishActivity, then launches the list screen through startActivityThrottled.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

/**
 * 跳转血糖列表页的点击监听
 */
class ListNavigateClickListener implements View.OnClickListener {
    final ManagerSugarTableActivity activity;
    ListNavigateClickListener(ManagerSugarTableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转血糖列表界面 ManagerSugarListActivity
        activity.finishActivity();
        Intent intent = new Intent(activity.activity,ManagerSugarListActivity.class);
        activity.startActivityThrottled(intent);
    }
}
