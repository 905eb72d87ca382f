/*
 * Callback for a chosen date, given as year, month, day and weekday strings plus a whole date
 * string.
 */
package com.torriren.sugar.helper;

public interface DateSelectListener {

    void onDateSelected(String year, String month, String day, String weekday, String dateString);

}
