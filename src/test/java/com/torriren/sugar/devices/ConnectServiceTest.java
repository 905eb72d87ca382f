/*
 * Tests ConnectService scanning for a meter, connecting to it, binding it on the server and
 * uploading its readings, using Robolectric's Bluetooth shadows and BackendStandIn. setUp resets
 * the DAO singletons and sets user 7 with no bound device. It then enables the adapter, creates
 * the service, registers the listener, and registers the service's binder so screens binding to
 * ConnectService get this same instance. The listener only records states, found devices and bind
 * success, which the tests then check. chooseMeter and offerMeter script the scan and GATT
 * discovery for the first two tests; the last two tests call the service directly.
 */
package com.torriren.sugar.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.machine.SugarBean;
import com.torriren.sugar.model.database.MachineSugarDataDao;
import com.torriren.sugar.model.database.SugarDatabaseHelper;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.machine.yicheng.YiChengDeviceActivity;
import com.torriren.sugar.view.machine.yicheng.YiChengDeviceSearchingActivity;
import com.torriren.sugar.view.machine.yicheng.ble.GattUuids;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Yicheng meter is found and chosen on its search screen, connected, bound on the
 * server, and a reading it sends is parsed, stored and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {
    private static final String BIND = "jbinding_newBindingJjHeal.do";
    private static final String UPLOAD = "jbinding_uploadYCBloodSugar.do";
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private BackendStandIn backend;
    private Context context;
    private ConnectService service;
    /**
     * Every state the service reports, in order; the tests read the last entry as the current
     * state.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<BluetoothDevice> found = new ArrayList<>();
    /**
     * Set only by onBindSuccess, so it stays false when the server refuses the bind.
     */
    private boolean bound;

    private final ConnectService.ConnectListener listener = new ConnectService.ConnectListener() {
        @Override
        public void onStateChanged(int state, BluetoothDevice device) {
            states.add(state);
        }

        @Override
        public void onDeviceFound(BluetoothDevice device) {
            found.add(device);
        }

        @Override
        public void onBindSuccess() {
            bound = true;
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onProgress(String msg, long totalCount) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // The DAOs are process singletons holding the database of the test that opened them.
        forget(MachineSugarDataDao.class);
        // Both singletons are cleared before first use, so the next getInstance opens a database
        // in this test's application.
        forget(SugarDatabaseHelper.class);
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        UserPrefs.getInstance(context).setUserId(7);
        // Starts every test unbound; the refused-bind test checks that the address stays empty.
        UserPrefs.getInstance(context).setBindedDeviceAddress("");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.buildService(ConnectService.class).create().get();
        // Registered before the binder is handed out, so every state reported while the screens
        // use the service is recorded.
        service.addConnectListener(context, listener);
        // Robolectric returns this binder for any bindService to ConnectService, so the screens
        // share the service the test listens to.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ConnectService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void meterPairedOnItsScreensAndReadingStoredAndUploaded() throws Exception {
        backend.answer(BIND, "{\"code\":1,\"msg\":\"\",\"data\":{\"status\":0,\"snCode\":\"" + MAC + "\"}}");
        backend.answer(UPLOAD, "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");

        YiChengDeviceSearchingActivity search = Robolectric.buildActivity(YiChengDeviceSearchingActivity.class).setup().get();
        BluetoothGatt gatt = chooseMeter(search);
        BluetoothGattCharacteristic measurement = offerMeter(gatt);
        // Reports the link to MAC as connected; the bind request and onBindSuccess are expected to
        // follow.
        shadowOf(gatt).notifyConnection(MAC);
        Waits.until(() -> bound);
        // Bound on the server: the meter's own screen shows its address.
        Waits.until(search::isFinishing);
        // The search screen starts the meter's own screen, which the test builds from the recorded
        // intent.
        YiChengDeviceActivity device = Robolectric.buildActivity(YiChengDeviceActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(MAC, ((TextView) device.findViewById(R.id.tv_address)).getText().toString());
        // Connected (8), then the answer to the time sync makes it ready (9).
        Waits.advance(600);
        assertTrue(states.contains(8));
        assertEquals(Integer.valueOf(9), states.get(states.size() - 1));
        // The bind request must carry type 3, and sn equal to the meter's address.
        assertEquals("3", backend.last(BIND).param("type"));
        assertEquals(MAC, backend.last(BIND).param("sn"));
        assertEquals(MAC, UserPrefs.getInstance(context).getBindedDeviceAddress());
        byte[] time = shadowOf(gatt).getLatestWrittenBytes();
        // Only the first byte of the latest write is checked.
        assertEquals((byte) 0xA5, time[0]);

        // 2026-05-01 08:30, 5.6 mmol/L
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // The value is set on the characteristic before the callback fires, as a notification
        // would carry it.
        measurement.setValue(new byte[]{(byte) 0xA6, 26, 5, 1, 8, 30, 0, 56});
        callback.onCharacteristicChanged(gatt, measurement);
        // Advancing by 0 runs the tasks already queued, so the reading is handled before the
        // asserts.
        Waits.advance(0);
        assertEquals(Integer.valueOf(11), states.get(states.size() - 1));
        assertEquals(1, MachineSugarDataDao.getInstance(context).findUnuploaded(7).size());
        // The reading is stored but not uploaded yet: no UPLOAD request has been made right after
        // it.
        assertNull(backend.last(UPLOAD));

        // The upload waits for 5 s without readings.
        Waits.advance(7000);
        // The last state becomes 12 once the upload answer has been handled.
        Waits.until(() -> states.get(states.size() - 1) == 12);
        JSONArray sent = new JSONArray(backend.last(UPLOAD).param("data"));
        assertEquals("7", backend.last(UPLOAD).param("cid"));
        assertEquals(1, sent.length());
        JSONObject reading = sent.getJSONObject(0);
        assertEquals("5.6", reading.getString("val"));
        assertEquals("2026-05-01 08:30:00", reading.getString("time"));
        // After a successful upload no unuploaded rows remain, and the stored reading has status
        // 1.
        assertEquals(0, MachineSugarDataDao.getInstance(context).findUnuploaded(7).size());
        SugarBean stored = MachineSugarDataDao.getInstance(context).findBean(7, readingMillis());
        assertNotNull(stored);
        assertEquals(1, stored.getStatus());
        // The meter's screen tells it is connected again after the sync.
        assertEquals(device.getString(R.string.bluetooth_connected),
                ((TextView) device.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void refusedBindLeavesMeterUnbound() {
        // code 0 with a message makes the bind fail; the message is expected in a prompt.
        backend.answer(BIND, "{\"code\":0,\"msg\":\"该血糖仪已被绑定\",\"data\":null}");
        YiChengDeviceSearchingActivity search = Robolectric.buildActivity(YiChengDeviceSearchingActivity.class).setup().get();
        BluetoothGatt gatt = chooseMeter(search);
        offerMeter(gatt);
        shadowOf(gatt).notifyConnection(MAC);
        // The server's answer is shown, the link is dropped and the meter stays unbound.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("该血糖仪已被绑定",
                ((TextView) prompt.findViewById(R.id.dialog_prompt_tv_msg)).getText().toString());
        assertEquals("", UserPrefs.getInstance(context).getBindedDeviceAddress());
        assertFalse(bound);
        // Unlike in the paired test, the search screen stays open.
        assertFalse(search.isFinishing());
    }

    @Test
    public void failedUploadKeepsReadingForNextSync() throws Exception {
        backend.answer(UPLOAD, "{\"code\":0,\"msg\":\"服务器忙\",\"data\":\"\"}");
        UserPrefs.getInstance(context).setBindedDeviceAddress(MAC);
        // One stored reading for user 7 at readingMillis, not yet uploaded.
        MachineSugarDataDao.getInstance(context).saveData(7, "8.2", readingMillis());

        // Not connected: a manual sync uploads what is stored.
        service.syncData();
        Waits.until(() -> states.size() > 0 && states.get(states.size() - 1) == 13);
        assertEquals("8.2", new JSONArray(backend.last(UPLOAD).param("data")).getJSONObject(0).getString("val"));
        // The failed answer leaves the row unuploaded, and the last state is 13 here instead of
        // 12.
        assertEquals(1, MachineSugarDataDao.getInstance(context).findUnuploaded(7).size());
    }

    @Test
    public void bluetoothOffIsReported() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With Bluetooth off, state 0 is both reported to the listener and kept by the service.
        service.connectBoundDevice();
        assertEquals(Integer.valueOf(0), states.get(states.size() - 1));
        assertEquals(0, service.getConnectState());
    }

    /**
     * The hub opens the search screen while no meter is bound; it binds the service and searches.
     * The scan finds the meter, the user connects to it; returns its GATT.
     */
    private BluetoothGatt chooseMeter(YiChengDeviceSearchingActivity search) {
        // Runs the looper so that the screen's bind and start of scan happen before the status is
        // read.
        Waits.advance(0);
        TextView status = search.findViewById(R.id.tv_status);
        assertEquals(search.getString(R.string.bluetooth_searching), status.getText().toString());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(other).setName("Band");
        BluetoothDevice meter = adapter.getRemoteDevice(MAC);
        shadowOf(meter).setName("BJYC-01");
        // Takes the scan the screen started; both results are fed into it by hand.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(other, -50, new byte[0]);
        // One device not named BJYC and one meter, so the list filter below is exercised.
        scan.onLeScan(meter, -40, new byte[0]);
        Waits.advance(0);
        // Only meters named BJYC are listed.
        ListView meters = search.findViewById(R.id.activity_machine_yicheng_device_listView);
        assertEquals(1, meters.getAdapter().getCount());
        View row = meters.getAdapter().getView(0, null, meters);
        assertEquals(MAC, ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        row.findViewById(R.id.btn_status).performClick();
        assertEquals(search.getString(R.string.bluetooth_connectting), status.getText().toString());
        // The click made the service connect to the meter; its first GATT is the link the tests
        // drive.
        return shadowOf(meter).getBluetoothGatts().get(0);
    }

    /** The meter's GATT service, offered to discovery; returns its measurement characteristic. */
    private static BluetoothGattCharacteristic offerMeter(BluetoothGatt gatt) {
        // The measurement characteristic and its descriptor use the UUIDs from GattUuids, the ones
        // the app code reads.
        BluetoothGattService gattService = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
                UUID.fromString(GattUuids.measurementUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattUuids.descriptorUuid),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        gattService.addCharacteristic(measurement);
        gattService.addCharacteristic(command);
        // Added before the connection is reported, so discovery returns this service.
        shadowOf(gatt).addDiscoverableService(gattService);
        return measurement;
    }

    private static void forget(Class<?> singleton) throws Exception {
        // Each singleton keeps itself in a static field named instance; setting that field to null
        // forces a new instance on the next getInstance.
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static long readingMillis() {
        // A fixed GMT+08:00 zone keeps the millis independent of the machine's zone. clear()
        // zeroes every field, including milliseconds, and Calendar months start at 0, so 4 is the
        // fifth month.
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        c.clear();
        c.set(2026, 4, 1, 8, 30, 0);
        return c.getTimeInMillis();
    }
}
