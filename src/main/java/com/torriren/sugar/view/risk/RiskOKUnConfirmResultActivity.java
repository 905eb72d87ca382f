/*
 * Screen that shows a risk evaluation result fetched by evaluation id through
 * RiskResultLoadCallback2 and routes the user onward from it. It binds a round progress chart,
 * several text views and the action buttons. It reads evalId_int and an optional mRiskResultTime
 * from the intent. An empty time gives the 完成 title action, the again button, the home entry and a
 * back key that does nothing; a set time hides them and lets back close the screen. The home and
 * details buttons do nothing while resultRisk is null, and each navigation method starts its
 * target before finishing every activity in AppActivityStack.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.LevelHealthScoreActivity;
import com.torriren.sugar.view.otherview.RiskRoundProgressBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

public class RiskOKUnConfirmResultActivity extends BaseActivity {
    TextView modyProbTxt;
    TextView lastModyProbTxt;
    TextView ageModyProbTxt;
    TextView riskLevelTxt;
    private LinearLayout backMainLayout;
    RiskRoundProgressBar riskChart;
    private Button againBtn;
    ResultRiskBean resultRisk;
    String h5Url;
    private DialogHelper dialogHelper;
    PopupHelper sharePopup;
    private int evalId;
    private String resultTime;//为空时显示再评估按钮和返回首页入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in AppActivityStack so finishAll() in the navigation methods closes it too.
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_7_ok_resultunconfirm_layout);
        initListeners();
        loadResult();
    }

    @Override
    protected void initViews() {
        // A missing evalId_int reads as 0, which is then sent unchanged in the query.
        evalId = getIntent().getIntExtra("evalId_int", 0);
        resultTime = getIntent().getStringExtra("mRiskResultTime");
        dialogHelper = new DialogHelper(activity);
        sharePopup = new PopupHelper(activity);
    }

    @Override
    protected void retryLoad() {

    }


    @Override
    protected void initData() {
        setTitleText("评估结果");
        // With a result time set, the back icon stays and no right action is added.
        if (TextUtils.isEmpty(resultTime)) {
            setLeftIconVisible(false);
            setRightTextWithListener(true, "完成", new UnConfirmResultClickListener(this));
        }
    }

    @Override
    protected void initListeners() {
        ageModyProbTxt = (TextView) findViewById(R.id.activity_result_unagemodyprob_txt);
        lastModyProbTxt = (TextView) findViewById(R.id.activity_result_unlastmodyprob_txt);
        modyProbTxt = (TextView) findViewById(R.id.activity_result_unmodyProb_txt);
        riskLevelTxt = (TextView) findViewById(R.id.activity_result_unlevel_txt);
        backMainLayout = (LinearLayout) findViewById(R.id.activity_risk_backmainpage_unli);
        riskChart = (RiskRoundProgressBar) findViewById(R.id.activity_result_unarcprogress);
        againBtn = (Button) findViewById(R.id.activity_risk_unagain_btn);
        // Visibility is set once from resultTime before any result arrives.
        if (TextUtils.isEmpty(resultTime)) {
            backMainLayout.setVisibility(View.VISIBLE);
            againBtn.setVisibility(View.VISIBLE);
        } else {
            backMainLayout.setVisibility(View.GONE);
            againBtn.setVisibility(View.GONE);
        }
        // Four buttons are registered with this activity as listener, matching the four cases in
        // onViewClicked.
        findViewById(R.id.activity_risk_unassessdetails_btn).setOnClickListener(this);
        findViewById(R.id.activity_risk_unbskmainpage_btn).setOnClickListener(this);
        findViewById(R.id.activity_risk_share_btn).setOnClickListener(this);
        againBtn.setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_risk_unbskmainpage_btn:
                // Ignored until the load sets resultRisk. getIsSelf() == 1 goes home; otherwise
                // the score is flagged, home is told to refresh, and the health score screen opens
                // with come_int 2.
                if (resultRisk != null) {
                    if (resultRisk.getRptDetail().getIsSelf() == 1) {
                        goToHomeOrStart(1);
                    } else {
                        PreferenceHelper.getInstance(activity).putFlag("isFormatScore", true);
                        sendBroadcast(new Intent("refresh_home"));
                        goToHealthScoreFromResult();
                    }
                }

                break;
            case R.id.activity_risk_unassessdetails_btn:
                // This details path adds neither isFrom nor enterinto. The result time is
                // forwarded only when it is set.
                if (resultRisk != null) {
                    Intent intent = new Intent(RiskOKUnConfirmResultActivity.this, RiskOKConfirmResultDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultunrisk", resultRisk);
                    intent.putExtras(bundle);
                    if (!TextUtils.isEmpty(resultTime)) {
                        intent.putExtra("mRiskResultDetailsTime", resultTime);
                    }
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(RiskOKUnConfirmResultActivity.this);
                }

                break;
            // The again button shows only when resultTime is empty, so this case is reachable only
            // in that mode.
            case R.id.activity_risk_unagain_btn:
                showRetestDialog();
                break;
            case R.id.activity_risk_share_btn:
                // Share does not wait for a loaded result; ShareMenuCallback receives the chosen
                // platform.
                sharePopup.showShareGradePopup(getWindow().getDecorView(), new ShareMenuCallback(this));
                break;
            default:
                break;
        }

    }

    /**
     * Created at construction with this activity, so it is ready before any share starts.
     */
    UMShareListener shareListener = new ShareResultListener2(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator still showing when the user comes back to this screen.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that a share started here can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void loadResult() {
        // Sends evalId and hands RiskResultLoadCallback2 this activity so the response can reach
        // its fields.
        ApiClient.getInstance().queryEvaluationResult(activity, evalId, new RiskResultLoadCallback2(this));
    }

    private void showRetestDialog() {
        // UnConfirmResultNextCallback handles the button tapped in this retest dialog.
        dialogHelper.showDialog("是否确定要再评估一次\n并重新构建健康分？\n本次记录可在个人中心－评估报告中查看",
                "确定", "取消", new UnConfirmResultNextCallback(this));
    }

    /**
     * Opens the health score screen with come_int 2; the home button uses it when getIsSelf() is
     * not 1. finishAll also closes this screen, which onCreate registered.
     */
    public void goToHealthScoreFromResult() {
        Intent intent = new Intent(RiskOKUnConfirmResultActivity.this, LevelHealthScoreActivity.class);
        intent.putExtra("come_int", 2);
        intent.putExtra("come_from", LevelHealthScoreActivity.comeFromRisk);
        startActivity(intent);
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(RiskOKUnConfirmResultActivity.this);
    }

    /**
     * Same as goToHealthScoreFromResult but with come_int 1.
     */
    public void goToHealthScoreFromRisk() {
        Intent intent = new Intent(RiskOKUnConfirmResultActivity.this, LevelHealthScoreActivity.class);
        intent.putExtra("come_int", 1);
        intent.putExtra("come_from", LevelHealthScoreActivity.comeFromRisk);
        startActivity(intent);
        AppActivityStack.getInstance().finishAll();

        ActivityTransition.applyPushRightTransition(RiskOKUnConfirmResultActivity.this);
    }

    /**
     * flag 1 opens MainActivity and any other value opens Risk1StartActivity. Either way
     * AppActivityStack is then cleared and the slide-in transition applied.
     */
    public void goToHomeOrStart(int flag) {
        if (flag == 1) {
            startActivity(new Intent(RiskOKUnConfirmResultActivity.this, MainActivity.class));

        } else {
            startActivity(new Intent(RiskOKUnConfirmResultActivity.this, Risk1StartActivity.class));
        }
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applySlideInTransition(RiskOKUnConfirmResultActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and closes the screen only when a result time is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(resultTime)) {
                finish();
                ActivityTransition.applyPushRightTransition(RiskOKUnConfirmResultActivity.this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
