/*
 * Checks the login routes of LoginActivity against scripted backend answers: phone and password
 * through nac_login, phone and SMS code through nac_loginRegFree, and WeChat through
 * nac_visitorLogin carrying the platform uid. Each success is judged by the request parameters
 * sent, the values left in UserPrefs and MainActivity being the next screen. The refusal cases
 * must keep the login screen and send nothing further. setUp clears the shared preferences and
 * starts a new backend for each test; tearDown stops it.
 */
package com.torriren.sugar.account;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.model.database.UserDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.torriren.sugar.account.AccountFixture.account;
import static com.torriren.sugar.account.AccountFixture.code;
import static com.torriren.sugar.account.AccountFixture.nextScreen;
import static com.torriren.sugar.account.AccountFixture.openLogin;
import static com.torriren.sugar.account.AccountFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with phone and password, with a code sent by SMS, or with a WeChat account through
 * the sign-in service's stand-in; the account lands in the preferences and the saved accounts, and
 * the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The main screen queries recommendations after a login, so this answer is always present;
        // the refused-login test checks the query is never sent.
        backend.answer("neval_queryRecommendsByEval.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void passwordLoginKeepsAccountAndOpensMain() {
        backend.answer("nac_login.do", account(41, "13800000041"));
        LoginActivity login = openLogin();

        type(login, R.id.login_number_et, "13800000041");
        type(login, R.id.login_psw_et, "abc123");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        BackendStandIn.Request request = backend.last("nac_login.do");
        assertEquals("13800000041", request.param("account"));
        // The password is sent as its SHA-1 hex digest, not as typed.
        assertEquals(Sha1Utils.sha1Hex("abc123"), request.param("pwd"));
        // The recommendations query after login uses cid 41 from the login answer.
        assertEquals("41", backend.last("neval_queryRecommendsByEval.do").param("cid"));
        assertEquals(41, prefs.getUserId());
        assertTrue(prefs.isUserFlag());
        assertFalse(prefs.isGuest());
        assertEquals("小糖", prefs.getNickname());
        // A successful login also stores the phone in the local user table.
        assertTrue(UserDao.getInstance(login).hasUserWithPhone("13800000041"));
    }

    @Test
    public void codeLoginSendsCodeThenLogsIn() {
        backend.answer("nac_getCodeForSignIn.do",
                code("13800000042", "4321"));
        backend.answer("nac_loginRegFree.do", account(42, "13800000042"));
        LoginActivity login = openLogin();
        // Switches the form to code login before the number and code are typed.
        login.findViewById(R.id.layout_auto_title).performClick();

        type(login, R.id.login_number_et, "13800000042");
        login.findViewById(R.id.btn_code).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000042", backend.last("nac_getCodeForSignIn.do").param("ci.mobile"));
        assertEquals("1", backend.last("nac_getCodeForSignIn.do").param("type"));

        // A code other than the one sent is refused on the spot.
        type(login, R.id.edt_code, "1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.tip_code_error), ShadowToast.getTextOfLatestToast());
        // The correct code 4321 comes from the code answer; 1234 is refused without any
        // loginRegFree request being made.
        assertNull(backend.last("nac_loginRegFree.do"));

        type(login, R.id.edt_code, "4321");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("13800000042", backend.last("nac_loginRegFree.do").param("account"));
        assertEquals(42, prefs.getUserId());
        assertEquals("13800000042", prefs.getUserPhone());
    }

    @Test
    public void weChatSignInLogsInWithThePlatformAccount() throws Exception {
        backend.answer("nac_visitorLogin.do", account(44, "13800000044"));
        // wx-44 is set as the sign-in result and cleared in finally, so a failing assertion cannot
        // leave it in place for later tests.
        UMShareAPI.setAuthResult(Collections.singletonMap("uid", "wx-44"));
        try {
            LoginActivity login = openLogin();
            login.findViewById(R.id.btn_wx_login).performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
            // a sign-in that goes through is not reported as cancelled
            assertNotEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        } finally {
            UMShareAPI.setAuthResult(null);
        }
        // The WeChat route posts a JSON data parameter with the uid and compSource 3; account 44
        // from the answer becomes a non-guest user.
        JSONObject sent = new JSONObject(backend.last("nac_visitorLogin.do").param("data"));
        assertEquals("wx-44", sent.getString("uid"));
        assertEquals(3, sent.getInt("compSource"));
        assertEquals(44, prefs.getUserId());
        assertFalse(prefs.isGuest());
    }

    @Test
    public void refusedLoginKeepsTheLoginScreen() {
        // code 0 marks a refused login, with the reason in msg.
        backend.answer("nac_login.do", "{\"code\":0,\"msg\":\"密码错误\",\"data\":\"\"}");
        LoginActivity login = openLogin();
        type(login, R.id.login_number_et, "13800000043");
        type(login, R.id.login_psw_et, "wrong1");
        login.findViewById(R.id.btn_login).performClick();

        // The button is enabled again once the refusal has been handled; waiting for that keeps
        // the checks below from running before the answer arrives.
        Waits.until(() -> login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(prefs.isUserFlag());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(backend.last("neval_queryRecommendsByEval.do"));
    }

    @Test
    public void malformedPhoneIsRefusedWithoutRequest() {
        LoginActivity login = openLogin();
        // With no phone typed, tip_mobile_null is shown.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.tip_mobile_null), ShadowToast.getTextOfLatestToast());

        // A 10-digit number starting with 2 fails the phone format check and shows
        // tip_mobile_error.
        type(login, R.id.login_number_et, "2380000004");
        type(login, R.id.login_psw_et, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.tip_mobile_error), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the backend, so the request list stays empty.
        assertTrue(backend.requests().isEmpty());
    }
}
