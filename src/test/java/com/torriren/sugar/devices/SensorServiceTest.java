package com.torriren.sugar.devices;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbenex.model.TrendPredictor;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.manager.ManagerFixture;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;
import com.torriren.sugar.model.database.SugarDatabaseHelper;
import com.torriren.sugar.model.database.SugarValueDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.machine.smt.SmtAddReferenceActivity;
import com.torriren.sugar.view.machine.smt.SmtDeviceConnectActivity;
import com.torriren.sugar.view.machine.smt.SmtDevicesListActivity;
import com.torriren.sugar.view.machine.smt.SmtHistoricalDataActivity;
import com.torriren.sugar.view.machine.smt.SmtLineMainActivity;
import com.torriren.sugar.view.machine.smt.SmtPolarizedActivity;
import com.torriren.sugar.view.machine.smt.THservice;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The glucose sensor is found, connected, authorised, started and polarised through its
 * screens, a reference value is added; the service stores the currents the sensor reports,
 * stamped from the sensor's start time.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {
    private static final String MAC = "AA:BB:CC:DD:EE:10";

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The DAOs are process singletons holding the database of the test that opened them.
        for (Class<?> singleton : new Class<?>[]{DeviceInfoDao.class, SugarValueDao.class, ReferenceDao.class,
                SugarDatabaseHelper.class}) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        UserPrefs.getInstance(context).setUserId(7);
        UserPrefs.getInstance(context).setUserPhone("13800000000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void sensorIsPairedStartedPolarisedAndReferenced() {
        // The test runs at 12:30 local time, where the 12-hour and 24-hour clocks differ.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L + 1800000L - System.currentTimeMillis() % 86400000L), "12h30"));
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.answer("smdnStatus_querySmdnDeviceStatus.do", "{\"code\":1,\"msg\":\"\",\"data\":null}");
            backend.answer("smdnStatus_uploadSmdnDeviceStatus.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
            shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            // The server has assigned no sensor: the user chooses one.
            SmtLineMainActivity main = Robolectric.buildActivity(SmtLineMainActivity.class).setup().get();
            TextView reconnect = main.findViewById(R.id.activity_sm_line_graph_main_tv_reconnect);
            Waits.until(() -> "选择设备".equals(reconnect.getText().toString()));
            reconnect.performClick();
            SmtDevicesListActivity list = Robolectric.buildActivity(SmtDevicesListActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice band = adapter.getRemoteDevice("AA:BB:CC:DD:EE:11");
            shadowOf(band).setName("Band");
            BluetoothDevice sensor = adapter.getRemoteDevice(MAC);
            shadowOf(sensor).setName("TH-01");
            BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
            scan.onLeScan(band, -50, new byte[0]);
            scan.onLeScan(sensor, -40, new byte[0]);
            ListView found = list.findViewById(R.id.activity_sm_device_list_lv);
            // Only sensors named TH- are listed.
            assertEquals(1, found.getAdapter().getCount());
            found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
            Intent start = shadowOf(list).getNextStartedService();
            assertEquals(MAC, start.getStringExtra("deviceAddress"));
            Robolectric.buildService(THservice.class, start).create().startCommand(0, 1);

            BluetoothGatt gatt = shadowOf(sensor).getBluetoothGatts().get(0);
            BluetoothGattCharacteristic channel = offerChannel(gatt);
            BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
            // The device list is the screen in front when the sensor answers.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(context, SmtDevicesListActivity.class);
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(Collections.singletonList(task));
            shadowOf(gatt).notifyConnection(MAC);
            answer(gatt, callback, channel, 0x01, 0x0B, 0x01);
            Waits.until(list::isFinishing);

            SmtDeviceConnectActivity connect = Robolectric.buildActivity(SmtDeviceConnectActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) connect.findViewById(R.id.activity_sm_device_connect_edt_num)).setText("S100");
            connect.findViewById(R.id.activity_sm_device_connect_tv_detection).performClick();
            // A second tap on detect starts the two-minute countdown afresh.
            connect.findViewById(R.id.activity_sm_device_connect_tv_detection).performClick();
            TextView remind = connect.findViewById(R.id.activity_sm_device_connect_refresh_remind);
            Waits.until(() -> remind.getText().toString().startsWith("正在开启设备11"));
            Waits.advance(0);
            // Monitoring is started: SET (0x02) MONITOR (0x08).
            byte[] startMonitor = shadowOf(gatt).getLatestWrittenBytes();
            assertEquals(0x02, startMonitor[0]);
            assertEquals(0x08, startMonitor[1]);
            answer(gatt, callback, channel, 0x02, 0x08, 0x01);
            Waits.until(() -> backend.last("smdnStatus_uploadSmdnDeviceStatus.do") != null);
            String sent = backend.last("smdnStatus_uploadSmdnDeviceStatus.do").param("data");
            assertTrue(sent, sent.contains("TH-01," + MAC) && sent.contains("S100"));
            SMDeviceInfoBean stored = DeviceInfoDao.getInstance(context).getDeviceInfo(7, "2099-01-01 00:00:00");
            assertEquals("S100", stored.getSensornum());

            // The sensor polarises for an hour, then a finger-stick reference is asked for.
            SmtPolarizedActivity polarised = Robolectric.buildActivity(SmtPolarizedActivity.class,
                    shadowOf(connect).getNextStartedActivity()).setup().get();
            assertNull(shadowOf(polarised).getNextStartedActivity());
            // Meanwhile the sensor reports current no. 1: 3000 mV, 23.5 nA.
            channel.setValue(new byte[]{0, (byte) 0xB8, 0x0B, 0, 0, 0x01, 0x00, (byte) 0xEB, 0x00});
            callback.onCharacteristicChanged(gatt, channel);
            Waits.advance(3600 * 1000);
            SmtAddReferenceActivity reference = Robolectric.buildActivity(SmtAddReferenceActivity.class,
                    shadowOf(polarised).getNextStartedActivity()).setup().get();
            // The time picker opens on the hour of the day: 12时 (the hour wheel starts at 00时).
            reference.findViewById(R.id.activity_sm_add_reference_lv_time).performClick();
            View picker = shadowOf(reference.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(12, ((WheelView) picker.findViewById(R.id.wheelview3)).getCurrentItem());
            // 12:50 today is still to come.
            ((WheelView) picker.findViewById(R.id.wheelview4)).setCurrentItem(50);
            picker.findViewById(R.id.wv_sure).performClick();
            assertEquals("您选择的日期大于当前日期，请正确选择！", ShadowToast.getTextOfLatestToast());
            ((EditText) reference.findViewById(R.id.activity_sm_add_reference_edt_value)).setText("6.2");
            reference.findViewById(R.id.activity_sm_add_reference_btn_ok).performClick();
            Waits.advance(0);
            List<SMReferenceBean> references = ReferenceDao.getInstance(context).getReferences(7);
            assertEquals(1, references.size());
            assertEquals(6.2, references.get(0).getReValue(), 0.001);
            assertEquals("S100", references.get(0).getSensornum());
            // The service asks the sensor how many currents it holds: GET (0x01) AC (0x06).
            assertArrayEquals(new byte[]{0x01, 0x06}, shadowOf(gatt).getLatestWrittenBytes());

            // Back on the curve, the history lists the current and the reference.
            SmtLineMainActivity curve = Robolectric.buildActivity(SmtLineMainActivity.class,
                    shadowOf(reference).getNextStartedActivity()).setup().get();
            assertEquals("TH-01", ((TextView) curve.findViewById(R.id.activity_sm_line_graph_main_tv_status)).getText().toString());
            curve.findViewById(R.id.title_tv_right).performClick();
            SmtHistoricalDataActivity history = Robolectric.buildActivity(SmtHistoricalDataActivity.class,
                    shadowOf(curve).getNextStartedActivity()).setup().get();
            history.findViewById(R.id.layout_referencesugar).performClick();
            Waits.advance(0);
            String shown = ManagerFixture.texts(history.findViewById(R.id.smt_viewpager));
            assertTrue(shown, shown.contains("[6.2mmol/L]"));
            // The current is listed at the sensor's start + 10 min, without a predicted value yet.
            Calendar at = DateUtils2.parseCalendar(stored.getStartdate(), "yyyy-MM-dd HH:mm:ss");
            at.add(Calendar.MINUTE, 10);
            assertTrue(shown, shown.contains("[" + DateUtils2.format(at, "HH:mm:ss") + "][0.0mmol/L]"));
        } finally {
            backend.stop();
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void currentsAreAuthorisedAndStored() {
        SMDeviceInfoBean sensor = new SMDeviceInfoBean();
        sensor.setCid(7);
        sensor.setDevicename("TH-01," + MAC);
        sensor.setSensornum("S100");
        sensor.setStartdate("2026-01-01 08:00:00");
        sensor.setEnddate("");
        sensor.setBehavior(1);
        sensor.setStatus(1);
        DeviceInfoDao.getInstance(context).save(sensor);

        Intent start = new Intent(context, THservice.class).putExtra("deviceAddress", MAC);
        Robolectric.buildService(THservice.class, start).create().startCommand(0, 1);

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic channel = offerChannel(gatt);
        shadowOf(gatt).notifyConnection(MAC);
        // The link asks for authorisation: GET (0x01), AUTHO (0x0B) and six password bytes.
        assertArrayEquals(new byte[]{0x01, 0x0B, 0, 0, 0, 0, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());

        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        answer(gatt, callback, channel, 0x01, 0x0B, 0x01);
        // Authorised: the monitor state is asked next.
        assertArrayEquals(new byte[]{0x01, 0x08}, shadowOf(gatt).getLatestWrittenBytes());

        // Current no. 2: 3000 mV, 23.5 nA (words low byte first).
        channel.setValue(new byte[]{0, (byte) 0xB8, 0x0B, 0, 0, 0x02, 0x00, (byte) 0xEB, 0x00});
        callback.onCharacteristicChanged(gatt, channel);

        List<SMSugarValueBean> values = SugarValueDao.getInstance(context).getValues(7);
        assertEquals(1, values.size());
        SMSugarValueBean value = values.get(0);
        assertEquals(2, value.getNumber());
        assertEquals(23.5, value.getElectric(), 0.001);
        // Reading n is stamped (n - 1) * 3 + 10 minutes after the sensor's start.
        assertEquals("2026-01-01 08:13:00", value.getDate());
        assertEquals("S100", value.getSensornum());
        // Without a finger-stick reference no glucose value is predicted.
        assertEquals(0.0, value.getValue(), 0.001);
        assertTrue(UserPrefs.getInstance(context).getUserId() == value.getCid());
    }

    @Test
    public void liveCurrentIsCalibratedByAFreshReference() throws Exception {
        SMDeviceInfoBean sensor = new SMDeviceInfoBean();
        sensor.setCid(7);
        sensor.setDevicename("TH-01," + MAC);
        sensor.setSensornum("S100");
        sensor.setStartdate("2026-01-01 08:00:00");
        sensor.setEnddate("");
        DeviceInfoDao.getInstance(context).save(sensor);
        // A finger-stick value of 6.2 was entered a minute ago.
        SMReferenceBean reference = new SMReferenceBean();
        reference.setClientId(7);
        reference.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000)));
        reference.setReValue(6.2);
        ReferenceDao.getInstance(context).save(reference);
        // A calibration past the 60 warm-up points is saved, as a download of the sensor's currents leaves it.
        TrendPredictor warmed = new TrendPredictor();
        for (int i = 0; i < 61; i++) {
            warmed.predict(23.5, new Date(), 32);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), "serializable.txt")));
        out.writeObject(warmed.takeSnapshot());
        out.close();

        Intent start = new Intent(context, THservice.class).putExtra("deviceAddress", MAC);
        ServiceController<THservice> service = Robolectric.buildService(THservice.class, start).create().startCommand(0, 1);
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic channel = offerChannel(gatt);
        shadowOf(gatt).notifyConnection(MAC);
        // Current no. 62: 3000 mV, 23.5 nA.
        channel.setValue(new byte[]{0, (byte) 0xB8, 0x0B, 0, 0, 0x3E, 0x00, (byte) 0xEB, 0x00});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel);

        // The reference scales the current, so the glucose value matches it.
        assertEquals(6.2, SugarValueDao.getInstance(context).getValues(7).get(0).getValue(), 0.001);

        // The service stops without having downloaded the sensor's currents: the calibration the
        // live current saved is kept for the next start.
        service.destroy();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), "serializable.txt")));
        assertNotNull(in.readObject());
        in.close();
    }

    @Test
    public void polarisationLeftWithBackOpensNoReferenceScreenWhenItsHourEnds() {
        // The sensor was started five minutes ago: its hour of polarisation is still running.
        SMDeviceInfoBean sensor = new SMDeviceInfoBean();
        sensor.setCid(7);
        sensor.setDevicename("TH-01," + MAC);
        sensor.setSensornum("S100");
        sensor.setStartdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 300000)));
        sensor.setEnddate("");
        DeviceInfoDao.getInstance(context).save(sensor);
        ActivityController<SmtPolarizedActivity> screen = Robolectric.buildActivity(SmtPolarizedActivity.class).setup();
        SmtPolarizedActivity polarised = screen.get();

        // The user leaves with back: the main screen opens and the polarisation screen is closed.
        polarised.findViewById(R.id.title_iv_left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(polarised).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();

        // When the hour is over, the closed screen asks for no reference value.
        Waits.advance(3600 * 1000);
        assertNull(shadowOf(polarised).getNextStartedActivity());
    }

    @Test
    public void referenceThatIsNoNumberIsRefused() {
        SmtAddReferenceActivity reference = Robolectric.buildActivity(SmtAddReferenceActivity.class).setup().get();
        ((EditText) reference.findViewById(R.id.activity_sm_add_reference_edt_value)).setText(".");
        reference.findViewById(R.id.activity_sm_add_reference_btn_ok).performClick();
        assertEquals("参比血糖会对您的血糖数据产生影响  请按要求输入(默认范围0……30mmol/L)", ShadowToast.getTextOfLatestToast());
    }

    /** The sensor's one GATT channel (0xFFB2), offered to service discovery. */
    private static BluetoothGattCharacteristic offerChannel(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        channel.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(channel);
        shadowOf(gatt).addDiscoverableService(service);
        return channel;
    }

    /** The sensor answers a command: three event bytes, the operation, the object and its data. */
    private static void answer(BluetoothGatt gatt, BluetoothGattCallback callback, BluetoothGattCharacteristic channel,
                               int op, int object, int data) {
        channel.setValue(new byte[]{0, 0, 0, (byte) op, (byte) object, (byte) data});
        callback.onCharacteristicChanged(gatt, channel);
    }
}
