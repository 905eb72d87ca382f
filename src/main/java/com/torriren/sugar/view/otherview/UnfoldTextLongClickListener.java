/*
 * Reports a long press on the short-text view to the expand listener, with the short text as a
 * string.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

class UnfoldTextLongClickListener implements View.OnLongClickListener {

    final MyTextunfoldView unfoldView;

    UnfoldTextLongClickListener(MyTextunfoldView unfoldView) {
        this.unfoldView = unfoldView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Sends true as the first argument, like the full-text listener, so the receiver cannot
        // tell which view was pressed from that flag. Returning false leaves the press unconsumed.
        if (null != unfoldView.expandListener) {
            unfoldView.expandListener.onTextLongClick(true, unfoldView.shortTextView.getText().toString());
        }
        return false;
    }
}
