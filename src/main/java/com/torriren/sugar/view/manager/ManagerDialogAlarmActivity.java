/*
 * Shows a dialog-style screen whose message depends on the integer "type" extra: 1, also the
 * default, asks after last night's sleep, and 2 reminds that bedtime is near. Any other value
 * leaves the layout's own text. The OK button's listener receives this activity.
 */
package com.torriren.sugar.view.manager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;

public class ManagerDialogAlarmActivity extends Activity {


    /**
     * 起床 休息对话框
     */
    private TextView titleText;
    private Button okButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn_sleep_layout);
        titleText = (TextView) findViewById(R.id.dialog_sl_tv_title);
        okButton = (Button) findViewById(R.id.dialog_sl_btn_ok);
        int wakeUpType = getIntent().getIntExtra("type",1);
        if(wakeUpType==1){
            titleText.setText("已经起床了吧，快告诉我昨晚有没有按时睡觉。");
        }else if(wakeUpType==2){
            titleText.setText("一会儿就该睡觉啦，刷刷牙，泡个脚去休息吧。");
        }
        // The close listener receives this activity.
        okButton.setOnClickListener(new AlarmDialogCloseListener(this));

    }

}
