/*
 * On click, reports the stored index to the callback's onConfirm, except that an index of 0 is
 * silently ignored.
 */
package com.torriren.sugar.helper;

import android.view.View;

class IndexClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final int index;
    private final PopupHelper.QueryPushCallback indexListener;

    IndexClickListener(PopupHelper owner, int index, PopupHelper.QueryPushCallback indexListener) {
        this.owner = owner;
        this.index = index;
        this.indexListener = indexListener;
    }

    @Override
    public void onClick(View v) {
        // An index of 0 never reaches the callback; for example, an index of 2 calls onConfirm(2),
        // while 0 does nothing.
        if (index != 0) {
            indexListener.onConfirm(index);
        }
    }
}
