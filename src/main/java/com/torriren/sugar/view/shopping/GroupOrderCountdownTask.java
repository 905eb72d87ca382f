/*
 * Runs once per second as a countdown for a group order: it decrements the activity's remaining
 * seconds, shows them in orderTypeText, and reposts itself through the activity's handler until
 * the count reaches zero, then reloads the order detail.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.framework.util.SugarUtils;

class GroupOrderCountdownTask implements Runnable {
    final ShoppingGroupOrderDetailActivity activity;

    GroupOrderCountdownTask(ShoppingGroupOrderDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.timestamp--;
        String[] times = SugarUtils.formatDuration(activity.timestamp * 1000L).split(":");
        // The text reads four colon-separated fields, and when the first is "00" that leading day
        // part is left out of the message.
        if (times[0].equals("00")) {
            activity.orderTypeText.setText("距结束仅剩 " + times[1] + "时" + times[2] + "分" + times[3] + "秒");
        } else {
            activity.orderTypeText.setText("距结束仅剩 " + times[0] + "天 " + times[1] + "时" + times[2] + "分" + times[3]
                    + "秒");
        }

        if (activity.timestamp > 0) {
            activity.handler.postDelayed(this, 1000L);
        } else {
            activity.loadDetail(1);
        }
    }
}
