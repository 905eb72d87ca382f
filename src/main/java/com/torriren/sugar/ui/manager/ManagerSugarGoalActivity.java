/*
 * Lets the user edit the fasting (fbg) and post-meal (pbg) blood-sugar target ranges and sends
 * them to the server. The current values come in as intent extras, are rounded to two decimals,
 * and are shown in four fields. Pressing OK sends a GET request with request code 0, and the reply
 * broadcasts refresh_manager_sugar and closes the screen.
 */
package com.torriren.sugar.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

import java.math.BigDecimal;

public class ManagerSugarGoalActivity extends BaseActivity {
    private Button butOK;
    private EditText etone, ettwo, etthree, etfour;
    private double fbgMax, fbgMin, pbgMax, pbgMin;
    private UserSharedData userShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_suger_new_goal);
        setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData
                .getInstance(getApplicationContext());
        // Missing extras fall back to 3.9–6.1 for fasting and 3.9–7.8 for post-meal.
        fbgMax = getIntent().getDoubleExtra("fbgMax", 6.1);
        fbgMin = getIntent().getDoubleExtra("fbgMin", 3.9);
        pbgMax = getIntent().getDoubleExtra("pbgMax", 7.8);
        pbgMin = getIntent().getDoubleExtra("pbgMin", 3.9);
        BigDecimal b1 = new BigDecimal(fbgMax);
        // BigDecimal(double) keeps the binary value exactly, so HALF_UP at scale 2 rounds what the
        // double really holds before it is converted back.
        fbgMax = new BigDecimal(fbgMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        fbgMin = new BigDecimal(fbgMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        pbgMax = new BigDecimal(pbgMax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        pbgMin = new BigDecimal(pbgMin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("控糖目标");
    }

    @Override
    public void onClick(View v) {
        doClickAction(v.getId());
    }

    @Override
    protected void setViews() {
        butOK = (Button) findViewById(R.id.activity_manager_suger_new_goal_ok);
        etone = (EditText) findViewById(R.id.manager_suger_et_one);
        ettwo = (EditText) findViewById(R.id.manager_suger_et_two);
        etthree = (EditText) findViewById(R.id.manager_suger_et_three);
        etfour = (EditText) findViewById(R.id.manager_suger_et_four);
        butOK.setOnClickListener(this);
        // Field order is fasting min, fasting max, post-meal min, post-meal max; RequestData reads
        // them back in this same mapping.
        etone.setText(fbgMin + "");
        ettwo.setText(fbgMax + "");
        etthree.setText(pbgMin + "");
        etfour.setText(pbgMax + "");

    }

    @Override
    protected void doClickAction(int actionId) {
        switch (actionId) {
            case R.id.activity_manager_suger_new_goal_ok:
                RequestData();
                break;
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    public void RequestData() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        // The typed text is sent as-is, so the server receives whatever string is in each field.
        params.put("fbgMax", ettwo.getText().toString());
        params.put("fbgMin", etone.getText().toString());
        params.put("pbgMax", etfour.getText().toString());
        params.put("pbgMin", etthree.getText().toString());
        requestGet("https://facade.health-api.example/tgMonitoring_updateTarget.do", params, 0);

    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:

                // Any reply to request code 0 that reaches this method refreshes the sugar screen
                // and closes this one; the body is not inspected.
                sendBroadcast(new Intent("refresh_manager_sugar"));
                finish();
                break;
        }
    }

}
