/*
 * Drives the guest-to-account path under Robolectric. A guest login as cid 900 stores a sport
 * record on the device, then a password login as account 41 asks the backend through
 * clientIsUpload whether to upload, and the answer to the prompt that follows decides whether the
 * guest's records are sent with uploadAllData or dropped. setUp starts a fresh backend and clears
 * the process-wide UserPrefs before each test, and tearDown stops the backend. Each test calls
 * enterAsGuestAndRecordSport first, so there is a guest record to move before any login.
 */
package com.torriren.sugar.account;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.AddSportActivity;
import com.torriren.sugar.view.mycenter.SettingActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.personalcenter.RegisterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torriren.sugar.account.AccountFixture.account;
import static com.torriren.sugar.account.AccountFixture.code;
import static com.torriren.sugar.account.AccountFixture.nextScreen;
import static com.torriren.sugar.account.AccountFixture.openLogin;
import static com.torriren.sugar.account.AccountFixture.popupView;
import static com.torriren.sugar.account.AccountFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enter as a guest, record a sport on the device, then log in with an account and move
 * the guest's records to it (checkClientUpload, then uploadAllData).
 */
@RunWith(RobolectricTestRunner.class)
public class GuestUploadTest {
    /**
     * Created anew for each test; answers are registered per endpoint name, and sent requests are
     * read back with last and requests.
     */
    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The main screen that opens after a login queries recommendations, so every test gets an
        // empty list as the answer.
        backend.answer("neval_queryRecommendsByEval.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        // UserPrefs is shared across the process, so a user id or guest flag left by an earlier
        // test would otherwise carry over.
        prefs.clearAll();
        // ImageLoader is a singleton, so init runs only for the first test in the process and
        // later tests reuse that setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Enters as a guest (guest button, then "skip binding") and records a sport on the device. */
    private void enterAsGuestAndRecordSport() {
        // The guest answer carries cid 900 and an empty phone; the guest's records are later
        // looked up under 900.
        backend.answer("nac_visitorLogin.do", account(900, ""));
        LoginActivity guestLogin = openLogin();
        guestLogin.findViewById(R.id.btn_guest_login).performClick();
        // Cancelling the binding popup is the skip path, and it still lands on MainActivity.
        popupView(R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(guestLogin).getComponent().getClassName());
        // A guest login posts an empty data parameter, whereas the WeChat route in LoginTest posts
        // a JSON object.
        assertEquals("", backend.last("nac_visitorLogin.do").param("data"));
        assertTrue(prefs.isGuest());
        assertEquals(900, prefs.getUserId());

        // One sport item with id 3; that id comes back as sportTypes "3" in the uploaded JSON.
        backend.answer("sportItems_queryItemList.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"baseURL\":\"\","
                + "\"list\":[{\"id\":3,\"item\":\"散步\",\"itemImg\":\"\",\"minutes\":30,\"calorie\":90}]}}");
        AddSportActivity addSport = Robolectric.buildActivity(AddSportActivity.class).setup().get();
        ListView list = addSport.findViewById(R.id.activity_test_eat_add_lv_food);
        // The list is filled from the backend answer asynchronously, so the adapter may still be
        // missing or empty right after setup.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row view is built straight from the adapter, because no layout pass has created list
        // children; its add button opens the edit popup.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add_sport).performClick();
        popupView(R.id.personal_sport_edit_ok).performClick();
        // Lets 1000 ms of scheduled work run before the save button is pressed.
        Waits.advance(1000);
        addSport.findViewById(R.id.btn_ensure_addeat).performClick();
        // A guest's record stays on the device, under the guest's id.
        assertEquals(1, SportRecordDao.getInstance(addSport).getUnuploadedRecords(900).size());
        assertTrue(backend.requests("sportRecord_uploadSportRecord.do").isEmpty());
    }

    /** A screen that needs an account sends the guest to the login screen; log in there. */
    private LoginActivity logInFromGuest(int isUpload) {
        backend.answer("nac_login.do", account(41, "13800000041"));
        backend.answer("ntgMonitoring_clientIsUpload.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"isUpload\":" + isUpload + "}}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // For a guest this entry starts LoginActivity, and that intent is replayed into a real
        // LoginActivity so it gets the extras Settings passed.
        settings.findViewById(R.id.layout_feedback).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextScreen(settings)).setup().get();
        type(login, R.id.login_number_et, "13800000041");
        type(login, R.id.login_psw_et, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The login runs asynchronously; the prompt's OK button appears only after both the login
        // and the clientIsUpload answers are handled.
        Waits.until(() -> popupView(R.id.dialog_prompt_btn_ok) != null);
        // The upload check is made for the new account, 41, not for guest 900.
        assertEquals("41", backend.last("ntgMonitoring_clientIsUpload.do").param("cid"));
        return login;
    }

    @Test
    public void guestRecordsMoveToTheAccountAfterLogin() throws Exception {
        backend.answer("ntgMonitoring_uploadAllData.do", "{\"code\":1,\"msg\":\"\"}");
        enterAsGuestAndRecordSport();
        LoginActivity login = logInFromGuest(0);
        assertEquals("是否将登录前数据上传至该账号",
                ((TextView) popupView(R.id.dialog_prompt_tv_msg)).getText().toString());
        popupView(R.id.dialog_prompt_btn_ok).performClick();

        // Confirming the prompt uploads and then moves on to the main screen.
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        BackendStandIn.Request upload = backend.last("ntgMonitoring_uploadAllData.do");
        assertEquals("41", upload.param("cid"));
        // The params parameter is a JSON object whose sport array holds one entry per guest
        // record; here that is the single record with item id 3.
        JSONArray sport = new JSONObject(upload.param("params")).getJSONArray("sport");
        assertEquals(1, sport.length());
        assertEquals("3", sport.getJSONObject(0).getString("sportTypes"));
        // After the upload no unuploaded records remain under 900, and the prefs now hold account
        // 41 as a non-guest.
        assertEquals(0, SportRecordDao.getInstance(login).getUnuploadedRecords(900).size());
        assertEquals(41, prefs.getUserId());
        assertFalse(prefs.isGuest());
    }

    @Test
    public void declinedSyncDropsTheGuestRecords() {
        enterAsGuestAndRecordSport();
        LoginActivity login = logInFromGuest(1);
        assertEquals("是否将登录前数据同步至该账号",
                ((TextView) popupView(R.id.dialog_prompt_tv_msg)).getText().toString());
        popupView(R.id.dialog_prompt_btn_cancel).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        // Declining sends no uploadAllData request, yet the guest's records are still removed from
        // the device.
        assertNull(backend.last("ntgMonitoring_uploadAllData.do"));
        assertEquals(0, SportRecordDao.getInstance(login).getUnuploadedRecords(900).size());
    }

    @Test
    public void guestWhoRegistersThenLogsInIsOfferedTheRecords() {
        // Registering in between must not lose the guest's record; the login after registration
        // still has to reach the prompt.
        enterAsGuestAndRecordSport();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_feedback).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextScreen(settings)).setup().get();
        type(login, R.id.login_number_et, "13800000051");
        login.findViewById(R.id.btn_regist).performClick();
        Intent toRegister = nextScreen(login);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        backend.answer("nac_getCodeForSignIn.do", code("13800000051", "5678"));
        register.findViewById(R.id.btn_code).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.register_input_pwd_one_et, "pass88");
        type(register, R.id.register_input_pwd_two_et, "pass88");
        type(register, R.id.register_test_et, "5678");
        backend.answer("nac_phoneRegister.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"cid\":51,\"mobile\":\"13800000051\"}}");
        register.findViewById(R.id.btn_reg).performClick();
        // The result of the finished register screen is delivered by hand, since the two
        // activities were built separately.
        Waits.until(register::isFinishing);
        shadowOf(login).receiveResult(toRegister, 0, null);

        backend.answer("nac_login.do", account(51, "13800000051"));
        backend.answer("ntgMonitoring_clientIsUpload.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isUpload\":0}}");
        login.findViewById(R.id.btn_login).performClick();
        // The guest's sport, recorded before registering, is offered to the new account.
        Waits.until(() -> popupView(R.id.dialog_prompt_btn_ok) != null
                || shadowOf(login).peekNextStartedActivity() != null);
        // Waiting for either outcome keeps the wait finite; no started activity then shows that
        // the prompt came first rather than MainActivity.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("51", backend.last("ntgMonitoring_clientIsUpload.do").param("cid"));
    }
}
