/*
 * Robolectric tests for the app's background services. NetworkStatusService uploads rows stored
 * offline when a connectivity broadcast reports a connection; StepCounterService turns
 * accelerometer swings into stored steps; UpdateService downloads an APK, then opens the installer
 * or shows a failure toast; HealthScoreCalculator and HealthScoreIntentService compute, store and
 * upload the day's scores. Each test starts a BackendStandIn, signs in CID 7 and fixes today's
 * yyyy-MM-dd string. Rows are written straight through the DAOs, and the services are built and
 * driven by hand. The assertions check both the requests sent and each row's status, where 0 means
 * not yet uploaded and 1 means uploaded.
 */
package com.torriren.sugar.services;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BSKSugarHomeActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.manager.ManagerDrinkBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.bean.manager.SmokeRecordBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SmokeRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.service.HealthScoreIntentService;
import com.torriren.sugar.service.NetworkStatusService;
import com.torriren.sugar.service.StepCounterService;
import com.torriren.sugar.service.UpdateService;
import com.torriren.sugar.testing.Waits;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background services that upload offline rows, count steps, fetch an update and
 * compute the day's health scores.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    /**
     * The same id is used for sign-in, for every stored row and for the expected cid request
     * parameter.
     */
    private static final int CID = 7;

    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();

    private BackendStandIn backend;
    private Context context;
    private String today;

    @Before
    public void setUp() throws Exception {
        HomeFixture.reset();
        backend = BackendStandIn.start();
        context = HomeFixture.signIn(CID);
        // Formatted once in setUp with the default time zone, so the dates written into rows match
        // the day the DAOs and the calculator look up.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rowsRecordedOfflineAreUploadedWhenTheNetworkReturns() throws Exception {
        backend.answer("ntgMonitoring_uploadAllData.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network starts disconnected, so the rows saved below remain pending at status 0
        // until the connection returns.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        BloodSugarDao.getInstance(context).saveBloodSugar(CID, 2, today + " 08:00:00", "6.1", 0, 1);
        SleepRecordBean sleep = new SleepRecordBean();
        sleep.setSleepTime(today + " 22:00:00");
        sleep.setWakeUpTime(today + " 06:00:00");
        sleep.setUploadTime(today);
        SleepRecordDao.getInstance(context).save(CID, sleep);
        // The service is created while still offline; the upload is expected only after the
        // broadcast below.
        ServiceController<NetworkStatusService> service = Robolectric.buildService(NetworkStatusService.class).create();

        // Switching the active network to connected and then sending CONNECTIVITY_ACTION is what
        // triggers the upload; changing the network info alone sends no broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // When no blood-sugar row is left at status 0, the upload has succeeded and the rows have
        // been marked as sent.
        Waits.until(() -> BloodSugarDao.getInstance(context).getRecordsByStatus(CID, 0).isEmpty());

        BackendStandIn.Request sent = backend.last("ntgMonitoring_uploadAllData.do");
        assertEquals(String.valueOf(CID), sent.param("cid"));
        assertNotNull(sent.param("sign"));
        // The params value is one JSON object holding an array per kind of record, here bloodSugar
        // and sleep.
        JSONObject rows = new JSONObject(sent.param("params"));
        assertEquals(6.1, rows.getJSONArray("bloodSugar").getJSONObject(0).getDouble("bloodSugarValue"), 0.001);
        assertEquals(1, rows.getJSONArray("sleep").length());
        assertTrue(SleepRecordDao.getInstance(context).getSleepRecordsByStatus(CID, 0).isEmpty());

        // A stopped service no longer hears network changes.
        service.destroy();
        // After destroy, no receiver for CONNECTIVITY_ACTION may remain registered with the
        // application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void stepCounterCountsAccelerometerSwingsAndStoresThem() throws Exception {
        // The accelerometer is registered with the sensor manager before the service is created,
        // so it exists when the service looks for it.
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Robolectric.buildService(StepCounterService.class).create();

        // Standing still (9.8 m/s² on each axis), then six strides swinging between 13 and 6.5.
        float[] readings = {9.8f, 13, 6.5f, 13, 6.5f, 13, 6.5f, 13, 6.5f, 13, 6.5f, 13, 6.5f, 9.8f};
        // Each reading is applied to all three axes. The 14 readings are a resting 9.8, six pairs
        // of 13 and 6.5, and a final 9.8, which gives six expected steps.
        for (float a : readings) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{a, a, a}).build());
            // A stride takes two readings; the detector counts at most one step per 300 ms of wall time.
            Thread.sleep(170);
            // Sleeping for real and also advancing scheduled time keeps both clocks in step: 170
            // ms per reading makes 340 ms per stride.
            Waits.advance(170);
        }

        // The day's StepBean must hold 6 steps and 6 × 0.033 = 0.198 kcal, so calories are
        // expected to grow linearly with steps.
        StepBean stored = StepDao.getInstance(context).getStep(CID, CurrentTime.now());
        assertEquals(6, stored.getStepNum());
        assertEquals(6 * 0.033, stored.getCalorie(), 0.01);
    }

    @Test
    public void updateCheckOffersNewerVersionAndDownloadsIt() throws Exception {
        // The APK body is 300 × 1024 = 307200 characters, with 'P' first and 'K' last, so a
        // truncated or shifted file fails the byte comparison.
        char[] apk = new char[300 * 1024];
        Arrays.fill(apk, 'x');
        apk[0] = 'P';
        apk[apk.length - 1] = 'K';
        backend.answer("BSKSugar30.apk", new String(apk));
        // versionCode 30 and a URL whose last segment matches the "BSKSugar30.apk" answer name;
        // content is the text the prompt dialog must show.
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"30\","
                + "\"url\":\"https://download.health-app.example/apk/BSKSugar30.apk\",\"content\":\"修复已知问题\",\"isUpdate\":0}}");
        // Write permission and a mounted external storage state are set so that the download has
        // somewhere to be saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeFixture.handConnectService();

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // The home screen may show other popups, so the test waits until the latest popup is the
        // update prompt, recognised by its OK button.
        Waits.advancingUntil(500, () -> popup() != null && popup().getContentView().findViewById(R.id.dialog_update_prompt_btn_ok) != null);
        assertEquals("修复已知问题",
                ((TextView) popup().getContentView().findViewById(R.id.dialog_update_prompt_tv_msg)).getText().toString());
        popup().getContentView().findViewById(R.id.dialog_update_prompt_btn_ok).performClick();

        // The home screen starts several services, so intents are skipped until the one for
        // UpdateService. It is then run by hand with its own extras, including savePath.
        Intent start = shadowOf(home).getNextStartedService();
        while (!UpdateService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(home).getNextStartedService();
        }
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The download runs off the main thread, and its end is seen as the installer activity
        // being started from the application.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(start.getStringExtra("savePath"), "BSKSugar30.apk");
        assertEquals(new String(apk), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // The backend matched the request by file name; path confirms that the download asked for
        // the URL's path.
        assertEquals("/apk/BSKSugar30.apk", backend.last("BSKSugar30.apk").path);
    }

    @Test
    public void smallUpdateDownloadReachesHundredPercentAndOpensTheInstaller() throws Exception {
        // A 3000-character body, far smaller than in the previous test, still has to finish and
        // open the installer.
        char[] apk = new char[3000];
        Arrays.fill(apk, 'x');
        backend.answer("BSKSugar32.apk", new String(apk));
        File folder = context.getExternalFilesDir("bskSugar");
        Intent start = new Intent(context, UpdateService.class).putExtra("requestUrl", "https://download.health-app.example/apk/BSKSugar32.apk")
                .putExtra("savePath", folder.getPath()).putExtra("saveName", "BSKSugar32.apk").putExtra("version", "32");
        // FileProvider keeps its roots process-wide, while each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals("application/vnd.android.package-archive",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void failedDownloadStopsAndTellsTheUser() {
        // No answer is registered for "BSKSugar31.apk", so the download is expected to fail.
        File folder = context.getExternalFilesDir("bskSugar");
        Intent start = new Intent(context, UpdateService.class).putExtra("requestUrl", "https://download.health-app.example/apk/BSKSugar31.apk")
                .putExtra("savePath", folder.getPath()).putExtra("saveName", "BSKSugar31.apk").putExtra("version", "31");

        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Waits.until(() -> context.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On failure, no notification with id 1 may remain and no installer may have been started.
        assertEquals(null, shadowOf(notifications).getNotification(1));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scoresTheServerRejectsAreSentAgainOnTheNextSync() throws Exception {
        // Reply code 0 is a rejection. recalculateTodayScores queues a start of the score service,
        // which runScoreService then runs.
        backend.answer("healthScore_uploadListHealthScore.do", "{\"code\":0,\"msg\":\"服务器忙\",\"data\":\"\"}");
        HealthScoreCalculator.getInstance(context).recalculateTodayScores(CID);
        runScoreService();
        Waits.until(() -> backend.requests("healthScore_uploadListHealthScore.do").size() == 1);

        // The second sync must resend exactly the same data string, and the day's row must still
        // be at status 0 after the second rejection.
        HealthScoreCalculator.getInstance(context).sendServerScores(CID, "13800000000");
        runScoreService();
        Waits.until(() -> backend.requests("healthScore_uploadListHealthScore.do").size() == 2);
        assertEquals(backend.requests("healthScore_uploadListHealthScore.do").get(0).param("data"),
                backend.last("healthScore_uploadListHealthScore.do").param("data"));
        assertEquals(1, HealthScoreDao.getInstance(context).getScoresByStatus(CID, 0).size());
    }

    /**
     * Takes the next service intent started from the application, assuming it is the score
     * service's, and drives it through create and startCommand.
     */
    private static void runScoreService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HealthScoreIntentService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void daysScoresAreComputedFromStoredRowsSavedAndUploaded() throws Exception {
        backend.answer("healthScore_uploadListHealthScore.do", "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        // One row per scoring category, all dated today, so the calculator has every input for a
        // full day's score.
        BloodSugarDao.getInstance(context).saveBloodSugar(CID, 10, today + " 08:00:00", "6.1", 0, 1);
        SleepRecordBean sleep = new SleepRecordBean();
        // Sleep from 22:30 to 06:30 crosses midnight and counts as 8 hours.
        sleep.setSleepTime("22:30");
        sleep.setWakeUpTime("06:30");
        sleep.setUploadTime(today);
        SleepRecordDao.getInstance(context).save(CID, sleep);
        StepBean steps = new StepBean();
        steps.setCid(CID);
        steps.setStepNum(9000);
        steps.setCalorie(297);
        steps.setTime(today);
        StepDao.getInstance(context).saveStep(steps);
        RecordEatBean dinner = new RecordEatBean();
        dinner.setCid(CID);
        dinner.setRecordTime(today);
        dinner.setRecordType(5);
        dinner.setConsumption(900);
        RecordEatDao.getInstance(context).saveRecordEat(dinner);
        SmokeRecordBean smoke = new SmokeRecordBean();
        smoke.setCid(CID);
        smoke.setAmount(5);
        smoke.setTime(today);
        SmokeRecordDao.getInstance(context).save(smoke);
        ManagerDrinkBean drink = new ManagerDrinkBean();
        drink.setCid(CID);
        drink.setType(1);
        drink.setAmount(100);
        drink.setDrinkTime(today);
        DrinkRecordDao.getInstance(context).save(drink);

        // Recalculation stores the score at status 0 and queues the upload, which runScoreService
        // then runs.
        HealthScoreCalculator.getInstance(context).recalculateTodayScores(CID);
        runScoreService();
        // Both conditions are needed: the request must have been sent, and the reply must have
        // moved the row off status 0.
        Waits.until(() -> backend.last("healthScore_uploadListHealthScore.do") != null
                && HealthScoreDao.getInstance(context).getScoresByStatus(CID, 0).isEmpty());

        // Sugar 6.1 before breakfast in range 40, 8 h sleep 10, 297 of 300 kcal sport 20, dinner 900
        // of 650 kcal 5, five cigarettes -5, 100 ml spirits -5.
        assertEquals(65, HealthScoreDao.getInstance(context).getOrCreateScore(CID, today).getScore());
        BackendStandIn.Request sent = backend.last("healthScore_uploadListHealthScore.do");
        assertEquals(String.valueOf(CID), sent.param("cid"));
        // data is a JSON array with one object per scored day, and each part of the score travels
        // as its own field.
        JSONObject score = new JSONArray(sent.param("data")).getJSONObject(0);
        assertEquals("[65, 40, 10, 20, 5, -5, -5]", Arrays.toString(new int[]{score.getInt("totalScore"),
                score.getInt("baseScore"), score.getInt("sleepScore"), score.getInt("sportScore"),
                score.getInt("nightScore"), score.getInt("smokeScore"), score.getInt("drinkScore")}));
        assertEquals(1, HealthScoreDao.getInstance(context).getScoresByStatus(CID, 1).size());
    }

    /**
     * Returns the most recent popup shown in the application, or null if none has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
