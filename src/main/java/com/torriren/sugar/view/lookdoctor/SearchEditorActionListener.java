/*
 * On any editor action, hides the keyboard and restarts a delayed message 0 on the activity's
 * handler, so actions less than 200 ms apart produce one message. Returning false lets the text
 * view also do its default handling.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.framework.util.PermissionUtils;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final DLookDoctorSearchListActivity activity;

    SearchEditorActionListener(DLookDoctorSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
        PermissionUtils.hideSoftInput(activity.activity, activity.getWindow().getDecorView().getWindowToken());
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 200);
        return false;
    }
}
