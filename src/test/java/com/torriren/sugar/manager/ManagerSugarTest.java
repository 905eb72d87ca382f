/*
 * Robolectric tests that drive the blood sugar screens end to end, from entry and upload through
 * history, detail edits, trend curves and the score page. Each test first registers JSON replies
 * on a BackendStandIn for the request names it expects. It then builds the activity, because
 * building it fires its first requests. The tests click or scroll views, wait through Waits for
 * requests, toasts or view text, and check the sent parameters, BloodSugarDao rows, toasts and
 * started intents. setUp gives every test an empty gallery and no bound device. The helpers
 * openInput, openScore and confirm hold the shared navigation steps.
 */
package com.torriren.sugar.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.manager.DynamicTrendPointBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.bean.manager.VoiceSugarBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.BluetoothSugarView;
import com.torriren.sugar.view.manager.LinesValueActivity;
import com.torriren.sugar.view.manager.ManagerSugarActivity;
import com.torriren.sugar.view.manager.ManagerSugarListActivity;
import com.torriren.sugar.view.manager.ManagerSugarListDetailActivity;
import com.torriren.sugar.view.manager.ManagerSugarTableActivity;
import com.torriren.sugar.view.manager.SugarCompositeScoreRedPacketWapActivity;
import com.torriren.sugar.view.manager.SugarCompositeScoresActivity;
import com.torriren.sugar.view.otherview.MySwipeMenuListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static com.torriren.sugar.manager.ManagerFixture.find;
import static com.torriren.sugar.manager.ManagerFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blood sugar entry, its history, the trend curves and the composite score.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerSugarTest {
    /** The phone's zone is the app's own (GMT+8), as for its users. */
    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();
    /**
     * User id under which the tests save readings to BloodSugarDao and read them back; it comes
     * from ManagerFixture, as does the signed-in session.
     */
    private static final int USER = ManagerFixture.USER;
    /**
     * Started anew in setUp and stopped in tearDown, so replies registered in one test never carry
     * into the next.
     */
    private BackendStandIn backend;
    private Context context;
    /**
     * Today's day as "yyyy-MM-dd" in the default zone, used to build reading timestamps and server
     * days that the screens treat as today.
     */
    private String today;

    /**
     * JUnit runs this inside the chinaTime rule, so the zone is already set when today is
     * formatted below.
     */
    @Before
    public void setUp() {
        // Starts the backend before sign-in and before any activity exists, so every request made
        // later finds it running.
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ManagerFixture.signIn(context);
        // Formatted after the zone rule has applied, so a run near midnight elsewhere still gets
        // the app's own day.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // An empty gallery by default; openInput relies on this, because it waits for the toast
        // the screen shows when there are no readings.
        backend.answer("tgMonitoring_queryAllBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"galleryBeans\":[]}}");
        // No bound device by default; the meter test replaces this reply with one bound meter.
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        backend.answer("jbinding_queryClientLastUploadDevice.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
    }

    @After
    public void tearDown() {
        // Stops the backend so that a request still pending from one test can't reach the next
        // test's replies.
        backend.stop();
    }

    /**
     * A reading chosen on the ruler and confirmed must reach the server, be stored for today, open
     * the score screen with the server's score and show up in the refreshed gallery.
     */
    @Test
    public void manualReadingIsUploadedListedAndScored() {
        // Registered before openInput, because the upload fires as soon as the prompt is confirmed
        // and must find this reply.
        backend.answer("uploadMonitoringData_uploadBloodSugarV4.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":80,\"state\":2,\"sugar\":10}}");
        BluetoothSugarView input = openInput();
        // The input panel lives inside ManagerSugarActivity, so its context is the screen whose
        // started intents are checked later.
        ManagerSugarActivity screen = (ManagerSugarActivity) input.getContext();
        ListView pages = screen.findViewById(R.id.activity_manager_sugar_lv);

        // The user slides the value ruler; the screen shows the value it stops on.
        ((AScrollView) input.findViewById(R.id.sv_sugar)).scrollTo(700, 0);
        // Read after scrolling, so it is the value the screen actually shows, whatever step size
        // the ruler uses.
        String value = ((TextView) input.findViewById(R.id.tv_value)).getText().toString();
        // Date and time labels joined with seconds appended, to match the "yyyy-MM-dd HH:mm:ss"
        // form expected in testDateTime.
        String time = ((TextView) input.findViewById(R.id.tv_date)).getText() + " "
                + ((TextView) input.findViewById(R.id.tv_time)).getText() + ":00";
        input.findViewById(R.id.activity_sugar_test_bt_manual).performClick();
        // The manual button opens a prompt popup; the upload only happens once its OK is clicked.
        confirm();
        // Waits for both the request and the stored row, because the row is written when the reply
        // arrives, not when the request is sent.
        Waits.until(() -> backend.last("uploadMonitoringData_uploadBloodSugarV4.do") != null
                && BloodSugarDao.getInstance(context).getTodayRecords(USER).size() == 1);
        // Lets queued UI work run so the score activity has been started before the intent is
        // read.
        Waits.advance(100);

        // The reading is sent as JSON inside the single msg parameter, so the checks look for
        // fields as substrings.
        String sent = backend.last("uploadMonitoringData_uploadBloodSugarV4.do").param("msg");
        // The message is the sent JSON, so a failure shows what was actually uploaded.
        assertTrue(sent, sent.contains("\"bloodSugarValue\":" + value) && sent.contains("\"testDateTime\":\"" + time + "\""));
        List<ManagerSugarGalleryBean> stored = BloodSugarDao.getInstance(context).getTodayRecords(USER);
        assertEquals(1, stored.size());
        assertEquals(Double.parseDouble(value), stored.get(0).getValue(), 0.001);
        // The score screen opens with the server's score.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SugarCompositeScoresActivity.class.getName(), next.getComponent().getClassName());
        // The score travels as a Bundle under "composite_score" that holds the bean under the same
        // key; openScore builds its intent the same way.
        SugarCompositeScoreBean score = (SugarCompositeScoreBean) next.getBundleExtra("composite_score")
                .getSerializable("composite_score");
        assertEquals(80, score.getScore());
        // The gallery, refreshed by the upload, shows the new reading as high.
        Waits.until(() -> backend.requests("tgMonitoring_queryAllBloodSugar.do").size() > 1);
        // More than one gallery request means the upload caused a second fetch after the one made
        // when the screen opened; the page is then scrolled back to the top.
        pages.setSelection(0);
        // The text pattern lists each text view's content in brackets; the reading must appear
        // with the 偏高 level label.
        Waits.until(() -> texts(pages).contains("[" + value + "][偏高]"));
    }

    /**
     * Covers two inputs: a meter bound on the server is picked up by the Bluetooth side, and a
     * voice press that hears nothing changes neither the value nor the server.
     */
    @Test
    public void boundMeterAndVoiceInputThroughTheirStandIns() {
        String mac = "AA:BB:CC:DD:EE:01";
        // Bluetooth must be on for the screen to start scanning for the bound meter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One device of type 3 with status 0, whose snCode is the meter's address.
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "[{\"type\":3,\"status\":0,\"snCode\":\"" + mac + "\"}]}");
        ManagerSugarActivity screen = Robolectric.buildActivity(ManagerSugarActivity.class).setup().get();
        // A bound Bluetooth meter: its address is kept and the meter's service starts looking for it
        // (the reading itself is the service's job, tested with the devices).
        Waits.until(() -> mac.equals(UserPrefs.getInstance(context).getBindedDeviceAddress()));
        // Exactly one LE scan callback shows the scan was started once, not repeated for the same
        // address.
        Waits.until(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size() == 1);
        // ManagerFixture.meterService is expected to report connect state 3 at this point.
        assertEquals(3, ManagerFixture.meterService.getConnectState());

        // Voice: the speech stand-in hears nothing, so the value stays and nothing is sent.
        ListView pages = screen.findViewById(R.id.activity_manager_sugar_lv);
        // Position 1 holds the input panel; after this selection it is the first visible child,
        // which is why getChildAt(0) is read below.
        pages.setSelection(1);
        Waits.advance(100);
        BluetoothSugarView input = (BluetoothSugarView) pages.getChildAt(0);
        // Kept so the value after the voice attempt can be compared with it.
        String before = ((TextView) input.findViewById(R.id.tv_value)).getText().toString();
        View voice = input.findViewById(R.id.activity_sugar_test_bt_voiceinput);
        // Both events share one down time, and the up event comes 1500 ms later, so the view sees
        // a single held press.
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The toast on touch down marks that listening has started.
        assertEquals("开始说话", ShadowToast.getTextOfLatestToast());
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        // The toast on release marks that listening has ended.
        assertEquals("结束说话", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ((TextView) input.findViewById(R.id.tv_value)).getText().toString());
        // No upload request exists at all, so an empty recognition never reaches the server.
        assertNull(backend.last("uploadMonitoringData_uploadBloodSugarV4.do"));
    }

    /**
     * Works on sentences alone, with no screen, through SugarUtils.parseVoiceInput.
     */
    @Test
    public void voiceSentenceGivesTheSpokenDateAndTime() {
        // What the recogniser hears is read by the app's voice parser (BluetoothSugarView).
        VoiceSugarBean heard = SugarUtils.parseVoiceInput(context, "晚餐后血糖6.5，7点30");
        // A time spoken as "7点30" yields hour 7 and minute 30.
        assertEquals(7, heard.getHour());
        assertEquals(30, heard.getMinute());
        // A sentence with the value before the type word and a full year-month-day date with an
        // H:mm time.
        heard = SugarUtils.parseVoiceInput(context, "早餐前6.5血糖2024年3月5日8:30");
        assertEquals("6.5", heard.getVal());
        // The spoken date comes back zero padded as yyyy-MM-dd, while the time keeps the spoken
        // "8:30" form without a leading zero.
        assertEquals("2024-03-05", heard.getDate());
        assertEquals("8:30", heard.getTime());
    }

    /**
     * Two local readings of today fill the table's today row; the server list shows them by day,
     * and deleting one removes it both there and from the local store.
     */
    @Test
    public void historyAsTableAndListDeleteOne() {
        BloodSugarDao sugars = BloodSugarDao.getInstance(context);
        // Type 11 is the slot the list shows as 早餐后 and the table puts in its tv_after_breakfast
        // column.
        sugars.saveBloodSugar(USER, 11, today + " 08:30:00", "7.8", 1, 4);
        // Type 10 is placed in the table's tv_empty column.
        sugars.saveBloodSugar(USER, 10, today + " 06:30:00", "5.1", 1, 0);
        ManagerSugarTableActivity table = Robolectric.buildActivity(ManagerSugarTableActivity.class).setup().get();
        // The last row is today, with each reading in its slot's column.
        ListView rows = table.findViewById(R.id.activity_manager_sugar_table_lv_sugar);
        // The last data row sits before any footers; for example, with 8 items and 1 footer,
        // position 6 is read.
        View todayRow = rows.getAdapter().getView(rows.getCount() - rows.getFooterViewsCount() - 1, null, rows);
        assertEquals("7.8", ((TextView) todayRow.findViewById(R.id.tv_after_breakfast)).getText().toString());
        assertEquals("5.1", ((TextView) todayRow.findViewById(R.id.tv_empty)).getText().toString());

        // A single day holding both readings with ids 501 and 502; the delete below must send 501.
        backend.answer("bs_queryBloodSugarList.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"testTime\":\"" + today
                + "\",\"weekInfo\":\"星期二\",\"bloodSugarDetail\":["
                + "{\"bloodSugarId\":\"501\",\"bloodSugarLevel\":\"偏高\",\"bloodSugarType\":11,\"bloodSugarValue\":\"7.8\","
                + "\"testTime\":\"08:30\",\"testDateTime\":\"" + today + " 08:30:00\"},"
                + "{\"bloodSugarId\":\"502\",\"bloodSugarLevel\":\"正常\",\"bloodSugarType\":10,\"bloodSugarValue\":\"5.1\","
                + "\"testTime\":\"06:30\",\"testDateTime\":\"" + today + " 06:30:00\"}]}]}");
        backend.answer("bs_deleteBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":null}");
        // Built after both replies are registered, because the list asks the server for its days
        // when it starts.
        ManagerSugarListActivity list = Robolectric.buildActivity(ManagerSugarListActivity.class).setup().get();
        ListView days = list.findViewById(R.id.activity_sugarlist_listview);
        // Each day's row holds its own readings as rows of time, slot, value and level.
        Waits.until(() -> texts(days).contains("[08:30][早餐后][7.8][偏高]"));

        // Tapping a reading opens its detail page.
        ListView readings = find(days, MySwipeMenuListView.class);
        // Item 0 is the 08:30 reading, so its detail page must receive id 501.
        readings.performItemClick(readings.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ManagerSugarListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("sugarListDetailbloodSugarId"));

        // Its swipe menu's delete button asks first, then deletes on the server and here.
        ViewGroup menu = (ViewGroup) ((ViewGroup) readings.getChildAt(0)).getChildAt(1);
        menu.getChildAt(0).performClick();
        // Deleting asks through a prompt first; nothing is sent until its OK is clicked.
        confirm();
        // Waits for the list to drop the value, which happens only after the server has answered.
        Waits.until(() -> !texts(days).contains("[7.8]"));
        assertEquals("501", backend.last("bs_deleteBloodSugar.do").param("bloodSugarId"));
        // Only the type 10 reading is left locally, so the delete removed the row that matched the
        // deleted reading.
        List<ManagerSugarGalleryBean> left = sugars.getTodayRecords(USER);
        assertEquals(1, left.size());
        assertEquals(10, left.get(0).getType());
    }

    /**
     * When the server answers code 0 to a delete, the reading stays in the list and in the local
     * store, and no success toast is shown.
     */
    @Test
    public void readingTheServerRefusesToDeleteStays() {
        BloodSugarDao.getInstance(context).saveBloodSugar(USER, 11, today + " 08:30:00", "7.8", 1, 4);
        backend.answer("bs_queryBloodSugarList.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"testTime\":\"" + today
                + "\",\"weekInfo\":\"星期二\",\"bloodSugarDetail\":["
                + "{\"bloodSugarId\":\"501\",\"bloodSugarLevel\":\"偏高\",\"bloodSugarType\":11,\"bloodSugarValue\":\"7.8\","
                + "\"testTime\":\"08:30\",\"testDateTime\":\"" + today + " 08:30:00\"}]}]}");
        // Code 0 with a failure message, which the screen must treat as a refusal.
        backend.answer("bs_deleteBloodSugar.do", "{\"code\":0,\"msg\":\"删除失败\",\"data\":null}");
        ManagerSugarListActivity list = Robolectric.buildActivity(ManagerSugarListActivity.class).setup().get();
        ListView days = list.findViewById(R.id.activity_sugarlist_listview);
        Waits.until(() -> texts(days).contains("[08:30][早餐后][7.8][偏高]"));

        ListView readings = find(days, MySwipeMenuListView.class);
        ((ViewGroup) ((ViewGroup) readings.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        confirm();
        // Waits until the reply has been handled, not just sent, so the checks below see the state
        // after the refusal.
        Waits.until(() -> backend.last("bs_deleteBloodSugar.do") != null && Waits.answered("bs_deleteBloodSugar.do"));

        assertTrue(texts(days).contains("[7.8]"));
        assertEquals(1, BloodSugarDao.getInstance(context).getTodayRecords(USER).size());
        // Checks only that the success text wasn't shown, whatever the refusal toast says.
        assertNotEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A pull to refresh that gets an empty page back must keep the days already shown.
     */
    @Test
    public void listPulledDownWithNothingNewerKeepsItsDays() {
        backend.answer("bs_queryBloodSugarList.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"testTime\":\"" + today
                + "\",\"weekInfo\":\"星期二\",\"bloodSugarDetail\":["
                + "{\"bloodSugarId\":\"501\",\"bloodSugarLevel\":\"偏高\",\"bloodSugarType\":11,\"bloodSugarValue\":\"7.8\","
                + "\"testTime\":\"08:30\",\"testDateTime\":\"" + today + " 08:30:00\"}]}]}");
        ManagerSugarListActivity list = Robolectric.buildActivity(ManagerSugarListActivity.class).setup().get();
        ListView days = list.findViewById(R.id.activity_sugarlist_listview);
        Waits.until(() -> texts(days).contains("[08:30][早餐后][7.8][偏高]"));

        // The pull asks for readings newer than the top one; the server has none.
        backend.answer("bs_queryBloodSugarList.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        ((RefreshableView) list.findViewById(R.id.activity_sugarlist_refresh)).startRefresh();
        // Advances the clock in 100 ms steps until the second list request has been answered,
        // since the refresh runs on timed steps.
        Waits.advancingUntil(100, () -> backend.requests("bs_queryBloodSugarList.do").size() == 2
                && Waits.answered("bs_queryBloodSugarList.do"));
        // Type "1" is the parameter sent with the pull's request, which asks for readings newer
        // than the top one.
        assertEquals("1", backend.last("bs_queryBloodSugarList.do").param("type"));
        assertTrue(texts(days).contains("[08:30][早餐后][7.8][偏高]"));
    }

    @Test
    public void readingEditedOnItsDetailPage() {
        // Taken at midnight: the page refuses a time still to come, whatever the hour of the run.
        backend.answer("bs_queryBloodSugarDetail.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bloodSugarId\":\"501\","
                + "\"bloodSugarLevel\":\"偏高\",\"bloodSugarType\":11,\"bloodSugarValue\":\"7.8\",\"testTime\":\"" + today
                + " 00:00:00\",\"deviceType\":\"手动录入\"}}");
        // A success reply to the update, which lets the page finish.
        backend.answer("bs_updateBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bloodSugarLevel\":0}}");
        // The matching local row, so the check at the end can see it updated rather than added.
        BloodSugarDao.getInstance(context).saveBloodSugar(USER, 11, today + " 00:00:00", "7.8", 1, 4);
        // The detail page takes the reading's id from this extra, the same key the list puts in
        // its intent.
        Intent intent = new Intent(context, ManagerSugarListDetailActivity.class).putExtra("sugarListDetailbloodSugarId", "501");
        ManagerSugarListDetailActivity screen = Robolectric.buildActivity(ManagerSugarListDetailActivity.class, intent).setup().get();
        TextView value = screen.findViewById(R.id.activity_sugardetail_value);
        // The value label fills only after the detail reply arrives, so the ruler is moved after
        // it shows 7.8.
        Waits.until(() -> "7.8".equals(value.getText().toString()));
        // Type 11 must be labelled 早餐后 on this page too.
        assertEquals("501", backend.last("bs_queryBloodSugarDetail.do").param("bloodSugarId"));
        assertEquals("早餐后", ((TextView) screen.findViewById(R.id.activity_sugardetail_SugarType)).getText().toString());

        ((AScrollView) screen.findViewById(R.id.sv_sugar)).scrollTo(300, 0);
        // Read from the label after scrolling, so it is the value the page will send.
        String edited = value.getText().toString();
        screen.findViewById(R.id.activity_sugardetail_uploadsugar_btn).performClick();
        confirm();
        // The page finishes once the update has succeeded, so finishing marks that the reply was
        // handled.
        Waits.until(screen::isFinishing);

        // The edit is sent as JSON in the params parameter, with the value as a quoted string.
        String sent = backend.last("bs_updateBloodSugar.do").param("params");
        assertTrue(sent, sent.contains("\"bloodSugarValue\":\"" + edited + "\"") && sent.contains("\"id\":\"501\"")
                && sent.contains("\"testDateTime\":\"" + today + " 00:00:00\""));
        // Still one row, so the edit changed the stored reading and added no new one.
        List<ManagerSugarGalleryBean> stored = BloodSugarDao.getInstance(context).getTodayRecords(USER);
        assertEquals(1, stored.size());
        assertEquals(Double.parseDouble(edited), stored.get(0).getValue(), 0.001);
    }

    /**
     * Steps through the four curve kinds with the right arrow and checks the points each one draws
     * from its server reply.
     */
    @Test
    public void trendCurvesForTheFourKinds() {
        // The first 8 characters of "yyyy-MM-dd" are "yyyy-MM-", so appending "02" names the 2nd
        // of the current month.
        String month = today.substring(0, 8);
        // Types 10 and 11 fall in the morning; type 17 at 02:00 is the small-hours reading that
        // neither curve takes.
        backend.answer("tgMonitoring_queryAllBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"sugarMax\":12.4,\"galleryBeans\":["
                + "{\"type\":10,\"value\":5.6,\"time\":\"" + month + "02 06:30:00\"},"
                + "{\"type\":11,\"value\":12.4,\"time\":\"" + month + "02 09:00:00\"},"
                + "{\"type\":17,\"value\":4.4,\"time\":\"" + month + "03 02:00:00\"}]}}");
        backend.answer("tgMonitoring_queryAllBloodPressure.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bpMax\":160,\"list\":["
                + "{\"testDateTime\":\"" + month + "02 08:00:00\",\"sbp\":160,\"dbp\":95}]}}");
        // Breakfast 300, lunch 650 and dinner 0 on one day; the zero meal must not become a point.
        backend.answer("timeLineMeals_queryClientTimeLineMeals.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bigCalorie\":650,\"list\":["
                + "{\"createTime\":\"" + month + "02 07:00:00\",\"zaocanConsumed\":300,\"lunchConsumed\":650,\"dinnerConsumed\":0}]}}");
        backend.answer("ntgSport_queryNTgSport.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bigCalorie\":240,\"list\":["
                + "{\"testTime\":\"" + month + "02\",\"calorie\":240}]}}");
        // insertFlag 0 opens the screen on the sugar curve, as the 血糖 label check confirms.
        LinesValueActivity screen = Robolectric.buildActivity(LinesValueActivity.class,
                new Intent(context, LinesValueActivity.class).putExtra("insertFlag", 0)).setup().get();
        TextView kind = screen.findViewById(R.id.activity_lines_tv_type);
        // Sugar: a fasting and an after-meal curve; the small-hours reading is on neither.
        Waits.until(() -> screen.chartSeries.size() == 2 && screen.chartSeries.get(0) != null);
        assertEquals("血糖", kind.getText().toString());
        assertEquals(5.6f, screen.chartSeries.get(0).get(0).getData(), 0.01f);
        assertEquals(12.4f, screen.chartSeries.get(1).get(0).getData(), 0.01f);
        // Two points in total show that the type 17 reading was dropped rather than added to
        // either curve.
        assertEquals(2, screen.chartSeries.get(0).size() + screen.chartSeries.get(1).size());
        // Unticking the fasting box leaves the after-meal curve alone.
        ((CheckBox) screen.findViewById(R.id.activity_lines_cb_before)).performClick();
        // Unticking removes the fasting series from the list, so the after-meal series moves to
        // index 0.
        assertEquals(1, screen.chartSeries.size());
        assertEquals(12.4f, screen.chartSeries.get(0).get(0).getData(), 0.01f);

        // The right arrow moves to blood pressure, which draws systolic and diastolic as two
        // series.
        screen.findViewById(R.id.activity_lines_img_right).performClick();
        Waits.until(() -> "血压".equals(kind.getText().toString()) && screen.chartSeries.size() == 2
                && screen.chartSeries.get(0) != null);
        assertEquals(160f, screen.chartSeries.get(0).get(0).getData(), 0.01f);
        assertEquals(95f, screen.chartSeries.get(1).get(0).getData(), 0.01f);

        // Next comes diet, which has a single series.
        screen.findViewById(R.id.activity_lines_img_right).performClick();
        Waits.until(() -> screen.chartSeries.size() == 1 && screen.chartSeries.get(0) != null && "饮食".equals(kind.getText().toString()));
        // Breakfast and lunch are points; a meal with nothing eaten is none.
        assertEquals(2, screen.chartSeries.get(0).size());
        // Index 1 is lunch, since breakfast at 300 comes first and dinner adds nothing.
        assertEquals(650f, screen.chartSeries.get(0).get(1).getData(), 0.01f);

        // Next comes sport, which has a single series with one point per day.
        screen.findViewById(R.id.activity_lines_img_right).performClick();
        Waits.until(() -> "运动".equals(kind.getText().toString()) && screen.chartSeries.size() == 1
                && screen.chartSeries.get(0).size() == 1);
        assertEquals(240f, screen.chartSeries.get(0).get(0).getData(), 0.01f);
        // The curve view draws what it holds.
        View chart = screen.findViewById(R.id.activity_lines_pathview);
        // Draws into a 480 by 480 bitmap; the check is that drawing the loaded series throws
        // nothing.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A month whose highest reading is 28 must move the curve axis top to at least 28.
     */
    @Test
    public void sugarCurveAxisReachesAMonthsHighestReadingAboveTwenty() {
        // sugarMax and the only reading are both 28, above the level the test name calls the
        // default.
        backend.answer("tgMonitoring_queryAllBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"sugarMax\":28,\"galleryBeans\":["
                + "{\"type\":11,\"value\":28,\"time\":\"" + today.substring(0, 8) + "02 09:00:00\"}]}}");
        LinesValueActivity screen = Robolectric.buildActivity(LinesValueActivity.class,
                new Intent(context, LinesValueActivity.class).putExtra("insertFlag", 0)).setup().get();
        Waits.until(() -> screen.chartSeries.size() == 2 && screen.chartSeries.get(1) != null);
        // startValue is a private field of the chart view, so it is read by reflection.
        long axisTop = ReflectionHelpers.getField(screen.findViewById(R.id.activity_lines_pathview), "startValue");
        assertTrue("axis top " + axisTop, axisTop >= 28);
    }

    /**
     * A guest's curve comes from the local store, and choosing last month in the picker swaps in
     * that month's fasting reading.
     */
    @Test
    public void guestWhoPicksAnEarlierMonthSeesThatMonthsSugarCurve() {
        // A guest's curve is read from this device: a fasting reading today and one last month.
        UserPrefs.getInstance(context).setGuest(true);
        // Last month is computed from the 1st of this month.
        Calendar earlier = Calendar.getInstance();
        earlier.set(Calendar.DAY_OF_MONTH, 1);
        earlier.add(Calendar.MONTH, -1);
        // Day 15 of last month, a day that exists in every month, at a fasting time of day.
        String earlierDay = new SimpleDateFormat("yyyy-MM-").format(earlier.getTime()) + "15 06:30:00";
        // Both readings are type 10, so each lands on the fasting series at index 0.
        BloodSugarDao.getInstance(context).saveBloodSugar(USER, 10, today + " 06:30:00", "5.6", 1, 0);
        BloodSugarDao.getInstance(context).saveBloodSugar(USER, 10, earlierDay, "8.3", 1, 0);
        LinesValueActivity screen = Robolectric.buildActivity(LinesValueActivity.class,
                new Intent(context, LinesValueActivity.class).putExtra("insertFlag", 0)).setup().get();
        // Checked right after setup without waiting, so the guest's curve is expected to be ready
        // by then.
        assertEquals(5.6f, screen.chartSeries.get(0).get(0).getData(), 0.01f);

        // The month picker, turned to last month and confirmed.
        screen.findViewById(R.id.activity_lines_tv_time).performClick();
        // The picker is a popup, found as the latest one the application shows.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.pop_select_ym_wv_year)).setCurrentItem(earlier.get(Calendar.YEAR) - 2012);
        ((WheelView) picker.findViewById(R.id.pop_select_ym_wv_month)).setCurrentItem(earlier.get(Calendar.MONTH));
        // The curve changes only when the picker is confirmed, not while its wheels turn.
        picker.findViewById(R.id.pop_select_ym_btn_sure).performClick();

        // The time label shows the chosen month as yyyy年MM月.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(earlier.getTime()),
                ((TextView) screen.findViewById(R.id.activity_lines_tv_time)).getText().toString());
        List<DynamicTrendPointBean> fasting = screen.chartSeries.get(0);
        // One point only: this month's 5.6 reading is gone once the earlier month is shown.
        assertEquals(1, fasting.size());
        assertEquals(8.3f, fasting.get(0).getData(), 0.01f);
        // The point keeps the stored timestamp, so it is the reading saved for day 15.
        assertEquals(earlierDay, fasting.get(0).getDate());
    }

    /**
     * Sharing to WEIXIN_CIRCLE earns coins for module 14, and the red packet link opens with this
     * user's details appended.
     */
    @Test
    public void scorePageSharesAndOpensTheRedPacket() {
        backend.answer("tgScore_addCoinsByModule.do", "{\"code\":1,\"msg\":\"积分+5\",\"data\":null}");
        // Makes the share report success, so the coin request is sent.
        ShareAction.setShareSucceeds(true);
        SugarCompositeScoresActivity screen = openScore();
        String shown = texts(screen.findViewById(android.R.id.content));
        // bsType 11 is labelled 早餐后血糖, and redAmount 2 appears in the red packet line.
        assertTrue(shown, shown.contains("[早餐后血糖]") && shown.contains("[您获得了2个现金红包]"));

        // Shared to the WeChat moments, the sharing earns coins for module 14.
        screen.findViewById(R.id.tv_share).performClick();
        // The share button opens a popup listing the targets.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shopgroupshare_friendsquan_li).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLast().getPlatform());
        Waits.until(() -> backend.last("tgScore_addCoinsByModule.do") != null);
        // moduleId is sent as the string "14".
        assertEquals("14", backend.last("tgScore_addCoinsByModule.do").param("moduleId"));

        // The red packet page opens the packet's link for this user.
        screen.findViewById(R.id.activity_sugar_composite_score_tv_look_red).performClick();
        // The red packet button starts SugarCompositeScoreRedPacketWapActivity, which is then
        // built from that same intent.
        Intent red = shadowOf(screen).getNextStartedActivity();
        assertEquals(SugarCompositeScoreRedPacketWapActivity.class.getName(), red.getComponent().getClassName());
        SugarCompositeScoreRedPacketWapActivity page = Robolectric.buildActivity(SugarCompositeScoreRedPacketWapActivity.class, red)
                .setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.activity_help_webview)).getLastLoadedUrl();
        // The loaded URL is the bean's redLink plus a query with cid, mobile and sign, so it
        // starts with that link and contains those parameters.
        assertTrue(url, url.startsWith("https://red.health-app.example/packet.html?") && url.contains("&cid=42&mobile=13800000000&sign="));
    }

    /**
     * Sharing to the sugar friends opens an edit popup prefilled with the reading; confirming
     * publishes the text and a screenshot and shows the points earned.
     */
    @Test
    public void scoreSharedToTheSugarFriends() {
        // The screenshot is published with the text the user keeps, and the points are shown.
        SugarCompositeScoresActivity screen = openScore();
        // Registered after openScore, since the publish request is only sent once the edit popup
        // is confirmed.
        backend.answer("tyhArticle_publishV5.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"articleId\":9,\"score\":5}}");
        screen.findViewById(R.id.tv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shopgroupshare_sugarfriend_li).performClick();
        // A second popup, the edit box, is now the latest one.
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Prefilled with the slot name for bsType 11 and bsValue 7.8 from openScore.
        assertEquals("早餐后血糖 7.8", ((TextView) edit.findViewById(R.id.pop_share_sfranking_edt)).getText().toString());
        edit.findViewById(R.id.pop_share_sfranking_ok).performClick();
        // The toast joins the success text with the score of 5 from the reply.
        Waits.until(() -> "分享成功 积分+5".equals(ShadowToast.getTextOfLatestToast()));
        BackendStandIn.Request article = backend.last("tyhArticle_publishV5.do");
        assertEquals("早餐后血糖 7.8", article.param("content"));
        // userId 42 comes from the signed-in session set up in setUp.
        assertEquals("42", article.param("userId"));
        assertTrue(article.param("imageArray"), article.param("imageArray").contains("血糖.png"));
    }

    /**
     * The ruler at its start shows 0.0, which the manual button refuses with a range toast before
     * any prompt opens.
     */
    @Test
    public void readingOutsideOneToThirtySixIsRefused() {
        BluetoothSugarView input = openInput();
        ((AScrollView) input.findViewById(R.id.sv_sugar)).scrollTo(0, 0);
        // Scrolling to 0 shows 0.0, below the lower bound of 1.
        assertEquals("0.0", ((TextView) input.findViewById(R.id.tv_value)).getText().toString());
        input.findViewById(R.id.activity_sugar_test_bt_manual).performClick();
        assertEquals("血糖合理范围为:1-36mmol/L,请重新输入！", ShadowToast.getTextOfLatestToast());
        // No popup at all means the confirm prompt never opened, so nothing could be uploaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * An upload answered with code 0 stores no reading and never opens the score screen.
     */
    @Test
    public void refusedUploadStoresNothingAndOpensNoScore() {
        // The failure reply must be registered before the input opens, since confirming sends at
        // once.
        backend.answer("uploadMonitoringData_uploadBloodSugarV4.do", "{\"code\":0,\"msg\":\"失败\",\"data\":null}");
        BluetoothSugarView input = openInput();
        ((AScrollView) input.findViewById(R.id.sv_sugar)).scrollTo(400, 0);
        input.findViewById(R.id.activity_sugar_test_bt_manual).performClick();
        confirm();
        Waits.until(() -> backend.last("uploadMonitoringData_uploadBloodSugarV4.do") != null
                && Waits.answered("uploadMonitoringData_uploadBloodSugarV4.do"));
        // A longer wait, so any late follow-up from the refused reply would have run before the
        // checks.
        Waits.advance(500);
        // The local row is written only on success, so none exists here.
        assertEquals(0, BloodSugarDao.getInstance(context).getTodayRecords(USER).size());
        // Drains every started intent rather than only the first, so a score screen started after
        // another activity is still caught.
        for (Intent started = shadowOf((ManagerSugarActivity) input.getContext()).getNextStartedActivity(); started != null;
                started = shadowOf((ManagerSugarActivity) input.getContext()).getNextStartedActivity()) {
            // Intents with no component compare as an empty name, which avoids a null dereference
            // and never equals the score class.
            assertNotEquals(SugarCompositeScoresActivity.class.getName(),
                    started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }

    /**
     * Confirming the detail page with nothing changed shows a toast and sends no update.
     */
    @Test
    public void unchangedDetailIsNotSent() {
        backend.answer("bs_queryBloodSugarDetail.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"bloodSugarId\":\"501\","
                + "\"bloodSugarLevel\":\"正常\",\"bloodSugarType\":10,\"bloodSugarValue\":\"5.2\",\"testTime\":\"" + today
                + " 06:30:00\",\"deviceType\":\"手动录入\"}}");
        Intent intent = new Intent(context, ManagerSugarListDetailActivity.class).putExtra("sugarListDetailbloodSugarId", "501");
        ManagerSugarListDetailActivity screen = Robolectric.buildActivity(ManagerSugarListDetailActivity.class, intent).setup().get();
        TextView value = screen.findViewById(R.id.activity_sugardetail_value);
        // The value must be loaded before the click, or the page would compare against an empty
        // detail.
        Waits.until(() -> "5.2".equals(value.getText().toString()));
        screen.findViewById(R.id.activity_sugardetail_uploadsugar_btn).performClick();
        // Without any scroll, the button gives this toast and opens no prompt, so confirm isn't
        // called.
        assertEquals("您没有对血糖详情进行更改", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("bs_updateBloodSugar.do"));
    }

    /** The score page as the sugar tab opens it after an upload with a red packet. */
    private SugarCompositeScoresActivity openScore() {
        // A score of 90 for an after-breakfast reading of 7.8, with a red packet of amount 2 and
        // its link; the share and red packet checks read these values.
        SugarCompositeScoreBean bean = new SugarCompositeScoreBean();
        bean.setScore(90);
        bean.setBsType(11);
        bean.setBsValue(7.8);
        bean.setState(4);
        bean.setGroupId(3);
        bean.setIsFirst(1);
        bean.setRedAmount(2);
        bean.setRedLink("https://red.health-app.example/packet.html");
        // Nested as the upload path does it: a Bundle under "composite_score" holding the bean
        // under the same key.
        Bundle extras = new Bundle();
        extras.putSerializable("composite_score", bean);
        SugarCompositeScoresActivity screen = Robolectric.buildActivity(SugarCompositeScoresActivity.class,
                new Intent(context, SugarCompositeScoresActivity.class).putExtra("composite_score", extras)).setup().get();
        // Lets the page finish laying out before tests read its texts or click it.
        Waits.advance(100);
        return screen;
    }

    /** The sugar tab, scrolled to its input panel. */
    private BluetoothSugarView openInput() {
        // Built after setUp's empty gallery reply is registered, so the screen's first gallery
        // request gets it.
        ManagerSugarActivity screen = Robolectric.buildActivity(ManagerSugarActivity.class).setup().get();
        // The gallery's answer (no readings) is handled: it tells so and redraws the pages.
        Waits.until(() -> backend.last("tgMonitoring_queryAllBloodSugar.do") != null
                && context.getString(R.string.tip_sugar_null).equals(ShadowToast.getTextOfLatestToast()));
        ListView pages = screen.findViewById(R.id.activity_manager_sugar_lv);
        // Position 1 is the input panel; once it is selected it becomes child 0 of the visible
        // children.
        pages.setSelection(1);
        Waits.advance(100);
        // Lets the selection settle so that child 0 is the input panel and not the gallery page.
        return (BluetoothSugarView) pages.getChildAt(0);
    }

    /**
     * Clicks OK on the most recent popup, so it must be called right after the action that opened
     * a prompt; with no popup open it would fail.
     */
    private void confirm() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_prompt_btn_ok).performClick();
    }
}
