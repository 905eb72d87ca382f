package com.torriren.sugar.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.manager.ManagerDrinkBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.AddSportActivity;
import com.torriren.sugar.view.manager.ManagerEatActivity;
import com.torriren.sugar.view.manager.ManagerHomeTabActivity;
import com.torriren.sugar.view.manager.ManagerOtherActivity;
import com.torriren.sugar.view.manager.ManagerPressActivity;
import com.torriren.sugar.view.manager.ManagerSportActivity;
import com.torriren.sugar.view.manager.ManagerSugarActivity;
import com.torriren.sugar.view.manager.PressureTestView;
import com.torriren.sugar.view.manager.ReadyAddSportActivity;
import com.torriren.sugar.view.manager.SearchSportActivity;
import com.torriren.sugar.view.manager.TestEatActivity;
import com.torriren.sugar.view.manager.TestEatAddFoodActivity;
import com.torriren.sugar.view.manager.TestEatSearchFoodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.torriren.sugar.manager.ManagerFixture.find;
import static com.torriren.sugar.manager.ManagerFixture.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blood pressure, meals, sport and the day's other records, each a tab of the
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerRecordsTest {
    /** The phone's zone is the app's own (GMT+8), as for its users. */
    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();
    /**
     * This is the user that ManagerFixture.signIn stores, and the DAO queries below look up
     * records by it.
     */
    private static final int USER = ManagerFixture.USER;
    private BackendStandIn backend;
    private Context context;
    /**
     * Filled in setUp after the ChinaTime rule has already set GMT+8, so it matches the dates the
     * screens send and store.
     */
    private String today;

    @Before
    public void setUp() {
        // The backend is started before signIn so that it can answer any request made while
        // signing in.
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ManagerFixture.signIn(context);
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // These answers are for requests that screens in these tests send as they open: the blood
        // sugar list and two device-binding queries. Each answer carries empty data.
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
        // The home tab activity is fully set up first so that it is a live parent. setParent is
        // called before the child's setup, so the child's onCreate already sees its parent.
        ManagerHomeTabActivity home = Robolectric.buildActivity(ManagerHomeTabActivity.class).setup().get();
        ActivityController<T> controller = Robolectric.buildActivity(tab);
        shadowOf(controller.get()).setParent(home);
        return controller.setup().get();
    }

    @Test
    public void aClosedRecordScreenNoLongerHearsItsRefresh() {
        // Each row pairs a record screen with the broadcast action it listens to for refreshes
        // while it is open.
        Object[][] screens = {{ManagerSugarActivity.class, "refresh_manager_sugar"}, {ManagerPressActivity.class, "refresh_manager_press"},
                {ManagerEatActivity.class, "refresh_manager_eat"}, {ManagerSportActivity.class, "refresh_manager_sport"},
                {ManagerOtherActivity.class, "refresh_medicine_record"}};
        for (Object[] screen : screens) {
            ManagerHomeTabActivity home = Robolectric.buildActivity(ManagerHomeTabActivity.class).setup().get();
            // The cast is unchecked because the class comes out of an Object array.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]);
            shadowOf(controller.get()).setParent(home);
            // The screen goes through its whole lifecycle, from setup to destroy, before the
            // check.
            controller.setup().destroy();
            // If a receiver were still registered for the action, the closed screen would still
            // react to the refresh broadcast. The assertion message names the action.
            assertFalse(screen[1].toString(), shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(screen[1].toString())));
        }
    }

    @Test
    public void pressureRecordedAndShown() {
        // An empty history means the chart starts out blank, and only the new reading can fill it.
        backend.answer("tgMonitoring_queryAllBloodPressure.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bpMax\":0,\"list\":[]}}");
        // The upload answer carries the verdict in its list and a health tip. The popup checked
        // later shows both.
        backend.answer("uploadMonitoringData_uploadBloodPressureV3.do", "{\"code\":0,\"msg\":\"\",\"data\":{\"healthTips\":\"注意休息\","
                + "\"isUpgrade\":0,\"medal\":{},\"list\":[{\"result\":\"血压偏高\"}]}}");
        ManagerPressActivity press = openTab(ManagerPressActivity.class);
        // The first history query has to be answered before the form is used.
        Waits.until(() -> backend.last("tgMonitoring_queryAllBloodPressure.do") != null);
        ListView page = press.findViewById(R.id.activity_press_lv_listview);
        // The input form is in the list's second row. Selecting the row and advancing the clock
        // lets the list lay that row out, so find can reach it.
        page.setSelection(1);
        Waits.advance(100);
        PressureTestView form = find(page, PressureTestView.class);
        // The form shows the date and the minute, so ":00" is added for seconds to get the
        // testDateTime the upload carries.
        String time = ((TextView) form.findViewById(R.id.activity_test_press_tv_date)).getText() + " "
                + ((TextView) form.findViewById(R.id.activity_test_press_tv_time)).getText() + ":00";
        ((EditText) form.findViewById(R.id.activity_test_press_et_gaoya)).setText("150");
        ((EditText) form.findViewById(R.id.activity_test_press_et_diya)).setText("95");
        form.findViewById(R.id.activity_test_press_bt_upload).performClick();
        // Waits until the DAO holds exactly one of today's records for this user, which shows the
        // reading was stored locally.
        Waits.until(() -> BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).size() == 1);

        // The reading goes to the server as a one-element JSON array in the msg parameter.
        assertEquals("[{\"sbp\":150,\"dbp\":95,\"testDateTime\":\"" + time + "\"}]",
                backend.last("uploadMonitoringData_uploadBloodPressureV3.do").param("msg"));
        ManagerPressGalleryBean stored = BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).get(0);
        assertEquals(150, (int) stored.getHigh());
        assertEquals(95, (int) stored.getLow());
        // The server's verdict pops up, and the chart above shows the new reading.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The close button's label is removed, which leaves the verdict followed by the tip.
        assertEquals("[血压偏高][注意休息]", texts(popup.getContentView()).replace("[关闭]", ""));
        // Scrolling back to the first row brings the chart's labels into view, and they are
        // checked once they show 150 and 95.
        page.setSelection(0);
        Waits.until(() -> "150".equals(((TextView) press.findViewById(R.id.activity_manager_press_tv_height)).getText().toString()));
        assertEquals("95", ((TextView) press.findViewById(R.id.activity_manager_press_tv_low)).getText().toString());
    }

    @Test
    public void pressureFromTheCuffIsReadAndUploaded() throws Exception {
        backend.answer("tgMonitoring_queryAllBloodPressure.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bpMax\":0,\"list\":[]}}");
        backend.answer("uploadMonitoringData_uploadBloodPressureV3.do", "{\"code\":0,\"msg\":\"\",\"data\":{\"healthTips\":\"\","
                + "\"isUpgrade\":0,\"medal\":{},\"list\":[{\"result\":\"血压偏高\"}]}}");
        // Enabling the shadow adapter lets the auto button start discovery.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ManagerPressActivity press = openTab(ManagerPressActivity.class);
        ListView page = press.findViewById(R.id.activity_press_lv_listview);
        page.setSelection(1);
        Waits.advance(100);
        PressureTestView form = find(page, PressureTestView.class);
        // The auto button starts a search; the cuff ("BP") is found and connected over RFCOMM.
        form.findViewById(R.id.activity_test_press_bt_auto).performClick();
        // The clock is advanced so the search started by the click has begun before discovery is
        // checked.
        Waits.advance(500);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // The fake device gets the name "BP", which matches the cuff named in the comment above.
        BluetoothDevice cuff = ShadowBluetoothDevice.newInstance("00:19:5D:24:00:01");
        shadowOf(cuff).setName("BP");
        // The found-device broadcast is sent by the test, where a system scan would normally send
        // it.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, cuff));
        // The view keeps its connection in a private field, so it is read by reflection. The wait
        // ends once a socket exists and reports being connected.
        Field field = PressureTestView.class.getDeclaredField("socket");
        field.setAccessible(true);
        Waits.until(() -> {
            try {
                return field.get(form) != null && ((BluetoothSocket) field.get(form)).isConnected();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // The cuff sends its frame: header BB 03 11 10, the time in bytes 5 to 10, 150/95 in 11 and 12.
        Calendar now = Calendar.getInstance();
        // Month gets 1 added because Calendar counts months from 0. The year takes two bytes, high
        // first: 2026 is 0x07EA, giving 0x07 then 0xEA. The cast (byte) 150 stores the bit pattern
        // of 150 even though the Java value is negative.
        byte[] frame = {(byte) 0xBB, 0x03, 0x11, 0x10, 0, (byte) (now.get(Calendar.YEAR) >> 8), (byte) now.get(Calendar.YEAR),
                (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) 150, 95, 0, 0, 0};
        BluetoothSocket socket = (BluetoothSocket) field.get(form);
        // Bytes written to the feeder arrive on the socket's input stream, where the view reads
        // them as the cuff's frame.
        shadowOf(socket).getInputStreamFeeder().write(frame);
        Waits.until(() -> backend.last("uploadMonitoringData_uploadBloodPressureV3.do") != null);

        // The frame carries no seconds, so the expected time ends in ":00". It uses the same now
        // that built the frame.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime()) + ":00";
        assertEquals("[{\"sbp\":150,\"dbp\":95,\"testDateTime\":\"" + time + "\"}]",
                backend.last("uploadMonitoringData_uploadBloodPressureV3.do").param("msg"));
        // The values read from the frame are also filled into the form's two fields.
        assertEquals("150", ((EditText) form.findViewById(R.id.activity_test_press_et_gaoya)).getText().toString());
        assertEquals("95", ((EditText) form.findViewById(R.id.activity_test_press_et_diya)).getText().toString());
        Waits.until(() -> BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).size() == 1);
        assertEquals(time, BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).get(0).getTime());
        // The cuff is told the measurement is over.
        byte[] told = new byte[8];
        // readFully blocks until the view has written eight bytes to the socket. The reply must
        // match these bytes exactly.
        new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(told);
        assertArrayEquals(new byte[]{(byte) 0xFB, 0x6A, 0x75, 0x5A, 0x55, (byte) 0xBB, (byte) 0xBB, (byte) 0xBB}, told);
    }

    @Test
    public void mealFromFoodTabsAndSearchSavedAndCharted() {
        backend.answer("xtgMealsRecord_queryXTgMealsRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        // The save request gets a successful answer, so the screen can finish after saving.
        backend.answer("xtgMealsRecord_updateXTgMealsRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        // The staple tab gets one food with 116 kcal and type 1. The later calorie checks use that
        // 116.
        backend.answer("xtgCookedFood_queryXtgCookedFood.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"米饭\",\"calorie\":116,\"type\":1}]}");
        // The meal screen takes its date from the testDate extra.
        TestEatActivity meal = Robolectric.buildActivity(TestEatActivity.class,
                new Intent(context, TestEatActivity.class).putExtra("testDate", today)).setup().get();
        // Waits until the day's meals were requested and the screen has stopped loading, so the
        // clicks are not undone by a late answer.
        Waits.until(() -> backend.last("xtgMealsRecord_queryXTgMealsRecord.do") != null && !meal.isLoading());
        // Breakfast is chosen first, then the footer opens the food picker for that meal.
        meal.findViewById(R.id.activity_test_eat_li_zaocan).performClick();
        meal.findViewById(R.id.footer_record_eat_tv_add_rulerbottom).performClick();
        Intent toFoods = shadowOf(meal).getNextStartedActivity();

        // The staple tab lists the server's foods; the user ticks one, then searches another.
        TestEatAddFoodActivity foods = Robolectric.buildActivity(TestEatAddFoodActivity.class, toFoods).setup().get();
        ListView staple = foods.findViewById(R.id.activity_test_eat_add_lv_food);
        Waits.until(() -> texts(staple).contains("[米饭]"));
        // The picker opens on the staple tab, which is asked for with newType "1".
        assertEquals("1", backend.last("xtgCookedFood_queryXtgCookedFood.do").param("xtgCookedFood.newType"));
        staple.getChildAt(0).performClick();
        // Before the search, the same endpoint is given an apple answer with type 4, so the
        // search's request receives the apple.
        backend.answer("xtgCookedFood_queryXtgCookedFood.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"name\":\"苹果\",\"calorie\":52,\"type\":4}]}");
        foods.findViewById(R.id.activity_test_eat_add_search_edt_content).performClick();
        Intent toSearch = shadowOf(foods).getNextStartedActivity();
        TestEatSearchFoodActivity search = Robolectric.buildActivity(TestEatSearchFoodActivity.class, toSearch).setup().get();
        EditText keyword = search.findViewById(R.id.activity_test_eat_search_edt_content);
        // Robolectric's activity reports the focused view only when told.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("苹果");
        // The editor action runs the search the way the keyboard's search key would. The clock
        // advance lets any delayed work run.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.advance(300);
        ListView found = search.findViewById(R.id.activity_test_eat_search_lv);
        Waits.until(() -> texts(found).contains("[苹果]"));
        // The keyword is sent as the name parameter.
        assertEquals("苹果", backend.last("xtgCookedFood_queryXtgCookedFood.do").param("xtgCookedFood.name"));
        // No activity manager hands results back here, so each result Intent is carried up by
        // hand: from search to picker, then, after confirming, from picker to meal.
        found.performItemClick(found.getChildAt(0), 0, 0);
        shadowOf(foods).receiveResult(toSearch, 0, shadowOf(search).getResultIntent());
        foods.findViewById(R.id.btn_ensure_addeat).performClick();
        shadowOf(meal).receiveResult(toFoods, 0, shadowOf(foods).getResultIntent());

        // Both foods are on the breakfast list; the user slides the rice's ruler to a portion.
        ListView rulers = meal.findViewById(R.id.activity_test_eat_lv_rulers);
        Waits.advance(100);
        // Two ruler rows mean the ticked rice and the searched apple both arrived.
        assertEquals(2, rulers.getAdapter().getCount());
        View rice = rulers.getChildAt(0);
        View ruler = rice.findViewById(R.id.adapter_record_eat_ruler);
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to x 100 over one second moves the rice's ruler. The check after it
        // only requires whole grams other than "1g", so the drag must have moved the ruler.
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
        // Only the rice entry is checked exactly. Its calorie appears as Java prints the double,
        // for example 174.0. The apple entry is checked only up to canci.
        assertTrue(sent, sent.startsWith("[{\"foodName\":\"米饭\",\"canci\":1,\"calorie\":" + calories + ",\"type\":1},"
                + "{\"foodName\":\"苹果\",\"canci\":1,"));
        assertEquals(today, backend.last("xtgMealsRecord_updateXTgMealsRecord.do").param("date"));

        // The diet chart shows that breakfast.
        backend.answer("timeLineMeals_queryClientTimeLineMeals.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        ManagerEatActivity chart = openTab(ManagerEatActivity.class);
        // The breakfast row shows the calories cut to an int, so 174.5 would appear as 174.
        Waits.advancingUntil(100, () -> texts(chart.findViewById(R.id.activity_eat_lv_listview))
                .contains("[早餐][" + (int) calories + "]"));
        String shown = texts(chart.findViewById(R.id.activity_eat_lv_listview));
        assertTrue(shown, shown.contains("[早餐][" + (int) calories + "]"));
    }

    @Test
    public void sportAddedFromCatalogueAndSearchThenOneDeleted() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // Three parallel comma lists form the catalogue the history maps type ids through.
        // Position by position they give id 3, 散步, 30, then id 7, then id 9.
        prefs.putString2("sport_id", "3,7,9");
        prefs.putString2("sport_name", "散步,慢跑,游泳");
        prefs.putString2("sport_time", "30,20,15");
        // Today's record has type 3 for 30 minutes, which the list should show under the catalogue
        // name with 30分钟.
        backend.answer("ntgSport_queryNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bigCalorie\":90,\"list\":["
                + "{\"testTime\":\"" + today + "\",\"calorie\":90,\"sportInfo\":[{\"type\":\"3\",\"time\":\"30\"}]}]}}");
        ManagerSportActivity history = openTab(ManagerSportActivity.class);
        // Below the chart, today's sports by name from the catalogue.
        ListView days = history.findViewById(R.id.list);
        // Waits until the history's answer has been applied and the list holds three rows.
        Waits.until(() -> days.getAdapter().getCount() == 3);
        Waits.advance(100);
        // At the list's top, a pull brings its own header down, and letting go hides it again.
        View header = days.getChildAt(0);
        // hidden is the header's top padding at rest. The pulls are measured against it.
        int hidden = header.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 5 followed by moves at 35, 65 and 95 makes a 90-pixel pull. That is enough
        // to lower the header but not enough to show the release text.
        for (int y = 5; y <= 95; y += 30) {
            days.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        assertEquals("[下拉刷新]", texts(header));
        assertTrue(header.getPaddingTop() > hidden);
        // Releasing that shorter pull puts the header back to its resting padding.
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 95, 0));
        assertEquals(hidden, header.getPaddingTop());
        // A pull past twice the header's height offers a refresh; this list runs none, so letting
        // go hides the header again instead of leaving it refreshing.
        t = SystemClock.uptimeMillis();
        // The end point 5 − 3·hidden lies further down only when hidden is negative. For example,
        // −60 gives a pull from 5 to 185, which is three header heights.
        for (int y = 5; y <= 5 - 3 * hidden; y += 30) {
            days.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        assertEquals("[松开刷新]", texts(header));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 5 - 3 * hidden, 0));
        assertEquals("[下拉刷新]", texts(header));
        assertEquals(hidden, header.getPaddingTop());
        // The day's row is scrolled into view and laid out before its text is read.
        days.setSelection(2);
        Waits.advance(100);
        assertTrue(texts(days), texts(days).contains("[散步][30分钟]"));

        // The day screen lists today's sport from this answer as minutes and kcal.
        backend.answer("sportItems_queryClientSportInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":3,\"item\":\"散步\",\"itemImg\":\"\",\"minutes\":30,\"calorie\":90,\"type\":1}]}}");
        history.findViewById(R.id.btn_add_sport).performClick();
        Intent toDay = shadowOf(history).getNextStartedActivity();
        ReadyAddSportActivity day = Robolectric.buildActivity(ReadyAddSportActivity.class, toDay).setup().get();
        ListView sports = day.findViewById(R.id.activity_ready_sport_lv_rulers);
        Waits.until(() -> texts(sports).contains("[散步][30/90千卡]"));
        // The day screen asks for today's sports with the queryDateString parameter.
        assertEquals(today, backend.last("sportItems_queryClientSportInfo.do").param("queryDateString"));

        // From the catalogue's first tab: jogging for 40 minutes.
        backend.answer("sportItems_queryItemList.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":7,\"item\":\"慢跑\",\"itemImg\":\"\",\"minutes\":20,\"calorie\":160,\"type\":1}]}}");
        day.findViewById(R.id.ready_add_ll_bottom).performClick();
        Intent toCatalogue = shadowOf(day).getNextStartedActivity();
        AddSportActivity catalogue = Robolectric.buildActivity(AddSportActivity.class, toCatalogue).setup().get();
        ListView light = catalogue.findViewById(R.id.activity_test_eat_add_lv_food);
        Waits.until(() -> texts(light).contains("[慢跑]"));
        // The catalogue's first tab is requested with type "1".
        assertEquals("1", backend.last("sportItems_queryItemList.do").param("type"));
        // Tapping the add icon opens the edit popup that setMinutes then adjusts.
        light.getChildAt(0).findViewById(R.id.iv_add_sport).performClick();
        setMinutes(40);

        // From a search: swimming for 15 minutes.
        backend.answer("sportItems_queryItemList.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":9,\"item\":\"游泳\",\"itemImg\":\"\",\"minutes\":30,\"calorie\":300,\"type\":3}]}}");
        catalogue.findViewById(R.id.title_tv_right).performClick();
        Intent toSearch = shadowOf(catalogue).getNextStartedActivity();
        SearchSportActivity search = Robolectric.buildActivity(SearchSportActivity.class, toSearch).setup().get();
        EditText keyword = search.findViewById(R.id.activity_test_eat_search_edt_content);
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("游泳");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.advance(300);
        ListView found = search.findViewById(R.id.activity_test_eat_search_lv);
        Waits.until(() -> texts(found).contains("[游泳]"));
        // The search sends its keyword as the item parameter.
        assertEquals("游泳", backend.last("sportItems_queryItemList.do").param("item"));
        found.performItemClick(found.getChildAt(0), 0, 0);
        // The search's result is carried back by hand. Swimming then appears in the catalogue's
        // second list, which is tapped to open its edit popup.
        shadowOf(catalogue).receiveResult(toSearch, 0, shadowOf(search).getResultIntent());
        ListView hard = catalogue.findViewById(R.id.activity_test_eat_add_lv_vagetableplete);
        Waits.until(() -> texts(hard).contains("[游泳]"));
        hard.getChildAt(0).performClick();
        setMinutes(15);
        // Confirming the catalogue sends the day's update. A successful answer lets the catalogue
        // finish.
        backend.answer("ntgSport_updateNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isUpgrade\":0}}");
        catalogue.findViewById(R.id.btn_ensure_addeat).performClick();
        Waits.until(catalogue::isFinishing);

        // The day's record now holds all three: 160/20×40 + 300/30×15 + 90 kcal.
        BackendStandIn.Request added = backend.last("ntgSport_updateNTgSport.do");
        // The record sent has the two new picks first and the day's earlier walk last, and times
        // follows the same order.
        assertEquals("7,9,3", added.param("types"));
        assertEquals("40,15,30", added.param("times"));
        assertEquals("560.0", added.param("calorie"));
        assertEquals(today, added.param("date"));
        shadowOf(day).receiveResult(toCatalogue, 0, shadowOf(catalogue).getResultIntent());
        Waits.advance(100);
        // The day list shows the earlier walk first, followed by the new picks at the minutes
        // chosen.
        assertEquals("[散步][30/90千卡][慢跑][40/320千卡][游泳][15/150千卡]", texts(sports));

        // In edit mode the walk is ticked and deleted; the rest is sent as the day's record (the
        // history tab, refreshed by the broadcast, reads the server's copy of it).
        backend.answer("ntgSport_queryNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bigCalorie\":470,\"list\":["
                + "{\"testTime\":\"" + today + "\",\"calorie\":470,\"sportInfo\":[{\"type\":\"7\",\"time\":\"40\"},"
                + "{\"type\":\"9\",\"time\":\"15\"}]}]}}");
        backend.answer("sportItems_queryClientSportInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":7,\"item\":\"慢跑\",\"itemImg\":\"\",\"minutes\":40,\"calorie\":320,\"type\":1},"
                + "{\"id\":9,\"item\":\"游泳\",\"itemImg\":\"\",\"minutes\":15,\"calorie\":150,\"type\":3}]}}");
        // The title's right button switches the day list to edit mode. The first row, the walk, is
        // ticked, and the bottom bar deletes it.
        day.findViewById(R.id.title_tv_right).performClick();
        Waits.advance(100);
        sports.getChildAt(0).performClick();
        day.findViewById(R.id.ready_add_ll_bottom).performClick();
        // The local record keeps only types 7 and 9 once the delete has been applied.
        Waits.until(() -> "7,9".equals(SportRecordDao.getInstance(context).getRecord(USER, today).getTypes()));
        assertEquals("[慢跑][40/320千卡][游泳][15/150千卡]", texts(sports));
        BackendStandIn.Request left = backend.last("ntgSport_updateNTgSport.do");
        assertEquals("7,9", left.param("types"));
        assertEquals("40,15", left.param("times"));
        // 320 + 150 = 470, which is the earlier total of 560 less the walk's 90.
        assertEquals("470.0", left.param("calorie"));
    }

    @Test
    public void sportDayWithoutSportsKeepsTheOtherDays() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString2("sport_id", "3");
        prefs.putString2("sport_name", "散步");
        prefs.putString2("sport_time", "30");
        // The date 24 hours ago in GMT+8 is always the previous calendar date, because that zone
        // has no daylight saving.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Yesterday's record has steps only: its sportInfo comes as null.
        backend.answer("ntgSport_queryNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bigCalorie\":90,\"list\":["
                + "{\"testTime\":\"" + yesterday + "\",\"calorie\":0,\"stepCalorie\":20.5,\"sportInfo\":null},"
                + "{\"testTime\":\"" + today + "\",\"calorie\":90,\"sportInfo\":[{\"type\":\"3\",\"time\":\"30\"}]}]}}");
        ManagerSportActivity history = openTab(ManagerSportActivity.class);
        ListView days = history.findViewById(R.id.list);
        // Although one day in the answer has a null sportInfo, the list still fills and today's
        // walk still appears.
        Waits.until(() -> days.getAdapter().getCount() == 3);
        days.setSelection(2);
        Waits.advance(100);
        assertTrue(texts(days), texts(days).contains("[散步][30分钟]"));
    }

    @Test
    public void sportCatalogueWithNothingTickedClosesWithoutSaving() {
        backend.answer("sportItems_queryItemList.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\",\"list\":["
                + "{\"id\":7,\"item\":\"慢跑\",\"itemImg\":\"\",\"minutes\":20,\"calorie\":160,\"type\":1}]}}");
        backend.answer("ntgSport_updateNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isUpgrade\":0}}");
        // Built with no Intent, so the catalogue opens without a day screen behind it.
        AddSportActivity catalogue = Robolectric.buildActivity(AddSportActivity.class).setup().get();
        ListView light = catalogue.findViewById(R.id.activity_test_eat_add_lv_food);
        Waits.until(() -> texts(light).contains("[慢跑]"));
        // Nothing is ticked: the catalogue closes and no empty record is sent.
        catalogue.findViewById(R.id.btn_ensure_addeat).performClick();
        Waits.until(catalogue::isFinishing);
        // A null last request means the update endpoint was never called.
        assertNull(backend.last("ntgSport_updateNTgSport.do"));
    }

    @Test
    public void otherRecordsOfTheDayAndTheNextDay() {
        // One answer holds the drink, smoke, sleep and one medicine entry, which appear in the
        // day's view in the order asserted below.
        backend.answer("ntimeLine_queryOthersInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"drinkInfo\":\"白酒 : 50ml\","
                + "\"smokeInfo\":\"5\",\"sleep\":\"7小时30分\",\"medicRecords\":[{\"drug\":\"二甲双胍\",\"amount\":1,"
                + "\"unit\":0,\"medicalTime\":\"08:00\",\"hasTakenMedicine\":0,\"remark\":\"饭后\"}]}}");
        ManagerOtherActivity other = openTab(ManagerOtherActivity.class);
        View day = other.findViewById(R.id.ll_drug);
        // The day may be loaded more than once: all its answers are handled before the swipe.
        Waits.until(() -> texts(day).contains("[二甲双胍]") && Waits.answered("ntimeLine_queryOthersInfo.do"));
        // The day's query is for today, sent as queryDate.
        assertEquals(today, backend.last("ntimeLine_queryOthersInfo.do").param("queryDate"));
        // A smoke count of 5 is shown with a unit, and an amount of 1 with unit 0 is shown as 1片,
        // followed by the time and remark.
        assertEquals("[睡眠][7小时30分][吸烟][5支][饮酒][白酒 : 50ml][二甲双胍][1片][08:00][饭后][已用药]", texts(day));

        // A swipe to the left shows the next day.
        backend.answer("ntimeLine_queryOthersInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"sleep\":\"6小时0分\"}}");
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to x 100 over 200 ms is the leftward swipe.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 100, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        // Calendar.add rolls over the month and year, so the last day of a month leads to the
        // first of the next.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        Waits.until(() -> texts(day).equals("[睡眠][6小时0分]"));
        assertEquals(tomorrow, backend.last("ntimeLine_queryOthersInfo.do").param("queryDate"));
        // The title's date has no zero padding, for example 2026年5月1日, and is followed by more
        // text.
        assertTrue(((TextView) other.findViewById(R.id.tv_time)).getText().toString()
                .startsWith(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月" + next.get(Calendar.DAY_OF_MONTH) + "日"));
    }

    @Test
    public void doseTickRefusedByTheServerIsTakenBack() {
        backend.answer("ntimeLine_queryOthersInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"medicRecords\":[{\"id\":11,"
                + "\"remindId\":5,\"drug\":\"二甲双胍\",\"amount\":1,\"unit\":0,\"medicalTime\":\"08:00\",\"hasTakenMedicine\":0,"
                + "\"remark\":\"饭后\"}]}}");
        // The mark request is answered with code 0, and its msg is the text the toast is expected
        // to show.
        backend.answer("ntgMedicine_markRecord.do", "{\"code\":0,\"msg\":\"记录失败\",\"data\":\"\"}");
        ManagerOtherActivity other = openTab(ManagerOtherActivity.class);
        View day = other.findViewById(R.id.ll_drug);
        // The wait covers both the medicine row and every answer to the day's query, so the tap is
        // not followed by a reload.
        Waits.until(() -> texts(day).contains("[已用药]") && Waits.answered("ntimeLine_queryOthersInfo.do"));

        // Tapping the row sends the mark request, and the refused answer shows its msg as a toast.
        day.findViewById(R.id.lv_eat).performClick();
        Waits.until(() -> "记录失败".equals(ShadowToast.getTextOfLatestToast()));
        // The request names the reminder and the record and asks for hasTakenMedicine 1.
        assertEquals("{\"remindId\":5,\"id\":11,\"hasTakenMedicine\":1}", backend.last("ntgMedicine_markRecord.do").param("params"));
        // After the refusal the row keeps its label and the loading view is gone.
        assertTrue(texts(day), texts(day).contains("[已用药]"));
        assertEquals(View.GONE, day.findViewById(R.id.page_loading_other).getVisibility());
    }

    @Test
    public void guestDaySkipsAnotherClientsDrink() {
        // A guest's day is read from this device, where another client left a drink of today.
        UserPrefs.getInstance(context).setGuest(true);
        ManagerDrinkBean drink = new ManagerDrinkBean();
        // The drink belongs to client 43, not the signed-in 42, so it must not appear in this day.
        drink.setCid(USER + 1);
        drink.setType(1);
        drink.setAmount(100);
        drink.setDrinkTime(today);
        DrinkRecordDao.getInstance(context).save(drink);
        ManagerOtherActivity other = openTab(ManagerOtherActivity.class);
        View day = other.findViewById(R.id.ll_drug);
        Waits.advance(0);
        // The assertion message shows the whole day's text if the drink appears anyway.
        assertFalse(texts(day), texts(day).contains("白酒"));
    }

    @Test
    public void pressureWithSystolicBelowDiastolicIsRefused() {
        // An empty history is enough, because neither attempt below may upload.
        backend.answer("tgMonitoring_queryAllBloodPressure.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bpMax\":0,\"list\":[]}}");
        ManagerPressActivity press = openTab(ManagerPressActivity.class);
        ListView page = press.findViewById(R.id.activity_press_lv_listview);
        page.setSelection(1);
        Waits.advance(100);
        PressureTestView form = find(page, PressureTestView.class);
        ((EditText) form.findViewById(R.id.activity_test_press_et_gaoya)).setText("90");
        ((EditText) form.findViewById(R.id.activity_test_press_et_diya)).setText("100");
        // 90 over 100 is refused first, with the message that systolic is below diastolic.
        form.findViewById(R.id.activity_test_press_bt_upload).performClick();
        assertEquals("您输入的高压低于低压，请重新检查并上传！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.activity_test_press_et_diya)).setText("10");
        // A diastolic of 10 passes the order check but falls outside the 20 to 160 range named in
        // the message.
        form.findViewById(R.id.activity_test_press_bt_upload).performClick();
        assertEquals("舒张压合理范围为:20-160 mmHg,请重新输入！", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored a record locally or sent one to the server.
        Waits.advance(100);
        assertNull(backend.last("uploadMonitoringData_uploadBloodPressureV3.do"));
        assertEquals(0, BloodPressDao.getInstance(context).getDayRecords(Calendar.getInstance(), USER).size());
    }

    /** Slides the minutes bar of the sport's edit popup and confirms. */
    private static void setMinutes(int minutes) {
        // The latest popup is the edit popup opened by the tap just before. The bar's progress is
        // set directly in minutes, and OK confirms it.
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) edit.findViewById(R.id.personal_sport_edit_seekbar)).setProgress(minutes);
        edit.findViewById(R.id.personal_sport_edit_ok).performClick();
    }
}
