package com.torriren.sugar.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.ManagerHomeTabActivity;
import com.torriren.sugar.view.manager.ManagerEatActivity;
import com.torriren.sugar.view.manager.ManagerPressActivity;
import com.torriren.sugar.view.manager.TestEatActivity;
import com.torriren.sugar.view.manager.TestEatAddFoodActivity;
import com.torriren.sugar.view.manager.TestEatSearchFoodActivity;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.view.manager.PressureTestView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.torriren.sugar.manager.ManagerSugarTest.find;
import static com.torriren.sugar.manager.ManagerSugarTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs C5 to C8: blood pressure, meals, sport and the day's other records, each a tab of the
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerRecordsTest {
    private static final int USER = ManagerFixture.USER;
    private BackendStandIn backend;
    private Context context;
    private String today;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ManagerFixture.signIn(context);
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        backend.answer("tgMonitoring_queryAllBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"galleryBeans\":[]}}");
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        backend.answer("jbinding_queryClientLastUploadDevice.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts a tab's screen inside the manager tab, as its TabHost does (Robolectric's
     * LocalActivityManager starts no embedded activity, so the test gives it its parent).
     */
    static <T extends Activity> T openTab(Class<T> tab) {
        ManagerHomeTabActivity home = Robolectric.buildActivity(ManagerHomeTabActivity.class).setup().get();
        ActivityController<T> controller = Robolectric.buildActivity(tab);
        shadowOf(controller.get()).setParent(home);
        return controller.setup().get();
    }

    @Test
    public void pressureRecordedAndShown() {
        backend.answer("tgMonitoring_queryAllBloodPressure.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bpMax\":0,\"list\":[]}}");
        backend.answer("uploadMonitoringData_uploadBloodPressureV3.do", "{\"code\":0,\"msg\":\"\",\"data\":{\"healthTips\":\"注意休息\","
                + "\"isUpgrade\":0,\"medal\":{},\"list\":[{\"result\":\"血压偏高\"}]}}");
        ManagerPressActivity press = openTab(ManagerPressActivity.class);
        Waits.until(() -> backend.last("tgMonitoring_queryAllBloodPressure.do") != null);
        ListView page = press.findViewById(R.id.activity_press_lv_listview);
        page.setSelection(1);
        Waits.advance(100);
        PressureTestView form = find(page, PressureTestView.class);
        String time = ((TextView) form.findViewById(R.id.activity_test_press_tv_date)).getText() + " "
                + ((TextView) form.findViewById(R.id.activity_test_press_tv_time)).getText() + ":00";
        ((EditText) form.findViewById(R.id.activity_test_press_et_gaoya)).setText("150");
        ((EditText) form.findViewById(R.id.activity_test_press_et_diya)).setText("95");
        form.findViewById(R.id.activity_test_press_bt_upload).performClick();
        Waits.until(() -> BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).size() == 1);

        assertEquals("[{\"sbp\":150,\"dbp\":95,\"testDateTime\":\"" + time + "\"}]",
                backend.last("uploadMonitoringData_uploadBloodPressureV3.do").param("msg"));
        ManagerPressGalleryBean stored = BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).get(0);
        assertEquals(150, (int) stored.getHigh());
        assertEquals(95, (int) stored.getLow());
        // The server's verdict pops up, and the chart above shows the new reading.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("[血压偏高][注意休息]", texts(popup.getContentView()).replace("[关闭]", ""));
        page.setSelection(0);
        Waits.until(() -> "150".equals(((TextView) press.findViewById(R.id.activity_manager_press_tv_height)).getText().toString()));
        assertEquals("95", ((TextView) press.findViewById(R.id.activity_manager_press_tv_low)).getText().toString());
    }

    @Test
    public void mealFromFoodTabsAndSearchSavedAndCharted() {
        backend.answer("xtgMealsRecord_queryXTgMealsRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        backend.answer("xtgMealsRecord_updateXTgMealsRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        backend.answer("xtgCookedFood_queryXtgCookedFood.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"米饭\",\"calorie\":116,\"type\":1}]}");
        TestEatActivity meal = Robolectric.buildActivity(TestEatActivity.class,
                new Intent(context, TestEatActivity.class).putExtra("testDate", today)).setup().get();
        Waits.until(() -> backend.last("xtgMealsRecord_queryXTgMealsRecord.do") != null);
        meal.findViewById(R.id.activity_test_eat_li_zaocan).performClick();
        meal.findViewById(R.id.footer_record_eat_tv_add_rulerbottom).performClick();
        Intent toFoods = shadowOf(meal).getNextStartedActivity();

        // The staple tab lists the server's foods; the user ticks one, then searches another.
        TestEatAddFoodActivity foods = Robolectric.buildActivity(TestEatAddFoodActivity.class, toFoods).setup().get();
        ListView staple = foods.findViewById(R.id.activity_test_eat_add_lv_food);
        Waits.until(() -> texts(staple).contains("[米饭]"));
        assertEquals("1", backend.last("xtgCookedFood_queryXtgCookedFood.do").param("xtgCookedFood.newType"));
        staple.getChildAt(0).performClick();
        backend.answer("xtgCookedFood_queryXtgCookedFood.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"苹果\",\"calorie\":52,\"type\":4}]}");
        foods.findViewById(R.id.activity_test_eat_add_search_edt_content).performClick();
        Intent toSearch = shadowOf(foods).getNextStartedActivity();
        TestEatSearchFoodActivity search = Robolectric.buildActivity(TestEatSearchFoodActivity.class, toSearch).setup().get();
        EditText keyword = search.findViewById(R.id.activity_test_eat_search_edt_content);
        // Robolectric's activity reports the focused view only when told.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("苹果");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.advance(300);
        ListView found = search.findViewById(R.id.activity_test_eat_search_lv);
        Waits.until(() -> texts(found).contains("[苹果]"));
        assertEquals("苹果", backend.last("xtgCookedFood_queryXtgCookedFood.do").param("xtgCookedFood.name"));
        found.performItemClick(found.getChildAt(0), 0, 0);
        shadowOf(foods).receiveResult(toSearch, 0, shadowOf(search).getResultIntent());
        foods.findViewById(R.id.btn_ensure_addeat).performClick();
        shadowOf(meal).receiveResult(toFoods, 0, shadowOf(foods).getResultIntent());

        // Both foods are on the breakfast list; the user slides the rice's ruler to a portion.
        ListView rulers = meal.findViewById(R.id.activity_test_eat_lv_rulers);
        Waits.advance(100);
        assertEquals(2, rulers.getAdapter().getCount());
        View rice = rulers.getChildAt(0);
        View ruler = rice.findViewById(R.id.adapter_record_eat_ruler);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 10, 0));
        String grams = ((TextView) rice.findViewById(R.id.adapter_record_eat_ruler_tv_grams)).getText().toString();
        String kcal = ((TextView) rice.findViewById(R.id.adapter_record_eat_ruler_tv_value)).getText().toString();
        assertEquals("米饭", ((TextView) rice.findViewById(R.id.adapter_record_eat_ruler_tv_name)).getText().toString());
        assertTrue(grams, grams.matches("\\d+g") && !"1g".equals(grams));
        meal.findViewById(R.id.activity_test_eat_tv_save).performClick();
        Waits.until(meal::isFinishing);

        // What the server got and the day's breakfast row both hold the rice's calories.
        double calories = Integer.parseInt(grams.replace("g", "")) * 116 / 100.0;
        assertEquals(kcal, new java.text.DecimalFormat("######0.00").format(calories) + "大卡");
        String sent = backend.last("xtgMealsRecord_updateXTgMealsRecord.do").param("params");
        assertTrue(sent, sent.startsWith("[{\"foodName\":\"米饭\",\"canci\":1,\"calorie\":" + calories + ",\"type\":1},"
                + "{\"foodName\":\"苹果\",\"canci\":1,"));
        assertEquals(today, backend.last("xtgMealsRecord_updateXTgMealsRecord.do").param("date"));

        // The diet chart shows that breakfast.
        backend.answer("timeLineMeals_queryClientTimeLineMeals.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        ManagerEatActivity chart = openTab(ManagerEatActivity.class);
        Waits.until(() -> backend.last("timeLineMeals_queryClientTimeLineMeals.do") != null);
        Waits.advance(100);
        String shown = texts(chart.findViewById(R.id.activity_eat_lv_listview));
        assertTrue(shown, shown.contains("[早餐][" + (int) calories + "]"));
    }
}
