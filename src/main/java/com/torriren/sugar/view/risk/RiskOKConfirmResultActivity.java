/*
 * Screen that shows a risk evaluation result fetched by evaluation id and routes the user onward
 * from it. The intent supplies evalId_int and an optional mRiskResultTime. An empty time gives the
 * 完成 title action, the retest button, the home entry and a back key that does nothing; a set time
 * hides those and lets back close the screen. onCreate registers the screen in AppActivityStack,
 * binds the views and sends the result query. The detail, home and list buttons do nothing while
 * riskResult is null, and each navigation method starts its target before finishing every activity
 * in AppActivityStack.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.risk.ConfirmResultAdapter;
import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.LevelHealthScoreActivity;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RiskOKConfirmResultActivity extends BaseActivity {
    ScrollView scrollView;
    LinearLayout complicationLayout;
    LinearLayout fullComplicationLayout;
    TextView summaryText;
    private TextView againRiskBtn;
    private LinearLayout backMainLayout;
    LinearLayout remindLayout;
    LinearLayout summaryLayout;
    private ScrollListView resultListView;

    ConfirmResultAdapter groupAdapter;
    /**
     * Passed whole to the full complication list screen; that screen's button does nothing while
     * this list is empty.
     */
    List<ConfirmResultComplicationBean> allBeans = new ArrayList<ConfirmResultComplicationBean>();
    String h5Url;
    private DialogHelper dialogHelper;

    /**
     * 0 when the intent lacks evalId_int; sent unchanged in the result query.
     */
    private int evalId;
    private String resultTime;
    PopupHelper popupHelper;
    ResultRiskBean riskResult;
    /**
     * Built with this activity when the instance is constructed, so it exists before onCreate
     * runs.
     */
    Handler scrollHandler = new ScrollToTopHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in AppActivityStack so that finishAll() in the navigation methods also closes
        // this screen.
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_resultconfirm_layout);
        // initListeners binds the views and the groupAdapter before loadResult sends the request, so
        // the callback has views to fill. It reads groupAdapter and resultTime, so initViews must
        // already have run.
        initListeners();
        loadResult();

    }

    @Override
    protected void initViews() {
        evalId = getIntent().getIntExtra("evalId_int", 0);
        resultTime = getIntent().getStringExtra("mRiskResultTime");
        popupHelper = new PopupHelper(activity);
        groupAdapter = new ConfirmResultAdapter(activity);
        dialogHelper = new DialogHelper(activity);
    }

    @Override
    protected void retryLoad() {

    }


    @Override
    protected void initData() {
        setTitleText("评估结果");
        // With a result time set, the default left icon stays and no right action is added.
        if (TextUtils.isEmpty(resultTime)) {
            setLeftIconVisible(false);
            setRightTextWithListener(true, "完成", new ResultActionClickListener(this));
        }
    }

    @Override
    protected void initListeners() {
        scrollView = (ScrollView) findViewById(R.id.activity_risk_resultconfirm_ScrollView);
        complicationLayout = (LinearLayout) findViewById(R.id.activity_risklow_li);
        fullComplicationLayout = (LinearLayout) findViewById(R.id.activity_riskhigh_li);
        summaryText = (TextView) findViewById(R.id.activity_riskresult_dateoktxt);
        againRiskBtn = (TextView) findViewById(R.id.activity_riskresult_againriskbtn);
        backMainLayout = (LinearLayout) findViewById(R.id.activity_risk_backmainpage_li);
        remindLayout = (LinearLayout) findViewById(R.id.activity_riskresult_dateshortli);
        summaryLayout = (LinearLayout) findViewById(R.id.activity_riskresult_dateokli);
        resultListView = (ScrollListView) findViewById(R.id.activity_riskresult_listview);
        resultListView.setAdapter(groupAdapter);
        // Visibility is fixed here from resultTime before any result arrives and is not changed
        // again in this class.
        if (TextUtils.isEmpty(resultTime)) {
            backMainLayout.setVisibility(View.VISIBLE);
            againRiskBtn.setVisibility(View.VISIBLE);
        } else {
            backMainLayout.setVisibility(View.GONE);
            againRiskBtn.setVisibility(View.GONE);
        }
        // Six buttons are registered with this activity as their listener, one for each case in
        // onViewClicked.
        findViewById(R.id.activity_risk_assessdetails_btn).setOnClickListener(this);
        findViewById(R.id.activity_risk_bskmainpage_btn).setOnClickListener(this);
        findViewById(R.id.activity_risk_assessdetails_highbtn).setOnClickListener(this);
        findViewById(R.id.activity_risk_share_btn).setOnClickListener(this);
        findViewById(R.id.btn_all_bingfazheng).setOnClickListener(this);
        againRiskBtn.setOnClickListener(this);

    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_risk_assessdetails_btn:
                // riskResult stays null until the load callback sets it, so taps before then do
                // nothing.
                if (riskResult != null) {
                    Intent intent = new Intent(RiskOKConfirmResultActivity.this, RiskOKConfirmResultDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultunrisk", riskResult);
                    intent.putExtras(bundle);
                    // The result time is forwarded only when it is set, so the details screen sees
                    // no extra for a fresh result.
                    intent.putExtra("isFrom", 1);
                    if (!TextUtils.isEmpty(resultTime)) {
                        intent.putExtra("mRiskResultDetailsTime", resultTime);
                    }
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(RiskOKConfirmResultActivity.this);
                }

                break;
            case R.id.activity_risk_bskmainpage_btn:
                if (riskResult != null) {
                    // getRptDetail() is assumed non-null once riskResult is set. Self evaluations
                    // (1) go home. Otherwise the score is flagged for reformatting, the home
                    // screen is told to refresh, and the health score screen opens with come_int
                    // 2.
                    if (riskResult.getRptDetail().getIsSelf() == 1) {
                        goToHomeOrStart(1);
                    } else {
                        PreferenceHelper.getInstance(activity).putFlag("isFormatScore", true);
                        sendBroadcast(new Intent("refresh_home"));
                        goToHealthScoreFromResult();
                    }
                }
                break;
            case R.id.activity_risk_assessdetails_highbtn:
                if (riskResult != null) {
                    Intent intent = new Intent(RiskOKConfirmResultActivity.this, RiskOKConfirmResultDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultunrisk", riskResult);
                    intent.putExtras(bundle);
                    // Unlike the other details button, this one adds enterinto 1 and never
                    // forwards the result time.
                    intent.putExtra("enterinto", 1);
                    intent.putExtra("isFrom", 1);
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(RiskOKConfirmResultActivity.this);
                }
                break;
            case R.id.activity_risk_share_btn:
                // Works without a loaded result; the popup reports the chosen platform to
                // SharePlatformListener.
                popupHelper.showShareGradePopup(getWindow().getDecorView(), new SharePlatformListener(this));
                break;
            case R.id.btn_all_bingfazheng:
                // Needs both a loaded result and at least one complication. The Serializable cast
                // holds for the ArrayList the field starts as.
                if (riskResult != null && allBeans.size() > 0) {
                    Intent intent = new Intent(activity, RiskOKAllBingfazhengListActivity.class);
                    intent.putExtra("isRemind", riskResult.getIsRemind());
                    intent.putExtra("data", (Serializable) allBeans);
                    startActivityThrottled(intent);
                }
                break;
            case R.id.activity_riskresult_againriskbtn:
                showRetestDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Created at construction with this activity, so it is ready before any share popup opens.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator still showing when the user returns to this screen.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that a share started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loadResult() {
        // Sends evalId, which is 0 if the extra was missing. RiskResultLoadCallback is built with
        // this activity so it can reach its fields.
        ApiClient.getInstance().queryEvaluationResult(activity, evalId, new RiskResultLoadCallback(this));
    }

    private void showRetestDialog() {
        // Asks whether to evaluate again and rebuild the health score. ResultNavigationListener
        // handles the button that is tapped.
        dialogHelper.showDialog("是否确定要再评估一次\n并重新构建健康分？\n本次记录可在个人中心－评估报告中查看",
                "确定", "取消", new ResultNavigationListener(this));
    }

    /**
     * Opens the health score screen with come_int 1. finishAll then also closes this screen,
     * because onCreate registered it in AppActivityStack.
     */
    public void goToHealthScoreFromRisk() {
        Intent intent = new Intent(RiskOKConfirmResultActivity.this, LevelHealthScoreActivity.class);
        intent.putExtra("come_int", 1);
        intent.putExtra("come_from", LevelHealthScoreActivity.comeFromRisk);
        startActivity(intent);
        AppActivityStack.getInstance().finishAll();

        ActivityTransition.applyPushRightTransition(RiskOKConfirmResultActivity.this);
    }

    /**
     * Same as goToHealthScoreFromRisk but with come_int 2. The home button uses this method when
     * getIsSelf() is not 1.
     */
    public void goToHealthScoreFromResult() {
        Intent intent = new Intent(RiskOKConfirmResultActivity.this, LevelHealthScoreActivity.class);
        intent.putExtra("come_int", 2);
        intent.putExtra("come_from", LevelHealthScoreActivity.comeFromRisk);
        startActivity(intent);
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applyPushRightTransition(RiskOKConfirmResultActivity.this);
    }


    /**
     * flag 1 opens MainActivity and any other value opens Risk1StartActivity. Either way the stack
     * is then cleared and the slide-in transition applied.
     */
    public void goToHomeOrStart(int flag) {
        if (flag == 1) {
            startActivity(new Intent(RiskOKConfirmResultActivity.this, MainActivity.class));

        } else {
            startActivity(new Intent(RiskOKConfirmResultActivity.this, Risk1StartActivity.class));
        }
        AppActivityStack.getInstance().finishAll();
        ActivityTransition.applySlideInTransition(RiskOKConfirmResultActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It closes the screen only when a result time is set, so
        // with an empty time the user must leave through the on-screen actions.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(resultTime)) {
                finish();
                ActivityTransition.applyPushRightTransition(RiskOKConfirmResultActivity.this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
