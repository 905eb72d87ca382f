/*
 * Shows six health-scoring rows (sport, eat, smoke, sleep, drink, sugar) and asks the server for
 * the user's evaluation results. onCreate sets the layout and then calls initListeners.
 * initListeners fills the adapter with six placeholder rows in state 0, attaches it to the list,
 * and calls loadScores with the userId and mobile fields. The adapter gets healthHandler so the
 * rows can report back, and the server reply goes to HealthReportCallback. currentStep records how
 * far the user has got, and it decides whether the back key may leave this screen.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.HealthScoreAdapter;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.LevelHealthScoreBean;
import com.torriren.sugar.bean.LevelHealthScoreServerSugarBean;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.risk.Risk1StartActivity;

import java.util.ArrayList;
import java.util.List;

public class LevelHealthScoreActivity extends BaseActivity {
    public static double scoreFactor = 0.033;
    public static int maxScore = 650;
    public static int minScore = 400;

    public static String comeFromLogin = "come_from_login";
    public static String comeFromRisk = "come_from_risk";

    List<HealthScoresBean> healthScores = null;
    List<LevelHealthScoreServerSugarBean> serverSugarScores = null;
    private String comeFrom = "";
    HealthScoreAdapter adapter;
    private ListView listView;
    /**
     * Step indices run 0 to 5: sport 0, eat 1, smoke 2, sleep 3, drink 4, sugar 5. They match the
     * row order built by the switch in initListeners, so changing one order means changing the
     * other.
     */
    int stepSport = 0;
    int stepEat = stepSport + 1;
    int stepSmoke = stepSport + 2;
    private int stepSleep = stepSport + 3;
    private int stepDrink = stepSport + 4;
    private int stepSugar = stepSport + 5;
    /**
     * Starts at the sport step. onKeyDown allows navigation away only while this equals stepSmoke
     * (2) or stepSugar (5).
     */
    int currentStep = stepSport;
    int userId = 0;
    String mobile = "";
    DialogHelper healthScoreTask;
    Handler healthHandler = new LevelHealthScoreHandler(this);
    Handler resultHandler = new LevelHealthScoreProgressHandler(this);

    int comeInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_listview_simple);
        initListeners();
        showToast(getString(R.string.format_tips));
    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void initViews() {
        healthScoreTask = new DialogHelper(activity);
        userId = getDbHelper().getUserId();
        mobile = getDbHelper().getUserPhone();
        // come_int 决定按返回键时跳转的界面
        comeInt = getIntent().getIntExtra("come_int", 2);
        comeFrom = getIntent().getStringExtra("come_from");
        healthScores = new ArrayList<>();
        serverSugarScores = new ArrayList<>();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.format_score));
        setRightTextWithListener(true, getString(R.string.title_login_later), new SkipWarningClickListener(this));
        setLeftIconResource(false, 0);
    }

    /**
     * 初始化六项评分条目并加载数据
     */
    @Override
    protected void initListeners() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new HealthScoreAdapter(activity, healthHandler);
        // Exactly six rows are built, and case i gives row i its title and icon. A new row needs a
        // new case here and a matching step index.
        int size = 6;
        for (int i = 0; i < size; i++) {
            LevelHealthScoreBean healthScore = new LevelHealthScoreBean();
            switch (i) {
                case 0:
                    healthScore.setTitle(getString(R.string.sport_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_sport));
                    break;
                case 1:
                    healthScore.setTitle(getString(R.string.eat_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_eat));
                    break;
                case 2:
                    healthScore.setTitle(getString(R.string.smoke_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_smoke));
                    break;
                case 3:
                    healthScore.setTitle(getString(R.string.sleep_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_sleep));
                    break;
                case 4:
                    healthScore.setTitle(getString(R.string.drink_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_drink));
                    break;
                case 5:
                    healthScore.setTitle(getString(R.string.sugar_data));
                    healthScore.setDrawable(activity.getResources().getDrawable(R.drawable.ic_health_sugar));
                    break;
            }
            // Every row starts in state 0, before any server data arrives.
            healthScore.setState(0);
            adapter.getData().add(healthScore);
        }
        // The adapter is attached only after all six rows are added, so the first draw already
        // shows the full list.
        listView.setAdapter(adapter);
        loadScores(userId, mobile);
    }

    /**
     * 发起服务请求
     */
    final void loadScores(int userId, String mobile) {
        // The reply goes to HealthReportCallback, which is handed the same userId and mobile that
        // were sent with the request.
        ApiClient.getInstance().queryRecommendsByEval(this, userId, mobile,
                new HealthReportCallback(this, userId, mobile));
    }

    /**
     * 监听返回键的事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is allowed only at step 2 or 5. For example, at currentStep 3 the user sees
                // the format_tips toast and stays here.
                if (currentStep == stepSmoke || currentStep == stepSugar) {
                    if (comeInt == 1) {
                        startActivity(new Intent(activity, Risk1StartActivity.class));
                        // comeInt is reset to 0, so a second back press at the same step matches
                        // neither branch and does nothing.
                        comeInt = 0;
                    } else if (comeInt == 2) {
                        startActivity(new Intent(activity, MainActivity.class));
                    }
                } else {
                    showToast(getString(R.string.format_tips));
                }
                // Back is always consumed, so the default handling that finishes the activity
                // never runs and this screen itself is never finished here.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void retryLoad() {

    }
}
