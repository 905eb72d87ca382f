/*
 * Animates the assessment list as a chain of delayed messages. Codes 0–5 give items 0–5 state 1,
 * and codes 6–11 give the same items state 2. Each step posts the next code to resultHandler 300
 * ms later. Code 11 ends the flow by opening the screen chosen by comeInt and finishing the
 * activity.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.view.risk.Risk1StartActivity;

/**
 * 健康测评 Activity - 进度条 Handler，更新列表项状态并控制流程
 */
class LevelHealthScoreProgressHandler extends Handler {

    final LevelHealthScoreActivity activity;

    LevelHealthScoreProgressHandler(LevelHealthScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Needs at least six adapter items: code 6 maps back to item 0 and code 11 to item 5.
        if (msg.what <= 5) {
            activity.adapter.getData().get(msg.what).setState(1);
            activity.resultHandler.sendEmptyMessageDelayed(msg.what + 1, 300);
        } else {
            activity.adapter.getData().get(msg.what - 6).setState(2);
            // Nothing is posted after code 11, so a chain started at 0 runs twelve steps over
            // about 3.3 seconds.
            if (msg.what < 11) {
                activity.resultHandler.sendEmptyMessageDelayed(msg.what + 1, 300);
            }
        }
        activity.adapter.notifyDataSetChanged();
        if (msg.what == 11) {
            // comeInt 1 opens the risk start screen and resets comeInt to 0, and 2 opens the main
            // screen; any other value only finishes the activity.
            if (activity.comeInt == 1) {
                Intent mIntent = new Intent(activity.activity,
                        Risk1StartActivity.class);
                activity.startActivity(mIntent);
                activity.comeInt = 0;
            } else if (activity.comeInt == 2) {
                Intent mIntent = new Intent(activity.activity,
                        MainActivity.class);
                activity.startActivity(mIntent);
            }
            activity.finish();
        }
    }
}
