/*
 * On any editor action from the member search box, hides the soft keyboard and reloads members
 * from the first page. It returns false so the TextView's default action handling still runs.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.framework.util.PermissionUtils;

class MemberSearchEditorListener implements TextView.OnEditorActionListener {
    final SugarFriendCommunitySearchAllMemberActivity activity;

    MemberSearchEditorListener(SugarFriendCommunitySearchAllMemberActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        PermissionUtils.hideSoftInput(activity.activity, 
                activity.getWindow().getDecorView().getWindowToken());
        activity.loadMembers(false);
        return false;
    }
}
