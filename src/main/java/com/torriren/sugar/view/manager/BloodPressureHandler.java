/*
 * Receives a pair of blood pressure readings in one Message, with arg1 as systolic and arg2 as
 * diastolic, logs them as "arg1--arg2" and writes each one as decimal text into the parent view's
 * matching edit field.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class BloodPressureHandler extends Handler {
    final PressureTestView parent;

    BloodPressureHandler(PressureTestView pressureTestView) {
        super();
        this.parent = pressureTestView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        StringBuilder sb = new StringBuilder();
        sb.append(message.arg1);
        sb.append("--");
        sb.append(message.arg2);
        Log.i("高压--低压", sb.toString());
        this.parent.systolicEdit.setText(message.arg1 + "");
        this.parent.diastolicEdit.setText(message.arg2 + "");
    }
}
