/*
 * Buys a doctor's service on the purchase screen with balance, Alipay or WeChat and checks the
 * order requests and the chat that opens. setUp signs in user 7 with a chat code, clears the
 * payment flag and chat state, broadcasts the chat-login action and waits until
 * AppConfig.isTestMode turns true as the sign it was handled. It then stubs three offerings, whose
 * periodUnits 1, 2 and 3 back the week, month and year tiles. open() adds the balance answer,
 * starts the screen for doctor 5 and waits until prices and balance are drawn. tearDown resets the
 * static flags so a payment result or test mode cannot carry into the next test.
 */
package com.torriren.sugar.doctors;

import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.lookdoctor.DBuyServiceActivity;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy a doctor's service by balance, Alipay or WeChat, then go into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyServiceTest {
    private static final String SERVICES = "client!queryDoctorServiceDetials.action";
    private static final String BALANCE = "tgArchive_queryClientWelcomeInfo.do";
    private static final String BY_BALANCE = "client!addPurchaseOfServicePayByBalance.action";
    private static final String BY_ALIPAY = "client!addPurchaseOfServicePay.action";
    private static final String BY_WECHAT = "client!addPurchaseOfServicePayByWeChat.action";
    private static final String PAID = "clientPicture!handlerPaySuccess4Service.action";
    private static final String CONSULT = "pictureConsulting!addPictureConsultingInfo.action";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setUserId(7);
        prefs.setHuanXinCode("user7");
        // PayTask.setPaid decides whether the Alipay call reports a completed payment, and it
        // starts false so a payment is not completed by default.
        PayTask.setPaid(false);
        EMClient.getInstance().chatManager().reset();
        AppConfig.isTestMode = false;
        // The screens before this one ask the chat server to log in.
        context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
        // Without this wait the purchase could run before the chat login was handled.
        Waits.until(() -> AppConfig.isTestMode);
        backend.answer(SERVICES, "{\"code\":1,\"msg\":\"\",\"data\":{\"serviceList\":["
                + "{\"serviceId\":21,\"periodUnits\":1,\"timeLength\":7,\"price\":30},"
                + "{\"serviceId\":22,\"periodUnits\":2,\"timeLength\":1,\"price\":80},"
                + "{\"serviceId\":23,\"periodUnits\":3,\"timeLength\":1,\"price\":600}]}}");
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        AppConfig.isTestMode = false;
        backend.stop();
    }

    /**
     * The balance is concatenated as a float, so 500 becomes 500.0 in the answer and is shown as
     * 500.00.
     */
    private DBuyServiceActivity open(float balance) {
        backend.answer(BALANCE, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":" + balance + "}}");
        // The serviceId 2 and docId "5" extras reappear as the doctorServiceInfo parameters of the
        // services request.
        Intent intent = new Intent(context, DBuyServiceActivity.class).putExtra("serviceId", 2)
                .putExtra("docId", "5").putExtra("docName", "王医生").putExtra("huanXinCode", "doc5");
        DBuyServiceActivity buy = Robolectric.buildActivity(DBuyServiceActivity.class, intent).setup().get();
        // The month label and a non-empty balance mean both the services and balance answers were
        // rendered.
        Waits.until(() -> "/月".equals(ClinicPageTest.text(buy, R.id.activity_buy_service_tv_month_class))
                && !ClinicPageTest.text(buy, R.id.tv_balance).isEmpty());
        // Lets remaining posted work finish so clicks are not handled against a half-loaded
        // screen.
        Waits.advance(100);
        return buy;
    }

    @Test
    public void buyByBalanceThenChat() {
        DBuyServiceActivity buy = open(500);
        assertEquals("5", backend.last(SERVICES).param("doctorServiceInfo.doctorId"));
        assertEquals("2", backend.last(SERVICES).param("doctorServiceInfo.serviceId"));
        // Offering 21 (periodUnits 1, timeLength 7, price 30) fills the first tile, with the price
        // shown to one decimal.
        assertEquals("￥30.0", ClinicPageTest.text(buy, R.id.activity_buy_service_tv_day_price));
        assertEquals("/7天", ClinicPageTest.text(buy, R.id.activity_buy_service_tv_day_class));
        assertEquals("500.00", ClinicPageTest.text(buy, R.id.tv_balance));

        backend.answer(BY_BALANCE, "{\"code\":1,\"msg\":\"\",\"data\":{\"pictureConsultingId\":\"901\"}}");
        // No payment method is clicked, so balance payment is used by default; the month tile maps
        // to service 22 with periodUnits 2.
        buy.findViewById(R.id.activity_buy_service_rl_month).performClick();
        buy.findViewById(R.id.txt_pay).performClick();
        Waits.until(() -> shadowOf(buy).peekNextStartedActivity() != null);

        assertEquals("22", backend.last(BY_BALANCE).param("clientBuyInfo.serviceId"));
        assertEquals("2", backend.last(BY_BALANCE).param("clientBuyInfo.periodUnits"));
        assertEquals("7", backend.last(BY_BALANCE).param("clientBuyInfo.clientId"));
        Intent chat = shadowOf(buy).getNextStartedActivity();
        assertEquals(HuanxinChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("doc5", chat.getStringExtra("toChatUsername"));
        // requestId is the pictureConsultingId 901 from the balance order answer.
        assertEquals("901", chat.getStringExtra("requestId"));
        assertEquals("我购买了您的私人医生服务", chat.getStringExtra("questionDescription"));
    }

    @Test
    public void alipayUnpaidStaysThenPaidOpensChat() {
        DBuyServiceActivity buy = open(0);
        backend.answer(BY_ALIPAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"buyNum\":\"A100\"}}");
        backend.answer(PAID, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        backend.answer(CONSULT, "{\"code\":1,\"msg\":\"\",\"data\":{\"pictureConsultingId\":\"902\"}}");
        // No tile is clicked, so the first tile's offering 21 is ordered.
        buy.findViewById(R.id.layout_alipay).performClick();
        buy.findViewById(R.id.txt_pay).performClick();
        Waits.until(() -> backend.last(BY_ALIPAY) != null && !buy.isLoading());
        // Extra clock time gives the unpaid path the chance to confirm or close if it would; the
        // next asserts check that it did neither.
        Waits.advance(2000);
        assertEquals("21", backend.last(BY_ALIPAY).param("clientBuyInfo.serviceId"));
        // Alipay answers unpaid: the order is not confirmed and the screen stays.
        assertNull(backend.last(PAID));
        assertFalse(buy.isFinishing());

        // Paying again with Alipay now reporting success places a second order.
        PayTask.setPaid(true);
        buy.findViewById(R.id.txt_pay).performClick();
        Waits.until(() -> backend.requests(BY_ALIPAY).size() == 2);
        // The clock advances 100 ms per poll until the screen finishes after confirmation.
        Waits.until(() -> {
            Waits.advance(100);
            return buy.isFinishing();
        });
        // The confirmation passes the buyNum from the order answer as odcode, and the consultation
        // is then created for doctor 5.
        assertEquals("A100", backend.last(PAID).param("odcode"));
        assertEquals("5", backend.last(CONSULT).param("pictureConsultingInfo.doctorId"));
        assertEquals("902", shadowOf(buy).getNextStartedActivity().getStringExtra("requestId"));
    }

    @Test
    public void wechatWithoutTheAppAndTooLowBalance() {
        DBuyServiceActivity buy = open(10);
        backend.answer(BY_WECHAT, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"W7\",\"prepayId\":\"p1\"}}");
        buy.findViewById(R.id.layout_wxpay).performClick();
        buy.findViewById(R.id.activity_buy_service_rl_year).performClick();
        buy.findViewById(R.id.txt_pay).performClick();
        Waits.until(() -> backend.last(BY_WECHAT) != null && !buy.isLoading());
        Waits.advance(2000);
        // The year tile sends offering 23, price 600 as a float, periodUnits 3.
        assertEquals("600.0", backend.last(BY_WECHAT).param("clientBuyInfo.price"));
        assertEquals("3", backend.last(BY_WECHAT).param("clientBuyInfo.periodUnits"));
        // The WeChat order is placed, but nothing confirms payment and the screen stays open.
        assertNull(backend.last(PAID));
        assertFalse(buy.isFinishing());

        // 10 yuan does not pay for 600: no order, the user is offered a top-up.
        buy.findViewById(R.id.layout_balance_pay).performClick();
        buy.findViewById(R.id.txt_pay).performClick();
        // In this prompt the cancel button leads to the recharge screen, and no balance order is
        // sent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_prompt_btn_cancel).performClick();
        assertNull(backend.last(BY_BALANCE));
        assertEquals(MyCenterRechargeActivity.class.getName(),
                shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoServicesAndTheYearTileTakeNoPayment() {
        // This doctor offers two services: the year tile has none behind it.
        backend.answer(SERVICES, "{\"code\":1,\"msg\":\"\",\"data\":{\"serviceList\":["
                + "{\"serviceId\":21,\"periodUnits\":1,\"timeLength\":7,\"price\":30},"
                + "{\"serviceId\":22,\"periodUnits\":2,\"timeLength\":1,\"price\":80}]}}");
        DBuyServiceActivity buy = open(500);
        buy.findViewById(R.id.activity_buy_service_rl_year).performClick();
        buy.findViewById(R.id.txt_pay).performClick();
        // Gives a payment attempt time to go out, so the null check below is meaningful.
        Waits.advance(500);
        assertNull(backend.last(BY_BALANCE));
        assertFalse(buy.isFinishing());
    }
}
