/*
 * Callback receiving an object, an int position, another int and a time string.
 */
package com.torriren.sugar.utils;

public interface ListViewPassValuetoActivityListener {
	public void doPassActionListener(Object obj, int position, int num, String time);

}
