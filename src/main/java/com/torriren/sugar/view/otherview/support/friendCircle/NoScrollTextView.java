/*
 * A TextView whose scrollTo and scrollBy always scroll to the origin, so its content never moves.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不可滚动的TextView
 */

public class NoScrollTextView extends TextView {

	public NoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, 0);
	}

	@Override
	public void scrollBy(int x, int y) {
		super.scrollBy(0, 0);
	}

}
