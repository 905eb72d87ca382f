/*
 * Walks one registration from the login screen. The typed phone is passed to RegisterActivity as
 * the login_name extra, the agreement screen is opened and read, and an SMS code is requested and
 * typed. Registration is first refused for a short invitation code and then sent. RegisterActivity
 * finishes with a result that the test delivers to the login screen by hand, after which the login
 * form holds the new phone and password. setUp starts a fresh backend and clears the shared
 * UserPrefs; tearDown stops the backend.
 */
package com.torriren.sugar.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.AgreementActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.personalcenter.RegisterActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register from the login screen with phone, SMS code and password, after reading the
 * user agreement; the login screen then holds the new account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String REGISTER = "nac_phoneRegister.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registerThenLoginScreenHoldsTheAccount() {
        LoginActivity login = openLogin();
        type(login, R.id.login_number_et, "13800000051");
        login.findViewById(R.id.btn_regist).performClick();
        Intent toRegister = nextScreen(login);
        // The typed phone travels in the login_name extra and is filled into the register form.
        assertEquals("13800000051", toRegister.getStringExtra("login_name"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        assertEquals("13800000051", ((EditText) register.findViewById(R.id.register_input_number_et)).getText().toString());

        register.findViewById(R.id.activity_register_tv_agreement).performClick();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, nextScreen(register)).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title_tv_text)).getText().toString());
        // innerText collects the text of the whole view tree, so the agreement body is found
        // without knowing its view id.
        assertTrue(shadowOf(agreement.getWindow().getDecorView()).innerText().contains("血糖管理服务"));

        // The code answered for this phone is 5678, which is typed into the form below.
        backend.answer("nac_getCodeForSignIn.do", code("13800000051", "5678"));
        register.findViewById(R.id.btn_code).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000051", backend.last("nac_getCodeForSignIn.do").param("ci.mobile"));
        type(register, R.id.register_input_pwd_one_et, "pass88");
        type(register, R.id.register_input_pwd_two_et, "pass88");
        type(register, R.id.register_test_et, "5678");

        // An invitation code must have 8 characters.
        type(register, R.id.register_et_recommend, "AB12");
        register.findViewById(R.id.btn_reg).performClick();
        // A four-character code is refused on the device, and nothing is posted.
        assertEquals(register.getString(R.string.tip_reg_yaoqingma_null), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(REGISTER));

        backend.answer(REGISTER, "{\"code\":1,\"msg\":\"\",\"data\":{\"cid\":51,\"mobile\":\"13800000051\"}}");
        type(register, R.id.register_et_recommend, "AB12CD34");
        register.findViewById(R.id.btn_reg).performClick();
        Waits.until(register::isFinishing);
        BackendStandIn.Request request = backend.last(REGISTER);
        assertEquals("13800000051", request.param("ci.mobile"));
        // The password is posted as its SHA-1 digest under ci.password.
        assertEquals(Sha1Utils.sha1Hex("pass88"), request.param("ci.password"));
        assertEquals("AB12CD34", request.param("passivityinvite"));
        // A successful registration already stores cid 51 in the prefs.
        assertEquals(51, prefs.getUserId());

        // The two activities were built separately, so the register result is delivered by hand.
        // Even with result code 0 and no data, the login screen fills in the new phone and
        // password.
        shadowOf(login).receiveResult(toRegister, 0, null);
        assertEquals("pass88", ((EditText) login.findViewById(R.id.login_psw_et)).getText().toString());
        assertEquals("13800000051", ((EditText) login.findViewById(R.id.login_number_et)).getText().toString());
    }
}
