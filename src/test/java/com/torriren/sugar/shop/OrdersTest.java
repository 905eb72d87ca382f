/*
 * Covers the regular orders screen, the order detail and its logistics page under Robolectric.
 * Tests register JSON replies per endpoint on the backend, build a screen, wait for its texts,
 * click row buttons or popups, and check the parameters of the last request. The static constants
 * and order() are also used by the group purchase tests for the group tab. The list helper reaches
 * a tab's ListView through the screen's ViewPager.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingLogisticsActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders by state; cancel, confirm receipt, delete, pay again, urge and buy again from
 * the list; the order detail and its logistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersTest {
    /**
     * ORDERS serves both the regular tabs and the group tab, told apart by the orderType
     * parameter. OK is a success reply with empty data for actions that return nothing.
     */
    static final String ORDERS = "aorder_queryClientOrderMaster.do";
    static final String DETAIL = "aorder_queryOrderMasterDetail.do";
    static final String OK = "{\"code\":1,\"msg\":\"\",\"data\":\"\"}";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds one order JSON with a single goods line priced 59.5 and the given status. The tests
     * use 0 for unpaid, 1 for paid, 2 for a paid group order not yet sent, 3 for sent and 4 for
     * finished, as their comments and buttons show.
     */
    static String order(String num, int status, String goods) {
        return "{\"orderNum\":\"" + num + "\",\"status\":" + status + ",\"createTime\":\"2024-03-01 10:00\","
                + "\"payPrice\":\"59.5\",\"isAppraise\":0,\"goodsList\":[{\"name\":\"" + goods + "\",\"price\":59.5,\"amount\":1}]}";
    }

    @Test
    public void ordersByStateAndTheirActions() {
        // Three orders, one per action: status 0 can be cancelled, 3 confirmed and 4 deleted. All
        // action replies are registered before the screen is built.
        backend.answer(ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":["
                + order("O1", 0, "血糖试纸") + "," + order("O2", 3, "采血针") + "," + order("O3", 4, "酒精棉") + "]}}");
        backend.answer("aorder_cancleOrderMasterByOrderNum.do", OK);
        backend.answer("aorder_payOrderMasterGoodsReceipt.do", OK);
        backend.answer("aorder_deleteOrderMasterByOrderNum.do", OK);

        ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        // Each check moves the clock 100 so posted delayed work can run. The last goods name
        // appearing means all three rows are drawn.
        Waits.until(() -> {
            Waits.advance(100);
            return Screens.findText(orders, "酒精棉") != null;
        });
        // The first load is the all tab: regular orders with orderType 0, no status filter and
        // page 1.
        assertEquals("0", backend.last(ORDERS).param("orderType"));
        assertNull(backend.last(ORDERS).param("status"));
        assertEquals("1", backend.last(ORDERS).param("pageNo"));

        // Cancel the unpaid order with the reason picked.
        ListView all = list(orders, 0);
        // Each action button is found by text inside its own row, so the click acts on that order
        // only.
        Screens.click(Screens.rowOf(all, "血糖试纸"), context.getString(R.string.shopping_order_cancel_order));
        Screens.clickInPopup(R.id.pop_select_cancalorder_btn_sure);
        Waits.until(() -> backend.last("aorder_cancleOrderMasterByOrderNum.do") != null);
        assertEquals("O1", backend.last("aorder_cancleOrderMasterByOrderNum.do").param("orderNum"));
        // No reason is picked, so the reason sent is the one the popup already has selected.
        assertEquals("商品缺货无法发货", backend.last("aorder_cancleOrderMasterByOrderNum.do").param("cancelReason"));

        // Confirm the delivered one.
        Screens.click(Screens.rowOf(all, "采血针"), context.getString(R.string.shopping_order_confirm_goods));
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        Waits.until(() -> backend.last("aorder_payOrderMasterGoodsReceipt.do") != null);
        assertEquals("O2", backend.last("aorder_payOrderMasterGoodsReceipt.do").param("orderNum"));

        // Delete the finished one: it leaves the list.
        Screens.click(Screens.rowOf(all, "酒精棉"), context.getString(R.string.shopping_order_delete_order));
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        // The wait lasts until the row's text is gone, so the order must leave the list once the
        // server accepts the delete.
        Waits.until(() -> backend.last("aorder_deleteOrderMasterByOrderNum.do") != null
                && Screens.findText(orders, "酒精棉") == null);
        assertEquals("O3", backend.last("aorder_deleteOrderMasterByOrderNum.do").param("orderNum"));

        // The "to pay" tab asks for the orders of state 0.
        backend.answer(ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":[" + order("O4", 0, "血糖仪") + "]}}");
        // The to-pay tab reloads with status 0, and its own reply replaces the list of three.
        orders.findViewById(R.id.layout_order_unpay).performClick();
        Waits.until(() -> {
            Waits.advance(100);
            return Screens.findText(orders, "血糖仪") != null;
        });
        assertEquals("0", backend.last(ORDERS).param("status"));

        // A row opens the order detail.
        ListView unpaid = list(orders, 1);
        // Clicking the row body rather than a button starts the order detail with the order number
        // as an extra.
        unpaid.performItemClick(Screens.rowOf(unpaid, "血糖仪"), 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O4", detail.getStringExtra("orderNum"));
    }

    /** From the list: pay an unpaid order again by balance, urge a paid one, buy a finished one again. */
    @Test
    public void payAgainUrgeAndBuyAgain() throws Exception {
        backend.answer(ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":["
                + order("O1", 0, "血糖试纸") + "," + order("O5", 1, "胰岛素笔") + "," + order("O3", 4, "酒精棉") + "]}}");
        // Paying from the list reloads the order detail before the pay type popup shows, as the
        // check after the popup confirms. For that reason the detail and balance replies are
        // registered up front.
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"O1\",\"status\":0}}");
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":100}}");
        backend.answer(CartPayTest.PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"O1\",\"totalPrice\":\"59.5\"}}");
        backend.answer("aorder_remindDeliverGoods.do", OK);
        ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        Waits.until(() -> {
            Waits.advance(100);
            return Screens.findText(orders, "酒精棉") != null;
        });
        ListView all = list(orders, 0);

        // The paid order's urge button sends its order number.
        Screens.click(Screens.rowOf(all, "胰岛素笔"), context.getString(R.string.shopping_order_notice));
        Waits.until(() -> backend.last("aorder_remindDeliverGoods.do") != null);
        assertEquals("O5", backend.last("aorder_remindDeliverGoods.do").param("orderNum"));

        Screens.click(Screens.rowOf(all, "酒精棉"), context.getString(R.string.shopping_order_buy_again));
        Intent again = shadowOf(orders).getNextStartedActivity();
        // Buy again opens the cart with showType 1, and the cart then sends the old order's number
        // to addOrderMasterAgain.
        assertEquals(1, again.getIntExtra("showType", 0));
        backend.answer("aorder_addOrderMasterAgain.do", CartPayTest.cart(1));
        // An empty address list still lets the cart draw its goods.
        backend.answer(CartPayTest.ADDRESS, "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class, again).setup().get();
        Waits.until(() -> Screens.findText(car, "采血针") != null);
        assertEquals("O3", backend.last("aorder_addOrderMasterAgain.do").param("orderNum"));

        Screens.pastJumpGuard();
        // After pay on the unpaid row, the test waits for the pay type popup before choosing
        // balance. That choice is sent as payMethod 3 with the order number in params.
        Screens.click(Screens.rowOf(all, "血糖试纸"), context.getString(R.string.shopping_order_pay));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("O1", backend.last(DETAIL).param("orderNum"));
        Screens.clickInPopup(R.id.pop_pay_type_tv_balance_pay);
        Waits.until(() -> backend.last(CartPayTest.PAY) != null && shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals("3", backend.last(CartPayTest.PAY).param("payMethod"));
        assertEquals("O1", new JSONObject(backend.last(CartPayTest.PAY).param("params")).getString("orderNum"));
        assertEquals(ShoppingPayStatusActivity.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    /** An order that comes without a goods list still shows in the list, with no goods counted. */
    @Test
    public void orderWithoutGoodsListShows() {
        backend.answer(ORDERS, "{\"code\":1,\"msg\":\"\",\"data\":{\"pageTotal\":1,\"orderList\":["
                + "{\"orderNum\":\"O6\",\"status\":4,\"createTime\":\"2024-03-01 10:00\",\"payPrice\":\"59.5\",\"isAppraise\":1}]}}");
        ShoppingOrderActivity orders = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        Waits.until(() -> {
            Waits.advance(100);
            return Screens.findText(orders, "O6") != null;
        });
        // With no goodsList in the reply, the row still shows and its goods count reads 0.
        assertEquals("0", Screens.text(Screens.rowOf(list(orders, 0), "O6"), R.id.tv_count));
    }

    @Test
    public void detailAndLogistics() {
        // payPrice 65.5 is the goods total 59.5 plus freight 6 minus a redPar of 0.
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"O2\",\"status\":3,\"createTime\":\"2024-03-01 10:00\","
                + "\"totalPrice\":59.5,\"freight\":6,\"redPar\":0,\"payPrice\":65.5,\"receiver\":\"张三\",\"mobile\":\"13900000001\","
                + "\"address\":\"北京市海淀区中关村1号\",\"goodsList\":[{\"productId\":\"p2\",\"name\":\"采血针\",\"opPrice\":\"12\",\"amount\":1}]}}");
        backend.answer("aproductLogistics_selectLogisticsByOrderNum.do", "{\"code\":1,\"msg\":\"\",\"data\":{"
                + "\"productList\":[{\"name\":\"采血针\",\"price\":\"12\",\"amount\":1}],"
                + "\"xmProductLogistics\":{\"logisticsCompanyName\":\"顺丰速运\",\"logisticsNum\":\"SF100\"},"
                + "\"responseData\":{\"data\":[{\"time\":\"2024-03-02 09:00\",\"context\":\"已到达北京\"}]}}}");

        ShoppingOrderDetailActivity page = Robolectric.buildActivity(ShoppingOrderDetailActivity.class,
                new Intent(context, ShoppingOrderDetailActivity.class).putExtra("orderNum", "O2")).setup().get();
        Waits.until(() -> Screens.findText(page, "采血针") != null);
        assertEquals("O2", backend.last(DETAIL).param("orderNum"));
        assertNotNull(Screens.texts(page), Screens.findText(page, context.getString(R.string.shopping_order_status3)));
        assertNotNull(Screens.findText(page, "张三"));

        // The look-where button starts the logistics page with the order number, which that page
        // then sends to the logistics endpoint.
        Screens.click(page, context.getString(R.string.shopping_order_look_where));
        Intent track = shadowOf(page).getNextStartedActivity();
        assertEquals(ShoppingLogisticsActivity.class.getName(), track.getComponent().getClassName());
        ShoppingLogisticsActivity logistics = Robolectric.buildActivity(ShoppingLogisticsActivity.class, track).setup().get();
        Waits.until(() -> Screens.findText(logistics, "已到达北京") != null);
        assertEquals("O2", backend.last("aproductLogistics_selectLogisticsByOrderNum.do").param("orderNum"));
        assertNotNull(Screens.texts(logistics), Screens.findText(logistics, "顺丰速运"));
        // The waybill line joins its label and number with four spaces, and the assertion matches
        // that text exactly.
        assertNotNull(Screens.findText(logistics, "运单号    SF100"));
    }

    /** Alipay from the detail: a pay reply that carries no data still opens the pay status screen. */
    @Test
    public void detailPayReplyWithoutDataShowsStatus() {
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"O1\",\"status\":0,\"payPrice\":59.5,"
                + "\"goodsList\":[{\"productId\":\"p1\",\"name\":\"血糖试纸\",\"opPrice\":\"59.5\",\"amount\":1}]}}");
        // The balance reply gives 0 and the pay reply null data. With Alipay picked, payMethod is
        // sent as 0.
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":0}}");
        backend.answer(CartPayTest.PAY, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        ShoppingOrderDetailActivity page = Robolectric.buildActivity(ShoppingOrderDetailActivity.class,
                new Intent(context, ShoppingOrderDetailActivity.class).putExtra("orderNum", "O1")).setup().get();
        Waits.until(() -> Screens.findText(page, context.getString(R.string.shopping_order_pay)) != null);

        Screens.click(page, context.getString(R.string.shopping_order_pay));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Screens.clickInPopup(R.id.pop_pay_type_tv_alipay_pay);
        // A pay reply with null data still starts the pay status screen.
        Waits.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("0", backend.last(CartPayTest.PAY).param("payMethod"));
        assertEquals(ShoppingPayStatusActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Paying from the detail when the reloaded detail comes back empty: no crash, no pay popup. */
    @Test
    public void detailPayWithEmptyReload() {
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"O1\",\"status\":0,\"payPrice\":59.5,"
                + "\"goodsList\":[{\"productId\":\"p1\",\"name\":\"血糖试纸\",\"opPrice\":\"59.5\",\"amount\":1}]}}");
        ShoppingOrderDetailActivity page = Robolectric.buildActivity(ShoppingOrderDetailActivity.class,
                new Intent(context, ShoppingOrderDetailActivity.class).putExtra("orderNum", "O1")).setup().get();
        Waits.until(() -> Screens.findText(page, context.getString(R.string.shopping_order_pay)) != null);

        // The second detail reply has null data and answers the reload that the pay click makes.
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        Screens.click(page, context.getString(R.string.shopping_order_pay));
        // The test waits for the second detail request and its answer. The absence of any balance
        // request then shows the pay flow stops after an empty reload.
        Waits.until(() -> backend.requests(DETAIL).size() == 2 && Waits.answered(DETAIL));
        assertNull(backend.last("tgArchive_queryClientWelcomeInfo.do"));
    }

    /**
     * Reads the ViewPager's child at the given index and returns its orders ListView. Index 0 is
     * the all tab and 1 the to-pay tab, so the page must already have been created.
     */
    private static ListView list(ShoppingOrderActivity orders, int page) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.vPager);
        return (ListView) pager.getChildAt(page).findViewById(R.id.activity_shopping_order_main_lv_orders);
    }
}
