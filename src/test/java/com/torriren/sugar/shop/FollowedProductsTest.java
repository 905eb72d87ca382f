/*
 * Robolectric test of the followed-products page: it loads page 1 from BackendStandIn, lets the
 * pull header fold away by drawing the window into an offscreen canvas, then swipes a row open
 * with touch events and unfollows it through its menu and confirm dialog. The unfollow goes to the
 * FOLLOW endpoint shared with ProductDetailTest, and the row must disappear while the other stays.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.view.SwipeItemView;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ShoppingFollowedProductsActivity;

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
import static org.junit.Assert.assertTrue;

/** The followed products list, and unfollowing one by its swipe menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FollowedProductsTest {
    /**
     * Endpoint for the followed list; the first load asks for page 1.
     */
    static final String LIST = "attentionProduct_queryXmAttentionProduct.do";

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

    @Test
    public void swipeAndUnfollow() {
        backend.answer(LIST, "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"productId\":\"p1\",\"name\":\"血糖试纸\",\"currentPrice\":\"59\"},"
                + "{\"productId\":\"p2\",\"name\":\"采血针\",\"currentPrice\":\"12\"}]}}");
        backend.answer(ProductDetailTest.FOLLOW, "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");

        ShoppingFollowedProductsActivity page = Robolectric.buildActivity(ShoppingFollowedProductsActivity.class).setup().get();
        // The list pulls itself down and loads once it is open.
        Waits.until(() -> {
            Waits.advance(50);
            return Screens.findText(page, "采血针") != null;
        });
        assertEquals("1", backend.last(LIST).param("page"));
        assertNotNull(Screens.findText(page, "血糖试纸"));

        ListView list = (ListView) page.findViewById(R.id.listView);
        // The pull header folds back as the list draws itself.
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // A 400 by 1600 canvas, matching the numbers in the Config qualifier, receives each draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 1600, Bitmap.Config.ARGB_8888));
        Waits.until(() -> {
            Waits.advance(20);
            page.getWindow().getDecorView().draw(canvas);
            Screens.layout(page);
            return header.getHeight() == 0;
        });
        // Turns list position 1, the second product, into a child index: with first visible
        // position 0 and one header, 1 - 0 + 1 gives child 2.
        SwipeItemView row = (SwipeItemView) list.getChildAt(1 - list.getFirstVisiblePosition() + list.getHeaderViewsCount());
        swipeLeft(list, row);
        assertTrue(row.isOpen());
        // The menu's first button is the unfollow action, confirmed in the dialog.
        row.getMenuView().getChildAt(0).performClick();
        Screens.clickInPopup(R.id.dialog_prompt_btn_ok);

        Waits.until(() -> backend.last(ProductDetailTest.FOLLOW) != null && Screens.findText(page, "采血针") == null);
        // Only p2, the swiped row, is unfollowed.
        assertEquals("p2", backend.last(ProductDetailTest.FOLLOW).param("productId"));
        assertNotNull(Screens.findText(page, "血糖试纸"));
    }

    /** A finger drawn from the right edge of the row to its left part. */
    private static void swipeLeft(ListView list, View row) {
        // Touches halfway down the row, 10 pixels in from its right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 pixels, 10 ms apart, carry the finger 200 pixels left in 100 ms; the up
        // event lands there at 120 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Moves the clock 500 ms so the menu finishes opening before isOpen is checked.
        Waits.advance(500);
    }
}
