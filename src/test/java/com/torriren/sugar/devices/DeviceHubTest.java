/*
 * Drives the manager tab's device hub through Robolectric against BackendStandIn, which answers
 * named endpoints with JSON and records the parameters of each endpoint's last request. setUp
 * signs a manager in and primes the last-upload query. Each hub test then opens the hub from the
 * manager tab, clicks a meter row and builds the activity the click started, because Robolectric
 * records starts without launching them. Assertions cover both screen texts and the parameters
 * sent to the binding endpoints. Prompt dialogs are found as the latest popup window, so confirm
 * must run right after the action that shows its prompt.
 */
package com.torriren.sugar.devices;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.manager.ManagerFixture;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.machine.SelectDeviceActivity;
import com.torriren.sugar.view.machine.aal.AddDeviceActivity;
import com.torriren.sugar.view.machine.aal.DeviceActivity;
import com.torriren.sugar.view.machine.aal.ScanTwoDimensionalCodeActivity;
import com.torriren.sugar.view.manager.ManagerHomeTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device hub of the manager tab, and binding a GPRS meter by its serial number.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHubTest {
    /**
     * The binding list shared by the first two tests. The hub is expected to show the AOL meter as
     * bound and the JJ-Heal one as unbound. Type 5 is the type in the AOL device answer, and type
     * 4 is the type sent when binding JJ-Heal.
     */
    private static final String BOUND = "{\"code\":1,\"msg\":\"\",\"data\":[{\"type\":3,\"status\":1},"
            + "{\"type\":4,\"status\":1},{\"type\":5,\"status\":0,\"snCode\":\"880011\"},{\"type\":6,\"status\":1}]}";
    /**
     * Started in each setUp and stopped in tearDown, so primed answers and recorded requests never
     * carry over between tests.
     */
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ManagerFixture.signIn(context);
        // Primed for every test. Endpoints a test does not prime are only requested when the
        // screens call them, and backend.last returns null for one never called, which the last
        // test relies on.
        backend.answer("jbinding_queryClientLastUploadDevice.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"deviceType\":5,\"status\":0}}");
    }

    @After
    public void tearDown() {
        // Running in @After means the backend is stopped even when an assertion fails midway.
        backend.stop();
    }

    @Test
    public void hubListsMetersAndBoundOnes() {
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", BOUND);
        // AOL-7 appears only in this answer, so the device page's number is traced to this
        // endpoint.
        backend.answer("binding_queryDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"type\":5,\"status\":0,\"snCode\":\"880011\",\"deviceId\":\"AOL-7\"}}");
        SelectDeviceActivity hub = openHub();
        ExpandableListView meters = hub.findViewById(R.id.exListView);
        // Both groups with their meters; the AOL meter is bound, the JJ-Heal one not.
        Waits.until(() -> ManagerFixture.texts(meters).contains("[爱奥乐血糖仪][(已绑定)]"));
        // Texts are collected in list order, each in brackets, with group headers and child rows
        // interleaved. The GPRS group holds JJ-Heal then AOL, and the Bluetooth group holds its
        // two meters.
        assertEquals("[GPRS血糖仪][军杰血糖仪][(未绑定)][爱奥乐血糖仪][(已绑定)][蓝牙血糖仪][怡成蓝牙血糖仪][(未绑定)][(未连接)]"
                + "[圣美动态血糖仪]", ManagerFixture.texts(meters));
        // The bound meter opens its page.
        meters.performItemClick(meters.getChildAt(2), 2, 0);
        // Row 2 is the AOL child: row 0 is the GPRS header and row 1 is JJ-Heal. The wait lets the
        // start come after an asynchronous step. peek leaves the intent queued for the next line.
        Waits.until(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), page.getComponent().getClassName());
        // The recorded intent is replayed into a fresh controller, so any extras the hub put on it
        // reach the page.
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, page).setup().get();
        assertEquals("爱奥乐血糖仪", ((TextView) device.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("AOL-7", ((TextView) device.findViewById(R.id.tv_number)).getText().toString());
        // The AOL meter is unbound by its device id.
        backend.answer("binding_deleteAOLDevice.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        device.findViewById(R.id.btn_bind_del).performClick();
        // The unbind button shows a prompt first; nothing is sent until its OK is clicked.
        confirm();
        // The page finishing marks the end of the unbind.
        Waits.until(device::isFinishing);
        // For the AOL meter, the device id is sent, not the serial number.
        assertEquals("AOL-7", backend.last("binding_deleteAOLDevice.do").param("deviceId"));
    }

    @Test
    public void gprsMeterBoundBySerialThenUnbound() {
        backend.answer("jbinding_queryClientBindingDeviceInfo.do", BOUND);
        backend.answer("jbinding_queryJjHealDeviceInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"type\":4,\"status\":1}}");
        backend.answer("jbinding_newBindingJjHeal.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"type\":4,\"status\":0,\"snCode\":\"20240517\",\"deviceId\":\"JJ-2\"}}");
        backend.answer("jbinding_deleteJjHealDevice.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        SelectDeviceActivity hub = openHub();
        ExpandableListView meters = hub.findViewById(R.id.exListView);
        // The list loads asynchronously; clicking before the row appears would hit the wrong
        // child.
        Waits.until(() -> ManagerFixture.texts(meters).contains("[军杰血糖仪][(未绑定)]"));
        // The unbound JJ-Heal meter opens the binding page.
        meters.performItemClick(meters.getChildAt(1), 1, 0);
        // Row 1 is the JJ-Heal child, directly under the GPRS header.
        Waits.until(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), toBind.getComponent().getClassName());
        AddDeviceActivity bind = Robolectric.buildActivity(AddDeviceActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.edt_code)).setText("20240517");
        // Bind asks for confirmation too; the request below is only sent after confirm.
        bind.findViewById(R.id.btn_bind).performClick();
        confirm();
        Waits.until(() -> backend.last("jbinding_newBindingJjHeal.do") != null);
        // sn is the serial typed into edt_code, and type is the JJ-Heal type 4.
        assertEquals("20240517", backend.last("jbinding_newBindingJjHeal.do").param("sn"));
        assertEquals("4", backend.last("jbinding_newBindingJjHeal.do").param("type"));
        // "Bound" is confirmed, and the meter's page shows its serial number.
        Waits.until(() -> "绑定成功".equals(promptText()));
        // Confirming the success prompt is what starts the device page, so no wait is needed
        // before reading it.
        confirm();
        Intent toDevice = shadowOf(bind).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), toDevice.getComponent().getClassName());
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, toDevice).setup().get();
        assertEquals("军杰血糖仪", ((TextView) device.findViewById(R.id.tv_name)).getText().toString());
        // Both the typed value and the bind answer carry 20240517, so this shows the serial
        // without telling which one the page uses.
        assertEquals("20240517", ((TextView) device.findViewById(R.id.tv_code)).getText().toString());
        // Unbinding asks first, then sends the serial number.
        device.findViewById(R.id.btn_bind_del).performClick();
        confirm();
        Waits.until(device::isFinishing);
        assertEquals("20240517", backend.last("jbinding_deleteJjHealDevice.do").param("sn"));
        assertEquals("4", backend.last("jbinding_deleteJjHealDevice.do").param("type"));
        // Unbinding ends with a toast, not a prompt.
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badSerialOrRefusedBindIsNotBound() {
        // Built from a bare intent with no extras, not reached through the hub.
        AddDeviceActivity bind = Robolectric.buildActivity(AddDeviceActivity.class,
                new Intent(context, AddDeviceActivity.class)).setup().get();
        bind.findViewById(R.id.btn_bind).performClick();
        // An empty serial is refused with a toast before any prompt or request.
        assertEquals("请输入设备序列号", ShadowToast.getTextOfLatestToast());
        // The scanner (its camera a stand-in) hands back a code that holds no serial number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions granted above let this click go straight to starting the scanner, which
        // the next lines check.
        bind.findViewById(R.id.btn_bind_by_decode).performClick();
        Intent toScanner = shadowOf(bind).getNextStartedActivity();
        assertEquals(ScanTwoDimensionalCodeActivity.class.getName(), toScanner.getComponent().getClassName());
        // The scanner's answer comes back with request code 0. A URL is rejected as a serial.
        shadowOf(bind).receiveResult(toScanner, 0,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://x.example/a"));
        assertEquals("二维码不是设备序列号，请重新扫描", ShadowToast.getTextOfLatestToast());
        // A serial number scanned from the AOL meter is bound once confirmed; the server refuses it.
        backend.answer("binding_newBindingAOL.do", "{\"code\":1,\"msg\":\"设备已被绑定\",\"data\":{\"status\":1}}");
        // Scanned text that passes is copied into the field and brings up the confirm prompt.
        shadowOf(bind).receiveResult(toScanner, 0,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "880011"));
        assertEquals("880011", ((EditText) bind.findViewById(R.id.edt_code)).getText().toString());
        confirm();
        // The answer has code 1, yet its msg is toasted and no page follows. The outcome depends
        // on more than code alone.
        Waits.until(() -> "设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("880011", backend.last("binding_newBindingAOL.do").param("snCode"));
        // No device page is started after a refused bind.
        assertNull(shadowOf(bind).getNextStartedActivity());
        // Only the AOL endpoint was used for this serial.
        assertNull(backend.last("jbinding_newBindingJjHeal.do"));
    }

    /** The manager tab's title button opens the hub. */
    private SelectDeviceActivity openHub() {
        // Asserting the started class here makes every hub test fail early if the title button
        // stops leading to the hub.
        ManagerHomeTabActivity manager = Robolectric.buildActivity(ManagerHomeTabActivity.class).setup().get();
        manager.findViewById(R.id.title_tv_left).performClick();
        Intent toHub = shadowOf(manager).getNextStartedActivity();
        assertEquals(SelectDeviceActivity.class.getName(), toHub.getComponent().getClassName());
        return Robolectric.buildActivity(SelectDeviceActivity.class, toHub).setup().get();
    }

    private static View prompt() {
        // Only the most recent popup is reachable, so prompt always reads the dialog shown last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String promptText() {
        return ((TextView) prompt().findViewById(R.id.dialog_prompt_tv_msg)).getText().toString();
    }

    private static void confirm() {
        prompt().findViewById(R.id.dialog_prompt_btn_ok).performClick();
    }
}
