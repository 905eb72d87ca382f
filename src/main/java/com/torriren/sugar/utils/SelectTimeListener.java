/*
 * Callback that takes a chosen date and time as five separate strings.
 */
package com.torriren.sugar.utils;

public interface SelectTimeListener {
	void setTime(String year,String month,String day,String hour,String mintute);
}
