/*
 * Turns a picked date into a zero-padded year-month-day string and stores it as the activity's
 * record date. It then shows that date in the title and reloads the sport list for it. Hour and
 * minute are ignored.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.helper.DateSelectListener;

/**
 * Processes date selection and reloads the sport list for the chosen date.
 */
class ReadyAddSportDateListener implements DateSelectListener
{
    final ReadyAddSportClickListener owner;

    ReadyAddSportDateListener(ReadyAddSportClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String strYear, String strMonth, String strDay, String strHour, String strMinute)
    {
        // Integer.valueOf throws NumberFormatException on non-numeric parts, and nothing here
        // catches it.
        int year = Integer.valueOf(strYear);
        int month = Integer.valueOf(strMonth);
        int day = Integer.valueOf(strDay);
        // Month and day below 10 each get a leading zero, so month 3 and day 7 give year +
        // "-03-07", and month 11 and day 7 give year + "-11-07".
        if (month < 10) {
            if (day < 10) {
                this.owner.activity.recordDate = year + "-0" + month + "-0" + day;
            } else {
                this.owner.activity.recordDate = year + "-0" + month + "-" + day;
            }
        } else if (day < 10) {
            this.owner.activity.recordDate = year + "-" + month + "-0" + day;
        } else {
            this.owner.activity.recordDate = year + "-" + month + "-" + day;
        }
        // The title is set from recordDate before the reload, so it shows the new date while the
        // list loads.
        this.owner.activity.setTitleText(this.owner.activity.recordDate);
        this.owner.activity.loadRemoteSports(this.owner.activity.recordDate);
    }
}
