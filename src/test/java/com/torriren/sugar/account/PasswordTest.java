/*
 * Tests password reset from the forgot-password link and password change from Settings against
 * scripted backend answers. openResetWithCode brings the reset screen to a filled form: it
 * requests a code for 13800000061, for which setUp registers the answer 2468, then types that code
 * and a matching new password. Each test makes the OK click itself. Both flows send SHA-1 digests,
 * remove the phone's saved account from UserDao and end on LoginActivity.
 */
package com.torriren.sugar.account;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.model.database.UserDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.ModifyPwdActivity;
import com.torriren.sugar.view.mycenter.SettingActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.personalcenter.LookBackPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torriren.sugar.account.AccountFixture.code;
import static com.torriren.sugar.account.AccountFixture.nextScreen;
import static com.torriren.sugar.account.AccountFixture.openLogin;
import static com.torriren.sugar.account.AccountFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reset a forgotten password with an SMS code, and change the password from Settings;
 * both sign the user out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Used both for the success answer and for checking that no reset request was sent.
     */
    private static final String RESET = "ac_phoneFindPwd.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // Any test that asks for a code for this phone gets 2468.
        backend.answer("nac_getCodeForRetrievePwd.do", code("13800000061", "2468"));
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LookBackPwdActivity openResetWithCode() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        LookBackPwdActivity reset = Robolectric.buildActivity(LookBackPwdActivity.class, nextScreen(login)).setup().get();
        type(reset, R.id.activity_lookback_pwd_edt_user, "13800000061");
        reset.findViewById(R.id.activity_lookback_pwd_btn_get).performClick();
        // The code request is asynchronous; the success toast shows the code answer has been
        // handled.
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.activity_lookback_pwd_edt_code, "2468");
        type(reset, R.id.activity_lookback_pwd_edt_new_pwd, "newpw1");
        type(reset, R.id.activity_lookback_pwd_edt_confirm_new_pwd, "newpw1");
        return reset;
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        backend.answer(RESET, "{\"code\":1,\"msg\":\"\"}");
        // An account for this phone is saved first, so its removal after the reset can be seen.
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser("13800000061", "oldpw1", "13800000061", 61);
        LookBackPwdActivity reset = openResetWithCode();
        assertEquals("13800000061", backend.last("nac_getCodeForRetrievePwd.do").param("ci.mobile"));

        reset.findViewById(R.id.activity_lookback_pwd_btn_ok).performClick();
        Intent next = nextScreen(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showJump", false));
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Request request = backend.last(RESET);
        assertEquals("13800000061", request.param("mobile"));
        assertEquals(Sha1Utils.sha1Hex("newpw1"), request.param("newPwd"));
        // The remembered account of the reset phone is forgotten with its old password.
        assertFalse(UserDao.getInstance(reset).hasUserWithPhone("13800000061"));
    }

    @Test
    public void smsCodeExpiresAfterFiveMinutes() {
        LookBackPwdActivity reset = openResetWithCode();
        // 301000 ms is five minutes (300000 ms) plus one second, just past the code's lifetime.
        Waits.advance(301000);

        reset.findViewById(R.id.activity_lookback_pwd_btn_ok).performClick();
        assertEquals(reset.getString(R.string.tip_code_guoqi), ShadowToast.getTextOfLatestToast());
        // An expired code is refused on the device, so no reset request goes out.
        assertNull(backend.last(RESET));
    }

    @Test
    public void passwordIsChangedFromSettings() {
        backend.answer("nac_updateClientPwd.do", "{\"code\":1,\"msg\":\"\"}");
        // Signs in user 61 directly through the prefs, without a login request.
        prefs.setUserFlag(true);
        prefs.setUserId(61);
        prefs.setUserPhone("13800000061");
        prefs.setRealMobilePhone("13800000061");
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser("13800000061", "oldpw1", "13800000061", 61);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_modify_pwd).performClick();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, nextScreen(settings)).setup().get();
        type(modify, R.id.edt_oldpwd, "oldpw1");
        // The five-character new12 is refused with settings_modify_pwd_tip_pwd; the six-character
        // new123 below is accepted.
        type(modify, R.id.edt_newpwd, "new12");
        type(modify, R.id.edt_confirmPwd, "new12");
        modify.findViewById(R.id.title_tv_right).performClick();
        assertEquals(modify.getString(R.string.settings_modify_pwd_tip_pwd), ShadowToast.getTextOfLatestToast());

        type(modify, R.id.edt_newpwd, "new123");
        type(modify, R.id.edt_confirmPwd, "new123");
        modify.findViewById(R.id.title_tv_right).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(modify).getComponent().getClassName());
        BackendStandIn.Request request = backend.last("nac_updateClientPwd.do");
        assertEquals("61", request.param("cid"));
        assertEquals("13800000061", request.param("mobile"));
        // The old password goes as a digest in pwd, next to the new one in newPwd.
        assertEquals(Sha1Utils.sha1Hex("oldpw1"), request.param("pwd"));
        assertEquals(Sha1Utils.sha1Hex("new123"), request.param("newPwd"));
        assertFalse(UserDao.getInstance(modify).hasUserWithPhone("13800000061"));
        // Changing the password also signs the user out.
        assertFalse(prefs.isUserFlag());
    }
}
