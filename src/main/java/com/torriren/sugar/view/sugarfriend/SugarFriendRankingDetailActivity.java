/*
 * Shows a user's health-score ranking detail in a web view and, for the signed-in user only,
 * offers a share that combines a text summary of that day's local records with a screenshot of the
 * page. onCreate enables whole-document drawing, sets the layout and calls initListeners, which
 * configures the web view and loads url. url is built from the intent extras in initViews, so that
 * must already have run. requestPermissions builds the summary from the blood sugar, food, step,
 * sport and sleep DAOs and opens the share popup. shareWebPage captures the page on the calling
 * thread and hands the bitmap to a background task. Several helper listener objects receive this
 * activity and reach its package-private fields and methods.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.support.views.AWebView;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

public class SugarFriendRankingDetailActivity extends BaseActivity {
    PopupHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This static switch must be called before any WebView is created, which is why it
            // comes before setContentLayout; without it capturePicture only draws the visible part
            // of the page.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentLayout(R.layout.activity_sugarfriend_rankdetail_layout2);
        initListeners();
    }

    int score;//个人健康分
    private String userId;//用户id
    private String updateTime;//更新时间
    private String sortId;
    SugarFriendPublishArticleBean articleBean;

    private BloodSugarDao foodRecordModel;//血糖
    private SleepRecordDao sleepModel;    //睡眠
    private RecordEatDao foodModel;       //饮食
    private StepDao stepModel;          //步数
    private SportRecordDao sportModel;    //运动


    @Override
    protected void initViews() {
        shareHelper = new PopupHelper(activity);
        userId = getIntent().getStringExtra("sfRankdetail_userId");
        sortId = getIntent().getStringExtra("sfRankdetail_sortId");
        updateTime = getIntent().getStringExtra("sfRankdetail_updateTime");
        // A missing or empty extra gives 0; a non-numeric value would make Integer.valueOf throw
        // NumberFormatException.
        score = TextUtils.isEmpty(getIntent().getStringExtra("sfRankdetail_score"))? 0 : Integer.valueOf(getIntent().getStringExtra("sfRankdetail_score"));

        articleBean = new SugarFriendPublishArticleBean();

        //测量记录Model
        foodRecordModel = BloodSugarDao.getInstance(activity);
        //睡眠记录Model
        sleepModel = SleepRecordDao.getInstance(activity);
        //饮食记录
        foodModel = RecordEatDao.getInstance(activity);
        //步数
        stepModel = StepDao.getInstance(activity);
        //运动
        sportModel = SportRecordDao.getInstance(activity);

        {
            RequestParams params = new RequestParams();
            params.put("cid", userId);
            params.put("updateTime", updateTime);
            params.put("mobile", UserPrefs.getInstance(activity).getUserPhone());
            params.put("source", "bsksugar-" + PermissionUtils.getVersionName(this));
            params.put("mobileType", "android");
            params.put("uuid", PermissionUtils.getUuid(activity));
            // The signature is computed over the six parameters already added and then appended
            // itself, so any field put after this line would not be covered by it.
            params.put("sign", SugarUtils.signRequestParams(activity, params));
            // Stored in the url field that initListeners passes to requestUrl; the query string is
            // whatever params.toString() produces.
            url = "https://facade.health-api.example/healthScore_queryHealthScoreRankDetailV5.do?" + params.toString();
        }


    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sugarfriend_rankingdetail_title));
        //只有本人的排行才显示右侧按钮
        if (userId.equals("" + UserPrefs.getInstance(this).getUserId())) {
            setRightTextWithListener(true, getString(R.string.sugarfriend_rankinglist_righttitle), new RankingDetailClickListener(this));
        }
    }

    @Override
    protected void retryLoad() {
    }

    //拼接当日记录的分享文案并弹出分享框
    public void requestPermissions() {
        ArrayList<RecordSportBean> sportList = new ArrayList<RecordSportBean>();
        //运动
        RecordSportBean record = sportModel.getRecord(getDbHelper().getUserId(), updateTime);
        if (record == null)
            record = new RecordSportBean();
        StepBean stepRecord = stepModel.getStep(getDbHelper().getUserId(), updateTime);
        if (stepRecord == null)
            stepRecord = new StepBean();
        String sportstypes = record.getTypes();
        String sporttimes = record.getTimes();

        if (!TextUtils.isEmpty(record.getTimes())) {
            List<String> times = CommaListParser.parseList(sporttimes);
            List<String> types = CommaListParser.parseList(sportstypes);
            RecordSportBean recordSportBean;
            HealthScoreCalculator calculator = HealthScoreCalculator.getInstance(activity);
            // types and times are parallel comma lists; times is indexed by the types counter, so
            // it needs at least as many entries.
            for (int i = 0; i < types.size(); i++) {
                // 计算运动消耗的热量,之后转换成步数
                int time = Integer.valueOf(times.get(i));
                recordSportBean = new RecordSportBean();
                recordSportBean.setCid(getDbHelper().getUserId());
                // Consumption is the per-sport rate from getSportTimes, looked up by sport name,
                // times minutes over 60; for example a rate of 240 for 30 minutes gives 120.
                recordSportBean.setConsumption(calculator.getSportTimes()[calculator.indexOfSport(types.get(i))] * time / 60);
                recordSportBean.setTypes(types.get(i));
                recordSportBean.setTimes(time + "");
                sportList.add(recordSportBean);
            }
        }
        int step = 0;
        for (RecordSportBean bean : sportList) {
            // Each consumption unit becomes 1000/33 steps, truncated per sport: 120 gives
            // 120000/33 = 3636.36, so 3636 steps.
            step += (int) (bean.getConsumption() * 1000.0 / 33);
        }

        // Drops everything up to the first dash and turns the remaining dashes into 月, so a
        // year-month-day string becomes month月day, and the text below appends 日.
        String s = updateTime.substring(updateTime.indexOf("-") + 1).replace("-", "月");
        // Blood sugar uses today's records and sleep takes no date, while food and steps use
        // updateTime, so the counts may come from different days.
        String txtshare = s + "日，我记了" + foodRecordModel.getTodayRecords(getDbHelper().getUserId()).size() + "条血糖，" + foodModel.getRecordsByDate(updateTime, getDbHelper().getUserId()).size() + "餐饮食，运动了" + (stepRecord.getStepNum() + step) + "步，睡了" + sleepModel.getSleepDuration(getDbHelper().getUserId()) + "小时。";
        shareHelper.showGroupSharePopup(getWindow().getDecorView(), getString(R.string.sugarfriend_rankinglist_righttitle), 0, new RankingDetailShareListener(this, txtshare));
    }

    void requestHealthScore(int type) {
        ApiClient.getInstance().addCoinsByModule(activity, type, new RankingDetailNoDataCallback(this));
    }

    AWebView webView;
    TextView linkText;
    String url;

    @Override
    protected void initListeners() {
        webView = (AWebView) findViewById(R.id.activity_rank_detail_webview);
        linkText = (TextView) findViewById(R.id.activity_sfc_detail_webview_txtlink);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        //关闭web本地缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);

        //混合内容只加载图片等被动内容，不加载http脚本(Lollipop及以上)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The loading indicator goes up before every load, including reloads triggered from the
        // network-error retry.
        showLoading();
        webView.setListener(new RankingDetailWebCallback(this));
        webView.setWebViewClient(new RankingDetailWebViewClient(this));
        webView.setDownloadListener(new RankingDetailDownloadListener(this));
        // Also reached again through onViewClicked on retry, which re-runs this whole setup on the
        // same web view before reloading.
        webView.requestUrl(url);
    }

    //网页截图后在后台执行分享任务
    void shareWebPage(String txtshare) {
        showLoading();
        // The capture runs here because WebView must be used on the UI thread; only the finished
        // bitmap is passed to the pool task.
        Bitmap webShotBitmap = captureWebView(webView);
        ThreadPool.executor.execute(new RankingDetailPublishTask(this, txtshare, webShotBitmap));
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_net_error_tv_error:
                // Retries only when a network is available; otherwise the error view stays and a
                // toast explains why.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    hideNetError();
                    initListeners();
                } else {
                    showToast("网络连接错误！");
                    showNetError();
                }
                break;
        }
    }

    private static Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        // The bitmap is the full page size at 4 bytes per pixel, so a 1080 by 5000 page takes
        // 21,600,000 bytes.
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish the flows it launched in other screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }


    /**
     * Created at construction with this activity, for use by the share flow.
     */
    UMShareListener shareListener = new RankingDetailUmengListener(this);
}
