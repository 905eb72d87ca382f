/*
 * Runs one tick of the connection countdown on the SM line screen and updates its status texts,
 * refresh indicator and connectState. At zero or below it cancels the activity's timer and shows
 * the failure state (connectState 0). Otherwise it shows connected (connectState 1, timer stopped)
 * if the activity is active, or connecting with the remaining seconds (connectState 3), and then
 * decrements the counter.
 */
package com.torriren.sugar.view.machine.smt;

import com.torriren.sugar.R;

/**
 * 连接状态更新
 */
class SmtConnectStatusUpdater implements Runnable {
    final SmtLineMainActivity.CountdownTask holder;

    SmtConnectStatusUpdater(SmtLineMainActivity.CountdownTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.showRefreshView(true);
        // This is the timeout branch: it cancels the timer, so no further ticks run, and it does
        // not decrement.
        if (holder.activity.countdownSeconds <= 0) {
            holder.activity.timer.cancel();
            holder.activity.showRefreshView(false);
            holder.activity.statusMessage = holder.activity.getResources().getString(R.string.sm_connect_error);
            holder.activity.statusContentView.setText(holder.activity.statusMessage);
            holder.activity.connectStatusView.setText("设备连接失败，请重试或更换设备");
            holder.activity.reconnectView.setText("重试");
            holder.activity.connectState = 0;
            holder.activity.showRefresh(false);
        } else {
            // active is set elsewhere on the activity. This branch calls stopTimer, so the
            // countdown ends on the first tick after connecting.
            if (holder.activity.active) {
                holder.activity.stopTimer();
                holder.activity.statusMessage = holder.activity.getResources().getString(R.string.sm_connected);
                holder.activity.connectState = 1;
                // The dot suffix cycles through 1 to 3 characters: countdownSeconds % 3 + 1 gives
                // 3 for 8, 1 for 9 and 2 for 10. loadingDots therefore needs at least 3
                // characters.
                holder.activity.statusContentView.setText(holder.activity.statusMessage + holder.activity.loadingDots.substring(0, holder.activity.countdownSeconds % 3 + 1));
                holder.activity.connectStatusView.setText("已连接");
                holder.activity.reconnectView.setText("终止检测");

                holder.activity.showRefresh(false);
            } else {
                holder.activity.showRefresh(true);
                holder.activity.statusMessage = holder.activity.getResources().getString(R.string.sm_connecting);
                holder.activity.statusContentView.setText(holder.activity.statusMessage + holder.activity.countdownSeconds + "s" + holder.activity.loadingDots.substring(0, holder.activity.countdownSeconds % 3 + 1));
                holder.activity.reconnectView.setText("连接中" + holder.activity.loadingDots.substring(0, holder.activity.countdownSeconds % 3 + 1));
                holder.activity.connectState = 3;
            }
            // Decremented only while time remains, so the tick that sees 0 is the one that reports
            // failure.
            holder.activity.countdownSeconds--;
        }
    }
}
