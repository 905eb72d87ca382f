/*
 * start runs when a request begins; finish receives the built result.
 */
package com.torriren.sugar.net;

public interface RequestCallBack<T> {
	public void finish(NetResponse<T> result);
	public void start();
	
}
