/*
 * Exercises the health report page and the guides page against scripted backend answers. Starting
 * from my-center home, it checks the report web view and the score query, then opens the monthly
 * report page, the questionnaire and the guides page from the intents each click starts. On the
 * guides page the score decides whether an application can be sent, and a user with no bound
 * mobile is first led through binding by code. Every test signs the user in with a bound mobile,
 * and the last test clears it.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.information.QuestionnaireActivity;
import com.torriren.sugar.view.mycenter.GuidesActivity;
import com.torriren.sugar.view.mycenter.HealthReportsActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health report page shows the report score and opens the monthly report and the
 * questionnaire; the guides page shows a guide's history, binds the mobile and applies for a guide.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthReportsTest {
    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The welcome query is answered with code 0 so the home page gets an answer.
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":0,\"msg\":\"\"}");
        prefs = SignedIn.user();
        // A bound mobile lets a guide application go straight out;
        // guideBindsTheMobileBeforeApplying clears it.
        prefs.setRealMobilePhone("13800000007");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reportScoreOpensMonthlyReportAndGuideIsApplied() throws Exception {
        // Score 100 with a relative report url, and isVip 0 for a user who is not a VIP.
        backend.answer("applyService_queryClientReportApplyService.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":100,\"url\":\"report/month.html\",\"isVip\":0}}");
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.activity_mycenter_rv_healthreport).performClick();
        HealthReportsActivity reports = Robolectric.buildActivity(HealthReportsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WebView page = (WebView) reports.findViewById(R.id.healthreport_webview);
        // The report web view loads the guidance program with cid=7, the same cid the report query
        // sends.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("xtgGp_queryClientGuidanceProgram.do?cid=7&"));

        reports.findViewById(R.id.healthreport_rightbtn).performClick();
        // The right button sends the report query, and the look button shows its text once the
        // answer has arrived.
        Waits.until(() -> "查看".equals(text(reports, R.id.healthreport_healthlook)));
        assertEquals("7", backend.last("applyService_queryClientReportApplyService.do").param("cid"));
        reports.findViewById(R.id.healthreport_healthlook).performClick();
        Intent monthly = shadowOf(reports).getNextStartedActivity();
        assertEquals(RulesWebViewActivity.class.getName(), monthly.getComponent().getClassName());
        // The monthly page url is the relative url from the answer on the facade host, with a time
        // parameter added.
        assertTrue(monthly.getStringExtra("url").startsWith("https://facade.health-app.example/report/month.html?time="));
        Activity monthlyPage = Robolectric.buildActivity(RulesWebViewActivity.class, monthly).setup().get();
        // RulesWebViewActivity loads the url extra as it is.
        assertEquals(monthly.getStringExtra("url"),
                shadowOf((WebView) monthlyPage.findViewById(R.id.activity_help_webview)).getLastLoadedUrl());

        // The doctor guide: full data, no application yet.
        backend.answer("applyService_queryClientOtherApplyService.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":100,"
                + "\"expiresTime\":\"\",\"applyHistory\":[{\"applyTime\":\"2024-04-01 10:00:00\",\"status\":1}]}}");
        backend.answer("applyService_addClientApplyService.do", "{\"code\":1,\"msg\":\"\"}");
        // The questionnaire button opens the survey page (a second jump waits a second of wall clock).
        Thread.sleep(1010);
        reports.findViewById(R.id.healthreport_healtyquestionnairebtn).performClick();
        Intent survey = shadowOf(reports).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("http://www.survey.example/weixin/questionnaire.php", survey.getStringExtra("QuestionnaireUrl"));

        // Another real-time pause, so the guide button is not treated as a second jump too soon.
        Thread.sleep(1010);
        reports.findViewById(R.id.healthreport_applyguidancebtn).performClick();
        GuidesActivity guides = Robolectric.buildActivity(GuidesActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // Score 100 shows the apply text, and a non-empty history shows the history title.
        Waits.until(() -> "申请".equals(text(guides, R.id.tv_apply))
                && "申请历史".equals(text(guides, R.id.guidances_header_applylisttitle)));
        // Guide queries and applications both carry type 3.
        assertEquals("3", backend.last("applyService_queryClientOtherApplyService.do").param("type"));
        ListView history = (ListView) guides.findViewById(R.id.activity_mycenter_guides_lv_applys);
        // The history entry is read at position 1 and shows only the date part of applyTime,
        // without the time of day.
        assertEquals("2024-04-01", ((TextView) history.getAdapter().getView(1, null, history)
                .findViewById(R.id.tv_time)).getText().toString());

        guides.findViewById(R.id.tv_apply).performClick();
        // Today in yyyy-MM-dd form in the default zone; the stored doctor-guide value becomes that
        // date once the application succeeds.
        String today = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
        Waits.until(() -> today.equals(prefs.getDoctorGuide()));
        assertEquals("3", backend.last("applyService_addClientApplyService.do").param("type"));
    }

    /** A VIP's analysis page comes from the guide's url, which may have no query string. */
    @Test
    public void vipAnalysisPageOpensFromAPlainUrl() {
        // The url has no query string, so the page has to start one itself.
        backend.answer("applyService_queryClientReportApplyService.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":100,\"url\":\"report/analysis.html\",\"isVip\":1}}");
        HealthReportsActivity reports = Robolectric.buildActivity(HealthReportsActivity.class).setup().get();
        reports.findViewById(R.id.healthreport_rightbtn).performClick();
        WebView analysis = (WebView) reports.findViewById(R.id.dataanalysis_webview);
        Waits.until(() -> shadowOf(analysis).getLastLoadedUrl() != null);
        // The page adds "?cid=7&" to the url, since it had no "?" of its own.
        assertTrue(shadowOf(analysis).getLastLoadedUrl().startsWith("https://facade.healthapp.example/report/analysis.html?cid=7&"));
    }

    @Test
    public void guideNeedsAFullRingToApply() {
        // A score of 60 is short of 100, and the history is empty.
        backend.answer("applyService_queryClientOtherApplyService.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":60,"
                + "\"expiresTime\":\"\",\"applyHistory\":[]}}");
        GuidesActivity guides = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        Waits.until(() -> "数据不足".equals(text(guides, R.id.tv_apply)));
        assertEquals("还没有申请记录", text(guides, R.id.guidances_header_applylisttitle));

        guides.findViewById(R.id.tv_apply).performClick();
        // The toast says the ring must reach 100% before applying.
        assertEquals("圆环达到100%时才能申请", ShadowToast.getTextOfLatestToast());
        // Advance the clock so any posted request would have been recorded before checking that
        // none was sent.
        Waits.advance(100);
        assertEquals(null, backend.last("applyService_addClientApplyService.do"));
    }

    /** Without a bound mobile the guide asks for one, bound with the code the server sends. */
    @Test
    public void guideBindsTheMobileBeforeApplying() {
        // An empty mobile makes the apply click open the binding popup instead of sending.
        prefs.setRealMobilePhone("");
        backend.answer("applyService_queryClientOtherApplyService.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":100,"
                + "\"expiresTime\":\"\",\"applyHistory\":[]}}");
        backend.answer("nac_getCodeForSignIn.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"mobile\":\"13900000002\",\"number\":\"4321\"}}");
        backend.answer("nac_binDingClientByMobileOrOther.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":\"1\"}}");
        GuidesActivity guides = Robolectric.buildActivity(GuidesActivity.class).setup().get();
        Waits.until(() -> "申请".equals(text(guides, R.id.tv_apply))
                && "还没有申请记录".equals(text(guides, R.id.guidances_header_applylisttitle)));
        guides.findViewById(R.id.tv_apply).performClick();

        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) ask.findViewById(R.id.pop_guidesneedmobile_phoneedt)).setText("13900000002");
        ask.findViewById(R.id.pop_guidesneedmobile_codebtn).performClick();
        Waits.until(() -> backend.last("nac_getCodeForSignIn.do") != null);
        // The code request carries the typed number under the ci.mobile key.
        assertEquals("13900000002", backend.last("nac_getCodeForSignIn.do").param("ci.mobile"));
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) ask.findViewById(R.id.pop_guidesneedmobile_codeedt)).setText("4321");
        ask.findViewById(R.id.pop_guidesneedmobile_okbtn).performClick();
        Waits.until(() -> "13900000002".equals(prefs.getRealMobilePhone()));
        // Binding stores the mobile, but the application is not sent on the same click.
        assertEquals(null, backend.last("applyService_addClientApplyService.do"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
