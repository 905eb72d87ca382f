/*
 * Checks the health-score sync flow from end to end. The home tab's sync row opens
 * HealthScoreSynchronousActivity, which starts HealthScoreIntentService with the operation
 * get_servier_score; the test runs that service by hand against a canned scores answer. It then
 * checks the request parameters, the stored score and recalculation date, and that confirming the
 * page clears the sync-dot preference. setUp answers the welcome-info call with code 0 so the home
 * tab can be built, and it turns the dot on so that clearing it can be seen.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;
import com.torriren.sugar.service.HealthScoreIntentService;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.HealthScoreSynchronousActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync page fetches the health scores the server keeps, stores them and clears the
 * sync dot of the my-centre tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScoreSyncTest {
    /**
     * Endpoint name used both to answer the scores call and to look up the request the service
     * sent.
     */
    private static final String SCORES = "healthScore_queryClientHealthMonitoring.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":0,\"msg\":\"\"}");
        prefs = SignedIn.user();
        // Set before any activity starts, so the final assertFalse can only pass if the flow
        // itself turns the dot off.
        prefs.setScoreSynchronousDot(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void serverScoresAreStoredAndDotCleared() {
        // A code 1 answer holding a single day whose totalScore is 86, with base 30 and 10 for
        // each of the three meals; the meal calorie fields are empty strings.
        backend.answer(SCORES, "{\"code\":1,\"msg\":\"\",\"data\":[{\"date\":\"2024-05-01\",\"totalScore\":86,\"baseScore\":30,"
                + "\"morningScore\":10,\"noonScore\":10,\"nightScore\":10,\"zaocanCal\":\"\",\"zaocanConsumed\":\"\","
                + "\"lunchCal\":\"\",\"lunchConsumed\":\"\",\"dinnerCal\":\"\",\"dinnerConsumed\":\"\"}]}");
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.layout_sync).performClick();
        HealthScoreSynchronousActivity sync = Robolectric.buildActivity(HealthScoreSynchronousActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Before the service runs, the last-date label still shows the prompt to sync.
        assertEquals("请同步数据", text(sync, R.id.activity_mycenter_healthscore_synchronous_tv_lastdate));

        // Robolectric records started services without running them, so the intent is taken from
        // the application and the service is built and started by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("get_servier_score", start.getStringExtra("operation"));
        Robolectric.buildService(HealthScoreIntentService.class, start).create().startCommand(0, 1);
        // The download status label showing the completed text marks the end of the service's work
        // as seen from the page.
        Waits.until(() -> "已完成".equals(text(sync, R.id.activity_mycenter_healthscore_synchronous_tv_download_status)));

        // The signed-in user's cid is 7, and the service sends it with the request.
        assertEquals("7", backend.last(SCORES).param("cid"));
        assertEquals("2012-01-01", backend.last(SCORES).param("updateTime"));
        // Reads the scores of cid 7 after the day before the answered date, so the only answered
        // row is the first result and carries the total of 86.
        assertEquals(86, HealthScoreDao.getInstance(sync).getScoresAfter(7, "2024-04-30").get(0).getScore());
        assertTrue(HealthScoreRecalcDao.getInstance(sync).getDate(7) != null);
        // Tapping OK finishes the page; the preference check after it shows that this is the step
        // that cleared the dot.
        sync.findViewById(R.id.activity_mycenter_healthscore_synchronous_tv_ok).performClick();
        assertTrue(sync.isFinishing());
        assertFalse(prefs.isScoreSynchronousDot());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
