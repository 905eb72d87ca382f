/*
 * Back-button handler on the polarization screen: it opens MainActivity with the "goto" extra set
 * to 5, finishes the current screen and applies the push-right transition.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * 返回点击监听
 */
class SmtPolarizedBackClickListener implements View.OnClickListener {
    final SmtPolarizedActivity activity;

    SmtPolarizedBackClickListener(SmtPolarizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, MainActivity.class);
        intent.putExtra("goto", 5);
        activity.startActivity(intent);
        activity.finish();
        // Applied after finish() so the animation covers leaving the closing screen.
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
