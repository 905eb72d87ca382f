/*
 * Covers the search screen and its results screen against a scripted backend. The search screen
 * loads hot words and history words. Each way of searching (the keyboard's search action, a hot
 * word, a history word) starts the results screen with the word in the mShopSearchKeyStr extra.
 * The results screen, built from the history intent, sends the word with a search type, and each
 * sort button sends a new request whose answer replaces the list. page builds a two-product answer
 * with ids p1 and p2, so adding the first row to the cart targets p1.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ShoppingProductBySearchKeyActivity;
import com.torriren.sugar.view.shopping.ShoppingSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from the typed word, a hot word or the history, add a result to the cart, then
 * sort by sales and by price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchTest {
    /**
     * HISTORY loads the hot and history words; SEARCH is asked again for each load or re-sort of
     * the results.
     */
    static final String HISTORY = "aproduct_querySearchHotAndhistory.do";
    static final String SEARCH = "aproduct_queryProductBySearchKey.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        ShoppingCarDao.getInstance(context).clearAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchWithHistoryThenSort() {
        // The answer has one hot word and one history word; waiting for the history word shows the
        // answer has been bound.
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"hotSearch\":[{\"searchKey\":\"试纸\"}],"
                + "\"historySearch\":[{\"searchKey\":\"血糖仪\"}]}}");
        ShoppingSearchActivity search = Robolectric.buildActivity(ShoppingSearchActivity.class).setup().get();
        Waits.until(() -> Screens.findText(search, "血糖仪") != null);

        EditText box = (EditText) search.findViewById(R.id.edit_search);
        box.setText("无糖");
        // Fires the search action on the box as the keyboard's search key would; the started
        // intent must carry the typed word.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertEquals(ShoppingProductBySearchKeyActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("无糖", typed.getStringExtra("mShopSearchKeyStr"));

        // Screens.click climbs from the matched text to the nearest view with a click listener, so
        // the tap lands on the word's item; each tap starts the results screen again.
        Screens.click(search, "试纸");
        assertEquals("试纸", shadowOf(search).getNextStartedActivity().getStringExtra("mShopSearchKeyStr"));
        Screens.click(search, "血糖仪");
        Intent fromHistory = shadowOf(search).getNextStartedActivity();
        assertEquals("血糖仪", fromHistory.getStringExtra("mShopSearchKeyStr"));

        // Both names and prices are filled into the page template; the first product, 血糖仪A, gets
        // id p1.
        backend.answer(SEARCH, page("\"血糖仪A\",\"currentPrice\":99", "\"血糖仪B\",\"currentPrice\":199"));
        ShoppingProductBySearchKeyActivity results = Robolectric.buildActivity(ShoppingProductBySearchKeyActivity.class,
                fromHistory).setup().get();
        Waits.until(() -> Screens.findText(results, "血糖仪A") != null);
        // The first load uses searchType 1. The later checks show 2 for sales and 3 for price.
        assertEquals("血糖仪", backend.last(SEARCH).param("productExtend.searchKey"));
        assertEquals("1", backend.last(SEARCH).param("productExtend.searchType"));

        // A result's plus puts it in the cart.
        backend.answer(ShopHomeTest.UPDATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"p1\",\"amount\":1}}");
        ListView found = (ListView) results.findViewById(R.id.activity_shopbysearchkey_listView);
        // The row's plus sends the update for p1 and stores the item in the local cart of user 7.
        Screens.rowOf(found, "血糖仪A").findViewById(R.id.item_shopseachkey_plus).performClick();
        Waits.until(() -> ShoppingCarDao.getInstance(context).findCartItem(7, "p1") != null);
        assertEquals("p1", backend.last(ShopHomeTest.UPDATE).param("productId"));

        // By sales: the server's order is shown.
        backend.answer(SEARCH, page("\"血糖仪B\",\"currentPrice\":199", "\"血糖仪C\",\"currentPrice\":150"));
        // The sales button sends type 2 with no searchSort parameter. Its answer replaces the
        // list, so 血糖仪A from the first answer disappears.
        results.findViewById(R.id.activity_shopbysearchkey_searchTypequantity).performClick();
        Waits.until(() -> Screens.findText(results, "血糖仪C") != null);
        assertEquals("2", backend.last(SEARCH).param("productExtend.searchType"));
        assertNull(backend.last(SEARCH).param("productExtend.searchSort"));
        assertNull(Screens.findText(results, "血糖仪A"));

        // By price: rising first, falling on the second tap.
        backend.answer(SEARCH, page("\"血糖仪D\",\"currentPrice\":90", "\"血糖仪C\",\"currentPrice\":150"));
        results.findViewById(R.id.activity_shopbysearchkey_searchTypeprice).performClick();
        // Counting requests singles out the third one. The price button's first tap sends type 3
        // with sort 1.
        Waits.until(() -> backend.requests(SEARCH).size() == 3);
        assertEquals("3", backend.last(SEARCH).param("productExtend.searchType"));
        assertEquals("1", backend.last(SEARCH).param("productExtend.searchSort"));
        Waits.until(() -> Screens.findText(results, "血糖仪D") != null);
        // A second tap on the same button switches sort to 2, and the request asks again from
        // pageNo 1.
        results.findViewById(R.id.activity_shopbysearchkey_searchTypeprice).performClick();
        Waits.until(() -> backend.requests(SEARCH).size() == 4);
        assertEquals("2", backend.last(SEARCH).param("productExtend.searchSort"));
        assertEquals("1", backend.last(SEARCH).param("pageNo"));
    }

    /**
     * Builds a success answer with total 1 and two products, p1 and p2, each with stock 5. Each
     * argument is spliced in after the name key, so it must be a quoted name followed by the price
     * field. For example, "\"X\",\"currentPrice\":99" gives the name X and currentPrice 99.
     */
    private static String page(String first, String second) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"total\":1,\"productList\":["
                + "{\"productId\":\"p1\",\"name\":" + first + ",\"stockQuantity\":5},"
                + "{\"productId\":\"p2\",\"name\":" + second + ",\"stockQuantity\":5}]}}";
    }
}
