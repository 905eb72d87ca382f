/*
 * Defines the setters a pull-to-refresh loading layout offers: texts for the pull, release,
 * refreshing and last-updated states, plus its loading drawable and text typeface.
 */
package com.torriren.sugar.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public void setPullLabel(CharSequence pullLabel);
	public void setReleaseLabel(CharSequence releaseLabel);
	public void setRefreshingLabel(CharSequence refreshingLabel);
	public void setLastUpdatedLabel(CharSequence label);
	public void setLoadingDrawable(Drawable drawable);
	public void setTextTypeface(Typeface tf);
}
