/*
 * Animation listener for the flying cart image: it makes the view visible when the animation
 * starts and sets it GONE when it ends. The view stays attached to its overlay; repeats are
 * ignored.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final ShoppingCartAnimator host;
	final View view;
	VisibilityAnimationListener(ShoppingCartAnimator theHost,View theView){
		host = theHost;
		view  =theView;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
