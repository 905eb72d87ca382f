/*
 * One tick of the scan countdown: it shows the seconds left and at zero stops both timers and
 * reports the outcome.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;

class CountdownTask implements Runnable {
    final SmtDevicesListActivity.ScanTimerTask countdown;

    CountdownTask(SmtDevicesListActivity.ScanTimerTask countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {

        countdown.activity.remindText.setText
                (countdown.activity.statusText + countdown.activity.scanSeconds + "。。。");
        System.out.println("sumSeconds::::" + countdown.activity.scanSeconds);
        countdown.activity.setRefreshVisible(true);

        // At zero or below, scanAllowed picks the end text: search finished, or connection failed
        // plus a "disconnect_sm_hand" broadcast.
        if (countdown.activity.scanSeconds <= 0) {
            countdown.activity.scanTimer.cancel();
            countdown.activity.authTimer.cancel();
            countdown.activity.setRefreshVisible(false);
            if (countdown.activity.scanAllowed) {
                countdown.activity.remindText
                        .setText("本次蓝牙搜索结束");
            } else {
                countdown.activity.remindText
                        .setText("连接不成功");
                countdown.activity.sendBroadcast(new Intent("disconnect_sm_hand"));
            }
        }
        // The decrement comes after the display on every tick, so the text shows the value before
        // it drops; e.g. 3 is shown, then becomes 2.
        countdown.activity.scanSeconds--;
    }
}
