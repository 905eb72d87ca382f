/*
 * Checks the news list and the notices list under Robolectric. Each test answers the list endpoint
 * on the backend, builds the activity directly, waits for its asynchronous load, and reads the
 * rows through texts from RiskQuestionnaireTest, which joins every text view with "|". Taps are
 * followed with next, which builds the activity the tap started, so the article and questionnaire
 * pages are checked by the URL their WebView loaded. setUp resets the home singletons and signs in
 * user 7, whose id appears as cid in requests and URLs.
 */
package com.torriren.sugar.news;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.information.HomeNewsActivity;
import com.torriren.sugar.view.information.HomeNoticeActivity;
import com.torriren.sugar.view.information.QuestionnaireActivity;
import com.torriren.sugar.view.information.SugarHomeWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torriren.sugar.risk.RiskQuestionnaireTest.next;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news list and an article; the notices and a questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndNoticesTest {
    /**
     * Each path is used both to answer its endpoint and to read back the last request sent to it.
     */
    private static final String NEWS = "/api/news/sugarNewsList.php";
    private static final String NOTICES = "ipushMsg_queryMessages.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the backend starts and before sign-in, so no singleton from a previous
        // test still holds the old application.
        HomeFixture.reset();
        backend = BackendStandIn.start();
        HomeFixture.signIn(7);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newsListOpensAnArticle() {
        backend.answer(NEWS, "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"id\":\"55\",\"title\":\"夏季控糖五要点\",\"inputtime\":\"2024-05-01\"},"
                + "{\"id\":\"56\",\"title\":\"运动前后测血糖\",\"inputtime\":\"2024-04-28\"}]}");
        HomeNewsActivity news = Robolectric.buildActivity(HomeNewsActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.listView);
        Waits.until(() -> texts(list).contains("运动前后测血糖"));
        // The first load requests page 1; each row shows its title and input time, joined as
        // "title|time" by texts.
        assertEquals("1", backend.last(NEWS).param("page"));
        assertTrue(texts(list).contains("夏季控糖五要点|2024-05-01"));

        // Row 0 is the list's header.
        shadowOf(list).performItemClick(1);
        // next builds the started activity, whose WebView must load the show page for id 55, the
        // first entry.
        Activity article = next(news);
        assertEquals(SugarHomeWebActivity.class, article.getClass());
        String url = shadowOf((WebView) article.findViewById(R.id.activity_doctor_detail_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/news/sugarNewsShow.php?id=55&"));
    }

    @Test
    public void noticesOpenAQuestionnaire() {
        backend.answer(NOTICES, "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"id\":1,\"title\":\"系统通知\",\"content\":\"您的血糖周报已生成\",\"sendTime\":\"2024-05-01 09:00:00\",\"type\":1},"
                + "{\"id\":2,\"title\":\"问卷\",\"content\":\"请填写健康调查问卷\",\"sendTime\":\"2024-05-02 09:00:00\",\"type\":4,"
                + "\"linkUrl\":\"http://survey.example/q.html?id=3\"}]}");
        HomeNoticeActivity notices = Robolectric.buildActivity(HomeNoticeActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.listView);
        // Child count rather than adapter count, so both rows exist as views that list.getChildAt
        // can reach below.
        Waits.until(() -> list.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("2024-05-01 09:00:00|系统通知\n您的血糖周报已生成|"));
        assertTrue(shown.contains("|请填写健康调查问卷|"));
        // The request sends the user id 7 as cid, and a successful load broadcasts
        // refresh_home_healthinformation.
        assertEquals("7", backend.last(NOTICES).param("cid"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "refresh_home_healthinformation".equals(i.getAction())));

        // Row 1 is the type 4 notice with a linkUrl; its questionnaire button opens a page that
        // loads that linkUrl with &cid=7 appended.
        list.getChildAt(1).findViewById(R.id.btn_healtyquestionnaire).performClick();
        Activity questionnaire = next(notices);
        assertEquals(QuestionnaireActivity.class, questionnaire.getClass());
        assertEquals("http://survey.example/q.html?id=3&cid=7",
                shadowOf((WebView) questionnaire.findViewById(R.id.activity_doctor_detail_webview)).getLastLoadedUrl());
    }

    @Test
    public void emptyListsSayThereIsNothing() {
        // Empty data arrays produce a toast on each screen instead of rows; each wait reads the
        // latest toast, so the notices toast must follow the news one.
        backend.answer(NEWS, "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        backend.answer(NOTICES, "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        Robolectric.buildActivity(HomeNewsActivity.class).setup();
        Waits.until(() -> "暂无资讯".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(HomeNoticeActivity.class).setup();
        Waits.until(() -> "暂无通知".equals(ShadowToast.getTextOfLatestToast()));
    }
}
