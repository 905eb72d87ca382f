/*
 * Title-bar share button on ControlSugarGoldActivity; a tap opens the group share popup through
 * the activity's share method.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ControlSugarGoldActivity activity;

    ShareClickListener(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
