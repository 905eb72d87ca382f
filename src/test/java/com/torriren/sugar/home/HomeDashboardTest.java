/*
 * Checks the home screen under Robolectric against the `backend` object that records requests and
 * returns set answers. It covers the readings shown for the picked calendar day, steps and sleep
 * entered from the home cards and their upload state in the local tables, a Bluetooth meter's
 * reading going up to the server and back to the home, and an operator push popup that opens its
 * page. `setUp` resets the fixture, signs in user 7, and answers the update check and the
 * home-info request that every home launch sends. Tests seed the DAO tables first, then build
 * `BSKSugarHomeActivity`, then poll with `Waits` until the table and the backend reach the
 * expected state.
 */
package com.torriren.sugar.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BSKSugarHomeActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.model.database.MachineSugarDataDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.MainCalendarActivity;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.machine.yicheng.ble.GattUuids;
import com.torriren.sugar.view.manager.ManagerSugarActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home: the dashboard for the shown day and the calendar's day switch, sleep and steps from
 * the home cards, the bound meter's reading and the operator's push message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    /**
     * The signed-in user id. Every DAO row saved here and every request's `cid` checked below use
     * it.
     */
    private static final int CID = 7;

    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();

    /**
     * Lives for a single test. It starts in `setUp` and stops in `tearDown`.
     */
    private BackendStandIn backend;
    private Context context;
    /**
     * Both are set in `setUp` as yyyy-MM-dd strings. Readings are stored under them, and the
     * expected request times are built from them.
     */
    private String today, yesterday;

    @Before
    public void setUp() throws Exception {
        // The fixture is reset before sign-in so that rows and preferences left by an earlier test
        // cannot reach this one.
        HomeFixture.reset();
        backend = BackendStandIn.start();
        context = HomeFixture.signIn(CID);
        HomeFixture.handConnectService();
        // Uses the default zone, which is in effect for the test through the rule. The keys used
        // for the stored rows must match the dates the home reads.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        today = day.format(c.getTime());
        // Going back one day moves month and year as needed, so `yesterday` is correct on the
        // first of a month as well.
        c.add(Calendar.DATE, -1);
        yesterday = day.format(c.getTime());
        // A version code of "0" is answered so the update check finds nothing newer.
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"0\"}}");
        // The home info also gives the mobile number that the push page later adds to its link, so
        // the push test needs it too.
        backend.answer("nac_queryClientHomePageInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"realMobile\":\"13800000000\"}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void dayPickedInCalendarShowsThatDaysReadings() {
        // Readings differ by day, 5.4 today and 6.8 yesterday, so the shown value tells which day
        // the home is on.
        BloodSugarDao.getInstance(context).saveBloodSugar(CID, 2, today + " 08:00:00", "5.4", 0, 1);
        BloodSugarDao.getInstance(context).saveBloodSugar(CID, 2, yesterday + " 08:00:00", "6.8", 0, 1);
        SleepRecordBean sleep = new SleepRecordBean();
        sleep.setSleepTime(yesterday + " 22:00:00");
        sleep.setWakeUpTime(yesterday + " 06:30:00");
        // The sleep record is filed under yesterday's upload date, so today's card has no sleep to
        // show.
        sleep.setUploadTime(yesterday);
        SleepRecordDao.getInstance(context).save(CID, sleep);

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        TextView sugar = home.findViewById(R.id.tv_value_suger);
        TextView sleepHours = home.findViewById(R.id.tv_value_sleep);
        // Waits for the home-info request and for today's reading together, because the `cid`
        // check below needs the request to exist.
        Waits.until(() -> backend.last("nac_queryClientHomePageInfo.do") != null && "5.4".equals(sugar.getText().toString()));
        // Today has no sleep record, so the card shows "--".
        assertEquals("--", sleepHours.getText().toString());
        assertEquals(String.valueOf(CID), backend.last("nac_queryClientHomePageInfo.do").param("cid"));

        home.findViewById(R.id.title_tv_text).performClick();
        // Clicking the title only records the calendar intent. The calendar is then built from it,
        // the way the app would start it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MainCalendarActivity.class.getName(), opened.getComponent().getClassName());
        MainCalendarActivity calendar = Robolectric.buildActivity(MainCalendarActivity.class, opened).setup().get();
        ListView months = calendar.findViewById(R.id.listView);
        Waits.until(() -> months.getAdapter() != null);
        // `dayView` picks the cell by month header and day number. The click then switches the
        // home to that day.
        dayView(months, yesterday).performClick();
        Waits.until(() -> "6.8".equals(sugar.getText().toString()));

        // The calendar finishes itself once a day is picked.
        assertTrue(calendar.isFinishing());
        // Yesterday's record shows 8.5 hours, the span from 22:00 to 06:30.
        assertEquals("8.5", sleepHours.getText().toString());
        TextView title = home.findViewById(R.id.title_tv_text);
        // The title keeps leading zeros. A date yyyy-03-05 is shown as yyyy年03月05日.
        assertEquals(yesterday.substring(0, 4) + "年" + yesterday.substring(5, 7) + "月" + yesterday.substring(8) + "日",
                title.getText().toString());
        TextView backToday = home.findViewById(R.id.title_tv_left);
        // The left title button shows "back to today" only while another day is shown.
        assertEquals(home.getString(R.string.back_today), backToday.getText().toString());
        backToday.performClick();
        Waits.until(() -> "5.4".equals(sugar.getText().toString()));
        // Back on today, the button text is emptied, which is how the check knows the home
        // returned.
        assertEquals("", backToday.getText().toString());
    }

    @Test
    public void stepsAndSleepPickedOnTheHomeCardAreUploadedAndStored() {
        // The upload answers are set before the home starts, because it uploads stored steps on
        // start.
        backend.answer("ntgStep_uploadSportStep.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        backend.answer("ntimeLine_addNTgSleep.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0,\"isUpgrade\":0}}");
        StepBean counted = new StepBean();
        counted.setCid(CID);
        counted.setStepNum(3000);
        counted.setTime(today);
        StepDao.getInstance(context).saveStep(counted);

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // A status of 1 marks the step row as uploaded. Polling the table waits for the upload's
        // result to be written back.
        Waits.until(() -> StepDao.getInstance(context).getStep(CID, today).getStatus() == 1);
        assertEquals("3000", backend.last("ntgStep_uploadSportStep.do").param("stepCount"));
        // The uploaded count is kept on the row. This is what lets the guest test below check
        // progress without any upload.
        assertEquals(3000, StepDao.getInstance(context).getStep(CID, today).getLastUploadStepNum());
        TextView steps = home.findViewById(R.id.tv_value_addsport);
        // The step text and the sport score are updated on separate steps, so both are awaited
        // together before reading either.
        Waits.until(() -> "≈3000步".equals(steps.getText().toString())
                && "99".equals(((TextView) home.findViewById(R.id.tv_value_sport)).getText().toString()));
        assertEquals("99", ((TextView) home.findViewById(R.id.tv_value_sport)).getText().toString());

        home.findViewById(R.id.activity_bsk_li_sleep).performClick();
        // The sleep card opens a popup window, not an activity, so its view is taken from the
        // latest popup.
        View picker = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_sleep_wv_hour)).setSelection(3);
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_sleep_wv_min)).setSelection(2);
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_haveup_wv_hour)).setSelection(2);
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_haveup_wv_min)).setSelection(2);
        // The wheel positions set above are expected to give 22:30 the day before and 06:30 on the
        // day, as the request checks below show.
        picker.findViewById(R.id.dialog_sleeptv_save).performClick();
        // The record appears under today's upload date. Only after that are the request and the
        // stored status checked.
        Waits.until(() -> SleepRecordDao.getInstance(context).getByUploadTime(CID, today) != null);

        BackendStandIn.Request sent = backend.last("ntimeLine_addNTgSleep.do");
        assertEquals(yesterday + " 22:30:00", sent.param("sleepTime"));
        // The parameter name `weakUpTime` is what the request carries, and it is checked exactly
        // as spelled.
        assertEquals(today + " 06:30:00", sent.param("weakUpTime"));
        assertEquals(today, sent.param("uploadTime"));
        assertEquals(1, SleepRecordDao.getInstance(context).getByUploadTime(CID, today).getStatus());
        TextView sleepHours = home.findViewById(R.id.tv_value_sleep);
        // 22:30 to 06:30 is 8 hours, shown as "8".
        Waits.until(() -> "8".equals(sleepHours.getText().toString()));
    }

    @Test
    public void lateBedtimeIsConfirmedBeforeItIsUploaded() {
        backend.answer("ntimeLine_addNTgSleep.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0,\"isUpgrade\":0}}");
        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();

        // Positions 4 and 3 give 23:45, which is late enough for the page to ask before uploading.
        pickSleep(home, 4, 3);
        View prompt = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(home.getString(R.string.dialog_tip_sleep_too_late),
                ((TextView) prompt.findViewById(R.id.dialog_prompt_tv_msg)).getText().toString());
        // Running all pending tasks first means that an upload sent before confirmation would
        // already be recorded, so the null check is meaningful.
        Waits.advance(0);
        assertEquals(null, backend.last("ntimeLine_addNTgSleep.do"));
        prompt.findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(() -> backend.last("ntimeLine_addNTgSleep.do") != null);
        // Once confirmed, the bedtime is kept on the previous day.
        assertEquals(yesterday + " 23:45:00", backend.last("ntimeLine_addNTgSleep.do").param("sleepTime"));
        // 今日00:30 is a bedtime of the chosen day, like 01 to 03.
        pickSleep(home, 5, 2);
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        // The first upload stays `last` until the second arrives, so the wait keys on the new time
        // instead of on any request.
        Waits.until(() -> (today + " 00:30:00").equals(backend.last("ntimeLine_addNTgSleep.do").param("sleepTime")));
    }

    @Test
    public void guestsStepsAndSleepStayOnThePhone() {
        // As a guest, steps and sleep are stored with status 0 and never sent.
        UserPrefs.getInstance(context).setGuest(true);
        StepBean counted = new StepBean();
        counted.setCid(CID);
        counted.setStepNum(1200);
        counted.setTime(today);
        StepDao.getInstance(context).saveStep(counted);

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // The stored count reaching 1200 shows the home processed the steps. The unchanged status
        // at the check below shows nothing was sent.
        Waits.until(() -> StepDao.getInstance(context).getStep(CID, today).getLastUploadStepNum() == 1200);
        // Position 3 and 0 with the first get-up time is expected to need no late-bedtime prompt,
        // since the wait that follows relies on the save going through directly.
        pickSleep(home, 3, 0);
        Waits.until(() -> SleepRecordDao.getInstance(context).getByUploadTime(CID, today) != null);

        assertEquals(0, StepDao.getInstance(context).getStep(CID, today).getStatus());
        assertEquals(0, SleepRecordDao.getInstance(context).getByUploadTime(CID, today).getStatus());
        assertEquals(null, backend.last("ntgStep_uploadSportStep.do"));
        assertEquals(null, backend.last("ntimeLine_addNTgSleep.do"));
        // The guest flow must not leave the home for another screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** Picks a bedtime on the home's sleep card (wheel positions) with the first get-up time, and saves. */
    private static void pickSleep(BSKSugarHomeActivity home, int hour, int minute) {
        home.findViewById(R.id.activity_bsk_li_sleep).performClick();
        // Only the bedtime wheels are set. The get-up wheels keep their first position.
        View picker = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_sleep_wv_hour)).setSelection(hour);
        ((ScrollerNumberPicker) picker.findViewById(R.id.dialog_sleep_wv_min)).setSelection(minute);
        picker.findViewById(R.id.dialog_sleeptv_save).performClick();
    }

    /**
     * The reading goes to the meter's table and up to the server; the manager's sugar page
     * (open since the user visited tab 2) reloads the server's readings into the table the home
     * reads, and the home shows it when the user comes back to its tab.
     */
    @Test
    public void readingOfTheBoundMeterIsUploadedAndShownOnTheHome() throws Exception {
        // This address is what the server names as the bound meter. The home stores it, and the
        // scan result uses it.
        String mac = "AA:BB:CC:DD:EE:01";
        String sugars = "tgMonitoring_queryAllBloodSugar.do";
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"type\":3,\"status\":0,\"snCode\":\"" + mac + "\"}]}");
        // The upload answer and an empty readings list are set before any screen starts, since
        // both screens request on start.
        backend.answer("jbinding_uploadYCBloodSugar.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        backend.answer(sugars, "{\"code\":1,\"msg\":\"\",\"data\":{\"galleryBeans\":[]}}");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The home only scans once Bluetooth reports as enabled.
        shadowOf(adapter).setEnabled(true);
        UserPrefs.getInstance(context).setBindedDeviceAddress("");

        // The first visit learns the bound meter from the server; the next one connects to it.
        Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().destroy();
        // The first, destroyed visit must have stored the server's address before the second visit
        // can connect to it.
        Waits.until(() -> mac.equals(UserPrefs.getInstance(context).getBindedDeviceAddress()));
        ActivityController<BSKSugarHomeActivity> home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup();
        // The manager's sugar screen stays created, so it can reload the server's readings once
        // the meter's reading is uploaded.
        Robolectric.buildActivity(ManagerSugarActivity.class).setup();
        Waits.until(() -> backend.last(sugars) != null);
        // Pausing the home lets `resume` below make it read the table again and show the new
        // reading.
        home.pause();

        BluetoothDevice meter = adapter.getRemoteDevice(mac);
        shadowOf(meter).setName("BJYC-01");
        // A scan hit for the bound address starts the connection.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(meter, -40, new byte[0]);
        // Pending tasks run so the connect call has created its GATT object before `get(0)`.
        Waits.advance(0);
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        // Builds what the meter offers: a notifying measurement characteristic with its
        // descriptor, and a writable characteristic. The app finds these during service discovery.
        BluetoothGattService gattService = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(UUID.fromString(GattUuids.measurementUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattUuids.descriptorUuid),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(measurement);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(mac);
        // 600 ms lets discovery and the descriptor write finish before the reading is sent.
        Waits.advance(600);

        // 6.3 mmol/L at 07:45 today (the meter's clock is GMT+8); the server then holds it.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // The date is sent as year minus 2000 and a month from 1, since `Calendar` months start at
        // 0. It uses the GMT+8 calendar so the day matches the meter's clock.
        measurement.setValue(new byte[]{(byte) 0xA6, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), 7, 45, 0, 63});
        // The readings answer is changed before the notify. The reload that follows the upload
        // then brings this reading into the home's table.
        backend.answer(sugars, "{\"code\":1,\"msg\":\"\",\"data\":{\"galleryBeans\":[{\"type\":10,\"value\":6.3,"
                + "\"time\":\"" + today + " 07:45:00\",\"bloodSugarLevel\":2}]}}");
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        // 7000 ms of clock time is run, and then the test waits for a second readings request and
        // exactly one local reading for today.
        Waits.advance(7000);
        Waits.until(() -> backend.requests(sugars).size() > 1 && BloodSugarDao.getInstance(context).getTodayRecords(CID).size() == 1);

        // The upload's `data` parameter is a JSON array, and its first element is the reading.
        JSONObject sent = new JSONArray(backend.last("jbinding_uploadYCBloodSugar.do").param("data")).getJSONObject(0);
        assertEquals("6.3", sent.getString("val"));
        assertEquals(today + " 07:45:00", sent.getString("time"));
        // After a successful upload, no meter row is left unuploaded.
        assertTrue(MachineSugarDataDao.getInstance(context).findUnuploaded(CID).isEmpty());
        home.resume();
        TextView sugar = home.get().findViewById(R.id.tv_value_suger);
        Waits.until(() -> "6.3".equals(sugar.getText().toString()));
    }

    @Test
    public void operatorPushPopsUpAndOpensItsPage() throws Exception {
        File image = new File(context.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real PNG file is written so the popup's image can load from a file URI.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String link = "https://facade.health-app.example/activity/12.html";
        // The link in the answer ends with a space. The loaded address must still start with the
        // bare link, so the page drops it.
        backend.answer("xtgMessage_queryPushMessage.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"mid\":12,"
                + "\"imageUrl\":\"file://" + image.getPath() + "\",\"linkUrl\":\"" + link + " \",\"type\":1,"
                + "\"rptTitle\":\"控糖周活动\",\"isShare\":0}}");
        // Phone-state permission is granted so that the start-up path does not stop to request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // The popup window may be shown on a later clock step, so the check is repeated while time
        // advances. It also requires the push image in its content.
        Waits.advancingUntil(1000, () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing()
                    && popup.getContentView().findViewById(R.id.dialog_querypushmessage_img) != null;
        });
        assertEquals(String.valueOf(CID), backend.last("xtgMessage_queryPushMessage.do").param("cid"));

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_querypushmessage_img).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), opened.getComponent().getClassName());
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, opened).setup().get();
        assertEquals("控糖周活动", ((TextView) page.findViewById(R.id.title_tv_text)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.activity_help_webview)).getLastLoadedUrl();
        // The page adds the user id and the mobile number from the home-info answer as query
        // parameters after the link.
        assertTrue(loaded, loaded.startsWith(link + "?cid=" + CID + "&mobile=13800000000"));
        Waits.until(() -> backend.last("popup-statistics.do") != null);
        // Opening the page also reports the message id to the statistics endpoint.
        assertEquals("12", backend.last("popup-statistics.do").param("mid"));
    }

    /** The day cell of the calendar list for date (yyyy-MM-dd). */
    static View dayView(ListView months, String date) {
        // `parseInt` drops leading zeros, so "03" matches the header "3月" and "05" matches the
        // cell "5".
        String[] ymd = date.split("-");
        String month = Integer.parseInt(ymd[0]) + "年" + Integer.parseInt(ymd[1]) + "月";
        ListAdapter adapter = months.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is built for each item, so months that are scrolled out of view can
            // also be searched.
            View item = adapter.getView(i, null, months);
            TextView header = item.findViewById(R.id.adapter_calendar_tv_month);
            if (header == null || !month.equals(header.getText().toString())) {
                continue;
            }
            ViewGroup rows = item.findViewById(R.id.adapter_calendar_lv_days);
            for (int r = 0; r < rows.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(r);
                for (int d = 0; d < row.getChildCount(); d++) {
                    TextView cell = (TextView) row.getChildAt(d);
                    // A cell's text may have more lines after the day number, so only its first
                    // line is compared.
                    if (String.valueOf(Integer.parseInt(ymd[2])).equals(cell.getText().toString().split("\n")[0])) {
                        return cell;
                    }
                }
            }
        }
        // Throwing here makes a missing day fail the test with the date, instead of with a null
        // click.
        throw new AssertionError("no calendar cell for " + date);
    }
}
