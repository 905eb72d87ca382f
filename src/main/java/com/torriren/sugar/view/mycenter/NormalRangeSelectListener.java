/*
 * Resets the normal range to defaults when the recovery popup is confirmed. It picks one of three
 * fixed value sets by the stored user type string and passes it to the activity's saveNormalRange.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.PopupHelper;

class NormalRangeSelectListener implements PopupHelper.RecoveryCallback {

    final NormalRangeSpan span;

    NormalRangeSelectListener(NormalRangeSpan span) {
        this.span = span;
    }

    @Override
    public void onRecover() {
        // Types "0" and "1" each have their own set; any other value, null included, falls to the
        // last set.
        if ("0".equals(UserPrefs.getInstance(this.span.activity.activity).getUserModyType())) {
            this.span.activity.saveNormalRange("4.9", "6.1", "6.1", "11.1");
        } else if ("1".equals(UserPrefs.getInstance(this.span.activity.activity).getUserModyType())) {
            this.span.activity.saveNormalRange("3.3", "5.3", "4.4", "10.0");
        } else {
            this.span.activity.saveNormalRange("4.4", "7.0", "6.1", "11.1");
        }
    }
}
