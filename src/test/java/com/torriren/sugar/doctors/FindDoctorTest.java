/*
 * Drives the doctor-finding screens under Robolectric against a BackendStandIn that answers each
 * action path with canned JSON and records every request. Each test registers an answer, clicks
 * through the UI, waits for rows to show and then checks the parameters the app sent. setUp signs
 * in user 7, which is why the cid params are asserted as "7", and tearDown stops the backend after
 * each test. Rows are read through texts, which flushes the main looper and joins every text under
 * a view into one string, so a contains check matches any substring of any shown text.
 */
package com.torriren.sugar.doctors;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.lookdoctor.ConditionQueryActivity;
import com.torriren.sugar.view.lookdoctor.DLookDoctorActivity;
import com.torriren.sugar.view.lookdoctor.DLookDoctorMainActivity;
import com.torriren.sugar.view.lookdoctor.DLookDoctorSearchListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find a doctor, by sort order (distance from the located place too) and by a search
 * word; the followed and the bought doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
    /**
     * Action path of the doctor list request. The sort tabs, the name search and the paged search
     * results all use it and differ only in their params.
     */
    private static final String DOCTORS = "client!getDoctorInfoList4Client.action";
    /**
     * Action path of the keyword search from the home screen. Its answer carries chat, tyhList and
     * doctorList arrays.
     */
    private static final String SEARCH = "client!queryMyMutualInfoBySearchKey.action";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // Signs the user in as id 7. The tests compare the cid params against this id.
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserFlag(true);
        prefs.setUserId(7);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sortOrderAndNameSearch() {
        // The finder loads its default list while it is being set up, so the answer has to be
        // registered before the activity is built.
        backend.answer(DOCTORS, doctors("王医生", "市第一医院"));
        DLookDoctorActivity finder = Robolectric.buildActivity(DLookDoctorActivity.class).setup().get();
        ListView power = (ListView) finder.findViewById(R.id.activity_look_doctor_lv_power);
        // The power list is shown first, and its request carries sort "1".
        Waits.until(() -> texts(power).contains("王医生"));
        assertEquals("1", backend.last(DOCTORS).param("bskDoctorInfo.sort"));

        // A new answer lets the price tab's rows be told apart from the first tab's rows, because
        // 李医生 can only come from the second request.
        backend.answer(DOCTORS, doctors("李医生", "省人民医院"));
        finder.findViewById(R.id.activity_look_doctor_rb_price).performClick();
        ListView price = (ListView) finder.findViewById(R.id.activity_look_doctor_lv_price);
        Waits.until(() -> texts(price).contains("李医生"));
        // Each tab has its own ListView. Price maps to sort "2", and its list becomes visible.
        assertEquals("2", backend.last(DOCTORS).param("bskDoctorInfo.sort"));
        assertEquals(View.VISIBLE, price.getVisibility());

        // by distance from the located place
        AMapLocationClient.setTestLocation(new AMapLocation(39.94, 116.47, "北京市", "北京市", "朝阳区", "农展馆南路"));
        // The test location is cleared in finally, even if the click throws, so it cannot leak
        // into later tests. The coordinates asserted below therefore have to be read during the
        // click itself.
        try {
            finder.findViewById(R.id.activity_look_doctor_rb_distance).performClick();
        } finally {
            AMapLocationClient.setTestLocation(null);
        }
        // No new answer was registered, so the distance tab shows 李医生 again from the price answer.
        // Its request carries sort "5" and the coordinates as strings.
        ListView near = (ListView) finder.findViewById(R.id.activity_look_doctor_lv_star);
        Waits.until(() -> texts(near).contains("李医生"));
        assertEquals("5", backend.last(DOCTORS).param("bskDoctorInfo.sort"));
        assertEquals("39.94", backend.last(DOCTORS).param("latitude"));
        assertEquals("116.47", backend.last(DOCTORS).param("longitude"));

        // The search icon opens a name search; its results come on their own screen.
        finder.findViewById(R.id.title_iv_right).performClick();
        // The test has no other handle on the search popup, so it takes the latest popup window
        // the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.popupwindow_doctor_search_edt_content)).setText("李");
        popup.getContentView().findViewById(R.id.popupwindow_doctor_search_btn_search).performClick();
        // The search button does not list results itself. It starts ConditionQueryActivity, which
        // the test builds from that same intent so the extras carry the typed name.
        Intent next = shadowOf(finder).getNextStartedActivity();
        assertEquals(ConditionQueryActivity.class.getName(), next.getComponent().getClassName());
        ConditionQueryActivity results = Robolectric.buildActivity(ConditionQueryActivity.class, next).setup().get();
        ListView found = (ListView) results.findViewById(R.id.activity_look_doctor_lv_condition);
        // The answer still registered for DOCTORS is the 省人民医院 one from the price tab, so seeing
        // that hospital proves the search rows came back.
        Waits.until(() -> texts(found).contains("省人民医院"));
        assertEquals("李", backend.last(DOCTORS).param("bskDoctorInfo.name"));
        assertTrue(texts(found).contains("省人民医院"));
    }

    /** A pull-to-refresh starts the search results over, so scrolling to the end asks for page 1 again. */
    @Test
    public void searchResultsAskForTheSecondPageAgainAfterAPullToRefresh() {
        // Ten rows with totalRecord 30 leave more pages to ask for once the list is scrolled to
        // its end.
        backend.answer(DOCTORS, tenOf(30));
        // Opens the results screen directly with the name extra that the search popup would put in
        // the intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionQueryActivity.class).putExtra("name", "李");
        ConditionQueryActivity results = Robolectric.buildActivity(ConditionQueryActivity.class, open).setup().get();
        ListView found = (ListView) results.findViewById(R.id.activity_look_doctor_lv_condition);
        // Scrolling starts only after the first page is in the adapter and its answer has been
        // delivered. The next request counted is then the one the scroll causes.
        Waits.until(() -> found.getAdapter().getCount() == 12 && Waits.answered(DOCTORS));

        scrollToTheEnd(found);
        Waits.until(() -> backend.requests(DOCTORS).size() >= 2 && Waits.answered(DOCTORS));
        // Here pager.offset counts pages: after ten rows the next request asks for offset "1", not
        // "10".
        assertEquals("1", backend.requests(DOCTORS).get(1).param("pager.offset"));
        // Lets pending work settle and then counts the requests so far. The later waits compare
        // against this count instead of fixed indexes.
        Waits.advance(500);
        int asked = backend.requests(DOCTORS).size();

        ((RefreshableView) results.findViewById(R.id.activity_look_doctor_condition_refresh)).startRefresh();
        // The refresh must send exactly one new request, and that request must ask for offset "0",
        // which starts the pages over.
        Waits.advancingUntil(100, () -> backend.requests(DOCTORS).size() == asked + 1 && Waits.answered(DOCTORS));
        assertEquals("0", backend.last(DOCTORS).param("pager.offset"));
        // Request asked + 1 is the first one after the refresh reload. It must ask for offset "1"
        // again instead of continuing from the page reached before the refresh.
        scrollToTheEnd(found);
        Waits.until(() -> backend.requests(DOCTORS).size() >= asked + 2);
        assertEquals("1", backend.requests(DOCTORS).get(asked + 1).param("pager.offset"));
    }

    @Test
    public void keywordSearchFromTheHome() {
        // The doctors in this answer sit under doctorList, and the other two arrays are empty.
        backend.answer(SEARCH, "{\"code\":1,\"msg\":\"\",\"data\":{\"chat\":[],\"tyhList\":[],\"doctorList\":"
                + "[{\"id\":\"5\",\"name\":\"王医生\",\"hospital\":\"市第一医院\",\"workCall\":\"主任医师\",\"spec_clinic\":\"糖尿病\",\"price\":\"30\"}]}}");
        DLookDoctorSearchListActivity search = Robolectric.buildActivity(DLookDoctorSearchListActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        box.setText("糖尿病");
        // Sending the search editor action starts the search, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.advance(200);
        ListView list = (ListView) search.findViewById(R.id.listView);
        // The wait also requires laid-out rows, because texts reads child views and an adapter
        // with data but no rows would yield no text.
        Waits.until(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);

        assertEquals("糖尿病", backend.last(SEARCH).param("searchKey"));
        // The cid is the signed-in user id from setUp.
        assertEquals("7", backend.last(SEARCH).param("cid"));
        assertTrue(texts(list).contains("王医生"));
        // With results present, the empty-state layout stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_null).getVisibility());
    }

    @Test
    public void followedAndBoughtDoctorsFromTheAskDoctorHome() {
        // Opening the finder loads the default list, so it needs an answer even though the test
        // only looks at the followed and bought tabs.
        backend.answer(DOCTORS, doctors("王医生", "市第一医院"));
        DLookDoctorMainActivity home = Robolectric.buildActivity(DLookDoctorMainActivity.class).setup().get();
        home.findViewById(R.id.view_look_doctor_mian_look_doctor).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DLookDoctorActivity.class.getName(), open.getComponent().getClassName());
        DLookDoctorActivity finder = Robolectric.buildActivity(DLookDoctorActivity.class, open).setup().get();

        // Each of these two tabs has its own action path and list, and both send the user id as
        // cid.
        backend.answer("client!getMyAttentionDoctorList.action", doctors("赵医生", "市中医院"));
        finder.findViewById(R.id.activity_look_doctor_rb_attention).performClick();
        ListView followed = (ListView) finder.findViewById(R.id.activity_look_doctor_lv_attention);
        Waits.until(() -> texts(followed).contains("赵医生"));
        assertEquals("7", backend.last("client!getMyAttentionDoctorList.action").param("cid"));

        backend.answer("client!getMyBuyInfoList.action", doctors("钱医生", "省人民医院"));
        finder.findViewById(R.id.activity_look_doctor_rb_private).performClick();
        ListView bought = (ListView) finder.findViewById(R.id.activity_look_doctor_lv_private);
        Waits.until(() -> texts(bought).contains("钱医生"));
        assertEquals("7", backend.last("client!getMyBuyInfoList.action").param("cid"));
    }

    /**
     * Builds a one-doctor answer with totalRecord 1 and id "5". Name and hospital are pasted into
     * the JSON unchanged, so they must not contain quotes or backslashes.
     */
    private static String doctors(String name, String hospital) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"totalRecord\":1,\"baseImageUrl\":\"\",\"datas\":[{\"id\":\"5\",\"name\":\""
                + name + "\",\"hospital\":\"" + hospital + "\",\"workCall\":\"主任医师\",\"price\":\"30\"}]}}";
    }

    /** Shows the list's last row, then moves the list back a little as a finger would. */
    private static void scrollToTheEnd(ListView list) {
        // Jumping to the last adapter position shows the final row. The pauses let the posted
        // layout and scroll steps run before the next move.
        list.setSelection(list.getAdapter().getCount() - 1);
        Waits.advance(50);
        list.smoothScrollBy(-10, 0);
        Waits.advance(50);
    }

    /**
     * Always builds exactly ten doctors, whatever total is; total only sets totalRecord. For
     * example, tenOf(30) gives rows 李医生1 to 李医生10 with totalRecord 30.
     */
    private static String tenOf(int total) {
        StringBuilder datas = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // A comma goes before every entry except the first, so the array stays valid JSON.
            datas.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"name\":\"李医生").append(i + 1)
                    .append("\",\"hospital\":\"省人民医院\",\"workCall\":\"主任医师\",\"price\":\"30\"}");
        }
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"totalRecord\":" + total + ",\"baseImageUrl\":\"\",\"datas\":[" + datas + "]}}";
    }

    /** The texts of all text views under view, joined by "|". */
    static String texts(View view) {
        // Runs pending main-looper tasks first, so adapter changes posted by answers are laid out
        // before the views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Buttons and edit fields are TextViews too, so their text counts. Each text is
            // followed by "|", so the result is empty when no text was found.
            out.append(((TextView) view).getText()).append('|');
        }
        // Children are visited depth first in child order. A TextView is not a ViewGroup, so no
        // view is visited twice.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
