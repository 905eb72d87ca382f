/*
 * Follows the control-sugar gold flow from the my-center home page through health reports to the
 * gold page. From there it applies for test strips, edits the delivery address on the way and
 * withdraws the reward, all against scripted backend answers. Each screen is built from the intent
 * the previous screen started, read with shadowOf(...).getNextStartedActivity(), so the chain
 * follows the app's own navigation. Requests are checked by endpoint and parameter, and request
 * counts show when a page has reloaded. A second test checks that too few readings block the strip
 * application without sending anything.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.HealthReportsActivity;
import com.torriren.sugar.view.mycenter.MyCenterEditAddressActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.mycenter.controlsugargold.ApplyTestStripsActivity;
import com.torriren.sugar.view.mycenter.controlsugargold.ControlSugarGoldActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The control-sugar gold page shows the incentive account, applies for test strips (its
 * delivery address edited on the way) and withdraws the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlSugarGoldTest {
    /**
     * The strip page sends this query when it opens and again after each application, so its
     * request count marks a reload.
     */
    private static final String HISTORY = "paperApply_queryTestPaperApplyHistory.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // The welcome and report queries get code 0 here, not the success code 1 used elsewhere,
        // so the pages the flow passes through get an answer.
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":0,\"msg\":\"\"}");
        backend.answer("applyService_queryClientReportApplyService.do", "{\"code\":0,\"msg\":\"\"}");
        prefs = SignedIn.user();
        // Receiver id 55 matches the id of the single address in the address answer and is the
        // addressId the application sends.
        prefs.setReceiverId("55");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void statusStripsAndWithdraw() throws Exception {
        // The account detail holds order O9, 20 strips left, 30 VIP days, a reward of 15 and two
        // rule lines.
        backend.answer("isd_queryInspireServiceDetail.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isVip\":1,\"orderId\":\"O9\","
                + "\"remainPaperAmount\":\"20\",\"remainRefunded\":\"100\",\"remainTime\":\"30\",\"rewardMoney\":\"15\","
                + "\"newChooseProductUrl\":\"http://web.example/ktglj/choose.html\",\"productName\":\"控糖套餐\","
                + "\"activityRule\":[\"每天测血糖\",\"满额返现\"],\"styleText\":\"返现\"}}");
        // bloodSugarAmount 10 reaches testPaperAmount 10, so the application is allowed;
        // lstHistory adds one history row.
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"isHave\":0,\"bloodSugarAmount\":10,\"testPaperAmount\":10,"
                + "\"totalTestPaperAmount\":50,\"offeredTesePaper\":10,\"lstHistory\":[{\"applyTime\":\"2024-05-01\",\"content\":\"10片\"}]}}");
        backend.answer("address_queryClientDeliverAddress.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":\"55\","
                + "\"receiver\":\"王芳\",\"mobile\":\"13900000001\",\"district\":\"广东,深圳\",\"address\":\"科技路1号\"}]}");
        backend.answer("paperApply_applyTestPaper.do", "{\"code\":1,\"msg\":\"\"}");
        backend.answer("withdraw_clientWithdraw.do", "{\"code\":1,\"msg\":\"\"}");

        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.activity_mycenter_rv_healthreport).performClick();
        HealthReportsActivity reports = Robolectric.buildActivity(HealthReportsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        reports.findViewById(R.id.healthreport_shopsugargold).performClick();
        ControlSugarGoldActivity gold = Robolectric.buildActivity(ControlSugarGoldActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // The reward is shown with a suffix, so the wait ends once the detail answer has been
        // displayed.
        Waits.until(() -> "15元可转出".equals(text(gold, R.id.activity_csg_rewardMoney)));
        assertEquals("20", text(gold, R.id.activity_csg_remainPaperAmount));
        assertEquals("VIP结束倒计时：30天", text(gold, R.id.activity_csg_remainTime));
        // The rules are joined with blank lines; startsWith allows more text after them.
        assertTrue(text(gold, R.id.controlsugargold_tiptxt).startsWith("每天测血糖\n\n满额返现"));

        gold.findViewById(R.id.activity_csg_teststripsapplybtn).performClick();
        ApplyTestStripsActivity strips = Robolectric.buildActivity(ApplyTestStripsActivity.class,
                shadowOf(gold).getNextStartedActivity()).setup().get();
        ListView list = (ListView) strips.findViewById(R.id.activity_applyteststrips_listview);
        // Three rows: the address at 0, the apply row at 1 and the one history entry at 2. The
        // address row shows the district with its comma dropped, followed by the street address.
        Waits.until(() -> list.getAdapter().getCount() == 3
                && "广东深圳科技路1号".equals(text(row(list, 0), R.id.tv_receiver_address)));
        // The order id travels from the gold page to the strip page in the intent; the address
        // query is sent with type 1.
        assertEquals("O9", backend.last(HISTORY).param("orderId"));
        assertEquals("1", backend.last("address_queryClientDeliverAddress.do").param("type"));
        assertEquals("10片", text(row(list, 2), R.id.item_applyteststrips_num));

        // The address row opens the editor filled in; the saved address reloads the page.
        backend.answer("address_uploadClientDeliverAddress.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"addressId\":\"55\"}}");
        row(list, 0).findViewById(R.id.layout_address).performClick();
        Activity form = Robolectric.buildActivity(MyCenterEditAddressActivity.class,
                shadowOf(strips).getNextStartedActivity()).setup().get();
        // The editor opens filled in from the address row, so the receiver name is already there.
        assertEquals("王芳", ((EditText) form.findViewById(R.id.edt_people)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_address_detail)).setText("科技路2号");
        ((EditText) form.findViewById(R.id.edt_ems)).setText("518000");
        form.findViewById(R.id.title_tv_right).performClick();
        // A second address query shows that the strip page reloaded after the save.
        Waits.until(() -> backend.requests("address_queryClientDeliverAddress.do").size() == 2);
        // The upload sends the address as a JSON object in a single data parameter.
        assertEquals("科技路2号", new JSONObject(backend.last("address_uploadClientDeliverAddress.do").param("data")).getString("address"));

        row(list, 1).findViewById(R.id.item_ats_sendteststripsbtn).performClick();
        // A second history query shows the page reloaded after applying; the order id and the
        // receiver id from setUp go with the application.
        Waits.until(() -> backend.requests(HISTORY).size() == 2);
        assertEquals("O9", backend.last("paperApply_applyTestPaper.do").param("orderId"));
        assertEquals("55", backend.last("paperApply_applyTestPaper.do").param("addressId"));
        // The page behind reloads the account on the broadcast the application sends.
        Waits.until(() -> backend.requests("isd_queryInspireServiceDetail.do").size() == 2);

        // The withdraw button opens a confirmation popup, and only its OK button sends the
        // withdraw request, which carries the order id.
        gold.findViewById(R.id.activity_csg_rolloutbalancebtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_share_rolloutbalanse_ok).performClick();
        Waits.until(() -> backend.last("withdraw_clientWithdraw.do") != null);
        assertEquals("O9", backend.last("withdraw_clientWithdraw.do").param("orderId"));
    }

    @Test
    public void tooFewReadingsBlockTheStripApplication() {
        backend.answer(HISTORY, "{\"code\":1,\"msg\":\"\",\"data\":{\"isHave\":0,\"bloodSugarAmount\":4,\"testPaperAmount\":10,"
                + "\"lstHistory\":[]}}");
        backend.answer("address_queryClientDeliverAddress.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        // The strip page is built directly, with the order id put in the intent extra that the
        // gold page would otherwise supply.
        ApplyTestStripsActivity strips = Robolectric.buildActivity(ApplyTestStripsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyTestStripsActivity.class).putExtra("ApplyTestOrderId", "O9"))
                .setup().get();
        ListView list = (ListView) strips.findViewById(R.id.activity_applyteststrips_listview);
        // With an empty address list the no-list view becomes visible, yet position 1 is still the
        // apply row that shows the reading count.
        Waits.until(() -> strips.findViewById(R.id.activity_applyteststrips_nolist).getVisibility() == View.VISIBLE
                && "本阶段测血糖4/10次".equals(text(row(list, 1), R.id.item_ats_bloodamount)));
        assertEquals("本阶段测血糖4/10次", text(row(list, 1), R.id.item_ats_bloodamount));

        row(list, 1).findViewById(R.id.item_ats_sendteststripsbtn).performClick();
        assertEquals("您上传血糖数量还不够，不能申请", ShadowToast.getTextOfLatestToast());
        // Advance the clock before asserting, so any posted work has run before the test checks
        // that nothing was sent.
        Waits.advance(100);
        assertEquals(null, backend.last("paperApply_applyTestPaper.do"));
    }

    /**
     * Builds a fresh row view from the adapter with no view to reuse, so it reflects the current
     * data without the list having been laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
