/*
 * Reads a Scroller's current velocity; call it only on API 14 or later, as ScrollerCompat does.
 */
package com.torriren.sugar.view.otherview.support;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerVelocityHelper {

	@TargetApi(14)
	public static float getCurrentVelocity(Scroller scroller){
		return scroller.getCurrVelocity();
	}
}
