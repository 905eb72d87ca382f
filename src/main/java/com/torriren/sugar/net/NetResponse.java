/*
 * Status plus parsed content; content stays null when the request fails.
 */
package com.torriren.sugar.net;

public class NetResponse<T> {
	public NetMessage netMsg;
	public T content;
}
