/*
 * Robolectric tests that drive ShoppingCarActivity against BackendStandIn answers for the cart,
 * address, order summary, red packet and pay endpoints. They check request parameters, the amount
 * shown and the screens started. setUp signs in through ShopLogin, empties the local cart table
 * and answers address and order summary, so every test sees address a8 and a payable amount of
 * 137. Each test then answers the cart and pay endpoints itself before opening the screen. The
 * Alipay outcome is switched with PayTask.setPaid; the paid test turns it back off in finally, so
 * the other tests pay unpaid.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.ChooseRedPacketActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingPayStatusActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart. Change an amount, see the address, pick a red packet, pay by balance and see
 * the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CartPayTest {
    /**
     * Endpoint names serve both for answering the backend and for reading the requests it
     * received; CART and UPDATE come from ShopHomeTest.
     */
    static final String ADDRESS = "address_queryClientDeliverAddress.do";
    static final String PAY_INFO = "aorder_gotoPayOrderMaster.do";
    static final String RED = "redEnvelop_queryClientRedEnvelop.do";
    static final String PAY = "bps_invokeThirdPartyPS.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        ShoppingCarDao.getInstance(context).clearAll();
        backend.answer(ADDRESS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":\"a8\",\"receiver\":\"张三\","
                + "\"mobile\":\"13900000001\",\"district\":\"北京市,海淀区\",\"address\":\"中关村1号\",\"postcode\":\"100080\"}]}");
        // productPrice 131 plus freight 6 is the 137 shown as the amount to pay; a red packet of
        // 10 later lowers it to 127.
        backend.answer(PAY_INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":500,\"productPrice\":131,"
                + "\"freight\":6,\"freightLimit\":\"满99包邮\",\"par\":\"\",\"rid\":\"\"}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the test strip's amount varies; total and freight stay fixed, so the payable amount
     * stays at 137 for either amount.
     */
    static String cart(int amount) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"total\":131,\"freight\":6,\"list\":["
                + "{\"cartId\":11,\"productId\":\"p1\",\"productName\":\"血糖试纸\",\"price\":\"59.5\",\"amount\":" + amount + ",\"stockQuantity\":10},"
                + "{\"cartId\":12,\"productId\":\"p2\",\"productName\":\"采血针\",\"price\":\"12\",\"amount\":1,\"stockQuantity\":10}]}}";
    }

    @Test
    public void changeAmountPickRedPacketAndPayByBalance() throws Exception {
        backend.answer(ShopHomeTest.CART, cart(1));
        backend.answer(ShopHomeTest.UPDATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"p1\",\"amount\":2}}");
        ShoppingCarActivity car = openCart();
        assertNotNull(Screens.findText(car, "北京市海淀区中关村1号"));
        // Both cart ids go to the order summary, comma-joined in list order.
        assertEquals("11,12", new JSONObject(backend.last(PAY_INFO).param("params")).getString("cartIds"));
        assertEquals("137", Screens.text(car.getWindow().getDecorView(), R.id.tv_pay_price));

        // One more test strip: the cart is asked again and shows the new amount.
        backend.answer(ShopHomeTest.CART, cart(2));
        Screens.click(car, "加");
        ListView list = (ListView) car.findViewById(R.id.lv);
        // Waits for a second cart request, a finished layout and the strip's row showing 2.
        Waits.until(() -> backend.requests(ShopHomeTest.CART).size() == 2 && Screens.layout(car) != null
                && "2".equals(Screens.text(Screens.rowOf(list, "血糖试纸"), R.id.tv_num)));
        assertEquals("p1", backend.last(ShopHomeTest.UPDATE).param("productId"));
        // The update carries count 1 while the row shows 2; the new amount comes from the reloaded
        // cart.
        assertEquals("1", backend.last(ShopHomeTest.UPDATE).param("count"));

        // The address row opens the address editor.
        Screens.click(car, "张三");
        assertEquals(MyCenterEditAddressActivity.class.getName(),
                shadowOf(car).getNextStartedActivity().getComponent().getClassName());

        // A red packet of 10 from the chooser lowers the sum to pay.
        Screens.pastJumpGuard();
        backend.answer(RED, "{\"code\":1,\"msg\":\"\",\"data\":[{\"rid\":5,\"par\":10,\"limitMoney\":50,\"source\":\"新人红包\",\"status\":1}]}");
        // Clicking the empty red-packet line starts the chooser for a result.
        Screens.click(car, car.getString(R.string.shoppingcar_red_null));
        ShadowActivity.IntentForResult pick = shadowOf(car).getNextStartedActivityForResult();
        assertEquals(ChooseRedPacketActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Drops the chooser's intent from the plain started queue, so later reads see the pay
        // screens.
        shadowOf(car).getNextStartedActivity();
        ChooseRedPacketActivity chooser = Robolectric.buildActivity(ChooseRedPacketActivity.class, pick.intent).setup().get();
        Waits.until(() -> Screens.findText(chooser, "新人红包") != null);
        Screens.click(chooser, "新人红包");
        // The chooser's result is delivered to the cart by hand, as the shadow does not pass it
        // on.
        shadowOf(car).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("127", Screens.text(car.getWindow().getDecorView(), R.id.tv_pay_price));

        // Pay from the balance, confirm, and the result page says it went through.
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"S100\",\"totalPrice\":\"127\"}}");
        Screens.click(car, car.getString(R.string.shop_pay_type_balance));
        Screens.pastJumpGuard();
        car.findViewById(R.id.btn_payment).performClick();
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        // Waits until the pay request is made and the cart screen finishes.
        Waits.until(() -> backend.last(PAY) != null && car.isFinishing());
        BackendStandIn.Request pay = backend.last(PAY);
        // Balance pays with method 3; Alipay uses 0 and WeChat 1 in the tests below.
        assertEquals("3", pay.param("payMethod"));
        JSONObject order = new JSONObject(pay.param("params"));
        assertEquals("11,12", order.getString("cartIds"));
        // The red packet's rid 5 goes into the order as redEnvelopId.
        assertEquals("5", order.getString("redEnvelopId"));
        assertEquals("a8", order.getString("addressId"));
        Intent result = shadowOf(car).getNextStartedActivity();
        assertEquals(ShoppingPayStatusActivity.class.getName(), result.getComponent().getClassName());

        ShoppingPayStatusActivity status = Robolectric.buildActivity(ShoppingPayStatusActivity.class, result).setup().get();
        assertNotNull(Screens.findText(status, status.getString(R.string.shop_pay_success)));
    }

    /** Alipay: the order goes to the pay server, the order opens, and the paid answer shows success. */
    @Test
    public void alipayPaidShowsSuccess() throws Exception {
        backend.answer(ShopHomeTest.CART, cart(1));
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"S200\",\"totalPrice\":\"137\",\"callback\":\"http://pay.example/n\"}}");
        // Makes the Alipay call answer as paid; finally sets it back.
        PayTask.setPaid(true);
        try {
            ShoppingCarActivity car = openCart();
            Screens.click(car, car.getString(R.string.shop_pay_type_alipay));
            car.findViewById(R.id.btn_payment).performClick();
            Screens.stepUntil(() -> shadowOf(car).peekNextStartedActivity() != null);
            assertEquals("0", backend.last(PAY).param("payMethod"));
            // The order detail opens first; the result page follows once Alipay answers.
            Intent detail = shadowOf(car).getNextStartedActivity();
            assertEquals(ShoppingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("S200", detail.getStringExtra("orderNum"));

            // Alipay answers while the order detail opens; the result page follows.
            Screens.pastJumpGuard();
            Waits.until(() -> shadowOf(car).peekNextStartedActivity() != null);
            Intent result = shadowOf(car).getNextStartedActivity();
            ShoppingPayStatusActivity status = Robolectric.buildActivity(ShoppingPayStatusActivity.class, result).setup().get();
            assertNotNull(Screens.findText(status, status.getString(R.string.shop_pay_success)));
        } finally {
            PayTask.setPaid(false);
        }
    }

    /** Alipay left unpaid: the result page says it failed and offers to pay again. */
    @Test
    public void alipayUnpaidShowsFailure() throws Exception {
        backend.answer(ShopHomeTest.CART, cart(1));
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"S201\",\"totalPrice\":\"137\"}}");
        ShoppingCarActivity car = openCart();
        Screens.click(car, car.getString(R.string.shop_pay_type_alipay));
        car.findViewById(R.id.btn_payment).performClick();
        Screens.stepUntil(() -> shadowOf(car).peekNextStartedActivity() != null);
        // Discards the order detail so the next read is the result page.
        shadowOf(car).getNextStartedActivity();
        Screens.pastJumpGuard();
        Waits.until(() -> shadowOf(car).peekNextStartedActivity() != null);

        ShoppingPayStatusActivity status = Robolectric.buildActivity(ShoppingPayStatusActivity.class,
                shadowOf(car).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.findText(status, status.getString(R.string.shop_pay_failed)));
        assertNotNull(Screens.findText(status, status.getString(R.string.shop_repay)));
    }

    /** WeChat: the order goes to the pay server and opens unpaid (no WeChat app to pay in). */
    @Test
    public void weChatOrderOpensUnpaid() throws Exception {
        // With no WeChat app to pay in, the cart only finishes and opens the order unpaid.
        backend.answer(ShopHomeTest.CART, cart(1));
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"S300\",\"prepayId\":\"wx1\"}}");
        ShoppingCarActivity car = openCart();
        Screens.click(car, car.getString(R.string.shop_pay_type_wxpay));
        car.findViewById(R.id.btn_payment).performClick();
        Waits.until(() -> car.isFinishing());
        assertEquals("1", backend.last(PAY).param("payMethod"));
        assertEquals("11,12", new JSONObject(backend.last(PAY).param("params")).getString("cartIds"));
        Intent detail = shadowOf(car).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S300", detail.getStringExtra("orderNum"));
    }

    /** The sugar-gold product (showType 3) is paid through the pay server's recharge service. */
    @Test
    public void incentiveProductByAlipay() throws Exception {
        // totalPrice 99 is the amount shown; costPrice 199 and the item price do not reach it.
        backend.answer("ntgOrder_gotoPayOrderMaster.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"n5\","
                + "\"isVip\":2,\"inviteClientMobile\":\"13800000009\",\"totalPrice\":99,\"costPrice\":199,\"lstProductItem\":[{\"name\":\"血糖仪套装\",\"price\":\"199\"}]}}");
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"N1\",\"totalPrice\":\"99\"}}");
        // showType 3 makes the cart load this product through ntgOrder instead of the cart
        // endpoint.
        Intent intent = new Intent(context, ShoppingCarActivity.class).putExtra("showType", 3).putExtra("productId", "n5")
                .putExtra("csginviteClientId", "c3").putExtra("shoppersoninviteType", 1);
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, intent).setup().get();
        Waits.until(() -> Screens.findText(car, "血糖仪套装") != null && Screens.findText(car, "张三") != null);
        assertEquals("n5", backend.last("ntgOrder_gotoPayOrderMaster.do").param("productId"));
        assertEquals("99", Screens.text(car.getWindow().getDecorView(), R.id.tv_pay_price));

        // The user types another recommender's phone over the page's one.
        ((EditText) car.findViewById(R.id.edit_incentive_recommand_phone)).setText("13655556666");
        Screens.click(car, car.getString(R.string.shop_pay_type_alipay));
        car.findViewById(R.id.btn_payment).performClick();
        Waits.until(() -> backend.last(PAY) != null && shadowOf(car).peekNextStartedActivity() != null);
        BackendStandIn.Request pay = backend.last(PAY);
        assertEquals("XTGG_CLIENT_RECHARGE", pay.param("methodKey"));
        assertEquals("0", pay.param("payMethod"));
        JSONObject order = new JSONObject(pay.param("params"));
        assertEquals("n5", order.getString("pid"));
        assertEquals(1, order.getInt("type"));
        assertEquals("a8", order.getString("addressId"));
        assertEquals("13655556666", order.getString("inviteCode"));
        // inviteType is 0 in the order although the intent carried shoppersoninviteType 1.
        assertEquals("0", order.getString("inviteType"));
        Intent shown = shadowOf(car).getNextStartedActivity();
        assertEquals(PayStatusActivity.class.getName(), shown.getComponent().getClassName());
        // Alipay answered unpaid: the result page says so and offers to pay again.
        PayStatusActivity status = Robolectric.buildActivity(PayStatusActivity.class, shown).setup().get();
        assertEquals(status.getString(R.string.shop_pay_failed), Screens.text(status.getWindow().getDecorView(), R.id.tv_status));
        assertNotNull(Screens.findText(status, status.getString(R.string.shop_repay)));
    }

    /** An incentive product whose item name is shorter than three characters still shows. */
    @Test
    public void incentiveProductWithShortItemName() {
        // The only item name has two characters; the test passes if it and the address appear.
        backend.answer("ntgOrder_gotoPayOrderMaster.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"n5\","
                + "\"isVip\":2,\"totalPrice\":99,\"costPrice\":199,\"lstProductItem\":[{\"name\":\"试纸\",\"price\":\"199\"}]}}");
        Intent intent = new Intent(context, ShoppingCarActivity.class).putExtra("showType", 3).putExtra("productId", "n5")
                .putExtra("csginviteClientId", "c3").putExtra("shoppersoninviteType", 1);
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, intent).setup().get();
        Waits.until(() -> Screens.findText(car, "试纸") != null && Screens.findText(car, "张三") != null);
    }

    /**
     * Opens the cart with no extras and waits for the strip, the receiver's name and the 137
     * amount, which means cart, address and order summary have all loaded.
     */
    private ShoppingCarActivity openCart() {
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        Waits.until(() -> Screens.findText(car, "血糖试纸") != null && Screens.findText(car, "张三") != null
                && Screens.findText(car, "137") != null);
        return car;
    }
}
