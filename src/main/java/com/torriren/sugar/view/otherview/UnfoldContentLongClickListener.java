/*
 * Reports a long press on the full-text view to the expand listener, with the full text as a
 * string.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

class UnfoldContentLongClickListener implements View.OnLongClickListener {

    final MyTextunfoldView unfoldView;

    UnfoldContentLongClickListener(MyTextunfoldView unfoldView) {
        this.unfoldView = unfoldView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false whether or not the listener is set, leaving the long press unconsumed, so
        // the view may still deliver a click when the press is released.
        if (null != unfoldView.expandListener) {
            unfoldView.expandListener.onTextLongClick(true, unfoldView.fullTextView.getText().toString());
        }
        return false;
    }
}
