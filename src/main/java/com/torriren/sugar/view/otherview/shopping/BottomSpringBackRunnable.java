/*
 * Applies one scheduled step of the list's bottom spring-back by setting its bottom padding to the
 * target, while left, top and right return to their base values.
 */
package com.torriren.sugar.view.otherview.shopping;

class BottomSpringBackRunnable implements Runnable {
    final SpringBackListView listView;
    final int targetPadding;

    BottomSpringBackRunnable(SpringBackListView listView, int targetPadding) {
        this.listView = listView;
        this.targetPadding = targetPadding;
    }

    @Override
    public void run() {
        // A step that overshoots below base, such as base minus 10, is clamped to base.
        if (targetPadding < listView.basePaddingBottom) {
            listView.setPadding(listView.basePaddingLeft, listView.basePaddingTop, listView.basePaddingRight, listView.basePaddingBottom);
        } else {
            listView.setPadding(listView.basePaddingLeft, listView.basePaddingTop, listView.basePaddingRight, targetPadding);
        }
    }
}
