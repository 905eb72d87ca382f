/*
 * Shows the opening screen of the risk questionnaire, from which the user either starts it at
 * RiskGenderActivity or skips back to the main screen. Whether the title back arrow shows and what
 * the back key does depend on the same checks: the first-run flag, UserSharedData's getFlag and
 * getRisk, and the intoRisk extra. RequestData asks a server whether an evaluation is allowed.
 * handleJson turns the type in its reply into a toast and, for types 1 and 2, opens the next
 * screen.
 */
package com.torriren.sugar.ui.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.SPHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskFirstActivity extends BaseActivity {
    private Button bt;
    private TextView tv_jump;
    /**
     * intoRisk comes from the starting intent and is 0 when absent; type keeps the last type read
     * from a server reply.
     */
    private int   intoRisk = 0,type;
    private UserSharedData userShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_risk_first_layout);
        RiskSingleInstance.getInstance().addActivity(this);
        setViews();
    }

    @Override
    protected void initVariable() {
        intoRisk = getIntent().getIntExtra("intoRisk", 0);
        userShare = UserSharedData.getInstance(this);

    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("评估问卷");
        // The isFirst flag is cleared here the first time it is read. Once this has run, the
        // back-key handler sees false and goes through the UserSharedData checks instead.
        if (SPHelper.make(this).getBooleanData("isFirst", true)) {
            SPHelper.make(this).setBooleanData("isFirst", false);
            titleIvLeft.setVisibility(View.INVISIBLE);
        } else {
            // With intoRisk 0 the arrow is hidden, otherwise it is shown. When getFlag and getRisk
            // are both true, the arrow keeps whatever visibility the layout gives it.
            if (!userShare.getFlag()) {
                if (intoRisk == 0) {

                    titleIvLeft.setVisibility(View.INVISIBLE);
                } else {

                    titleIvLeft.setVisibility(View.VISIBLE);
                }
            } else {
                if (!userShare.getRisk()) {
                    if (intoRisk == 0) {

                        titleIvLeft.setVisibility(View.INVISIBLE);
                    } else {

                        titleIvLeft.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void setViews() {
        bt = (Button) findViewById(R.id.activity_risk_first_bt);
        bt.setOnClickListener(this);
        tv_jump = (TextView) findViewById(R.id.activity_risk_first_tv_jump);
        tv_jump.setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                // Removes this screen from RiskSingleInstance before finishing, unlike the skip
                // path, which calls exitActivity.
                RiskSingleInstance.getInstance().removeActivity(this);
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_risk_first_bt:
                Intent intent = new Intent(this, RiskGenderActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_risk_first_tv_jump:
                // Skipping starts MainActivity when isFromLoading is true, and otherwise sends the
                // refresh_main_tab broadcast with tab position 1. Both paths then call
                // exitActivity and differ only in slide direction.
                if (userShare.isFromLoading()) {
                    Intent mIntent = new Intent(this, MainActivity.class);
                    startActivity(mIntent);
                    RiskSingleInstance.getInstance().exitActivity();
                    AnimUtil.pushLeftInAndOut(this);
                } else {
                    Intent mIntent = new Intent("refresh_main_tab");
                    mIntent.putExtra("main_tab_posi", 1);
                    sendBroadcast(mIntent);
                    RiskSingleInstance.getInstance().exitActivity();
                    AnimUtil.pushRightInAndOut(this);
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on first run, or with intoRisk 0 under the same checks as setTitleViews, goes
            // to the home screen through exit(); with intoRisk set, it finishes instead.
            // super.onKeyDown is still called on every path.
            if (SPHelper.make(this).getBooleanData("isFirst", true)) {

                exit();
            } else {

                if (!userShare.getFlag()) {
                    if (intoRisk == 0) {

                        exit();
                    } else {

                        finish();
                    }
                } else {
                    if (!userShare.getRisk()) {
                        if (intoRisk == 0) {

                            exit();
                        } else {

                            finish();
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // An ACTION_MAIN intent in CATEGORY_HOME opens the launcher, which puts the app in the
        // background without finishing this screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    public void RequestData() {

        showLoading();
        HttpParams params = new HttpParams();
        // cid and mobile come from UserSharedData and soft is always 1. Request code 0 is passed,
        // but handleJson does not check it.
        params.put("cid", userShare.getUserID()+"");
        params.put("mobile", userShare.getPhone());
        params.put("soft", 1 + "");
        requestGet("http://service.example/timeLineV_whetherCanEvaluate.do", params, 0);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            // optInt returns 0 for a missing or non-numeric type, which matches no branch, so
            // nothing happens. Types 1 and 2 differ only in their toast. Type 3, already assessed
            // this month, shows a toast and stays here.
            type = json.optInt("type");
            if (type == 1) {
                showToast("您有三次评估使用资格！");
                Intent intent = new Intent(RiskFirstActivity.this, RiskGenderActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(RiskFirstActivity.this);
            } else if (type == 2) {
                showToast("欢迎您进行本月的风险评估！");
                Intent intent = new Intent(RiskFirstActivity.this, RiskGenderActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(RiskFirstActivity.this);

            } else if (type == 3) {
                showToast("您本月已经进行了风险评估，每个月仅限评估一次！");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
