/*
 * Walks the risk questionnaire page by page under Robolectric. tap clicks a control and builds
 * whatever activity it started, so each page is answered and the next entered in order, ending
 * with the upload that returns evalId 31. The answers live in the RiskPreferences singleton, which
 * setUp clears by reflection along with the home singletons before signing in user 7, and the
 * final request's data JSON is checked field by field. Shorter tests build single pages directly
 * to check input validation, a failing drug catalogue and the diagnosis-date pickers. The static
 * helpers next and texts are also imported by NewsAndNoticesTest.
 */
package com.torriren.sugar.risk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BSKSugarHomeActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.risk.Risk10_1BloodPressActivity;
import com.torriren.sugar.view.risk.Risk11AddMedicineListActivity;
import com.torriren.sugar.view.risk.Risk12SearchMedicineActivity;
import com.torriren.sugar.view.risk.Risk1StartActivity;
import com.torriren.sugar.view.risk.Risk8SugarTimeActivity;
import com.torriren.sugar.view.risk.RiskOKConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskOKUnConfirmResultActivity;
import com.torriren.sugar.view.risk.RiskPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The risk questionnaire, from the home risk card through all its pages, with and without
 * diabetes; the answers are uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskQuestionnaireTest {
    /**
     * Every finished questionnaire posts here; setUp answers it with evalId 31, which the result
     * intent must carry.
     */
    private static final String UPLOAD = "result_uploadEvalutionResult.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        HomeFixture.reset();
        forgetRiskPreferences();
        backend = BackendStandIn.start();
        context = HomeFixture.signIn(7);
        // Cleared so the test can show that a completed questionnaire sets it to true.
        UserPrefs.getInstance(context).setUserRisk(false);
        backend.answer(UPLOAD, "{\"code\":1,\"msg\":\"\",\"data\":{\"evalId\":31}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The answers' store is one per process; each test has a new application. */
    public static void forgetRiskPreferences() throws Exception {
        // Nulls the static instance field, so the next getInstance creates a store on the current
        // application instead of reusing an earlier test's store and its answers.
        Field instance = RiskPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void withoutDiabetesFromTheHomeCard() throws Exception {
        // The home activity queries the update and home-info endpoints while starting, so they are
        // answered before it is built.
        HomeFixture.handConnectService();
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"0\"}}");
        backend.answer("nac_queryClientHomePageInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"realMobile\":\"13800000000\"}}");
        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // The risk card appears asynchronously, so the wait is on its view being present.
        Waits.until(() -> home.findViewById(R.id.view_startrisk_txt) != null);
        home.findViewById(R.id.view_startrisk_txt).performClick();

        Activity page = next(home);
        assertEquals(Risk1StartActivity.class, page.getClass());
        page = tap(page, R.id.activity_risk_first_btnew);
        // The oneself button leads to isSelf 0 in the upload, and the man image to gender 0.
        page = tap(page, R.id.activity_risk_choicepeson_oneselfbtn);
        page = tap(page, R.id.activity_rist_man_img);
        // Weight: the ruler is dragged five marks up from 65.
        drag(page.findViewById(R.id.activity_weight_rulerview), 50);
        // Five marks, from 65 to 70, for 50 pixels means ten pixels a mark.
        assertEquals("70", text(page, R.id.risk_weight_txt));
        // These two pages are passed on their preset values, which upload as height 170, waist 75
        // and the asserted birthday.
        page = tap(page, R.id.btn_next);
        page = tap(page, R.id.btn_next);

        // The work page: next without answers is caught.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择日常工作类型", ShadowToast.getTextOfLatestToast());
        // Each control maps to one upload field: light manual work to physicalType 1, no family
        // history to isFhistory 0, value2 to fpgVal 2 and high lipids to lipidStatus 1.
        for (int id : new int[]{R.id.risk_rb_manual_light, R.id.risk_rb_fhistory_no, R.id.risk_limosissuger_cb_value2,
                R.id.risk_rb_press_normal, R.id.risk_rb_lipids_high}) {
            page.findViewById(id).performClick();
        }
        page = tap(page, R.id.btn_next);
        page.findViewById(R.id.risk_cb_sugertype_no).performClick();
        // Choosing no diabetes makes this the last page; its button shows the result label and
        // uploads instead of going on.
        assertEquals("评估结果", text(page, R.id.btn_next));
        page.findViewById(R.id.btn_next).performClick();
        // The lambda needs an effectively final variable, and page is reassigned above.
        Activity last = page;
        Waits.until(() -> shadowOf(last).peekNextStartedActivity() != null);

        Intent result = shadowOf(last).getNextStartedActivity();
        // Without diabetes the unconfirmed result page opens, carrying the evalId from the upload
        // answer.
        assertEquals(RiskOKUnConfirmResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(31, result.getIntExtra("evalId_int", 0));
        JSONObject answers = new JSONObject(backend.last(UPLOAD).param("data"));
        assertEquals("7", backend.last(UPLOAD).param("cid"));
        assertEquals(0, answers.getInt("gender"));
        assertEquals(170, answers.getInt("height"));
        assertEquals(70, answers.getInt("weight"));
        assertEquals(75, answers.getInt("waist"));
        assertEquals("1980-1-1", answers.getString("birthday"));
        assertEquals(1, answers.getInt("physicalType"));
        assertEquals(0, answers.getInt("isFhistory"));
        assertEquals(2, answers.getInt("fpgVal"));
        assertEquals(1, answers.getInt("lipidStatus"));
        assertEquals(0, answers.getInt("modyType"));
        assertEquals(0, answers.getInt("isSelf"));
        // Completing the questionnaire marks the user as assessed and copies the weight into
        // UserPrefs.
        assertTrue(UserPrefs.getInstance(context).isUserRisk());
        assertEquals("70", UserPrefs.getInstance(context).getUserWeight());
    }

    @Test
    public void withDiabetesThroughTheLabPagesAndDrugs() throws Exception {
        // Two catalogue drugs; only the first matches the search typed later, and its id 3 becomes
        // drugInfo.
        backend.answer("drug_queryEvalutionDrug.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"id\":3,\"name\":\"二甲双胍\"},{\"id\":9,\"name\":\"阿卡波糖\"}]}");
        Activity page = Robolectric.buildActivity(Risk1StartActivity.class).setup().get();
        page = tap(page, R.id.activity_risk_first_btnew);
        // The friends button gives isSelf 1 and the woman image gender 1.
        page = tap(page, R.id.activity_risk_choicepeson_friendsbtn);
        page = tap(page, R.id.activity_rist_woman_img);
        page = tap(page, R.id.btn_next);
        page = tap(page, R.id.btn_next);
        for (int id : new int[]{R.id.risk_rb_manual_center, R.id.risk_rb_fhistory_yes, R.id.risk_limosissuger_cb_value4,
                R.id.risk_rb_press_high, R.id.risk_rb_lipids_normal}) {
            page.findViewById(id).performClick();
        }
        page = tap(page, R.id.btn_next);
        // Type two diabetes uploads as modyType 3 and leads on to the diagnosis and lab pages.
        page.findViewById(R.id.risk_cb_sugertype_two).performClick();
        page = tap(page, R.id.btn_next);
        // Diagnosed today: the pickers start there.
        assertEquals("0", text(page, R.id.activity_risk_year_txt));
        page = tap(page, R.id.btn_next);
        // Complication boxes 2 and 5 upload as "2,5", insulin yes as isInsulin 1, and no pregnancy
        // as isFetation 0.
        for (int id : new int[]{R.id.risk_cb_sugarside2, R.id.risk_cb_sugarside5, R.id.risk_rb_smoke_no,
                R.id.risk_rb_atrialfibrillation_no, R.id.risk_cb_income2, R.id.risk_rb_isap0, R.id.risk_rb_isDrinkno,
                R.id.risk_rb_isInsulin_yes, R.id.risk_cb_nopregnancy}) {
            page.findViewById(id).performClick();
        }
        page = tap(page, R.id.btn_next);

        // Blood pressure: an impossible value is caught, then mended.
        type(page, R.id.edit_high_press, "300");
        page.findViewById(R.id.btn_next).performClick();
        // 300 is outside 60 to 220, so the page stays; 135 and 85 then pass and upload as the
        // strings sp and dp.
        assertEquals("收缩压请填写60～220之间的数值", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edit_high_press, "135");
        type(page, R.id.edit_low_press, "85");
        page = tap(page, R.id.btn_next);
        type(page, R.id.edit_sugar, "7.2");
        page = tap(page, R.id.btn_next);
        // Pages passed without typing leave their fields empty, such as ua, which uploads as an
        // empty string.
        page = tap(page, R.id.btn_next);
        type(page, R.id.edit_triglyceride, "1.8");
        page = tap(page, R.id.btn_next);
        page = tap(page, R.id.btn_next);
        // Answering yes to drug use at once starts the medicine list page.
        Activity addList = tap(page, R.id.risk_rb_druguse_yes);
        assertEquals(Risk11AddMedicineListActivity.class, addList.getClass());
        addList.findViewById(R.id.activity_ristok_btn).performClick();
        // Confirming an empty list is refused with a toast.
        assertEquals("请先添加药品", ShadowToast.getTextOfLatestToast());

        // Add a drug: search the catalogue for it and pick it.
        addList.findViewById(R.id.activity_ristaddmed_btn).performClick();
        // The search page's result is handed back by hand with receiveResult below, since
        // Robolectric does not deliver it on its own.
        Intent search = shadowOf(addList).getNextStartedActivity();
        Risk12SearchMedicineActivity catalogue = Robolectric.buildActivity(Risk12SearchMedicineActivity.class, search).setup().get();
        ListView all = (ListView) catalogue.findViewById(R.id.listview_all);
        Waits.until(() -> all.getAdapter().getCount() == 2);
        // Opening the search field and typing filters the catalogue; each check advances the clock
        // 100 ms so delayed filtering can run, until one match remains.
        catalogue.findViewById(R.id.layout_search).performClick();
        ((EditText) catalogue.findViewById(R.id.edit_search)).setText("二甲");
        ListView found = (ListView) catalogue.findViewById(R.id.listview_search);
        Waits.until(() -> {
            Waits.advance(100);
            return found.getAdapter().getCount() == 1;
        });
        // Picking the match finishes the search page, and its result intent adds the drug to the
        // list.
        shadowOf(found).performItemClick(0);
        assertTrue(catalogue.isFinishing());
        shadowOf(addList).receiveResult(search, 0, shadowOf(catalogue).getResultIntent());
        assertTrue(texts(addList.findViewById(R.id.activity_risk_addlistview)).contains("二甲双胍"));
        addList.findViewById(R.id.activity_ristok_btn).performClick();
        // Confirming with a drug uploads the answers and opens the confirmed result page.
        Waits.until(() -> shadowOf(addList).peekNextStartedActivity() != null);

        Intent result = shadowOf(addList).getNextStartedActivity();
        assertEquals(RiskOKConfirmResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject answers = new JSONObject(backend.last(UPLOAD).param("data"));
        assertEquals(1, answers.getInt("gender"));
        assertEquals(3, answers.getInt("modyType"));
        assertEquals("3", answers.getString("drugInfo"));
        assertEquals(1, answers.getInt("isDrug"));
        assertEquals("2,5", answers.getString("complication"));
        assertEquals(1, answers.getInt("isInsulin"));
        assertEquals(0, answers.getInt("isFetation"));
        assertEquals("135", answers.getString("sp"));
        assertEquals("85", answers.getString("dp"));
        assertEquals("7.2", answers.getString("fpg"));
        assertEquals("1.8", answers.getString("tg"));
        assertEquals("", answers.getString("ua"));
        assertEquals(1, answers.getInt("isSelf"));
        // The diagnosis date is today in GMT+8, written year-month-day without zero padding, with
        // Calendar's zero-based month shifted by one.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                answers.getString("diagnosisTime"));
    }

    @Test
    public void drugCatalogueTheServerFailsToSendStopsLoading() {
        // Code 0 with null data: the page must still leave its loading state and show an empty
        // list.
        backend.answer("drug_queryEvalutionDrug.do", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        Risk12SearchMedicineActivity catalogue = Robolectric.buildActivity(Risk12SearchMedicineActivity.class).setup().get();
        // Waiting on the request as well as isLoading keeps the check from passing before the load
        // has even begun.
        Waits.until(() -> backend.last("drug_queryEvalutionDrug.do") != null && !catalogue.isLoading());
        assertEquals(0, ((ListView) catalogue.findViewById(R.id.listview_all)).getAdapter().getCount());
    }

    @Test
    public void aLonePointForThePressureIsCaught() {
        Activity page = Robolectric.buildActivity(Risk10_1BloodPressActivity.class).setup().get();
        // A lone point is not a number in range and is rejected like 300, starting no page.
        type(page, R.id.edit_high_press, ".");
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("收缩压请填写60～220之间的数值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void diagnosisDateWithoutBirthdayOpensTheDurationPage() {
        // A stored diagnosis date preselects its year on the picker without any birthday being
        // set.
        RiskPreferences.getInstance(context).setSureSugerTime("2000-1-1");
        Activity page = Robolectric.buildActivity(Risk8SugarTimeActivity.class).setup().get();
        assertEquals("2000", ((ScrollerNumberPicker) page.findViewById(R.id.rist_year)).getSelectedValue());
    }

    @Test
    public void diagnosisExactlyFourYearsAgoForOneselfIsSavedAsFourToEightYears() {
        // With choicePerson 1 and the year moved four back, the page shows 4 years and saves the
        // diagnosis age "6", not the count of years.
        RiskPreferences.getInstance(context).setChoicePerson(1);
        Activity page = Robolectric.buildActivity(Risk8SugarTimeActivity.class).setup().get();
        // The pickers start at today; the year is moved four back.
        ScrollerNumberPicker years = (ScrollerNumberPicker) page.findViewById(R.id.rist_year);
        years.setSelection(years.getSelectedIndex() - 4);
        // Idling the main looper lets the picker's posted change update the year text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("4", text(page, R.id.activity_risk_year_txt));

        page.findViewById(R.id.btn_next).performClick();
        assertEquals("6", UserPrefs.getInstance(context).getUserDiagnosisAge());
    }

    /** Taps the view and opens the screen it starts. */
    public static Activity tap(Activity page, int id) {
        // A tap that starts nothing makes next fail with a NullPointerException on the missing
        // intent.
        page.findViewById(id).performClick();
        return next(page);
    }

    @SuppressWarnings("unchecked")
    public static Activity next(Activity page) {
        // Consumes the started intent, so a later call on the same page returns the one after it;
        // the class is loaded by name and set up with that intent so its extras reach the new
        // page.
        Intent intent = shadowOf(page).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class is reported as a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The texts of all text views under view, joined by "|". */
    public static String texts(View view) {
        // Idles the main looper first so posted adapter and layout updates are in place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Pre-order walk: a view's own text comes before its children's, and every text, the last
        // included, is followed by '|'. Buttons and edit texts are TextViews, so their texts are
        // collected too.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Drags a ruler leftwards by the given pixels (the value grows). */
    static void drag(View ruler, int pixels) {
        // All three events share the down time t; the move and up come 400 and 800 ms later at x =
        // 200 - pixels, y = 10, so 50 drags from 200 to 150.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 200 - pixels, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 200 - pixels, 10, 0));
    }
}
