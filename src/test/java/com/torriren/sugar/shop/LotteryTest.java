/*
 * Runs the points lottery screens: picking balls and buying, the bet list, one bet's detail with a
 * prize claim, and the list of latest draws. Each screen is built with Robolectric from the intent
 * the previous one started, after the JSON replies it asks for are registered on the backend.
 * setUp signs in and gives the user 100 points, and tearDown stops the backend.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.lottery.BuyLotteryActivity;
import com.torriren.sugar.view.mycenter.lottery.NearLotteryListActivity;
import com.torriren.sugar.view.mycenter.lottery.OrderDetailActivity;
import com.torriren.sugar.view.mycenter.lottery.OrderListActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The points lottery. Pick the balls and buy, see the bets, one bet's draw and its prize,
 * and the latest draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryTest {
    /**
     * Endpoint names for the buy request, the user's bet records and one bet's detail.
     */
    static final String BUY = "ssq_clientBuySsq.do";
    static final String RECORDS = "ssq_querySsqBuyRecord.do";
    static final String DETAIL = "ssq_queryClientBuyRecord.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        // 100 points is more than the 14 the picked balls cost, and more than 28 at a multiple of
        // two.
        UserPrefs.getInstance(context).setUserIntegral(100);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pickBuyAndFollowTheBets() throws Exception {
        // The buy screen asks for the draw time on setup, and the test waits for that request
        // before touching the grids.
        backend.answer("ssq_getLotteryTime.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"lotteryTime\":\"2024-03-05 21:15\"}}");
        backend.answer(BUY, OrdersTest.OK);
        BuyLotteryActivity buy = Robolectric.buildActivity(BuyLotteryActivity.class).setup().get();
        Waits.until(() -> backend.last("ssq_getLotteryTime.do") != null);
        View reds = buy.findViewById(R.id.grid_red);
        View blues = buy.findViewById(R.id.grid_blue);
        // Laying out first lets the ball cells inside each grid be found by their text.
        Screens.layout(buy);
        // With seven reds and one blue, the counters read 7 and 1, the bet count 7 and the cost
        // 14, which is two points for each of the 7 bets.
        for (String ball : new String[] {"02", "05", "11", "17", "23", "30", "33"}) {
            Screens.click(reds, ball);
        }
        Screens.click(blues, "09");
        assertEquals("7", Screens.text(buy.getWindow().getDecorView(), R.id.tv_red_choose_num));
        assertEquals("1", Screens.text(buy.getWindow().getDecorView(), R.id.tv_blue_choose_num));
        assertEquals("7", Screens.text(buy.getWindow().getDecorView(), R.id.tv_buy_num));
        assertEquals("14", Screens.text(buy.getWindow().getDecorView(), R.id.tv_buy_integral));

        // Confirm with the multiple raised to two.
        buy.findViewById(R.id.btn_buy).performClick();
        Screens.clickInPopup(R.id.btn_add);
        Screens.clickInPopup(R.id.btn_submit);
        Waits.until(() -> backend.last(BUY) != null && shadowOf(buy).peekNextStartedActivity() != null);
        // The red codes are sent comma-joined in the order they were picked, which is also
        // ascending, and the blue code is sent on its own.
        JSONObject bet = new JSONObject(backend.last(BUY).param("params"));
        assertEquals("02,05,11,17,23,30,33", bet.getString("redCode"));
        assertEquals("09", bet.getString("blueCode"));
        assertEquals("1", backend.last(BUY).param("appendNumber"));
        // A completed buy moves on to the bet list.
        assertEquals(OrderListActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

        // The bets: one drawn and won; its detail claims the prize.
        backend.answer(RECORDS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"ssqId\":\"s1\",\"periodsNumber\":\"2024025\","
                + "\"betScore\":28,\"lotteryTime\":\"2024-03-05 21:15\",\"status\":2}]}");
        // The record's betScore of 28 equals 14 points at a multiple of two. The list asks for
        // page 1 on setup, and its row is found by the period number.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Waits.until(() -> Screens.findText(orders, "2024025") != null);
        assertEquals("1", backend.last(RECORDS).param("pageNo"));
        ListView list = (ListView) orders.findViewById(R.id.listView);
        list.performItemClick(Screens.rowOf(list, "2024025"), 0, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();

        // The detail's winning codes match the bet, and its prize text is what the wait below
        // looks for before the claim button is used.
        backend.answer(DETAIL, "{\"code\":1,\"msg\":\"\",\"data\":{\"ssqId\":\"s1\",\"status\":2,\"periodsNumber\":\"2024025\","
                + "\"redCode\":\"02,05,11,17,23,30,33\",\"blueCode\":\"09\",\"lateRedCode\":\"02,05,11,17,23,30\",\"lateBlueCode\":\"09\","
                + "\"winRedCode\":\"02,05,11,17,23,30\",\"winBlueCode\":\"09\",\"winAmount\":1,\"winDetail\":\"一等奖\",\"winAward\":\"500积分\","
                + "\"betScore\":28,\"betAmount\":7,\"createTime\":\"2024-03-04 10:00\"}}");
        backend.answer("ssq_receiveAward.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":500}}");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        Waits.until(() -> Screens.findText(detail, "500积分") != null);
        assertEquals("s1", backend.last(DETAIL).param("ssqId"));
        // Claiming sends the bet id, and once answered the page shows the status3 text that the
        // wait looks for.
        detail.findViewById(R.id.btn_get_goods).performClick();
        Waits.until(() -> backend.last("ssq_receiveAward.do") != null
                && Screens.findText(detail, context.getString(R.string.mycenter_integral_lottery_status3)) != null);
        assertEquals("s1", backend.last("ssq_receiveAward.do").param("ssqId"));

        // The latest draws, pulled down to load.
        Screens.pastJumpGuard();
        // The bet list's right title button starts the latest draws screen.
        orders.findViewById(R.id.title_tv_right).performClick();
        NearLotteryListActivity near = Robolectric.buildActivity(NearLotteryListActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        backend.answer("ssq_querySsqLotteryRecord.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"lotteryTime\":\"2024-03-05 21:15\","
                + "\"lotteryNumber\":\"2024025\",\"redCode\":\"02,05,11,17,23,30\",\"blueCode\":\"09\"}]}");
        // The draws reply is registered after the screen is built and before the pull-down that
        // asks for it.
        Screens.pullDown(near.findViewById(R.id.refreshView));
        Waits.until(() -> {
            // Each check moves the clock 100, so delayed work started by the refresh can run.
            Waits.advance(100);
            return Screens.findText(near, "2024025") != null;
        });
        assertNotNull(backend.last("ssq_querySsqLotteryRecord.do"));
    }
}
