/*
 * Numeric status code and message text; the shown handlers use -1 for failures.
 */
package com.torriren.sugar.net;

public class NetMessage {
	public int code;
	public String msg;
}
