/*
 * Callback that returns a date string for a caller-supplied flag string.
 */
package com.torriren.sugar.utils;

public interface GetDateListener {
	public  String getDate(String flag);
}
