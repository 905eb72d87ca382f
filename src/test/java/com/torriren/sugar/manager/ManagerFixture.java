package com.torriren.sugar.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the program has done before a user reaches the manager tab: a signed-in user, and the image
 * loader that the home tab (MainActivity's first tab) sets up. The app's singletons (preferences,
 * database helper, DAOs) outlive a test in the same JVM, while Robolectric gives each test a new
 * database and preference files, so they are forgotten first.
 */
public final class ManagerFixture {
    public static final int USER = 42;
    /** The Bluetooth meter's service that screens bind to. */
    public static ConnectService meterService;

    private static final String[] SINGLETONS = {
            "com.torriren.sugar.address.UserPrefs",
            "com.torriren.sugar.framework.util.ToastUtil",
            "com.torriren.sugar.helper.PreferenceHelper",
            "com.torriren.sugar.helper.HealthScoreCalculator",
            "com.torriren.sugar.helper.MedicineReminder",
            "com.torriren.sugar.helper.RecordRepository",
            "com.torriren.sugar.model.database.SugarDatabaseHelper",
            "com.torriren.sugar.model.database.BloodSugarDao",
            "com.torriren.sugar.model.database.BloodPressDao",
            "com.torriren.sugar.model.database.DrinkRecordDao",
            "com.torriren.sugar.model.database.HealthReportDao",
            "com.torriren.sugar.model.database.HealthScoreDao",
            "com.torriren.sugar.model.database.HealthScoreRecalcDao",
            "com.torriren.sugar.model.database.MedicineRemindAlarmDao",
            "com.torriren.sugar.model.database.MedicineRemindDao",
            "com.torriren.sugar.model.database.RecordEatDao",
            "com.torriren.sugar.model.database.SleepRecordDao",
            "com.torriren.sugar.model.database.SmokeRecordDao",
            "com.torriren.sugar.model.database.SportRecordDao",
            "com.torriren.sugar.model.database.SportRecordDao2",
            "com.torriren.sugar.model.database.StepDao",
            "com.torriren.sugar.model.database.TakeMedicineRecordDao",
            "com.torriren.sugar.model.database.TestEatDao",
            "com.torriren.sugar.model.database.TestEatUnitDao",
            "com.torriren.sugar.model.database.UserDao",
    };

    private ManagerFixture() {
    }

    /** Forgets the singletons, signs user 42 in and makes the meter's service bindable. */
    public static UserPrefs signIn(Context context) {
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(name, e);
            }
        }
        ToastUtil.getInstance(context);
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        // The screens that bind the Bluetooth meter's service get the real one.
        meterService = Robolectric.buildService(ConnectService.class).create().get();
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ConnectService.class), meterService.onBind(null));
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setGuest(false);
        prefs.setUserId(USER);
        prefs.setUserPhone("13800000000");
        return prefs;
    }

    /** The first view of the given type in the tree under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under view, each in brackets, in layout order. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View view, StringBuilder b) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            b.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }
}
