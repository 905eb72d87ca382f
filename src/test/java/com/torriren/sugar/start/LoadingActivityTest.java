/*
 * Robolectric tests of the splash screen: each sets what the catalogue endpoint answers (or leaves
 * it unanswered) and whether the user is signed in, builds LoadingActivity and waits until
 * isLoading turns false. The catalogue's sports are stored as three comma-joined preference
 * strings, read back through PreferenceHelper. The jump to the next screen is delayed, so each
 * test moves the main looper clock by 2000 ms before reading the started intent. The user flag
 * chooses the main screen when true and the login screen when false.
 */
package com.torriren.sugar.start;

import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.LoadingActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash loads the sport catalogue into the preferences and opens the main screen or
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * Endpoint the backend matches to answer the catalogue request.
     */
    private static final String CATALOGUE = "sportItems_queryItemList.do";

    private BackendStandIn backend;
    private Context context;
    /**
     * Read back to see what the splash stored from the catalogue.
     */
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceHelper.getInstance(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void guestGetsCatalogueAndLogin() {
        backend.answer(CATALOGUE, "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":3,\"item\":\"散步\",\"minutes\":30},{\"id\":7,\"item\":\"慢跑\",\"minutes\":20}]}}");
        // A user not signed in, so the splash goes to the login screen.
        UserPrefs.getInstance(context).setUserFlag(false);

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // isLoading turns false once the catalogue answer has been handled, so the stored lists
        // can be read.
        Waits.until(() -> !splash.isLoading());

        BackendStandIn.Request request = backend.last(CATALOGUE);
        assertEquals("0", request.param("type"));
        assertEquals("", request.param("item"));
        // The three lists line up by position: the i-th time, name and id are one sport.
        assertEquals("30,20", prefs.getString("sport_time", ""));
        assertEquals("散步,慢跑", prefs.getString("sport_name", ""));
        assertEquals("3,7", prefs.getString("sport_id", ""));

        // Advancing the looper clock runs the delayed jump without waiting in real time.
        Waits.advance(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showJump", false));
        // The splash finishes itself after starting the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGetsMainScreen() {
        // An empty list with code 1 is enough for the splash to finish loading.
        backend.answer(CATALOGUE, "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[]}}");
        UserPrefs.getInstance(context).setUserFlag(true);

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Waits.until(() -> !splash.isLoading());
        Waits.advance(2000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void catalogueWithOtherCodeKeepsStoredSports() {
        // A value stored beforehand shows whether the answer below overwrites it.
        prefs.putString2("sport_name", "散步");
        backend.answer(CATALOGUE, "{\"code\":0,\"msg\":\"失败\",\"data\":{\"list\":["
                + "{\"id\":7,\"item\":\"慢跑\",\"minutes\":20}]}}");

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Waits.until(() -> !splash.isLoading());

        // With code 0 the answered list is not stored and the earlier value stays.
        assertEquals("散步", prefs.getString("sport_name", ""));
    }

    @Test
    public void unreachableCatalogueStillLeavesTheSplash() {
        // No catalogue answer is registered, so the request fails; the splash must still stop
        // loading and go on to login.
        UserPrefs.getInstance(context).setUserFlag(false);

        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Waits.until(() -> !splash.isLoading());
        Waits.advance(2000);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
