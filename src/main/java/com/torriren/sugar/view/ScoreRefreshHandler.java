/*
 * Compares the message's "scoretime" date with activity.today. When scoretime is not later than
 * today, it broadcasts "refresh_home" with that date and closes the activity.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本档 Activity - 所选日期不晚于今天时广播刷新首页并关闭页面
 */
class ScoreRefreshHandler extends Handler {

    final MainCalendarActivity activity;

    ScoreRefreshHandler(MainCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Both strings are parsed as yyyy-MM-dd; a missing key or bad format ends in the catch
        // block and leaves the activity open.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date YmD = null;
        Date today = null;
        try {
            today = sdf.parse(activity.today);
            YmD = sdf.parse(data.getString("scoretime"));
            // Equal dates count as not later. Example: with today on the 10th and scoretime on the
            // 11th of the same month, nothing happens and the page stays open.
            if (today.getTime() >= YmD.getTime()) {
                Intent in = new Intent("refresh_home");
                in.putExtra("scoretime", data.getString("scoretime"));
                activity.sendBroadcast(in);
                activity.finish();
            } else {
                if (today.getTime() < YmD.getTime()) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
