/*
 * When the evaluate button is tapped, opens the risk assessment start screen through the host
 * activity's throttled start method.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BSKSugarHomeActivity;
import com.torriren.sugar.view.risk.Risk1StartActivity;

/**
 * 本档 Fragment - 去评估按钮点击监听器
 */
class NoRiskClickListener implements View.OnClickListener {

    final NoRiskFragment fragment;

    NoRiskClickListener(NoRiskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity is cast to BSKSugarHomeActivity, so the fragment must be hosted
        // by that activity.
        Intent mIntent = new Intent(fragment.activity,
                Risk1StartActivity.class);
        ((BSKSugarHomeActivity) fragment.activity).startActivityThrottled(mIntent);
    }
}
