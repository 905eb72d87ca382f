package com.torriren.sugar.helper;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ToastUtil;

import java.text.SimpleDateFormat;

import kankan.wheel.widget.WheelView;

class ConfirmClickListener2 implements View.OnClickListener {
    final WheelDatePicker owner;
    final TextView dateText;
    final WheelView dayWheel;
    final WheelView monthWheel;
    final WheelView yearWheel;
    final LinearLayout panel;
    final View.OnClickListener callback;

    ConfirmClickListener2(WheelDatePicker wheelDatePicker, WheelView wheelView, WheelView wheelView1, WheelView wheelView2, TextView textView, LinearLayout linearLayout, View.OnClickListener onClickListener) {
        owner = wheelDatePicker;
        yearWheel = wheelView;
        monthWheel = wheelView1;
        dayWheel = wheelView2;
        dateText = textView;
        panel = linearLayout;
        callback = onClickListener;
    }

    public void onClick(View view) {
        // Wheel indexes are 0-based, so month and day get +1 and are padded to two digits to match
        // yyyy-MM-dd, e.g. index 2 becomes "03".
        String as1 = owner.startYear + yearWheel.getCurrentItem() + "-" + (monthWheel.getCurrentItem() + 1 >= 10 ? (monthWheel.getCurrentItem() + 1) + "" : "0" + (monthWheel.getCurrentItem() + 1)) + "-" + (dayWheel.getCurrentItem() + 1 >= 10 ? (dayWheel.getCurrentItem() + 1) + "" : "0" + (dayWheel.getCurrentItem() + 1));
        Log.d("YiChengDeviceActivity", as1);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The parsed date is local midnight, so today's date passes and only later dates are
            // refused. The panel stays open on refusal.
            if (simpledateformat.parse(as1).getTime() > System.currentTimeMillis()) {
                ToastUtil.getInstance().showShort("您选择的日期大于当前日期，请正确选择！");
            } else {
                dateText.setText(as1);
                panel.startAnimation(owner.slideOutAnimation);
                // The callback is told with a null view. A parse failure only prints the stack
                // trace.
                callback.onClick(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
