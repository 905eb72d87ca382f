/*
 * Shows one medal's level detail, picked by the type_int extra: 1 is hardest, 2 most efficient, 3
 * most earnest. The medal results and starting progress values come from intent extras. initViews
 * reads them and recomputes hard and valid progress from scores; initListeners then fills the
 * texts and progress bar for the chosen medal. It also fetches registration-earnings data, and the
 * invite button opens a share popup backed by the share SDK, which needs the activity-result and
 * destroy calls forwarded to it.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.bean.mycenter.MedalHeartResultBean;
import com.torriren.sugar.bean.mycenter.MedalValidResultBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.view.otherview.MyProgressBarHorizontal;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

/**
 * 我的等级
 */

public class GradeDetailsActivity extends BaseActivity {

    private ImageView medalImage;
    private LinearLayout detailLayout;
    private TextView bsCountText;
    private TextView bpCountText;
    private TextView dietCountText;
    private TextView sportCountText;
    private TextView sleepCountText;
    private TextView medalLevelText;
    private TextView medalDetailText;
    private TextView medalStatusText;
    private TextView medalCompareText;
    TextView regMoneyText;
    TextView clientMoneyText;
    MyProgressBarHorizontal medalProgressBar;

    private int hardProgress;
    private int validProgress;
    private int heartProgress;

    int medalType;

    String hardSort;
    String hardLevel;
    String validSort;
    String heartHelpCount;
    String heartInviteCount;

    private MedalHardResultBean hardResult;
    private MedalValidResultBean validResult;
    private MedalHeartResultBean heartResult;

    String shareTitle;
    String shareContent;
    String inviteUrl;//拉新码邀请URL

