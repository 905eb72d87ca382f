/*
 * Click handler that opens SettingActivity from the home screen through startActivityThrottled
 * rather than a direct startActivity call.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final MyCenterHomeActivity activity;

    SettingClickListener(MyCenterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settings = new Intent(this.activity, SettingActivity.class);
        this.activity.startActivityThrottled(settings);
    }
}
