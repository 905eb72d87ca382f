/*
 * Shows the health-score ranking for a group identified by tyhId, with a calendar for picking the
 * day. Picking a date shows loading, locks the calendar, stores the date in updateTime and starts
 * a date task on a new thread. requestPermissions asks the server for the ranking of tyhId on
 * updateTime, defaulting to the current time. share(date) builds a day summary from the local
 * DAOs, clamps the stored health score to 0–100, picks a message by rank, builds shareUrl and
 * opens the share popup. rank, score, shareUrl and updateTime are shared fields that helper
 * objects receive through this activity.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.SugarFriendRankingAdapter;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.view.otherview.support.friendCircle.TimeViewPagerCalendarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SugarFriendRankingListActivity extends BaseActivity implements TimeViewPagerCalendarView.DateSelectedListener {

    TextView yearMonthText;
    TimeViewPagerCalendarView calendarView;


    ListView listView;
    SugarFriendRankingAdapter adapter;
    PopupHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //统计进入排行榜
        HashMap<String, String> map = new HashMap<String, String>();
        // Analytics event with the entry time at hour resolution.
        map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
        MobclickAgent.onEvent(this, "rankinglist", map);

        setContentLayout(R.layout.activity_sugarfriend_rankinglist_layout);
        initListeners();
    }

    private BloodSugarDao bloodSugarModel;//血糖
    private SleepRecordDao sleepModel;    //睡眠
    private RecordEatDao foodModel;       //饮食
    private StepDao stepModel;          //步数
    private SportRecordDao sportModel;    //运动

    /**
     * Group id from the intent, sent both in the rank query and in the share URL.
     */
    String tyhId;

    SugarFriendPublishArticleBean articleBean;


    @Override
    protected void initViews() {
        tyhId = getIntent().getStringExtra("sfRanking_tyhId");
        shareHelper = new PopupHelper(activity);
        //测量记录Model
        bloodSugarModel = BloodSugarDao.getInstance(activity);
        //睡眠记录Model
        sleepModel = SleepRecordDao.getInstance(activity);
        //饮食记录
        foodModel = RecordEatDao.getInstance(activity);
        //步数
        stepModel = StepDao.getInstance(activity);
        //运动
        sportModel = SportRecordDao.getInstance(activity);
        articleBean = new SugarFriendPublishArticleBean();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sugarfriend_rankinglist_title));
        setRightTextWithListener(true, getString(R.string.sugarfriend_rankinglist_righttitle), new RankingListClickListener(this));
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initListeners() {
        yearMonthText = (TextView) findViewById(R.id.activity_sfr_yearMonth);
        calendarView = (TimeViewPagerCalendarView) findViewById(R.id.activity_sfr_viewPagerCalenderView);
        listView = (ListView) findViewById(R.id.activity_sfr_listview);
        adapter = new SugarFriendRankingAdapter(this);
        listView.setAdapter(adapter);
        calendarView.setListener(this);
    }

    /**
     * Last date picked in the calendar; empty until requestPermissions or onDateSelected sets it.
     */
    String updateTime;

    final void requestPermissions() {
        // A null or empty date falls back to the current time, so the first query still has a day.
        if (TextUtils.isEmpty(updateTime))
            updateTime = CurrentTime.getCurrentTime();
        ApiClient.getInstance().queryHealthScoreRank(activity, tyhId, updateTime, new RankingListLoadCallback(this));
    }

    //生成分享文案和链接并弹出分享框
    void share(String date) {
        ArrayList<RecordSportBean> sportList = new ArrayList<RecordSportBean>();
        //运动
        RecordSportBean record = sportModel.getRecord(getDbHelper().getUserId(), date);
        if (record == null)
            record = new RecordSportBean();
        StepBean stepRecord = stepModel.getStep(getDbHelper().getUserId(), date);
        if (stepRecord == null)
            stepRecord = new StepBean();
        String sportstypes = record.getTypes();
        String sporttimes = record.getTimes();

        // Same conversion as on the detail screen: per-sport rate times minutes over 60, then
        // 1000/33 steps per unit, truncated for each sport.
        if (!TextUtils.isEmpty(record.getTimes())) {
            List<String> times = CommaListParser.parseList(sporttimes);
            List<String> types = CommaListParser.parseList(sportstypes);
            RecordSportBean recordSportBean;
            HealthScoreCalculator calculator = HealthScoreCalculator.getInstance(activity);
            for (int i = 0; i < types.size(); i++) {
                // 计算运动消耗的热量,之后转换成步数
                int time = Integer.valueOf(times.get(i));
                recordSportBean = new RecordSportBean();
                recordSportBean.setCid(getDbHelper().getUserId());
                recordSportBean.setConsumption(calculator.getSportTimes()[calculator.indexOfSport(types.get(i))] * time / 60);
                recordSportBean.setTypes(types.get(i));
                recordSportBean.setTimes(time + "");
                sportList.add(recordSportBean);
            }
        }
        int step = 0;
        for (RecordSportBean bean : sportList) {
            step += (int) (bean.getConsumption() * 1000.0 / 33);
        }
        //健康分
        HealthScoresBean healthScoresBean = HealthScoreDao.getInstance(activity).getOrCreateScore(getDbHelper().getUserId(), date);
        if (healthScoresBean != null) {
            // Clamps to 0–100: a stored 130 is shared as 100 and -5 as 0.
            if (healthScoresBean.getScore() > 100) {
                score = 100;
            } else if (healthScoresBean.getScore() < 0) {
                score = 0;
            } else {
                score = healthScoresBean.getScore();
            }

        }
        // The leading month and day come from the device clock, not from date, while the food and
        // step counts do use date.
        String teamdes = SugarUtils.formatDate("MM月dd", new Date()) + "日，我记了" + bloodSugarModel.getTodayRecords(getDbHelper().getUserId()).size() + "条血糖，" + foodModel.getRecordsByDate(date, getDbHelper().getUserId()).size() + "餐饮食，运动了" + (stepRecord.getStepNum() + step) + "步，睡了" + sleepModel.getSleepDuration(getDbHelper().getUserId()) + "小时。";
        String txtshare = "";
        // Ranks 1 to 3 get their own messages; any other rank uses the generic form, so rank 7
        // with 85 points gives "第7名85分…" followed by the summary.
        if (rank == 1) {
            txtshare = "随便记一记就整个第一，" + score + "分不要太开心哦，哈哈~~~" + teamdes;
        } else if (rank == 2) {
            txtshare = "第二名" + score + "分也还不错哦，坚持控糖，永不放弃~~~" + teamdes;
        } else if (rank == 3) {
            txtshare = "第三名" + score + "分哦，吃的美味，动的适量，血糖棒棒哒~~~" + teamdes;
        } else {
            txtshare = "第" + rank + "名" + score + "分，控糖路上你我他，大家一起努力加油~~~" + teamdes;
        }
        {
            // Unsigned link built from the local user id, tyhId and updateTime, which is the
            // calendar field rather than the date argument.
            shareUrl = "https://facade.health-api.example/healthScore_queryXTgHealthScoreSortForWeb.do?";
            shareUrl += "cid=" + getDbHelper().getUserId();
            shareUrl += "&tyhId=" + tyhId + "&updateTime=" + updateTime;
            shareUrl += "&mobileType=android&source=bsksugar-" + PermissionUtils.getVersionName(activity) + "&uuid=" + PermissionUtils.getUuid(activity);
        }
        shareHelper.showGroupSharePopup(getWindow().getDecorView(), getString(R.string.sugarfriend_rankinglist_righttitle), 0, new RankingListShareListener(this, teamdes, txtshare));
    }

    /**
     * Ranking position that share uses to choose the message.
     */
    int rank;//rank

    int score;//个人健康分

    String shareUrl;//分享用的链接

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator left up when the screen comes back to the front, for
        // example after the share screens.
        hideLoading();
    }

    @Override
    protected void onViewClicked(int id) {
    }


    //后台执行分享任务
    void shareScreenshot(final String txtshare) {
        showLoading();
        // The capture and share run on the shared thread pool so the UI thread is not blocked.
        ThreadPool.executor.execute(new RankingListCaptureTask(this, txtshare));
    }

    void requestRank(int type) {
        ApiClient.getInstance().addCoinsByModule(activity, type, new RankingListRankCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //日期选择回调
    @Override
    public void onDateSelected(final String date) {
        showLoading();
        // The calendar is locked so another date cannot be picked while this date's load is
        // running.
        calendarView.setSelectable(false);
        updateTime = date;
        // Runs on a new plain thread, not the shared pool used for sharing.
        new Thread(new RankingListDateTask(this, date)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Created at construction with this activity, for use by the share flow.
     */
    UMShareListener shareListener = new RankingListShareListener2(this);
}
