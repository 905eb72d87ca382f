/*
 * Handles a click on the tip of the collapsible text view. Text of up to 10 lines toggles in place
 * between the short and full text views and updates the tip label. Longer text is not expanded
 * here and the click is reported to the toggle listener instead.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

class UnfoldClickListener implements View.OnClickListener {

    final MyTextunfoldView unfoldView;

    UnfoldClickListener(MyTextunfoldView unfoldView) {
        this.unfoldView = unfoldView;
    }

    @Override
    public void onClick(View view) {
        Logger.error("长文章", "点击");
        // The line count is measured on every click, so the branch follows the text currently set.
        if (unfoldView.measureLineCount() <= 10) {
            Logger.error("长文章", "<= 10");
            // Both views are hidden first, then exactly one is shown again below, so they are
            // never both visible.
            unfoldView.shortTextView.setVisibility(View.GONE);
            unfoldView.fullTextView.setVisibility(View.GONE);
            unfoldView.expanded = !unfoldView.expanded;

            if (unfoldView.toggleListener != null) {
                // The listener gets the new state before the views are updated.
                unfoldView.toggleListener.onExpandToggled(unfoldView.expanded);
            }

            if (unfoldView.expanded) {
                unfoldView.fullTextView.setVisibility(View.VISIBLE);
                unfoldView.tipView.setText(unfoldView.context.getString(R.string.sugar_friend_content_close));
            } else {
                unfoldView.shortTextView.setVisibility(View.VISIBLE);
                unfoldView.tipView.setText(unfoldView.context.getString(R.string.sugar_friend_content_open));
            }
        } else {
            // More than 10 lines: nothing is toggled, and the expanded state is not changed.
            Logger.error("长文章", "onLookAll");
            if (unfoldView.toggleListener != null) {
                Logger.error("长文章", "onLookAll1111");
                unfoldView.toggleListener.onTipClicked();
            }
        }
    }
}
