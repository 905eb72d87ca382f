package com.torriren.sugar.view.otherview.shopping;

/**
 * Applies one scheduled step of the list's top spring-back by setting its top padding to the
 * target, while left, right and bottom return to their base values.
 */
class TopSpringBackRunnable implements Runnable {
    final SpringBackListView listView;
    final int targetPadding;

    TopSpringBackRunnable(SpringBackListView listView, int targetPadding) {
        this.listView = listView;
        this.targetPadding = targetPadding;
    }

    @Override
    public void run() {
        // A step that overshoots below base, such as base minus 10, is clamped to base.
        if (targetPadding < listView.basePaddingTop) {
            listView.setPadding(listView.basePaddingLeft, listView.basePaddingTop, listView.basePaddingRight, listView.basePaddingBottom);
        } else {
            listView.setPadding(listView.basePaddingLeft, targetPadding, listView.basePaddingRight, listView.basePaddingBottom);
        }
    }
}
