/*
 * Shows the "我" profile page: nickname, membership label and avatar read from `UserSharedData`,
 * refreshed on every resume so changes made elsewhere appear on return. Taps on the risk and
 * devices-and-service rows open those screens. The back key is consumed and turned into a
 * `refresh_main_tab` broadcast instead of closing the activity.
 */
package com.torriren.sugar.ui.personalcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.ui.devicesandservice.DevicesAndServiceActivity;
import com.torriren.sugar.ui.risk.RiskFirstActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

public class PersonalCenterHomeActivity extends BaseActivity {

    private LinearLayout lvPersonalData, lvSetting, lvMyReport, lvDeviceAndService, lvRisk;

    private ImageView ivTouxiang;
    private TextView tvNickName, tvHuiyuan;
    private UserSharedData User;
    private Drawable tempDrawable;
    private FinalBitmap finalBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_home_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        User = UserSharedData.getInstance(this);
        // Clears the shared static `isChange` flag each time this activity is created.
        Constants.isChange = false;
        // Avatars are loaded through the `FinalBitmap` instance registered under "img_small".
        finalBmp = FinalBitmapManager.getFinalBitmapManager(this).getFinalBitmap("img_small");
    }

    @Override
    protected void setTitleViews() {

        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("我");
    }

    @Override
    protected void setViews() {
        lvPersonalData = (LinearLayout) findViewById(R.id.activity_personal_center_lv_personal_data);
        lvSetting = (LinearLayout) findViewById(R.id.activity_personal_center_lv_setting);//设置
        lvMyReport = (LinearLayout) findViewById(R.id.activity_personal_center_lv_myreport);
        lvDeviceAndService = (LinearLayout) findViewById(R.id.activity_personal_center_lv_deviceandservice);
        lvRisk = (LinearLayout) findViewById(R.id.activity_personal_center_lv_risk);
        ivTouxiang = (ImageView) findViewById(R.id.activity_personal_center_home_iv_touxiang);
        tvNickName = (TextView) findViewById(R.id.activity_personal_center_home_tv_nicheng);
        tvHuiyuan = (TextView) findViewById(R.id.activity_personal_center_home_tv_huiyuan);

        lvPersonalData.setOnClickListener(this);
        lvSetting.setOnClickListener(this);
        lvMyReport.setOnClickListener(this);
        lvDeviceAndService.setOnClickListener(this);
        lvRisk.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Appending "" guarantees a String is passed to `setText`.
        tvNickName.setText(User.getName() + "");
        String isVip = User.getClientType();
        // Only a client type of exactly "1" shows the VIP label; null or any other value shows the
        // ordinary-member label.
        if (isVip != null && "1".equals(isVip)) {
            tvHuiyuan.setText("vip会员");
        } else {
            tvHuiyuan.setText("普通会员");
        }

        // An in-memory avatar in `Constants.drawable` takes priority. Otherwise the stored
        // head-portrait URL is loaded, with the default avatar as placeholder.
        if (Constants.drawable != null) {
            ivTouxiang.setImageDrawable(Constants.drawable);
        } else {
            finalBmp.display(ivTouxiang, User.getHeadPortrait(), R.drawable.ic_personal_center_avatar_normal);
        }
    }

    @Override
    protected void doClickAction(int viewId) {

        switch (viewId) {
            case R.id.activity_personal_center_lv_risk:
                Intent intentRisk = new Intent(this, RiskFirstActivity.class);
                // The stored flag is set to false before the risk screen starts, and the screen
                // receives `intoRisk` = 1.
                User.saveFromLoading(false);
                intentRisk.putExtra("intoRisk",1);
                startActivity(intentRisk);
                AnimUtil.pushLeftInAndOut(this);
                break;
            case R.id.activity_personal_center_lv_deviceandservice:
                Intent intentService = new Intent(this, DevicesAndServiceActivity.class);
                startActivity(intentService);
                AnimUtil.pushLeftInAndOut(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open. The broadcast carries
        // `main_tab_posi` = 1 for any receiver of `refresh_main_tab`. Other keys fall through to
        // the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent1 = new Intent("refresh_main_tab");
            intent1.putExtra("main_tab_posi",1);
            sendBroadcast(intent1);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


}
