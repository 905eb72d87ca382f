/*
 * Adds byte-count progress updates to a RequestCallBack during a request.
 */
package com.torriren.sugar.net;

public interface RequestCallBakProgress<T> extends RequestCallBack<T>{
	public void onProgress(int bytesWritten, int totalSize);
}
