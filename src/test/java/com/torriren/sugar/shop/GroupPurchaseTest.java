/*
 * Drives the shop's group-purchase screens under Robolectric. Each test registers JSON replies per
 * endpoint on the backend before building the screen that asks for them, then reads the parameters
 * of the last request to check what was sent. One test walks from the shop home's group entry
 * through the group list, the detail, the group cart paid from the balance and the result page's
 * share popup. Each next activity is built from the intent the previous one started. The other
 * tests open the orders screen's group tab and the group order detail to check a refused reload, a
 * reminder to send, a cancel and a confirmed receipt.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupOrderDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderActivity;
import com.torriren.sugar.view.shopping.ShoppingPayStatusActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group purchase. Browse the groups, open one, buy it from the balance, share the group
 * link from the result page, and see the group order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GroupPurchaseTest {
    /**
     * Endpoint names are package-visible so other shop tests can answer and inspect the same
     * calls. GROUP is asked by the group detail page, SHARE by the pay result page and GROUP_ORDER
     * by the group order detail.
     */
    static final String GROUP = "groupPurchase_queryXmGroupPurchaseDetail.do";
    static final String SHARE = "groupPurchase_getWechatInfoUrl.do";
    static final String GROUP_ORDER = "aorder_queryXmGroupPurchaseOrderDetail.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        // The share outcome is static state, so it is set to failure here and again in tearDown.
        // This keeps a value switched on by one test from reaching the next.
        ShareAction.setShareSucceeds(false);
    }

    @After
    public void tearDown() {
        backend.stop();
        ShareAction.setShareSucceeds(false);
    }

    @Test
    public void browseBuyAndShare() throws Exception {
        // One group whose count of 10 and group price of 99 reappear in the detail reply below, so
        // the list and the detail describe the same group.
        String groups = "[{\"groupId\":\"g1\",\"name\":\"团购血糖仪\",\"currentPrice\":199,\"groupPurchasePrice\":99,"
                + "\"count\":10,\"remainAmount\":4,\"endTime\":3600}]";
        // The shop home's group entry carries the groups of its answer.
        backend.answer(ShopHomeTest.HOT, "{\"code\":1,\"msg\":\"\",\"data\":{\"bannerArray\":[],\"recommendArray\":[],"
                + "\"goodsArray\":[{\"productId\":\"p1\",\"title\":\"血糖试纸\",\"price\":59.5}],\"groupPurchaseArray\":" + groups + "}}");
        // The home screen asks for its data on setup. Waiting for a goods title shows the reply
        // has been drawn before the group entry is clicked.
        ShoppingMainActivity shop = Robolectric.buildActivity(ShoppingMainActivity.class).setup().get();
        Waits.until(() -> Screens.findText(shop, "血糖试纸") != null);
        shop.findViewById(R.id.activity_shopping_hot_imggroup).performClick();
        // Robolectric records a started activity but does not run it. Each next screen is
        // therefore built here from the intent the previous one started, which carries its extras.
        ShoppingGroupPurchaseActivity list = Robolectric.buildActivity(ShoppingGroupPurchaseActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        Screens.click(list, "团购血糖仪");
        Intent open = shadowOf(list).getNextStartedActivity();
        // The list hands the group's groupId on as the groupBuyId extra, and the detail then sends
        // it as the id parameter checked below.
        assertEquals("g1", open.getStringExtra("groupBuyId"));

        // The detail reply names product p7, which appears nowhere in the list reply, so the join
        // request checked below shows the product id is taken from the detail.
        backend.answer(GROUP, "{\"code\":1,\"msg\":\"\",\"data\":{\"groupId\":\"g1\",\"productId\":\"p7\",\"name\":\"团购血糖仪\","
                + "\"currentPrice\":199,\"groupPurchasePrice\":99,\"stockQuantity\":20,\"count\":10,\"remainCount\":4,"
                + "\"endTime\":3600,\"isAttention\":0}}");
        backend.answer(CartPayTest.ADDRESS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":\"a8\",\"receiver\":\"张三\","
                + "\"mobile\":\"13900000001\",\"district\":\"北京市\",\"address\":\"中关村1号\"}]}");
        // Both replies are registered before the detail is built, because the join click asks for
        // pay info and the cart asks for addresses. The balance of 500 stays above the 99 to be
        // paid with no freight.
        backend.answer(CartPayTest.PAY_INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":500,\"productPrice\":99,\"freight\":0,\"par\":\"\",\"rid\":\"\"}}");
        ShoppingGroupPurchaseDetailActivity detail = Robolectric.buildActivity(ShoppingGroupPurchaseDetailActivity.class, open).setup().get();
        // Waiting for both the request and the group size text made from count 10 ensures the
        // detail is drawn before the join button is used.
        Waits.until(() -> backend.last(GROUP) != null && Screens.findText(detail, "10件团") != null);
        assertEquals("g1", backend.last(GROUP).param("id"));
        detail.findViewById(R.id.item_grouppurchasedetail_joingroup_btn).performClick();
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The join click asks for pay info before it starts the cart, so that request can be read
        // once a started activity is waiting.
        JSONObject asked = new JSONObject(backend.last(CartPayTest.PAY_INFO).param("params"));
        assertEquals("g1", asked.getString("groupPurchaseId"));
        assertEquals("p7", asked.getString("productId"));
        Intent toCart = shadowOf(detail).getNextStartedActivity();
        // showType 2 opens the cart for a group purchase, while the buy-again path in OrdersTest
        // uses 1.
        assertEquals(2, toCart.getIntExtra("showType", 0));

        // The group cart holds the one product; pay it from the balance.
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, toCart).setup().get();
        Waits.until(() -> Screens.findText(car, "团购血糖仪") != null && Screens.findText(car, "张三") != null);
        backend.answer(CartPayTest.PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"G100\",\"totalPrice\":\"99\"}}");
        // The balance option is picked first, then pay, then the prompt's OK. The test waits for
        // the pay request only after that OK.
        Screens.click(car, car.getString(R.string.shop_pay_type_balance));
        car.findViewById(R.id.btn_payment).performClick();
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        Waits.until(() -> backend.last(CartPayTest.PAY) != null && shadowOf(car).peekNextStartedActivity() != null);
        // The order params carry the group id and an amount of one, matching the single product
        // the group cart holds.
        JSONObject order = new JSONObject(backend.last(CartPayTest.PAY).param("params"));
        assertEquals("g1", order.getString("groupPurchaseId"));
        assertEquals("1", order.getString("amount"));
        // Balance payment is sent as payMethod 3, while the Alipay path in OrdersTest sends 0.
        assertEquals("3", backend.last(CartPayTest.PAY).param("payMethod"));

        // The result page asks for the group link and offers it to share.
        backend.answer(SHARE, "{\"code\":1,\"msg\":\"\",\"data\":{\"url\":\"http://share.example/g1\",\"qqUrl\":\"http://share.example/q1\"}}");
        ShoppingPayStatusActivity status = Robolectric.buildActivity(ShoppingPayStatusActivity.class,
                shadowOf(car).getNextStartedActivity()).setup().get();
        // The share popup is awaited while the scheduler clock is moved forward, so a popup shown
        // after a delay can appear.
        Waits.advancingUntil(1100, () -> Screens.popupShows(R.id.groupinvitefriends_wechat_li));
        // The share request carries the order number G100 from the pay reply and the group id, so
        // both travel from the cart to the result page through its intent.
        assertEquals("G100", backend.last(SHARE).param("orderNum"));
        assertEquals("g1", backend.last(SHARE).param("id"));
        // Share success is switched on only now, just before the WeChat row is clicked. The shared
        // web media must then hold the url field of the SHARE reply, not its qqUrl.
        ShareAction.setShareSucceeds(true);
        Screens.clickInPopup(R.id.groupinvitefriends_wechat_li);
        assertEquals("http://share.example/g1", ((UMWeb) ShareAction.getLast().getMedia()).toUrl());
        assertNotNull(Screens.findText(status, status.getString(R.string.shop_pay_success)));
    }

    /**
     * Checks that the orders screen's group tab lists group orders and opens their detail, and
     * that a paid, unsent group order can remind the shop.
     */
    @Test
    public void groupOrderDetail() {
        // My orders, group tab: the group orders, one opening its detail.
        backend.answer(OrdersTest.ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":["
                + OrdersTest.order("G100", 2, "团购血糖仪") + "]}}");
        ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        // The right radio button switches the orders screen to its group tab, which has its own
        // ListView separate from the regular orders.
        orders.findViewById(R.id.title_radiogroup_right).performClick();
        ListView groups = (ListView) orders.findViewById(R.id.activity_shopping_grouplistview);
        Waits.until(() -> Screens.layout(orders) != null && Screens.rowOf(groups, "团购血糖仪") != null);
        // anyMatch over all requests is used because the screen also asks for regular orders with
        // orderType 0, while the group tab asks with 1.
        assertTrue(backend.requests(OrdersTest.ORDERS).stream().anyMatch(r -> "1".equals(r.param("orderType"))));
        groups.performItemClick(Screens.rowOf(groups, "团购血糖仪"), 0, 0);
        // A row click passes the order number to the group order detail as the orderNum extra.
        assertEquals("G100", shadowOf(orders).getNextStartedActivity().getStringExtra("orderNum"));

        backend.answer(GROUP_ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"G100\",\"groupId\":\"g1\",\"status\":2,"
                + "\"count\":10,\"remainCount\":4,\"endTime\":3600,\"groupPurchasePrice\":99,\"totalPrice\":99,\"payPrice\":99,"
                + "\"receiver\":\"张三\",\"mobile\":\"13900000001\",\"address\":\"北京市中关村1号\","
                + "\"goodsList\":[{\"name\":\"团购血糖仪\",\"price\":99,\"amount\":1}]}}");
        ShoppingGroupOrderDetailActivity page = open("G100");
        assertEquals("G100", backend.last(GROUP_ORDER).param("orderNum"));
        // Screens.texts is the failure message here, so a missing goods name prints the page's
        // texts.
        assertNotNull(Screens.texts(page), Screens.findText(page, "团购血糖仪"));

        // A paid group order not yet sent: the right button reminds the shop to send it.
        backend.answer("aorder_remindDeliverGoods.do", OrdersTest.OK);
        Screens.click(page, context.getString(R.string.shopping_order_notice));
        Waits.until(() -> backend.last("aorder_remindDeliverGoods.do") != null);
        assertEquals("G100", backend.last("aorder_remindDeliverGoods.do").param("orderNum"));
    }

    /** A reload of the group orders that the server refuses leaves no old row behind the empty view. */
    @Test
    public void refusedReloadOfTheGroupOrders() {
        // A first successful load puts the row into the group list, so its later absence shows the
        // refused reload removed it.
        backend.answer(OrdersTest.ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":["
                + OrdersTest.order("G100", 2, "团购血糖仪") + "]}}");
        ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        orders.findViewById(R.id.title_radiogroup_right).performClick();
        ListView groups = (ListView) orders.findViewById(R.id.activity_shopping_grouplistview);
        Waits.until(() -> Screens.layout(orders) != null && Screens.rowOf(groups, "团购血糖仪") != null);

        // A code 0 reply with null data is registered for the next request to the same endpoint.
        backend.answer(OrdersTest.ORDERS, "{\"code\":0,\"msg\":\"\",\"data\":null}");
        // This broadcast action makes the group tab reload without any user action.
        orders.sendBroadcast(new Intent("refresh_group_order_list"));
        // The empty view becoming visible marks that the refused reply has been handled.
        Waits.until(() -> orders.findViewById(R.id.activity_shopping_group_rv_defalut).getVisibility() == View.VISIBLE);
        // Laying out again lets the list's child views follow the current adapter before the old
        // row is looked up.
        Screens.layout(orders);
        assertNull(Screens.rowOf(groups, "团购血糖仪"));
    }

    /** An unpaid group order is cancelled with a reason; a sent one is confirmed as received. */
    @Test
    public void groupOrderCancelledAndReceived() {
        // The reply holds only status 0, receiver and goods. That is enough for open() to find the
        // receiver and for the page to offer its cancel button.
        backend.answer(GROUP_ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"G101\",\"groupId\":\"g1\",\"status\":0,"
                + "\"receiver\":\"张三\",\"goodsList\":[{\"name\":\"团购血糖仪\",\"price\":99,\"amount\":1}]}}");
        backend.answer("aorder_cancleOrderMasterByOrderNum.do", OrdersTest.OK);
        ShoppingGroupOrderDetailActivity unpaid = open("G101");
        // No reason is picked in the popup, so the reason sent is the one already selected there,
        // and the assertion below pins that text.
        Screens.click(unpaid, "取消团购");
        Screens.clickInPopup(R.id.pop_select_cancalorder_btn_sure);
        // A successful cancel also finishes the detail page, so the test waits for both.
        Waits.until(() -> backend.last("aorder_cancleOrderMasterByOrderNum.do") != null && unpaid.isFinishing());
        assertEquals("G101", backend.last("aorder_cancleOrderMasterByOrderNum.do").param("orderNum"));
        assertEquals("商品缺货无法发货", backend.last("aorder_cancleOrderMasterByOrderNum.do").param("cancelReason"));

        // GROUP_ORDER is answered again before the second page is built, giving it order G102 with
        // status 3, whose button confirms receipt.
        backend.answer(GROUP_ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"G102\",\"groupId\":\"g1\",\"status\":3,"
                + "\"receiver\":\"张三\",\"goodsList\":[{\"name\":\"团购血糖仪\",\"price\":99,\"amount\":1}]}}");
        backend.answer("aorder_payOrderMasterGoodsReceipt.do", OrdersTest.OK);
        ShoppingGroupOrderDetailActivity sent = open("G102");
        Screens.click(sent, "确认收货");
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        Waits.until(() -> backend.last("aorder_payOrderMasterGoodsReceipt.do") != null);
        assertEquals("G102", backend.last("aorder_payOrderMasterGoodsReceipt.do").param("orderNum"));
    }

    /**
     * Builds a group order detail for one order number and waits until the receiver's name is
     * drawn, which means the detail reply has been applied. Callers must register the GROUP_ORDER
     * reply before calling.
     */
    private ShoppingGroupOrderDetailActivity open(String orderNum) {
        ShoppingGroupOrderDetailActivity page = Robolectric.buildActivity(ShoppingGroupOrderDetailActivity.class,
                new Intent(context, ShoppingGroupOrderDetailActivity.class).putExtra("orderNum", orderNum)).setup().get();
        Waits.until(() -> Screens.findText(page, "张三") != null);
        return page;
    }
}
