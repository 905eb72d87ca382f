/*
 * Drives the meal-time and normal-range settings screens under Robolectric against a backend whose
 * answers are scripted per endpoint. The tests check what each screen shows, what it saves to the
 * user preferences and which parameters each save request carries. Every test starts its own
 * backend and signs a user in before it runs, and stops the backend afterwards. The first test
 * follows a successful save on both screens, the second the zero position of the hour wheel, and
 * the third the checks that stop a request from being sent.
 */
package com.torriren.sugar.manager;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.SettingMealTimeActivity;
import com.torriren.sugar.view.mycenter.SettingSugarNormalRangeActivity;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meal times and the normal range the sugar readings are judged by.
 */
@RunWith(RobolectricTestRunner.class)
public class SugarSettingsTest {
    /** The phone's zone is the app's own (GMT+8), as for its users. */
    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();
    /**
     * Each test gets its own backend: it is started in setUp and stopped in tearDown, so answers
     * and recorded requests belong to one test.
     */
    private BackendStandIn backend;
    private Context context;
    /**
     * The signed-in user's preferences from ManagerFixture.signIn; the tests read the saved meal
     * times and range back from here to tell when a save has finished.
     */
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        prefs = ManagerFixture.signIn(context);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, because it is an @After method.
        backend.stop();
    }

    @Test
    public void mealTimesAndNormalRangeSaved() {
        // The query answer loads breakfast 07:00, lunch 12:00 and dinner 18:00; the upload answer
        // echoes breakfast as 7:30, matching the edit made below.
        backend.answer("bsTypeTime_queryClientBloodSugarTypeTime.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"zaocanTime\":\"07:00\",\"wucanTime\":\"12:00\",\"wancanTime\":\"18:00\"}}");
        backend.answer("bsTypeTime_uploadBloodSugarTypeTime.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"zaocanTime\":\"7:30\",\"wucanTime\":\"12:00\",\"wancanTime\":\"18:00\",\"minZaocanBefore\":\"05:00\"}}");
        // setup() takes the activity through create, start and resume, which is when the screen
        // asks for the stored times.
        SettingMealTimeActivity meals = Robolectric.buildActivity(SettingMealTimeActivity.class).setup().get();
        TextView breakfast = meals.findViewById(R.id.activity_mealtime_breakfasttime_txt);
        // The edit must start from the loaded 07:00, so the test polls until the query answer has
        // reached the breakfast text.
        Waits.until(() -> "07:00".equals(breakfast.getText().toString()));
        // Breakfast moved to 7:30 on the time wheels.
        breakfast.performClick();
        // The time picker is a popup window, found through the application shadow's latest popup.
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.wheelview4)).setCurrentItem(30);
        wheels.findViewById(R.id.wv_sure).performClick();
        // The minute wheel at item 30 gives ":30" and the hour stays 7, and the hour is written
        // without a leading zero, so 07:00 becomes "7:30".
        assertEquals("7:30", breakfast.getText().toString());
        meals.findViewById(R.id.activity_mealtime_save_btn).performClick();
        // Saving is asynchronous; the stored meal-time scope containing 7:30 shows that the upload
        // answer has come back.
        Waits.until(() -> prefs.getMeatTimeScope() != null && prefs.getMeatTimeScope().contains("7:30"));
        // last() returns the most recent request to that endpoint; lunch and dinner go out
        // unchanged next to the edited breakfast.
        BackendStandIn.Request sent = backend.last("bsTypeTime_uploadBloodSugarTypeTime.do");
        assertEquals("7:30", sent.param("zaocanTime"));
        assertEquals("12:00", sent.param("wucanTime"));
        assertEquals("18:00", sent.param("wancanTime"));

        // Loads fbgMin 4.4, fbgMax 7.0, pbgMin 4.4 and pbgMax 10.0 into the range screen.
        backend.answer("bsTarget_queryClientBloodSugarTarget.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"fbgMin\":4.4,\"fbgMax\":7.0,\"pbgMin\":4.4,\"pbgMax\":10.0}}");
        backend.answer("tgMonitoring_updateTarget.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        SettingSugarNormalRangeActivity range = Robolectric.buildActivity(SettingSugarNormalRangeActivity.class).setup().get();
        EditText fastingMax = range.findViewById(R.id.activity_mealtime_emptinessbig_txt);
        // Wait for the loaded 7.0, so that setting 6.5 overwrites the server value rather than an
        // empty field.
        Waits.until(() -> "7.0".equals(fastingMax.getText().toString()));
        fastingMax.setText("6.5");
        range.findViewById(R.id.activity_sugarnormalrange_save_btn).performClick();
        Waits.until(() -> prefs.getSaveSugarNormal() != null && prefs.getSaveSugarNormal().contains("6.5"));
        // Only fbgMax changes; the other three bounds are sent back as loaded, and 10.0 keeps its
        // decimal place.
        sent = backend.last("tgMonitoring_updateTarget.do");
        assertEquals("4.4", sent.param("fbgMin"));
        assertEquals("6.5", sent.param("fbgMax"));
        assertEquals("4.4", sent.param("pbgMin"));
        assertEquals("10.0", sent.param("pbgMax"));
        // The success toast is only checked after the preference has changed, so the save round
        // trip has finished.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void midnightIsPickedOnTheHourWheel() {
        backend.answer("bsTypeTime_queryClientBloodSugarTypeTime.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"zaocanTime\":\"07:00\",\"wucanTime\":\"12:00\",\"wancanTime\":\"18:00\"}}");
        SettingMealTimeActivity meals = Robolectric.buildActivity(SettingMealTimeActivity.class).setup().get();
        TextView breakfast = meals.findViewById(R.id.activity_mealtime_breakfasttime_txt);
        Waits.until(() -> "07:00".equals(breakfast.getText().toString()));
        breakfast.performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView hours = wheels.findViewById(R.id.wheelview3);
        assertEquals(7, hours.getCurrentItem());
        // The top of the hour wheel is 00时.
        hours.setCurrentItem(0);
        wheels.findViewById(R.id.wv_sure).performClick();
        // Minutes stay two digits while the hour has no padding, so midnight reads "0:00".
        assertEquals("0:00", breakfast.getText().toString());
    }

    @Test
    public void mealsOutOfOrderAndRangeOutOfBoundsAreNotSent() {
        // Dinner at 11:30 comes before lunch at 12:00, so the meal times are out of order.
        backend.answer("bsTypeTime_queryClientBloodSugarTypeTime.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"zaocanTime\":\"07:00\",\"wucanTime\":\"12:00\",\"wancanTime\":\"11:30\"}}");
        SettingMealTimeActivity meals = Robolectric.buildActivity(SettingMealTimeActivity.class).setup().get();
        Waits.until(() -> "11:30".equals(((TextView) meals.findViewById(R.id.activity_mealtime_dinnertime_txt)).getText().toString()));
        meals.findViewById(R.id.activity_mealtime_save_btn).performClick();
        // The toast is already set when performClick returns, and no upload request was recorded.
        assertEquals("晚餐时间不得早于/等于午餐时间", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("bsTypeTime_uploadBloodSugarTypeTime.do"));

        backend.answer("bsTarget_queryClientBloodSugarTarget.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"fbgMin\":4.4,\"fbgMax\":7.0,\"pbgMin\":4.4,\"pbgMax\":10.0}}");
        SettingSugarNormalRangeActivity range = Robolectric.buildActivity(SettingSugarNormalRangeActivity.class).setup().get();
        EditText fastingMin = range.findViewById(R.id.activity_mealtime_emptinesssmall_txt);
        Waits.until(() -> "4.4".equals(fastingMin.getText().toString()));
        // 3.0 is below the 3.3 lower bound given in the toast, so the save is refused.
        fastingMin.setText("3.0");
        range.findViewById(R.id.activity_sugarnormalrange_save_btn).performClick();
        assertEquals("数值太小，空腹/餐前最低值不得小于3.3", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("tgMonitoring_updateTarget.do"));
    }
}
