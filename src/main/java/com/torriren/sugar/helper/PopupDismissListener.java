/*
 * When the popup is dismissed, calls ActivityStack's finishActivitiesUntil with a null class, but
 * only if the mode given at construction is 1; any other mode does nothing.
 */
package com.torriren.sugar.helper;

import android.widget.PopupWindow;

import com.torriren.sugar.framework.activity.ActivityStack;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final PopupHelper owner;
    private final int mode;

    PopupDismissListener(PopupHelper owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onDismiss() {
        if (mode == 1) {
            ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        }
    }
}
