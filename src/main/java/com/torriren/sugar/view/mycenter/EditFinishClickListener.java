/*
 * Click handler that closes the edit screen and applies the push-right transition right after
 * finish.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class EditFinishClickListener implements View.OnClickListener {
    final MyCenterEditActivity activity;

    EditFinishClickListener(MyCenterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        ActivityTransition.applyPushRightTransition(this.activity.activity);
    }
}
