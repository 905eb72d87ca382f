/*
 * Opens LinesValueActivity from ManagerSugarTableActivity with the extra insertFlag set to 0,
 * going through the activity's startActivityThrottled instead of calling startActivity directly.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

/**
 * 跳转目标血糖范围界面的点击监听
 */
class LinesValueClickListener implements View.OnClickListener {
    final ManagerSugarTableActivity activity;
    LinesValueClickListener(ManagerSugarTableActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //跳转到目标血糖范围界面LinesValueActivity
        Intent intent = new Intent(activity.activity,LinesValueActivity.class);
        intent.putExtra("insertFlag",0);
        activity.startActivityThrottled(intent);
    }
}
