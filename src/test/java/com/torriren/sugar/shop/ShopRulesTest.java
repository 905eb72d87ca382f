/*
 * Robolectric tests that drive the shop screens against a backend whose answers are set per
 * endpoint, and check what each screen refuses: the toast it shows, the screen it opens instead,
 * and that a given endpoint got no request. Each test registers its answers before building the
 * activity, because the screens send their first requests while being set up. Waits.until then
 * runs the main looper until those answers have been handled. setUp starts the backend, signs in
 * and empties the cart database, and tearDown stops the backend, so no test sees another's answers
 * or cart rows.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.lottery.BuyLotteryActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.shopping.ProductDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;
import com.torriren.sugar.view.shopping.ShoppingSearchActivity;
import com.torriren.sugar.view.shopping.WriteGoodsReviewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the shop jobs rest on: what the screens refuse and what they ask first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShopRulesTest {
    /**
     * Started fresh for each test; tests register answers by endpoint and read back the last
     * request sent to one, which is null when none was sent.
     */
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        // Must run before any activity is built, or the screens' first requests would find no
        // backend to answer them.
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        // Without this, a cart row stored by an earlier test could make a good look sold out or
        // change the totals.
        ShoppingCarDao.getInstance(context).clearAll();
    }

    @After
    public void tearDown() {
        // Stopping here keeps the next test's backend free of this test's answers.
        backend.stop();
    }

    /** A good whose whole stock is already in the cart is not asked for again. */
    @Test
    public void soldOutGoodIsNotAdded() {
        // The cart already holds 3 of p2, and the hot list below offers p2 with stockQuantity 3,
        // so the cart holds the whole stock and the plus button must refuse.
        backend.answer(ShopHomeTest.CART, "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[{\"cartId\":1,\"productId\":\"p2\",\"amount\":3}]}}");
        backend.answer(ShopHomeTest.HOT, "{\"code\":1,\"msg\":\"\",\"data\":{\"baseUrl\":\"\",\"bannerArray\":[],\"recommendArray\":[],"
                + "\"goodsArray\":[{\"productId\":\"p2\",\"title\":\"采血针\",\"price\":12,\"stockQuantity\":3}]}}");
        ShoppingMainActivity shop = Robolectric.buildActivity(ShoppingMainActivity.class).setup().get();
        // Both conditions are needed: the row text means the hot answer was handled, and the
        // stored cart row means the cart answer was.
        Waits.until(() -> Screens.findText(shop, "采血针") != null && ShoppingCarDao.getInstance(context).findCartItem(7, "p2") != null);
        ListView list = (ListView) shop.findViewById(R.id.activity_shopping_lv_hot_mall);
        // A row reads the cart as it binds, and the two answers may come in either order: the row
        // is bound again now that the cart is stored, as the list does on its next redraw.
        int position = list.getPositionForView(Screens.rowOf(list, "采血针"));
        // Passing a null convertView makes the adapter build a new row, bound against the cart as
        // now stored; its plus button is the one clicked.
        list.getAdapter().getView(position, null, list).findViewById(R.id.adapter_shopping_hot_mall_iv_plus_1).performClick();
        // Runs what the click posts to the main looper within 100 ms, so the toast is there to
        // read.
        Waits.advance(100);
        assertEquals("这件商品已经卖光啦！", ShadowToast.getTextOfLatestToast());
        // A null here means no cart update request was sent for the refused plus.
        assertNull(backend.last(ShopHomeTest.UPDATE));
    }

    /** A guest who taps follow is sent to sign in, and nothing is followed. */
    @Test
    public void guestFollowGoesToLogin() {
        // The guest flag is set before the page is built, so the follow tap sees a guest.
        UserPrefs.getInstance(context).setGuest(true);
        backend.answer(ProductDetailTest.INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"isAttention\":0,\"productDetail\":{\"productId\":\"p1\",\"name\":\"血糖试纸\"},"
                + "\"appraise\":{\"appraiseDetail\":{\"productAppraiseList\":[]}}}}");
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(context, ProductDetailActivity.class).putExtra("id", "p1")).setup().get();
        // The follow icon only becomes visible once the detail answer has been handled; clicking
        // earlier would test nothing.
        Waits.until(() -> page.findViewById(R.id.title_iv_right).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.title_iv_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No follow request reached the backend.
        assertNull(backend.last(ProductDetailTest.FOLLOW));
    }

    /** A blank search word opens nothing; clearing the history asks first, then the server. */
    @Test
    public void blankSearchAndClearingHistory() {
        // One history key is answered, so its text can be seen on screen first and then seen gone
        // after the clear.
        backend.answer(SearchTest.HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"hotSearch\":[],\"historySearch\":[{\"searchKey\":\"血糖仪\"}]}}");
        backend.answer("aproduct_emptyHistorySearchRecord.do", OrdersTest.OK);
        ShoppingSearchActivity search = Robolectric.buildActivity(ShoppingSearchActivity.class).setup().get();
        Waits.until(() -> Screens.findText(search, "血糖仪") != null);
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        // Spaces only: the toast asserted below shows the screen treats this as no keyword at all.
        box.setText("   ");
        // Simulates the keyboard's search key on the box, the same path a user's search takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("请输入您要搜索的关键字", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.activity_shoppingsearch_clearhistorydate_btn).performClick();
        // The clear goes through a prompt; its OK button is tapped before the request is looked
        // for.
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        // Waits for both the request and the key disappearing, since the list only empties after
        // the answer is handled.
        Waits.until(() -> backend.last("aproduct_emptyHistorySearchRecord.do") != null && Screens.findText(search, "血糖仪") == null);
    }

    /** No address, a far region, a red packet above its limit and a short balance all stop the payment. */
    @Test
    public void checkoutRefusals() {
        backend.answer(ShopHomeTest.CART, CartPayTest.cart(1));
        // productPrice 131 plus freight 6 gives the 137 shown as the total; the balance of 10 is
        // far below it, which the last step relies on.
        backend.answer(CartPayTest.PAY_INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":10,\"productPrice\":131,\"freight\":6,\"par\":\"\",\"rid\":\"\"}}");
        UserPrefs prefs = UserPrefs.getInstance(context);
        // Empty receiver id and district mean there is no address, the first refusal checked.
        prefs.setReceiverId("");
        prefs.setReceiverDistrict("");
        ShoppingCarActivity car = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        Waits.until(() -> Screens.findText(car, "137") != null);
        car.findViewById(R.id.btn_payment).performClick();
        assertEquals(context.getString(R.string.shop_address_null), ShadowToast.getTextOfLatestToast());

        prefs.setReceiverId("a8");
        prefs.setReceiver("张三");
        prefs.setReceiverPhone("13900000001");
        prefs.setReceiverAddress("人民路1号");
        // A full address whose district draws the second refusal, shoppingcar_address_tip.
        prefs.setReceiverDistrict("新疆乌鲁木齐市");
        car.findViewById(R.id.btn_payment).performClick();
        assertEquals(context.getString(R.string.shoppingcar_address_tip), ShadowToast.getTextOfLatestToast());

        // A packet worth 20 whose limitMoney of 200 is above the 137 total, so it cannot be used
        // and the total must stay 137.
        PersonRedPacketBean packet = new PersonRedPacketBean();
        packet.setRid(5);
        packet.setPar(20);
        packet.setLimitMoney(200);
        Screens.click(car, context.getString(R.string.shoppingcar_red_null));
        // Hands the result back with the intent the screen started for it, as Robolectric does not
        // run the picker itself.
        shadowOf(car).receiveResult(shadowOf(car).getNextStartedActivityForResult().intent, 520,
                new Intent().putExtra("data", packet));
        assertEquals(context.getString(R.string.red_cant_use), ShadowToast.getTextOfLatestToast());
        assertEquals("137", Screens.text(car.getWindow().getDecorView(), R.id.tv_pay_price));

        // A district that passes the address check, so the payment reaches the balance check.
        prefs.setReceiverDistrict("北京市海淀区");
        Screens.click(car, context.getString(R.string.shop_pay_type_balance));
        car.findViewById(R.id.btn_payment).performClick();
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);
        // With balance 10 against 137, the popup shows the short-balance message and no pay
        // request is sent.
        assertEquals(context.getString(R.string.shop_pay_tip3), Screens.popupText(R.id.dialog_prompt_tv_msg));
        assertNull(backend.last(CartPayTest.PAY));
    }

    /** An empty review is not kept. */
    @Test
    public void emptyReviewIsNotSaved() {
        // The review screen is opened with the product id extra it reads.
        WriteGoodsReviewsActivity writer = Robolectric.buildActivity(WriteGoodsReviewsActivity.class,
                new Intent(context, WriteGoodsReviewsActivity.class).putExtra("writegoodsreview_pid", "p1")).setup().get();
        ((EditText) writer.findViewById(R.id.writereviews_str)).setText("  ");
        writer.findViewById(R.id.title_tv_right).performClick();
        assertEquals("亲，写点什么吧", ShadowToast.getTextOfLatestToast());
        // The screen stays open: an empty review neither saves nor closes.
        assertFalse(writer.isFinishing());
    }

    /** Six red and one blue are needed, and a bet costing more points than the user has cannot be sent. */
    @Test
    public void lotteryNeedsBallsAndPoints() {
        // 10 points, fewer than the 14 the seven-ball bet below costs.
        UserPrefs.getInstance(context).setUserIntegral(10);
        BuyLotteryActivity buy = Robolectric.buildActivity(BuyLotteryActivity.class).setup().get();
        // Lays the screen out so the ball grids have children that can be found and clicked by
        // their text.
        Screens.layout(buy);
        View reds = buy.findViewById(R.id.grid_red);
        // Five reds, one short of the six needed, draw the red-ball tip.
        for (String ball : new String[] {"01", "02", "03", "04", "05"}) {
            Screens.click(reds, ball);
        }
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals(context.getString(R.string.mycenter_integral_lottery_tip_red), ShadowToast.getTextOfLatestToast());
        // A sixth and a seventh red pass the red check; with no blue yet, the blue tip follows.
        Screens.click(reds, "06");
        Screens.click(reds, "07");
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals(context.getString(R.string.mycenter_integral_lottery_tip_blue), ShadowToast.getTextOfLatestToast());

        // Seven red and one blue make 7 bets, 14 points: more than the 10 the user has.
        Screens.click(buy.findViewById(R.id.grid_blue), "16");
        buy.findViewById(R.id.btn_buy).performClick();
        // The submit button in the confirm popup is disabled and reads the not-enough-points text.
        assertFalse(Screens.popupView(R.id.btn_submit).isEnabled());
        assertEquals(context.getString(R.string.mycenter_integral_less), Screens.popupText(R.id.btn_submit));
    }
}
