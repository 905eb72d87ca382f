/*
 * Robolectric tests for the risk-result screens, run against a BackendStandIn that answers each
 * request name with canned JSON. Each test opens a screen, often with an evaluation id in the
 * "evalId_int" extra. It then waits with Waits.until for the asynchronous reply to fill the views,
 * and asserts on the text shown and on the parameters the screen sent. setUp resets shared home
 * state and the saved risk preferences, then starts the backend and signs in as customer 7.
 * tearDown stops the backend, so no answer or request carries over between tests. Taps go through
 * helpers shared with RiskQuestionnaireTest, which return the activity the tap opened.
 */
package com.torriren.sugar.risk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.LevelHealthScoreActivity;
import com.torriren.sugar.view.mycenter.HealthReportActivity;
import com.torriren.sugar.view.risk.Risk1StartActivity;
import com.torriren.sugar.view.risk.RiskOKAllBingfazhengListActivity;
import com.torriren.sugar.view.risk.RiskOKConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskOKConfirmResultDetailsActivity;
import com.torriren.sugar.view.risk.RiskOKUnConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskResultOldReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.torriren.sugar.risk.RiskQuestionnaireTest.next;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.tap;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.text;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result pages, a complication's detail, the recommended intake and the past reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskResultTest {
    /**
     * Request names the backend matches on: RESULT fetches one report by its evalId, and REPORTS
     * fetches the paged list of past reports by pageNo.
     */
    private static final String RESULT = "xtgRpt_queryEvalutionRptById.do";
    private static final String REPORTS = "xtgRpt_queryEvalutionRpt.do";

    private BackendStandIn backend;

    /**
     * Sign-in comes last, after the reset and the backend start, and uses customer id 7; that id
     * later reappears as the cid parameter and inside the old-report URL.
     */
    @Before
    public void setUp() throws Exception {
        HomeFixture.reset();
        RiskQuestionnaireTest.forgetRiskPreferences();
        backend = BackendStandIn.start();
        HomeFixture.signIn(7);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resultWithoutDiabetesAndItsDetails() {
        // modyProb 20.5 is expected as "20.5%", while lastModyProb 2 and ageModyProb 8 are
        // expected with one decimal, as "2.0%" and "8.0%"; the other rptDetail fields are there
        // for the details page.
        backend.answer(RESULT, "{\"code\":1,\"msg\":\"\",\"data\":{\"rptDetail\":{\"modyProb\":20.5,\"lastModyProb\":2,"
                + "\"ageModyProb\":8,\"age\":44,\"height\":\"170\",\"weight\":\"70\",\"bmi\":24.2,\"physicalType\":1,"
                + "\"isFhistory\":0,\"fpgVal\":2,\"bpStatus\":0,\"lipidStatus\":1,\"isSelf\":0}}}");
        // The evaluation id travels as the int extra "evalId_int" and must come back as the string
        // "31" in the evalId request parameter.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RiskOKUnConfirmResultActivity.class).putExtra("evalId_int", 31);
        Activity result = Robolectric.buildActivity(RiskOKUnConfirmResultActivity.class, open).setup().get();
        // The views are filled only after the backend replies, so the test waits for the
        // probability text before checking anything else.
        Waits.until(() -> "20.5%".equals(text(result, R.id.activity_result_unmodyProb_txt)));

        assertEquals("31", backend.last(RESULT).param("evalId"));
        assertEquals("正常", text(result, R.id.activity_result_unlevel_txt));
        assertEquals("2.0%", text(result, R.id.activity_result_unlastmodyprob_txt));
        assertEquals("8.0%", text(result, R.id.activity_result_unagemodyprob_txt));

        Activity details = tap(result, R.id.activity_risk_unassessdetails_btn);
        assertEquals(RiskOKConfirmResultDetailsActivity.class, details.getClass());
        // texts joins the visible texts under a view with "|" separators, so contains finds a
        // phrase anywhere in the window regardless of layout.
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("轻体力活动"));
        assertTrue(shown.contains("家族中没有糖尿病患者"));
        assertTrue(shown.contains("血脂异常"));
    }

    @Test
    public void ownResultLeadsToTheRecommendedIntake() {
        // Only modyProb is sent here; the recommendation reply carries meal and sport calories,
        // and its sportCal of 300 is the value expected to be stored.
        backend.answer(RESULT, "{\"code\":1,\"msg\":\"\",\"data\":{\"rptDetail\":{\"modyProb\":20.5,\"isSelf\":0}}}");
        backend.answer("neval_queryRecommendsByEval.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"breakfastCal\":400,"
                + "\"lunchCal\":600,\"dinnerCal\":500,\"sportCal\":300,\"testDate\":\"2024-05-01 00:00:00\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RiskOKUnConfirmResultActivity.class).putExtra("evalId_int", 31);
        Activity result = Robolectric.buildActivity(RiskOKUnConfirmResultActivity.class, open).setup().get();
        Waits.until(() -> "20.5%".equals(text(result, R.id.activity_result_unmodyProb_txt)));

        // The tapped button opens LevelHealthScoreActivity, which requests recommendations for cid
        // 7 and later starts MainActivity; advancingUntil moves scheduled time forward until that
        // start is queued.
        Activity score = tap(result, R.id.activity_risk_unbskmainpage_btn);
        assertEquals(LevelHealthScoreActivity.class, score.getClass());
        Waits.advancingUntil(4000, () -> shadowOf(score).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", backend.last("neval_queryRecommendsByEval.do").param("cid"));
        // The score row is keyed by cid and the current date as yyyy-MM-dd, so the lookup rebuilds
        // the same key; 300 must match sportCal from the reply.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(300, HealthScoreDao.getInstance(score).getOrCreateScore(7, today).getSportrecommend(), 0.01);
    }

    @Test
    public void complicationsAreGroupedAndOneIsDetailed() {
        // One complication has probability 5 against a criticalValue of 30 and the other 40.5
        // against 30. The test expects only the second one in the result page's list, with a count
        // of 1.
        backend.answer(RESULT, "{\"code\":1,\"msg\":\"\",\"data\":{\"isRemind\":0,\"rptDetail\":{\"isSelf\":0,\"complicationResult\":["
                + "{\"complication\":\"视网膜病变\",\"probability\":5,\"ageProbability\":10,\"criticalValue\":30},"
                + "{\"complication\":\"糖尿病肾病\",\"probability\":40.5,\"ageProbability\":10,\"criticalValue\":30,"
                + "\"symptom\":\"泡沫尿\",\"suggestion\":\"每年查尿微量白蛋白\"}]}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RiskOKConfirmResultActivity.class).putExtra("evalId_int", 32);
        Activity result = Robolectric.buildActivity(RiskOKConfirmResultActivity.class, open).setup().get();
        // The header ends with the count only after the reply is parsed, so the test waits on its
        // ending rather than on the whole text.
        Waits.until(() -> text(result, R.id.activity_riskresult_dateoktxt).endsWith("1种"));

        assertEquals("您患以下并发症的风险较高：1种", text(result, R.id.activity_riskresult_dateoktxt));
        String shown = texts(result.findViewById(R.id.activity_riskresult_listview));
        assertTrue(shown, shown.contains("糖尿病肾病") && !shown.contains("视网膜病变"));

        // The full list must hold both entries with 40.5 ahead of 5; "40.5%|" checks that the
        // percentage sits in its own text view.
        Activity all = tap(result, R.id.btn_all_bingfazheng);
        assertEquals(RiskOKAllBingfazhengListActivity.class, all.getClass());
        ListView list = (ListView) all.findViewById(R.id.listView);
        shown = texts(list);
        assertTrue(shown, shown.indexOf("糖尿病肾病") < shown.indexOf("视网膜病变") && shown.contains("40.5%|"));
        // Clicking layout_go in the first row opens a PopupWindow rather than an activity, so it
        // is read as the application's latest popup; its texts run name, level, percentage, then
        // symptom and suggestion.
        list.getChildAt(0).findViewById(R.id.layout_go).performClick();
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown = texts(detail.getContentView());
        assertTrue(shown, shown.contains("糖尿病肾病|较高|40.5%"));
        assertTrue(shown.contains("泡沫尿") && shown.contains("每年查尿微量白蛋白"));
    }

    @Test
    public void pastReportsOpenTheOldPageAndAnEarlierResult() {
        // The two past reports differ in type: the test expects type 1 to open the web report page
        // and type 2 the result screen. urlBase is expected to be combined with evalId and cid
        // into the loaded URL.
        backend.answer(REPORTS, "{\"code\":1,\"msg\":\"\",\"data\":{\"urlBase\":\"rpt/old.html\",\"list\":["
                + "{\"evalId\":12,\"type\":1,\"createTime\":\"2016-03-01 10:00:00\"},"
                + "{\"evalId\":31,\"type\":2,\"modyType\":3,\"createTime\":\"2024-05-01 10:00:00\"}]}}");
        Activity start = Robolectric.buildActivity(Risk1StartActivity.class).setup().get();
        // The right title button on the questionnaire start screen opens the report history, whose
        // first request asks for page 1.
        Activity reports = tap(start, R.id.title_tv_right);
        assertEquals(HealthReportActivity.class, reports.getClass());
        ListView list = (ListView) reports.findViewById(R.id.activity_health_report_lv);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("1", backend.last(REPORTS).param("pageNo"));

        // List positions 1 and 2 map to the first and second reports in the reply, as the evalId
        // 12 and evalId 31 checks below confirm.
        shadowOf(list).performItemClick(1);
        Activity old = next(reports);
        assertEquals(RiskResultOldReportActivity.class, old.getClass());
        String url = shadowOf((WebView) old.findViewById(R.id.activity_doctor_detail_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("rpt/old.html?evalId=12&cid=7"));

        // The RESULT answer is registered before the click so the screen it opens finds a reply;
        // an empty complicationResult is enough for this check.
        backend.answer(RESULT, "{\"code\":1,\"msg\":\"\",\"data\":{\"rptDetail\":{\"complicationResult\":[]}}}");
        shadowOf(list).performItemClick(2);
        Activity earlier = next(reports);
        assertEquals(RiskOKConfirmResultActivity.class, earlier.getClass());
        // The request is sent asynchronously after the screen opens, so the test waits for it to
        // be recorded before reading its parameter.
        Waits.until(() -> backend.last(RESULT) != null);
        assertEquals("31", backend.last(RESULT).param("evalId"));
        // A past report can't be taken again from here.
        assertEquals(View.GONE, earlier.findViewById(R.id.activity_riskresult_againriskbtn).getVisibility());
    }

    /** Scrolling past the last report loads the next page once, when the scroll comes to rest. */
    @Test
    public void pastReportsLoadTheNextPageOncePerScroll() {
        // The backend gives this same two-row reply for every page, so one extra page load must
        // raise the row count by exactly two.
        backend.answer(REPORTS, "{\"code\":1,\"msg\":\"\",\"data\":{\"urlBase\":\"rpt/old.html\",\"list\":["
                + "{\"evalId\":12,\"type\":1,\"createTime\":\"2016-03-01 10:00:00\"},"
                + "{\"evalId\":31,\"type\":2,\"modyType\":3,\"createTime\":\"2024-05-01 10:00:00\"}]}}");
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = (ListView) reports.findViewById(R.id.activity_health_report_lv);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        int shown = list.getAdapter().getCount();

        // First visible 0 with visible count equal to total marks the bottom as reached. The load
        // is expected only once the state turns IDLE, and exactly two REPORTS requests in total
        // prove that it fired once, for pageNo 2.
        reports.onScroll(list, 0, shown, shown);
        reports.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        reports.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Waits.until(() -> list.getAdapter().getCount() >= shown + 2 && Waits.answered(REPORTS));
        assertEquals(2, backend.requests(REPORTS).size());
        assertEquals("2", backend.last(REPORTS).param("pageNo"));
        assertEquals(shown + 2, list.getAdapter().getCount());
    }
}
