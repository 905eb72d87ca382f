/*
 * Drives the wallet screens of the my-centre tab under Robolectric. Each test registers JSON
 * answers on the backend for the endpoints a screen calls, then opens the screen, usually by
 * tapping its entry on MyCenterHomeActivity through open. It waits with Waits.until for the
 * asynchronous load to reach the views, then checks both the rendered text and the parameters the
 * app sent, read back with backend.last(...).param(...). setUp signs in user 7 with a bound
 * mobile, so recharges go straight to payment; the last test clears the mobile to reach the
 * binding popup. PayTask.setPaid decides whether a recharge counts as paid and is reset after
 * every test.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.ChooseRedPacketActivity;
import com.torriren.sugar.view.mycenter.IntegralAcitivity;
import com.torriren.sugar.view.mycenter.MyCenterBalanceActiivty;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;
import com.torriren.sugar.view.mycenter.MyCenterRedPacketActivity;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points history, balance history with a recharge paid through Alipay (or by
 * WeChat once the mobile is bound), and the red packets, each reached from the my-centre tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Payment endpoint shared by the recharge tests; backend.last(PAY) is null until a payment
     * order has been requested, which the binding test relies on.
     */
    private static final String PAY = "bps_invokeThirdPartyPS.do";

    /**
     * Started fresh in every setUp and stopped in tearDown, so answers registered in one test do
     * not outlive it.
     */
    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The welcome-info endpoint is answered for every test, so any screen that queries it
        // while starting gets a reply.
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":0,\"msg\":\"\"}");
        // SignedIn.user resets the shared singletons and signs in user 7; it runs before any
        // activity is built so the screens read this user.
        prefs = SignedIn.user();
        // A non-empty real mobile lets MyCenterRechargeActivity pay directly;
        // rechargeBindsTheMobileFirstThenPaysByWeChat clears it to reach the binding popup
        // instead.
        prefs.setRealMobilePhone("13800000007");
    }

    @After
    public void tearDown() {
        // Reset so a paid outcome set by one test cannot make a later recharge succeed;
        // unpaidRechargeShowsFailureAndStaysOpen never sets it and depends on it being false.
        PayTask.setPaid(false);
        backend.stop();
    }

    @Test
    public void pointsHistoryShowsChanges() {
        // Two detail entries: changeType 1 is shown with a plus sign and changeType 0 with a minus
        // sign, and the integral 340 is both displayed and stored in prefs.
        backend.answer("score_queryClientScoreRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"integral\":340,"
                + "\"detail\":[{\"changeType\":1,\"from\":\"签到\",\"createTime\":\"2024-05-01\",\"changeValue\":20},"
                + "{\"changeType\":0,\"from\":\"兑换\",\"createTime\":\"2024-05-02\",\"changeValue\":100}]}}");
        IntegralAcitivity points = open(R.id.activity_mycenter_lv_integral, IntegralAcitivity.class);
        // The history loads asynchronously, so the test waits for the total before reading any
        // rows.
        Waits.until(() -> "340".equals(text(points, R.id.activity_integral_tv_value)));

        // The first load asks for page 1.
        assertEquals("1", backend.last("score_queryClientScoreRecord.do").param("pageNo"));
        ListView list = (ListView) points.findViewById(R.id.activity_mycenter_integral_lv_content);
        // Adapter positions are offset by one from the detail array: position 1 holds the first
        // entry (+20) and position 2 the second (-100).
        View deduction = row(list, 2);
        assertEquals("兑换", text(deduction, R.id.tv_from));
        assertEquals("-100", text(deduction, R.id.tv_value));
        assertEquals("+20", text(row(list, 1), R.id.tv_value));
        // Loading the history also writes the total into UserPrefs.
        assertEquals(340, prefs.getUserIntegral());

        // The declaration icon starts RulesWebViewActivity; that intent is built into a real
        // activity to read the URL its WebView loaded, which must be the points page carrying a
        // sign parameter.
        points.findViewById(R.id.activity_integral_iv_declare).performClick();
        Activity rules = Robolectric.buildActivity(RulesWebViewActivity.class,
                shadowOf(points).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) rules.findViewById(R.id.activity_help_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://facade.example/html/points.html?") && url.contains("sign="));
    }

    @Test
    public void balanceHistoryAndPaidRecharge() throws Exception {
        // totalBalance "30.5" is shown with two decimals as "30.50", and a type 0 record of amount
        // "20" is shown as "+20.0".
        backend.answer("balance_queryClientBalanceRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"totalBalance\":\"30.5\","
                + "\"detail\":[{\"amount\":\"20\",\"type\":0,\"currentBalance\":\"30.5\",\"intruction\":\"充值\",\"createTime\":\"2024-05-01\"}]}}");
        // Two recharge prices, r1 (50) and r2 (100); balanceDetail entries keyed by the same ids
        // give each price's gifts, and returnDetail gives the cash-back line.
        backend.answer("setPayAward_querySetPayAwardList.do", "{\"code\":1,\"msg\":\"\",\"data\":{"
                + "\"balance\":[{\"id\":\"r1\",\"balance\":\"50\"},{\"id\":\"r2\",\"balance\":\"100\"}],"
                + "\"balanceDetail\":[{\"id\":\"r1\",\"score\":50,\"redBalance\":\"5\",\"redCount\":1},"
                + "{\"id\":\"r2\",\"score\":100,\"redBalance\":\"10\",\"redCount\":2,\"expiresDays\":30}],"
                + "\"returnDetail\":[{\"rechargeBalance\":\"100\",\"returnBalance\":\"8\"}]}}");
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"NO123\",\"callback\":\"http://pay.example/notify\"}}");
        // Makes the Alipay task report success so the recharge completes.
        PayTask.setPaid(true);

        MyCenterBalanceActiivty balance = open(R.id.activity_mycenter_lv_balance, MyCenterBalanceActiivty.class);
        Waits.until(() -> "30.50".equals(text(balance, R.id.tv_balance)));
        ListView history = (ListView) balance.findViewById(R.id.lv);
        // Position 1 is the first record, offset as in the points list.
        assertEquals("+20.0", text(row(history, 1), R.id.tv_state));

        balance.findViewById(R.id.btn_recharge).performClick();
        MyCenterRechargeActivity recharge = Robolectric.buildActivity(MyCenterRechargeActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();

        // The first price is preselected once the price list arrives.
        Waits.until(() -> "50元".equals(text(recharge, R.id.tv_price)));
        GridView prices = (GridView) recharge.findViewById(R.id.grid_price);
        // Selects position 1, price r2. The gift list then shows the return line built from
        // rechargeBalance and returnBalance at row 0, and at row 2 the red packet line combining
        // redBalance 10 with expiresDays 30, with redCount 2 shown as "x2".
        prices.performItemClick(null, 1, 1);
        assertEquals("100元", text(recharge, R.id.tv_price));
        ListView gifts = (ListView) recharge.findViewById(R.id.lv_content);
        assertEquals("充值100元返8元", text(row(gifts, 0), R.id.tv_title));
        assertEquals("10红包(30天有效)", text(row(gifts, 2), R.id.tv_title));
        assertEquals("x2", text(row(gifts, 2), R.id.tv_num));
        // Pays with the default method, which the request records as payMethod 0.
        recharge.findViewById(R.id.txt_pay).performClick();

        // A paid recharge finishes the page; pid inside the JSON params carries the id of the
        // chosen price.
        Waits.until(recharge::isFinishing);
        JSONObject order = new JSONObject(backend.last(PAY).param("params"));
        assertEquals("r2", order.getString("pid"));
        assertEquals("0", backend.last(PAY).param("payMethod"));
        // The result page is built from the intent the recharge started and must show the success
        // string.
        Intent result = shadowOf(recharge).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(RechargePayResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.pay_recharge_suc), text(shown, R.id.tv_title));
        // The balance page reloads on the broadcast the payment sends.
        Waits.until(() -> backend.requests("balance_queryClientBalanceRecord.do").size() == 2);
    }

    @Test
    public void redPacketsAvailableAndHistory() {
        // One available packet; par 12.5 is split into an integer part "12" and a fraction part
        // ".5" held in two views.
        backend.answer("redEnvelop_queryClientRedEnvelop.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"rid\":5,\"par\":12.5,\"limitMoney\":100,\"source\":\"注册红包\",\"expiresTime\":\"2030-01-01 00:00:00\",\"status\":0}]}");
        MyCenterRedPacketActivity packets = open(R.id.activity_mycenter_lv_redpacket, MyCenterRedPacketActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.activity_mycenter_redpacket_lv_content);
        // The list fills asynchronously; this first query sends type 0 for the available tab.
        Waits.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("0", backend.last("redEnvelop_queryClientRedEnvelop.do").param("type"));
        View available = row(list, 0);
        assertEquals("12", text(available, R.id.tv_par1));
        assertEquals(".5", text(available, R.id.tv_par2));
        assertEquals("注册红包", text(available, R.id.tv_title));

        // Re-answering the endpoint changes what later requests get; the not-available tab then
        // sends type 1 and shows the two returned packets.
        backend.answer("redEnvelop_queryClientRedEnvelop.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"rid\":3,\"par\":5.0,\"source\":\"充值红包\",\"status\":2},{\"rid\":4,\"par\":8.0,\"source\":\"过期红包\",\"status\":1}]}");
        packets.findViewById(R.id.activity_redpacket_rb_notavailable).performClick();
        Waits.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", backend.last("redEnvelop_queryClientRedEnvelop.do").param("type"));
        assertEquals("充值红包", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void checkoutChoosesARedPacket() {
        // Two packets come back but the list counts three rows, so the packets sit at positions 1
        // and 2, and row 2 is rid 6.
        backend.answer("redEnvelop_queryClientRedEnvelop.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"rid\":5,\"par\":12.5,\"source\":\"注册红包\"},{\"rid\":6,\"par\":3.0,\"source\":\"签到红包\"}]}");
        ChooseRedPacketActivity choose = Robolectric.buildActivity(ChooseRedPacketActivity.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.activity_chooseredpacket_lv_content);
        Waits.until(() -> list.getAdapter().getCount() == 3);

        // Clicking the row picks it: the page finishes with result code 520 and the chosen
        // PersonRedPacketBean as the serializable extra "data".
        row(list, 2).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(520, shadowOf(choose).getResultCode());
        PersonRedPacketBean chosen = (PersonRedPacketBean) shadowOf(choose).getResultIntent().getSerializableExtra("data");
        assertEquals(6, chosen.getRid());
    }

    @Test
    public void unpaidRechargeShowsFailureAndStaysOpen() throws Exception {
        // A single price r1 with no return line; PayTask stays unpaid, so the Alipay step fails.
        backend.answer("setPayAward_querySetPayAwardList.do", "{\"code\":1,\"msg\":\"\",\"data\":{"
                + "\"balance\":[{\"id\":\"r1\",\"balance\":\"50\"}],\"balanceDetail\":[{\"id\":\"r1\",\"score\":50}],\"returnDetail\":[]}}");
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"NO124\"}}");
        MyCenterRechargeActivity recharge = Robolectric.buildActivity(MyCenterRechargeActivity.class).setup().get();
        Waits.until(() -> "50元".equals(text(recharge, R.id.tv_price)));
        recharge.findViewById(R.id.txt_pay).performClick();

        // Unlike the paid case the page does not finish, so the test waits for the result page to
        // be started instead.
        Waits.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Activity shown = Robolectric.buildActivity(RechargePayResultActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        // The failure string is shown, the recharge stays open for another try, and the order
        // still named r1.
        assertEquals(shown.getString(R.string.pay_failed), text(shown, R.id.tv_title));
        assertFalse(recharge.isFinishing());
        assertEquals("r1", new JSONObject(backend.last(PAY).param("params")).getString("pid"));
    }

    @Test
    public void rechargeBindsTheMobileFirstThenPaysByWeChat() throws Exception {
        // An empty real mobile makes the pay button ask for binding instead of placing an order.
        prefs.setRealMobilePhone("");
        // An empty data object gives no prices, yet the pay click still reaches the binding check.
        backend.answer("setPayAward_querySetPayAwardList.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        MyCenterRechargeActivity recharge = Robolectric.buildActivity(MyCenterRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.txt_pay).performClick();

        // The binding form is the latest popup window shown by the application.
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Advancing the clock 100 ms gives any pending request time to run; none reaches the pay
        // endpoint.
        Waits.advance(100);
        assertEquals(null, backend.last(PAY));

        // The number is bound with the code the server sends to it.
        backend.answer("nac_getCodeForSignIn.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"mobile\":\"13900000002\",\"number\":\"4321\"}}");
        // The bind answer is registered before the OK tap, so the request that tap triggers gets a
        // reply.
        backend.answer("nac_binDingClientByMobileOrOther.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"compSource\":\"1\"}}");
        ((EditText) ask.findViewById(R.id.pop_guidesneedmobile_phoneedt)).setText("13900000002");
        // Requesting the code sends the typed number as ci.mobile and shows a success toast.
        ask.findViewById(R.id.pop_guidesneedmobile_codebtn).performClick();
        Waits.until(() -> "手机验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000002", backend.last("nac_getCodeForSignIn.do").param("ci.mobile"));
        ((EditText) ask.findViewById(R.id.pop_guidesneedmobile_codeedt)).setText("4321");
        ask.findViewById(R.id.pop_guidesneedmobile_okbtn).performClick();
        // On OK the number and code go to the bind endpoint, whose data JSON carries mobile, and
        // the number is saved as the real mobile in prefs.
        Waits.until(() -> "13900000002".equals(prefs.getRealMobilePhone()));
        assertEquals("13900000002", new JSONObject(backend.last("nac_binDingClientByMobileOrOther.do").param("data")).getString("mobile"));

        // Now bound, the recharge goes to the pay server by WeChat.
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"prepayid\":\"wx1\"}}");
        // Selecting the WeChat layout before paying makes the order carry payMethod 1.
        recharge.findViewById(R.id.layout_wxpay).performClick();
        recharge.findViewById(R.id.txt_pay).performClick();
        Waits.until(() -> backend.last(PAY) != null);
        assertEquals("1", backend.last(PAY).param("payMethod"));
    }

    /** Taps an entry of the my-centre tab and opens the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> type) {
        // A fresh home activity is built on every call; if the entry starts a different class, the
        // assert fails before that screen is built.
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a fresh row, detached from the
        // list, whose child views can be read directly.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
