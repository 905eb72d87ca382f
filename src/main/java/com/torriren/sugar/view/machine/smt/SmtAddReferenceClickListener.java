/*
 * Click handler that leaves the add-reference screen and returns to the screen that opened it. The
 * target depends on the activity's fromPage value: either the SM line main screen or MainActivity
 * with a "goto" extra. It then finishes the current activity and plays the push-right transition.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.util.ActivityTransition;

class SmtAddReferenceClickListener implements View.OnClickListener {
    final SmtAddReferenceActivity activity;

    SmtAddReferenceClickListener(SmtAddReferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Putting the literal first means a null fromPage takes the MainActivity branch instead of
        // throwing.
        if ("from_sm_line".equals(activity.fromPage)) {
            intent = new Intent(activity.activity, SmtLineMainActivity.class);
        } else {
            intent = new Intent(activity.activity, MainActivity.class);
            // The value 5 is read by MainActivity; this listener only passes it along.
            intent.putExtra("goto", 5);
        }
        activity.startActivity(intent);
        activity.finish();
        // The transition is applied after finish() so it animates the switch away from the closing
        // screen.
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
