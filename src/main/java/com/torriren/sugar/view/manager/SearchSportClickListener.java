/*
 * Click handler for AddSportActivity that opens SearchSportActivity for a result with request code
 * 1. The outcome comes back to AddSportActivity's onActivityResult under that code.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class SearchSportClickListener implements android.view.View.OnClickListener {
    final AddSportActivity activity;

    SearchSportClickListener(AddSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchSportActivity.class);
        activity.startActivityForResult(intent, 1);
        // Runs after the launch call, so the slide-in animates the screen just started.
        ActivityTransition.applySlideInTransition(activity);
    }
}
