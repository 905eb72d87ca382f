/*
 * Counts down the recovery code button once per second, showing the seconds left; at zero it
 * restores the request label and makes the button clickable again.
 */
package com.torriren.sugar.view.personalcenter;

import android.os.Handler;
import android.os.Message;

class LookBackCountdownHandler extends Handler {

    final LookBackPwdActivity activity;

    LookBackCountdownHandler(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.getCodeButton.setText(activity.countdown+"秒后过期");
        // Starting from 300, the label runs from 300 down to 0. At 0 the expiry text is set and
        // then replaced in the same call by the request label.
        if (activity.countdown > 0) {
            activity.countdown--;
            activity.handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.getCodeButton.setText("获取验证码");
            activity.getCodeButton.setClickable(true);
        }
    }
}
