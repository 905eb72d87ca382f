/*
 * Click handler that calls finish() on ManagerSugarTableActivity and then its requestPermissions
 * method, always in that order.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * 关闭本页的点击监听
 */
class CloseClickListener implements View.OnClickListener {
    final ManagerSugarTableActivity activity;
    CloseClickListener(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.requestPermissions();
    }
}
