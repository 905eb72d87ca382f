/*
 * Validates a manually entered blood pressure reading on submit and calls the parent view's upload
 * once every check passes. The date and time fields are first joined into testDateTime, then the
 * checks run in a fixed order, and each failure shows one toast and stops. The parsed diastolic
 * and systolic values and the normalized timestamp are stored on the parent before upload is
 * called.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BloodPressureSubmitClickListener implements View.OnClickListener {
    final PressureTestView parent;

    BloodPressureSubmitClickListener(PressureTestView pressureTestView) {
        this.parent = pressureTestView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // testDateTime becomes date text, a space, time text, then ":00", so a time text of 9:05
        // ends as "... 9:05:00", the yyyy-MM-dd HH:mm:ss shape except for the one-digit hour.
        this.parent.testDateTime = this.parent.dateText.getText().toString().trim() + " " + this.parent.timeText.getText().toString().trim();
        this.parent.testDateTime = this.parent.testDateTime + ":00";
        // This check runs before the empty-field checks, so it sees the joined string; a negative
        // DateUtils2.compare result against the current time, formatted the same way, shows
        // sugar_submit_tip and ends.
        if (DateUtils2.compare(this.parent.testDateTime, DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")) < 0) {
            ToastUtil toastUtil = ToastUtil.getInstance();
            toastUtil.showResId(R.string.sugar_submit_tip);
        } else if (TextUtils.isEmpty(this.parent.timeText.getText().toString().trim())) {
            ToastUtil toastUtil2 = ToastUtil.getInstance();
            toastUtil2.showShort("请输入测量日期！");
        } else if (TextUtils.isEmpty(this.parent.systolicEdit.getText().toString().trim())) {
            ToastUtil toastUtil3 = ToastUtil.getInstance();
            toastUtil3.showShort("请输入收缩压！");
        } else if (TextUtils.isEmpty(this.parent.diastolicEdit.getText().toString().trim())) {
            ToastUtil toastUtil4 = ToastUtil.getInstance();
            toastUtil4.showShort("请输入舒张压！");
        } else if (this.parent.diastolicEdit.getText().toString().trim().length() > 3) {
            ToastUtil toastUtil5 = ToastUtil.getInstance();
            toastUtil5.showShort("舒张压合理范围为:20-160 mmHg,请重新输入！");
        } else {
            // Diastolic is parsed and stored first and must lie in 20..160 inclusive; systolic is
            // only looked at after that, so a bad diastolic is reported even when systolic is also
            // wrong.
            this.parent.diastolic = Integer.valueOf(this.parent.diastolicEdit.getText().toString().trim());
            if (this.parent.diastolic.intValue() >= 20 && this.parent.diastolic.intValue() <= 160) {
                if (this.parent.systolicEdit.getText().toString().trim().length() > 3) {
                    ToastUtil toastUtil6 = ToastUtil.getInstance();
                    toastUtil6.showShort("收缩压合理范围为:70-260 mmHg,请重新输入！");
                    return;
                }
                this.parent.systolic = Integer.valueOf(this.parent.systolicEdit.getText().toString().trim());
                if (this.parent.systolic.intValue() >= 70 && this.parent.systolic.intValue() <= 260) {
                    // Equal values pass; only systolic strictly below diastolic is rejected, for
                    // example 90 over 100.
                    if (this.parent.systolic.intValue() < this.parent.diastolic.intValue()) {
                        ToastUtil toastUtil7 = ToastUtil.getInstance();
                        toastUtil7.showShort("您输入的高压低于低压，请重新检查并上传！");
                        return;
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Parsing and reformatting pads the stored timestamp, so "... 9:05:00"
                        // becomes "... 09:05:00"; if parsing throws, the stack trace is printed
                        // and upload is skipped.
                        this.parent.testDateTime = simpleDateFormat.format(simpleDateFormat.parse(this.parent.testDateTime));
                        this.parent.upload();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only when systolic parsed but fell outside 70..260.
                ToastUtil toastUtil8 = ToastUtil.getInstance();
                toastUtil8.showShort("收缩压合理范围为:70-260 mmHg,请重新输入！");
            } else {
                ToastUtil toastUtil9 = ToastUtil.getInstance();
                toastUtil9.showShort("舒张压合理范围为:20-160 mmHg,请重新输入！");
            }
        }
    }
}
