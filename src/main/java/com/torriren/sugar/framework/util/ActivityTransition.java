package com.torriren.sugar.framework.util;

import android.app.Activity;

import com.torriren.sugar.R;

public class ActivityTransition {
	/**
	 * Shared state. applySlideInTransition resets it to the push-left pair, so values from
	 * setTransitionAnims do not survive that call.
	 */
	public static int enterAnim = R.anim.push_left_in;
	public static int exitAnim = R.anim.push_left_out;

	/**
	 * An animation where the new activity appears to push the old one to the
	 * left.
	 */
	public static void applySlideInTransition(Activity activity) {
		setTransitionAnims(R.anim.push_left_in, R.anim.push_left_out);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * An animation where the new activity appears to push the old one to the
	 * right.
	 */
	public static void applyPushRightTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Uses the hold animation for both the entering and the exiting activity.
	 */
	public static void applyHoldTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.hold, R.anim.hold);
	}

	/**
	 * Sets the stored enter and exit animations.
	 */
	public static void setTransitionAnims(int enterAnim, int exitAnim) {
		ActivityTransition.enterAnim = enterAnim;
		ActivityTransition.exitAnim = exitAnim;
	}

	/**
	 * Resets the stored animations to none.
	 */
	public static void resetTransitionAnims() {
		// overridePendingTransition treats 0 as no animation.
		enterAnim = 0;
		exitAnim = 0;
	}

}
