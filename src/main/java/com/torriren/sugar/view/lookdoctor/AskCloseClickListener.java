/*
 * When its view is clicked, finishes the free-ask activity and then applies the push-right
 * transition to the activity's activity field, so the screen closes with that animation.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class AskCloseClickListener implements View.OnClickListener {

    final DFreeAskActivity askActivity;

    AskCloseClickListener(DFreeAskActivity askActivity) {
        this.askActivity = askActivity;
    }

    @Override
    public void onClick(View v) {
        askActivity.finish();
        ActivityTransition.applyPushRightTransition(askActivity.activity);
    }
}
