/*
 * Click handler that finishes the held activity with its animation, doing exactly what
 * BaseActivityClickListener does.
 */
package com.torriren.sugar;

import android.view.View;

class BaseActivityTabClickListener implements View.OnClickListener {
    private final BaseActivity activity;
	BaseActivityTabClickListener(BaseActivity dbHelper) {
		this.activity = dbHelper;
	}
	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}
}
