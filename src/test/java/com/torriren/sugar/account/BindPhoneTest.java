/*
 * Drives the account-binding screens end to end against BackendStandIn. Each test opens Settings
 * and follows the intents the screens start by building the next activity from them; it types into
 * fields, taps buttons, and waits on toasts or on screens finishing. Server answers are set per
 * test with backend.answer, and results are checked both in the requests the app sent and in
 * UserPrefs. Every test starts signed in as user 71 with compSource 3 unless it changes that.
 */
package com.torriren.sugar.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.BindOnAccountActivity;
import com.torriren.sugar.view.mycenter.BindingMobileNumberActivity;
import com.torriren.sugar.view.mycenter.ChangeBindingMobileNumberActivity;
import com.torriren.sugar.view.mycenter.SettingActivity;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.torriren.sugar.account.AccountFixture.code;
import static com.torriren.sugar.account.AccountFixture.nextScreen;
import static com.torriren.sugar.account.AccountFixture.popupView;
import static com.torriren.sugar.account.AccountFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From Settings → account binding, bind a phone number to an account that has none
 * (a WeChat sign-in), change the bound number after confirming the old one by SMS code, or bind a
 * WeChat account to a phone account.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    /**
     * The bind request; the tests read its cid parameter and the mobile, uid and compSource fields
     * of its JSON data parameter.
     */
    private static final String BIND = "nac_binDingClientByMobileOrOther.do";
    private static final String SIGN_IN_CODE = "nac_getCodeForSignIn.do";
    private static final String QUERY = "nac_queryClientBinDingInfo.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        backend.answer(BIND, "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":3}}");
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        // clearAll comes first so that values left by an earlier test, such as a stored phone
        // number, cannot leak in.
        prefs.clearAll();
        prefs.setUserFlag(true);
        prefs.setUserId(71);
        // Matches the compSource in the BIND answer above and in the WeChat query answers the
        // tests set.
        prefs.setCompSource(3);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the controller rather than the activity so a test can drive lifecycle calls, as the
     * first test does with pause and resume.
     */
    private ActivityController<BindOnAccountActivity> openBindings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_bindonaccount).performClick();
        return Robolectric.buildActivity(BindOnAccountActivity.class, nextScreen(settings)).setup();
    }

    /** Types the number, asks for its code, types the code and taps bind. */
    private void bindNumber(BindingMobileNumberActivity bind, String mobile, String number) {
        backend.answer(SIGN_IN_CODE, code(mobile, number));
        type(bind, R.id.activity_bindmobile_phoneedt, mobile);
        // Clearing toasts makes the wait below see only a toast from this code request, not the
        // same text left by an earlier one.
        ShadowToast.reset();
        bind.findViewById(R.id.activity_bindmobile_codebtn).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.activity_bindmobile_codeedt, number);
        bind.findViewById(R.id.activity_bindmobile_gobind).performClick();
        Waits.until(bind::isFinishing);
    }

    @Test
    public void phoneIsBoundToAWeChatAccount() throws Exception {
        backend.answer("nac_queryClientBinDingInfo.do",
                "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":3,\"nickName\":\"微信糖友\"}}");
        ActivityController<BindOnAccountActivity> controller = openBindings();
        BindOnAccountActivity bindings = controller.get();
        Waits.until(() -> "微信糖友-已绑定".equals(
                ((TextView) bindings.findViewById(R.id.layout_bindonaccount_wechatpersion)).getText().toString()));

        bindings.findViewById(R.id.layout_bindonaccount_gobind).performClick();
        BindingMobileNumberActivity bind = Robolectric.buildActivity(BindingMobileNumberActivity.class,
                nextScreen(bindings)).setup().get();
        bindNumber(bind, "13800000072", "8642");

        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Request request = backend.last(BIND);
        // cid comes from prefs.setUserId(71) in setUp.
        assertEquals("71", request.param("cid"));
        assertEquals("13800000072", new JSONObject(request.param("data")).getString("mobile"));
        assertEquals("13800000072", prefs.getRealMobilePhone());
        // After a pause and resume, the phone row shows the number the bind just stored.
        controller.pause().resume();
        assertEquals("13800000072-已绑定",
                ((TextView) bindings.findViewById(R.id.layout_bindonaccount_mobilepersion)).getText().toString());
    }

    @Test
    public void boundPhoneIsChangedAfterConfirmingTheOldOne() throws Exception {
        prefs.setRealMobilePhone("13800000071");
        backend.answer("nac_queryClientBinDingInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":0}}");
        // The code for the old number comes from the retrieve-password endpoint, not from the
        // sign-in one that bindNumber uses for new numbers.
        backend.answer("nac_getCodeForRetrievePwd.do", code("13800000071", "1357"));
        BindOnAccountActivity bindings = openBindings().get();
        bindings.findViewById(R.id.layout_bindonaccount_phoneli).performClick();
        // The phone row opens a popup rather than a screen, so its button is looked up in the
        // latest popup window.
        popupView(R.id.pop_changebindmobile_btn).performClick();
        ChangeBindingMobileNumberActivity change = Robolectric.buildActivity(
                ChangeBindingMobileNumberActivity.class, nextScreen(bindings)).setup().get();
        assertEquals("13800000071",
                ((TextView) change.findViewById(R.id.activity_bindmobile_changephone)).getText().toString());

        change.findViewById(R.id.activity_bindmobile_codebtn).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000071", backend.last("nac_getCodeForRetrievePwd.do").param("ci.mobile"));
        type(change, R.id.activity_bindmobile_codeedt, "1357");
        change.findViewById(R.id.activity_bindmobile_gobind).performClick();
        // This intent is kept so the bind screen's result can be handed back to the change screen
        // below.
        Intent toNewNumber = nextScreen(change);
        BindingMobileNumberActivity bind = Robolectric.buildActivity(BindingMobileNumberActivity.class,
                toNewNumber).setup().get();
        bindNumber(bind, "13800000073", "9753");

        assertEquals("13800000073", new JSONObject(backend.last(BIND).param("data")).getString("mobile"));
        assertEquals("13800000073", prefs.getRealMobilePhone());
        // The bind screen hands back that the change is done, and the change screen closes too.
        shadowOf(change).receiveResult(toNewNumber, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(change.isFinishing());
    }

    @Test
    public void weChatIsBoundToAPhoneAccount() throws Exception {
        prefs.setCompSource(0);
        backend.answer(QUERY, "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":0}}");
        BindOnAccountActivity bindings = openBindings().get();
        // Advances the clock until the phone-account answer has hidden the escrow row, so the
        // screen has applied it before the query answer is switched below.
        Waits.advancingUntil(100, () -> bindings.findViewById(R.id.layout_bindonaccount_escrowli).getVisibility() == View.GONE);
        // From here on, queries report the WeChat binding, so the screen's refresh after binding
        // shows the nickname.
        backend.answer(QUERY, "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":3,\"nickName\":\"微信糖友\"}}");
        // Sets the auth result the share SDK reports for the WeChat tap; the finally clears it so
        // no later test receives it.
        UMShareAPI.setAuthResult(Collections.singletonMap("uid", "wx-71"));
        try {
            bindings.findViewById(R.id.layout_bindonaccount_chartbtn).performClick();
        } finally {
            UMShareAPI.setAuthResult(null);
        }
        Waits.until(() -> "微信糖友-已绑定".equals(
                ((TextView) bindings.findViewById(R.id.layout_bindonaccount_wechatpersion)).getText().toString()));
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last(BIND).param("data"));
        assertEquals("wx-71", sent.getString("uid"));
        // The request carries compSource 3, and prefs end up with 3 in place of the 0 set at the
        // start of this test.
        assertEquals(3, sent.getInt("compSource"));
        assertEquals(3, prefs.getCompSource());
    }
}
