/*
 * Checks a bedtime chosen in the sleep popup. It stores the sleep and wake strings on the
 * activity, and when the bedtime falls in an early or late range it shows a warning dialog. The
 * sleep record is then uploaded, either directly or after the dialog closes with either button.
 */
package com.torriren.sugar;

import com.torriren.sugar.helper.PopupHelper;

class SleepTimeChecker implements PopupHelper.SleepTimeCallback {
        final BSKSugarHomeActivity activity;

        SleepTimeChecker(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSave(final String sleepTime, final String weatherTime, String sleepHour, String sleepMinute) {
            // Stored before the range check, so the values are in place whichever path reaches
            // uploadSleepRecord.
            activity.sleepTime = sleepTime;
            activity.wakeUpTime = weatherTime;
            // Hours 17 to 19 count as too early, e.g. 18 warns and 20 does not. sleepHour and
            // sleepMinute must be numeric, or parseInt throws.
            if (Integer.parseInt(sleepHour) < 20
                    && Integer.parseInt(sleepHour) >= 17) {
                activity.dialogHelper.showDialog(
                        activity.getString(R.string.dialog_tip_sleep_too_soon),
                        activity.getString(R.string.ensure),
                        new EarlySleepDialogListener(this));
            } else if (Integer.parseInt(sleepHour) == 23
                    && Integer.parseInt(sleepMinute) > 30) {
                // Reached for hour 23 with minutes above 30, e.g. 23:45 warns while 23:30 falls
                // through to a direct upload.
                activity.dialogHelper.showDialog(
                        activity.getString(R.string.dialog_tip_sleep_too_late),
                        activity.getString(R.string.ensure),
                        new LateSleepDialogListener(this));
            } else if (Integer.parseInt(sleepHour) == 0
                    || Integer.parseInt(sleepHour) == 1
                    || Integer.parseInt(sleepHour) == 2
                    || Integer.parseInt(sleepHour) == 3) {
                // Hours 0 to 3 also count as too late and show the same message, with their own
                // listener.
                activity.dialogHelper.showDialog(
                        activity.getString(R.string.dialog_tip_sleep_too_late),
                        activity.getString(R.string.ensure),
                        new OtherSleepDialogListener(this));
            } else {
                // All other times upload with no dialog, e.g. any time from 20:00 to 23:30, or
                // from 04:00 to 16:59.
                activity.uploadSleepRecord();
            }
        }
    }
