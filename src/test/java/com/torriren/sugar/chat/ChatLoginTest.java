/*
 * Drives the real login screen against BackendStandIn and checks which account the chat client is
 * logged in as afterwards. setUp clears stored prefs, logs the chat client out and resets
 * AppConfig.isTestMode, so each test starts with no chat user. logIn fills the form, clicks login
 * and waits until the login request has been seen and the user flag is set. The two tests differ
 * only in the huanXinCode that account() puts in the login answer: a given code becomes the chat
 * user, and an empty code leaves the phone number as the chat user.
 */
package com.torriren.sugar.chat;

import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After the login the app logs in to the chat service in the background
 * (START_LOGIN_HUAN_XIN, handled by CheckHuanXinReceiver) with the account the server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // Gives the recommendation query a successful, empty answer before any login runs.
        backend.answer("neval_queryRecommendsByEval.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        EMClient.getInstance().logout(false, null);
        // Reset here so that the assertion in the first test passes only if the chat login sets
        // the flag again.
        AppConfig.isTestMode = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static String account(String huanXinCode) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"cid\":51,\"mobile\":\"13800000051\",\"realPhone\":\"13800000051\","
                + "\"name\":\"糖友\",\"nickName\":\"小糖\",\"isEvaluate\":1,\"initiativeinvite\":\"AB12\",\"headPortrait\":\"\","
                + "\"signature\":\"\",\"modyType\":\"1\",\"diagnosisAge\":\"3\",\"huanXinCode\":\"" + huanXinCode + "\","
                + "\"deliverAddress\":[]}}";
    }

    void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_number_et)).setText("13800000051");
        ((EditText) login.findViewById(R.id.login_psw_et)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for both the request and the stored user flag, so the chat-user checks that follow
        // start only after the app has saved the login.
        Waits.until(() -> backend.last("nac_login.do") != null && UserPrefs.getInstance(login).isUserFlag());
    }

    @Test
    public void loginLogsInToChatServiceWithAccountFromServer() {
        backend.answer("nac_login.do", account("hx13800000051"));
        logIn();
        Waits.until(() -> EMClient.getInstance().getCurrentUser() != null);

        assertEquals("hx13800000051", EMClient.getInstance().getCurrentUser());
        assertTrue(AppConfig.isTestMode);
    }

    @Test
    public void withoutChatAccountThePhoneIsTheAccount() {
        backend.answer("nac_login.do", account(""));
        logIn();
        Waits.until(() -> EMClient.getInstance().getCurrentUser() != null);

        assertEquals("13800000051", EMClient.getInstance().getCurrentUser());
    }
}
