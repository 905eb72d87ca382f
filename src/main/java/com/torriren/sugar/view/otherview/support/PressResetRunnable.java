/*
 * Clears the pressed state of a grid item and of the StaggeredGridView, sets the grid's touchMode
 * to 6, and then runs the pending PerformClick unless the grid's dataChanged flag is set.
 */
package com.torriren.sugar.view.otherview.support;

import android.view.View;

/**
 * 取消按下状态，并在条件允许时执行后续操作
 */
class PressResetRunnable implements Runnable {

    final StaggeredGridView outerView;
    final View pressedView;
    final StaggeredGridView.PerformClick onFinished;

    PressResetRunnable(
            StaggeredGridView outerView,final View pressedView,
            StaggeredGridView.PerformClick onFinished) {
        this.outerView = outerView;
        this.pressedView = pressedView;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        outerView.touchMode = 6;
        pressedView.setPressed(false);
        outerView.setPressed(false);
        if (!outerView.dataChanged) {
            onFinished.run();
        }
    }
}
