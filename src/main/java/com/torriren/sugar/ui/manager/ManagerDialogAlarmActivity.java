/*
 * Shows a one-button reminder dialog whose message is picked from the integer "type" intent extra,
 * and closes itself when the button is pressed.
 */
package com.torriren.sugar.ui.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * 描述：提示对话框，只做提示，无其他功能
 */
public class ManagerDialogAlarmActivity extends Activity {

    private TextView text;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn_sleep_layout);
        text   = (TextView) findViewById(R.id.dialog_sl_tv_title);
        btn    = (Button) findViewById(R.id.dialog_sl_btn_ok);

        // A missing extra defaults to 1, and any value other than 1 or 2 leaves the layout's own
        // title text unchanged.
        int type = getIntent().getIntExtra("type", 1);
        if(type == 1){
            text.setText("已经起床了吧，快告诉我昨晚有没有按时睡觉。");
        }else if(type == 2){
            text.setText("一会儿就该睡觉啦，刷刷牙，泡个脚去休息吧。");
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
