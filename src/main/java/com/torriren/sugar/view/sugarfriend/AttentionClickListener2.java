/*
 * Handles a click that opens SugarFriendAttentionActivity from the community list. It starts the
 * activity only after SessionUtils.ensureLoggedIn reports a logged-in session; otherwise this
 * listener starts nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.helper.SessionUtils;

class AttentionClickListener2 implements View.OnClickListener {
    final SugarFriendCommunityListActivity activity;

    AttentionClickListener2(SugarFriendCommunityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(SessionUtils.ensureLoggedIn(activity.activity, true)) {
            // The intent is built from the activity's activity field and then started through
            // startActivityThrottled rather than a plain startActivity.
            Intent i = new Intent(activity.activity, 
                    SugarFriendAttentionActivity.class);
            activity.startActivityThrottled(i);
        }
    }
}
