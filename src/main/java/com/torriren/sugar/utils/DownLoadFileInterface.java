/*
 * Single-method callback taking a path string and an int byte size.
 */
package com.torriren.sugar.utils;

public interface DownLoadFileInterface {
	public void onUpdate(String paths,int size_byte);
}
