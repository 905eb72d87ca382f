/*
 * Drives a once-per-second countdown on the login screen's code button, with the activity's
 * countdown field as shared state. Each message shows the seconds left and posts the next one
 * through activity.handler, and reaching zero restores the button; this handler only re-enables
 * the button and never disables it.
 */
package com.torriren.sugar.view.personalcenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

class CodeCountdownHandler extends Handler {

    final LoginActivity activity;

    CodeCountdownHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: a countdown of 2 shows (2s), then (1s), and the third message takes the zero
        // branch, resetting the count to 59.
        if (activity.countdown != 0) {
            Logger.error("倒计时", ""+activity.countdown);
            ((Button) activity.findViewById(R.id.btn_code)).setText(activity.getString(R.string.login_tip_code_send) + "(" + activity.countdown
                    + "s)");
            activity.countdown--;
            activity.handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.countdown = 59;
            activity.findViewById(R.id.btn_code).setEnabled(true);
            ((Button) activity.findViewById(R.id.btn_code)).setText(activity.getString(R.string.request_code));
        }
    }
}
