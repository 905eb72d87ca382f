/*
 * Measures the dinner bar of BSKSugarHomeBottomFragment just before a frame is drawn and passes
 * that width to the fragment's meal bar layout. The constructor captures the bounds and three
 * paddings to forward with it. onPreDraw uses a shared preference as a done flag, so it measures
 * and updates only while no nonzero width has been saved.
 */
package com.torriren.sugar.view;

import android.view.ViewTreeObserver;

import com.torriren.sugar.framework.storage.SharedPrefsHelper;
import com.torriren.sugar.framework.util.Logger;

class HomeBottomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final int bottom;
    final BSKSugarHomeBottomFragment fragment;
    final int left;
    final int paddingLeft;
    final int paddingRight;
    final int paddingTop;
    final int right;
    final int top;

    HomeBottomPreDrawListener(BSKSugarHomeBottomFragment fragment, int left, int top, int right, int bottom, int paddingLeft, int paddingTop, int paddingRight) {
        this.fragment = fragment;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override
    public boolean onPreDraw() {
        // A stored 0 means the bar has not been measured yet. If the bar still measures 0 here, 0
        // is stored and the check repeats on the next pre-draw.
        if (SharedPrefsHelper.getInstance(this.fragment.activity).getInt("home_bootm_progress_max_width", 0) == 0) {
            Logger.error("检测Fragment  宽度", this.fragment.dinnerBar.getMeasuredWidth() + "   " + this.fragment.dinnerBar.getWidth());
            int measuredWidth = this.fragment.dinnerBar.getMeasuredWidth();
            SharedPrefsHelper.getInstance(this.fragment.activity).putInt("home_bootm_progress_max_width", measuredWidth);
            this.fragment.updateMealBars(measuredWidth, this.left, this.top, this.right, this.bottom, this.paddingLeft, this.paddingTop, this.paddingRight);
        }
        // Returning true lets the current frame go on drawing.
        return true;
    }
}