    PopupHelper sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_gradedetal_layout);
        initListeners();
        // Starts the earnings query, with its result going to GradeDetailsCallback.
        initTitleBar();
        // Built after medalType is read, so the type parameter matches the medal shown; the
        // channel id and invitation code are added as query values.
        inviteUrl = "https://facade.example/adic_redirectClientInviteClient.do?source=exampleapp-" + PermissionUtils.getChannelId(activity) + "&passivityinvite=" + getDbHelper().getInvitationCode() + "&type=" + medalType;
    }

    @Override
    protected void initViews() {
        sharePopup = new PopupHelper(activity);
        // A missing extra gives type 0, which matches no branch in initListeners, so only the
        // shared views are bound.
        medalType = getIntent().getIntExtra("type_int", 0);
        hardProgress = getIntent().getIntExtra("progress_num1", 0);//最努力
        validProgress = getIntent().getIntExtra("progress_num2", 0);//最有效
        heartProgress = getIntent().getIntExtra("progress_num3", 0);//最热心
        // Each result is null when its extra is absent, and each display branch then leaves its
        // texts unset.
        hardResult = (MedalHardResultBean) getIntent().getSerializableExtra("myhardResurt");
        validResult = (MedalValidResultBean) getIntent().getSerializableExtra("myvalidResult");
        heartResult = (MedalHeartResultBean) getIntent().getSerializableExtra("myheartResult");
        // Recomputes hard and valid progress from the result scores, replacing the extras read
        // above whenever the computation succeeds.
        requestPermissions();
    }

    @Override
    protected void initData() {
        setTitleText("我的等级");
    }

    @Override
    protected void initListeners() {
        // Reads medalType and the three results, so initViews must already have run.
        medalImage = (ImageView) findViewById(R.id.activity_img);
        detailLayout = (LinearLayout) findViewById(R.id.activity_details_li);
        bsCountText = (TextView) findViewById(R.id.activity_details_li_tv1);
        bpCountText = (TextView) findViewById(R.id.activity_details_li_tv2);
        dietCountText = (TextView) findViewById(R.id.activity_details_li_tv3);
        sportCountText = (TextView) findViewById(R.id.activity_details_li_tv4);
        sleepCountText = (TextView) findViewById(R.id.activity_details_li_tv5);
        medalLevelText = (TextView) findViewById(R.id.activity_medal_tv);
        medalDetailText = (TextView) findViewById(R.id.activity_medal_detal_tv);
        medalStatusText = (TextView) findViewById(R.id.activity_medal_already_data);
        medalCompareText = (TextView) findViewById(R.id.activity_medal_compare_tv);
        regMoneyText = (TextView) findViewById(R.id.txt_regMoney);
        clientMoneyText = (TextView) findViewById(R.id.txt_clientMoney);
        medalProgressBar = (MyProgressBarHorizontal) findViewById(R.id.progressBar_detal);
        // Posting queues the runnable on the UI thread, after the current work such as this
        // binding.
        medalProgressBar.post(new GradeProgressRunnable(this));

        findViewById(R.id.btn_invite).setOnClickListener(this);

        if (medalType == 1) {//最努力
            medalImage.setImageResource(R.drawable.big3_hardest_colours);
            if (hardResult != null) {
                medalLevelText.setText("Lv" + hardResult.getLevel());
                medalDetailText.setText("您的“最努力”勋章已升级至" + hardResult.getLevel() + "级");
                // Adds the five count strings as ints; for example, 10, 5, 3, 2 and 0 give 20.
                int totalCount = Integer.parseInt(hardResult.getBsNum()) + Integer.parseInt(hardResult.getBpNum()) + Integer.parseInt(hardResult.getDietNum()) + Integer.parseInt(hardResult.getSportNum()) + Integer.parseInt(hardResult.getSleepNum());
                medalStatusText.setText("移动互联网时代，您已经向云健康\n平台上传了" + totalCount + "条健康数据,");
                medalCompareText.setText(Html.fromHtml("比<font color='#17b6c4'>" + hardResult.getSort() + "位</font>小伙伴要努力哦！"));
                bsCountText.setText("血糖数据：" + hardResult.getBsNum() + "条");
                bpCountText.setText("血压数据：" + hardResult.getBpNum() + "条");
                dietCountText.setText("饮食数据：" + hardResult.getDietNum() + "条");
                sportCountText.setText("运动数据：" + hardResult.getSportNum() + "条");
                sleepCountText.setText("睡眠数据：" + hardResult.getSleepNum() + "条");
                medalProgressBar.setProgress(hardProgress);
                hardSort = hardResult.getSort();
                Logger.error("最努力勋章", hardResult.getSort());
                hardLevel = hardResult.getLevel();
            }
        } else if (medalType == 2) {//最有效
            medalImage.setImageResource(R.drawable.big3_mostefficient_colours);
            // The efficient medal reuses the middle three rows for normal, high and low counts, so
            // the first and last rows are hidden but still take up space.
            bsCountText.setVisibility(View.INVISIBLE);
            sleepCountText.setVisibility(View.INVISIBLE);
            if (validResult != null) {
                medalLevelText.setText("Lv" + validResult.getLevel());
                medalDetailText.setText("您的“最有效”勋章已升级至" + validResult.getLevel() + "级");
                // The total is normal plus high plus low; for example, 8 + 3 + 1 gives 12, of
                // which 8 count as normal.
                int count = Integer.parseInt(validResult.getBsNormal()) + Integer.parseInt(validResult.getBsHigh()) + Integer.parseInt(validResult.getBsLow());
                medalStatusText.setText(Html.fromHtml("您上传的<font color='#17b6c4'>" + (count) + "</font>条血糖数据已经有<font color='#17b6c4'>" + validResult.getBsNormal() + "</font>条达到了您的控糖"));
                bpCountText.setText("合格血糖：" + validResult.getBsNormal() + "条");
                dietCountText.setText("偏高血糖：" + validResult.getBsHigh() + "条");
                sportCountText.setText("低血糖：" + validResult.getBsLow() + "条");
                medalCompareText.setText("目标，" + (Html.fromHtml("比<font color='#17b6c4'>" + validResult.getSort() + "位</font>糖友要健康哦！")));
                medalProgressBar.setProgress(validProgress);
                validSort = validResult.getSort();
            }

        } else if (medalType == 3) {//最热心
            medalImage.setImageResource(R.drawable.big3_earnest_colours);
            // The earnest medal hides the whole detail block.
            detailLayout.setVisibility(View.INVISIBLE);
            if (heartResult != null) {
                medalLevelText.setText("Lv" + heartResult.getLevel());
                medalDetailText.setText("您的“最热心”勋章已升级至" + heartResult.getLevel() + "级");
                // Integer division by 20 drops the remainder; for example, an invite value of "70"
                // gives 3.
                int dd = Integer.parseInt(heartResult.getInviteClient()) / 20;
                medalStatusText.setText(Html.fromHtml("您已经帮助了" + dd + "位好友加入了血糖高管，累计帮他"));
                medalCompareText.setText((Html.fromHtml("们抢到了<font color='#17b6c4'>" + heartResult.getInviteClient() + "</font>元,比<font color='#17b6c4'>" + heartResult.getSort() + "位</font>糖友还要热心。")));
                medalProgressBar.setProgress(heartProgress);
                // Keeps the same divided-by-20 figure and the raw invite value as strings.
                heartHelpCount = "" + Integer.parseInt(heartResult.getInviteClient()) / 20;
                heartInviteCount = "" + heartResult.getInviteClient();
            }
        }

    }

    /**
     * 计算勋章进度百分比
     */
    public void requestPermissions() {//最努力
        if (hardResult != null) {
            int progress = 0;
            try {
                // The fraction is (score - gradingScore) / (bigScore - gradingScore) in float; for
                // example, scores 150, 100 and 200 give 50/100 = 0.5.
                float ff = Float.valueOf(Integer.parseInt(hardResult.getScore()) - Integer.parseInt(hardResult.getGradingScore())) / (Integer.parseInt(hardResult.getBigScore()) - Integer.parseInt(hardResult.getGradingScore()));
                // Rounds the fraction as a percentage; 0.5 becomes 50.
                progress = Math.round(ff * 100);
                double ddd = (long) progress;
                ddd = ddd / 100;
                String sss = (ddd * 100) + "";
                String[] ss = sss.split("\\.");
                // Takes the digits before the decimal point: 50 becomes 0.5, then 50.0, then
                // "50.0", which splits to "50" and gives 50.
                hardProgress = Integer.valueOf(ss[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (validResult != null) {//最有效
            try {
                int progress = 0;
                // Uses the same formula as the hard medal, applied to the valid result's scores.
                float ff = Float.valueOf(Integer.parseInt(validResult.getScore()) - Integer.parseInt(validResult.getGradingScore())) / (Integer.parseInt(validResult.getBigScore()) - Integer.parseInt(validResult.getGradingScore()));
                progress = Math.round(ff * 100);
                double ddd = (long) progress;
                ddd = ddd / 100;
                String sss = (ddd * 100) + "";
                String[] ss = sss.split("\\.");
                validProgress = Integer.valueOf(ss[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initTitleBar() {
        ApiClient.getInstance().queryRegEarnMoney(activity, new GradeDetailsCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, so share or login screens it opened can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onViewClicked(int v) {
        switch (v) {
            case R.id.btn_invite:
                // The popup is anchored to the window's decor view, and the chosen platform is
                // handled by GradeShareHandler.
                sharePopup.showShareGradePopup(getWindow().getDecorView(), new GradeShareHandler(this));

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator each time the screen comes back to the front.
        hideLoading();
    }

    /**
     * Created when the activity is constructed, holding a reference to this activity.
     */
    UMShareListener shareListener = new GradeShareListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void retryLoad() {

    }

}
