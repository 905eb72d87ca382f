/*
 * Click handler that finishes the held activity through its animated finish whenever the attached
 * view is tapped.
 */
package com.torriren.sugar;

import android.view.View;

/**
 * 点击后结束当前页面
 */
class BaseActivityClickListener implements View.OnClickListener {
    private final BaseActivity activity;
	BaseActivityClickListener(BaseActivity dbHelper) {
		this.activity = dbHelper;
	}
    @Override
    public void onClick(final View v) {
    	activity.finishWithAnimation();
    }
}
