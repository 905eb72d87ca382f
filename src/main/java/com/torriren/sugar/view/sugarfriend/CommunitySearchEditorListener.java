/*
 * Handles the search box's keyboard action. It first hides the soft keyboard, then starts a
 * first-page search for the activity's keyword. When the keyword is empty, it shows the search
 * hint as a toast instead.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;

class CommunitySearchEditorListener implements TextView.OnEditorActionListener {
    final SugarFriendCommunitySearchListActivity activity;

    CommunitySearchEditorListener(SugarFriendCommunitySearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        PermissionUtils.hideSoftInput(this.activity.activity, 
                this.activity.getWindow().getDecorView().getWindowToken());
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.showToast(this.activity.getString(
                    R.string.sugar_friend_search_hint));
        } else {
            this.activity.loadSearchResults(false);
        }
        // Returning false leaves the action unconsumed, so the TextView's own default handling
        // still runs.
        return false;
    }
}
