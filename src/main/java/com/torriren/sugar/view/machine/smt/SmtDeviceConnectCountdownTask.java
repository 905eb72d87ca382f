/*
 * One second-style countdown tick on the device connect screen: it decrements the activity's
 * counter, shows it in the reminder text and, once the value goes below zero, cancels the timer
 * and switches the screen to the failed-start state.
 */
package com.torriren.sugar.view.machine.smt;

class SmtDeviceConnectCountdownTask implements Runnable {
    final SmtDeviceConnectActivity.CountdownTask holder;

    SmtDeviceConnectCountdownTask(SmtDeviceConnectActivity.CountdownTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.countdownSeconds--;
        holder.activity.refreshRemindText.setText("正在开启设备" + holder.activity.countdownSeconds + "。。。");
        // The decrement comes before the check, so starting from 1 the ticks show 0 and then -1,
        // and the timer is cancelled on the tick that shows -1.
        if (holder.activity.countdownSeconds < 0) {
            holder.activity.timer.cancel();
            holder.activity.setRefreshState(false, "设备开启失败，请重新搜索设备（1秒后返回添加设备页面");
        }
    }
}
