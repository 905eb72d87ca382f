package com.torriren.sugar.home;

import android.content.ComponentName;
import android.content.Context;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home and service tests share: the app's singletons (DAOs, preferences, calculators)
 * outlive a test while Robolectric gives each test a new application and database, so they are
 * dropped before each test; a signed-in user; the meter service handed to bindService as a
 * device would.
 */
public final class HomeFixture {
    private static final String[] SINGLETONS = {
            "com.torriren.sugar.address.UserPrefs",
            "com.torriren.sugar.helper.PreferenceHelper",
            "com.torriren.sugar.helper.HealthScoreCalculator",
            "com.torriren.sugar.helper.MedicineReminder",
            "com.torriren.sugar.helper.RecordRepository",
            "com.torriren.sugar.framework.storage.SharedPrefsHelper",
            "com.torriren.sugar.framework.cache.CacheManager",
    };

    private HomeFixture() {
    }

    /**
     * The app's phones keep China time: some parts format dates in GMT+8, others in the phone's
     * zone. A test runs in that zone, so a run late in the UTC day sees one date everywhere.
     */
    public static class ChinaTime extends ExternalResource {
        private TimeZone before;

        @Override
        protected void before() {
            before = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(before);
        }
    }

    /** Drops the singletons that hold the previous test's application or database. */
    public static void reset() throws Exception {
        URL daos = HomeFixture.class.getClassLoader().getResource("com/torriren/sugar/model/database");
        for (String name : new File(daos.toURI()).list()) {
            if (name.endsWith(".class") && !name.contains("$")) {
                forget(Class.forName("com.torriren.sugar.model.database." + name.replace(".class", "")));
            }
        }
        for (String name : SINGLETONS) {
            forget(Class.forName(name));
        }
    }

    private static void forget(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** A signed-in user (not a guest) with the given id, who has done the risk assessment. */
    public static Context signIn(int cid) {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserId(cid);
        prefs.setUserPhone("13800000000");
        prefs.setUserFlag(true);
        prefs.setGuest(false);
        prefs.setUserRisk(true);
        return context;
    }

    /** Hands the real meter service to the next bindService, as the system would. */
    public static ConnectService handConnectService() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectService service = Robolectric.buildService(ConnectService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ConnectService.class), service.onBind(null));
        return service;
    }
}
