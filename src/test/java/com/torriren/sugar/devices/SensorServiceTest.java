package com.torriren.sugar.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;
import com.torriren.sugar.model.database.SugarDatabaseHelper;
import com.torriren.sugar.model.database.SugarValueDao;
import com.torriren.sugar.view.machine.smt.THservice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D4: the glucose sensor service connects to the assigned sensor, is authorised, and stores
 * the currents the sensor reports, stamped from the sensor's start time.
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

        shadowOf(gatt).notifyConnection(MAC);
        // The link asks for authorisation: GET (0x01), AUTHO (0x0B) and six password bytes.
        assertArrayEquals(new byte[]{0x01, 0x0B, 0, 0, 0, 0, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());

        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        channel.setValue(new byte[]{0, 0, 0, 0x01, 0x0B, 0x01});
        callback.onCharacteristicChanged(gatt, channel);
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
}
