/*
 * Callback receiving a progress value and its maximum.
 */
package com.torriren.sugar.net;

public interface OnProgress
{

	public void onProgress(int progress, int max);
}
