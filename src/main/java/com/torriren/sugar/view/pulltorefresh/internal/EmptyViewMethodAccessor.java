/*
 * Lets callers set a list's empty view through either a public or an internal method.
 */
package com.torriren.sugar.view.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);
	public void setEmptyViewInternal(View emptyView);
}
