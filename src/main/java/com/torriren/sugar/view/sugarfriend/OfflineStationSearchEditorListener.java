/*
 * Handles the search box's editor action: it hides the soft keyboard, then either shows the search
 * hint as a toast when the keyword is empty or starts a fresh search that replaces the list.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;

class OfflineStationSearchEditorListener implements TextView.OnEditorActionListener {

    final OfflineServiceStationSearchActivity activity;

    OfflineStationSearchEditorListener(OfflineServiceStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PermissionUtils.hideSoftInput(this.activity.activity, activity.getWindow().getDecorView().getWindowToken());
        // Tests the activity's keyword field, not the text of v, so that field must already hold
        // what was typed.
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.showToast(this.activity.getString(R.string.offlineservicestationsearch_hint));
        } else {
            this.activity.loadStations(false);
        }
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false;
    }
}
