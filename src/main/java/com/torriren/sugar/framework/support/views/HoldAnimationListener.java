/*
 * Runs the end of a HoldListView snap-back animation. It marks the list busy while the animation
 * plays, then moves the list back to its saved bounds and re-arms it for the next drag.
 */
package com.torriren.sugar.framework.support.views;

import android.view.animation.Animation;

class HoldAnimationListener implements Animation.AnimationListener {
	final HoldListView listView;

	HoldAnimationListener(HoldListView target) {
		listView = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Setting idle to false makes handleTouch ignore input while the list slides back.
		listView.idle = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The translation animation only moves the drawing, so the real layout must be restored to
		// the saved bounds, or the list would jump once the animation is cleared.
		listView.clearAnimation();
		listView.layout(listView.originalBounds.left,
				listView.originalBounds.top, listView.originalBounds.right,
				listView.originalBounds.bottom);
		// Emptying the bounds makes hasOffset false, and lets the next drag capture fresh bounds.
		listView.originalBounds.setEmpty();
		listView.idle = true;
	}
}
