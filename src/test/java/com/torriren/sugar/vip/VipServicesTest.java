/*
 * Robolectric tests of the VIP screens: listing packages, buying one with a chosen doctor and
 * paying from the balance, renewing through Alipay, activating with a card, and the VIP health
 * report. setUp signs in user 7 with a full receiver address and answers the package query with
 * two packages plus one bought service, so every test starts from the same list. A flow's next
 * screen is built from the intent the previous one started, helped by tap and next from
 * RiskQuestionnaireTest, and a result is fed back with receiveResult. Payments are checked through
 * the pay request's payMethod and its JSON params, and through the result screen started last.
 */
package com.torriren.sugar.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.mycenter.CircleHealthReportActivity;
import com.torriren.sugar.view.mycenter.GetVipActivity;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;
import com.torriren.sugar.view.vipservice.VipBuyServiceActivity;
import com.torriren.sugar.view.vipservice.VipSelectDoctorActivity;
import com.torriren.sugar.view.vipservice.VipServiceRenewActivity;
import com.torriren.sugar.view.vipservice.VipServiceToPayActivity;
import com.torriren.sugar.view.vipservice.VipServicesActivity;
import com.torriren.sugar.view.vipservice.VipServicesDetailWapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.torriren.sugar.risk.RiskQuestionnaireTest.next;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.tap;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.text;
import static com.torriren.sugar.risk.RiskQuestionnaireTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP packages, buying or renewing one, activating VIP with a card, the VIP health
 * report. The chain starts only at CircleHealthReportActivity, which nothing in the app starts,
 * so the screens are opened directly here.
 */
@RunWith(RobolectricTestRunner.class)
public class VipServicesTest {
    /**
     * Endpoint names the backend matches; tests answer them and read back the requests sent.
     */
    private static final String PACKAGES = "ntgProduct_queryProductDetail.do";
    private static final String DOCTORS = "doctor!querySignDoctor.action";
    private static final String ORDER = "ntgOrder_gotoPayOrderMaster.do";
    private static final String PAY = "bps_invokeThirdPartyPS.do";
    private static final String ACTIVATE = "oaa_activateCode.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Reset before signing in, so each test starts from the same fixture state.
        HomeFixture.reset();
        backend = BackendStandIn.start();
        // Signs in user 7, the id that comes back as cid and clientId in the requests checked
        // below.
        UserPrefs prefs = UserPrefs.getInstance(HomeFixture.signIn(7));
        // The buy screen shows district and address joined, and receiver id 66 returns as the
        // order's addressId.
        prefs.setRealMobilePhone("13800000007");
        prefs.setReceiver("张三");
        prefs.setReceiverPhone("13800000007");
        prefs.setReceiverDistrict("上海市浦东新区");
        prefs.setReceiverAddress("世纪大道1号");
        prefs.setReceiverId("66");
        // Each test starts with setPaid(false); the Alipay renewal then ends in a failed payment
        // result.
        PayTask.setPaid(false);
        // The home tab sets the image loader up at the program's start.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(RuntimeEnvironment.getApplication()));
        }
        // Two packages, and one bought service for 10020 with doctor 5 expiring 2025-01-31, which
        // shows the bought block and gives the renewal its base date.
        backend.answer(PACKAGES, "{\"code\":1,\"msg\":\"\",\"data\":{\"productList\":["
                + "{\"productId\":\"10020\",\"name\":\"私人医生VIP\",\"price\":299,\"cycle\":90,\"cycleInfo\":\"季度\","
                + "\"serviceItem\":[\"专属签约医生\",\"每月健康报告\"],\"vipUrl\":\"http://vip.example/10020.html\"},"
                + "{\"productId\":\"10022\",\"name\":\"血糖仪套餐\",\"price\":99,\"cycle\":365,\"cycleInfo\":\"年\",\"serviceItem\":[\"血糖仪一台\"]}],"
                + "\"buyServiceList\":[{\"productId\":\"10020\",\"doctorId\":\"5\",\"expiresTime\":\"2025-01-31\"}]}}");
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        backend.stop();
    }

    /**
     * Waits until both package rows are in the list before a test uses it.
     */
    private VipServicesActivity openPackages() {
        VipServicesActivity packages = Robolectric.buildActivity(VipServicesActivity.class).setup().get();
        ListView list = (ListView) packages.findViewById(R.id.activity_vip_services_lv);
        Waits.until(() -> list.getChildCount() == 2);
        return packages;
    }

    /**
     * Searches only the rows currently laid out; the error lists what the list does show.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    @Test
    public void packagesAndTheirDetailPage() {
        VipServicesActivity packages = openPackages();
        ListView list = (ListView) packages.findViewById(R.id.activity_vip_services_lv);
        String shown = texts(row(list, "私人医生VIP"));
        // Price 299 shows as 299.0 followed by / and cycleInfo, and the service items are joined
        // with newlines.
        assertTrue(shown, shown.contains("299.0/季度") && shown.contains("专属签约医生\n每月健康报告"));
        assertEquals("7", backend.last(PACKAGES).param("cid"));
        // The bought block is visible because buyServiceList is not empty.
        assertEquals(View.VISIBLE, packages.findViewById(R.id.activity_vip_services_lv_havebuy).getVisibility());
        assertEquals("有效期至：2025-01-31", text(packages, R.id.activity_vip_services_tv_expirestime));

        Activity detail = tap(packages, R.id.adapter_vipservice_servicekind_lv_vip_look_detail);
        assertEquals(VipServicesDetailWapActivity.class, detail.getClass());
        String url = shadowOf((WebView) detail.findViewById(R.id.activity_help_webview)).getLastLoadedUrl();
        // The detail page loads vipUrl with a source parameter; only its start is checked.
        assertTrue(url, url.startsWith("http://vip.example/10020.html?source=bsksugar-"));
    }

    @Test
    public void buyWithASigningDoctorPaidByBalance() {
        VipServicesActivity packages = openPackages();
        ListView list = (ListView) packages.findViewById(R.id.activity_vip_services_lv);
        row(list, "私人医生VIP").findViewById(R.id.adapter_vipservice_servicekind_tv_vip_buy).performClick();
        VipBuyServiceActivity buy = (VipBuyServiceActivity) next(packages);
        assertEquals("上海市浦东新区世纪大道1号", text(buy, R.id.activity_vip_buy_service_tv_receiver_address));
        assertEquals("总计：￥299.0", text(buy, R.id.activity_vip_buy_service_tv_total));
        buy.findViewById(R.id.activity_vip_buy_service_tv_topay).performClick();
        // Paying before a doctor is chosen is refused with a toast.
        assertEquals("请选择指定的医生", ShadowToast.getTextOfLatestToast());

        // Pick the signing doctor.
        backend.answer(DOCTORS, "{\"code\":1,\"msg\":\"\",\"data\":{\"doctorList\":["
                + "{\"doctorId\":\"5\",\"name\":\"王医生\",\"hospital\":\"市一医院\",\"education\":\"主任医师\",\"isRecommend\":0,"
                + "\"appraiseList\":{\"clientName\":\"老张\",\"content\":\"很耐心\",\"appraiseDate\":\"2024-04-01\"}},"
                + "{\"doctorId\":\"8\",\"name\":\"李医生\",\"hospital\":\"省人民医院\",\"education\":\"副主任医师\",\"isRecommend\":0,"
                + "\"appraiseList\":{\"clientName\":\"小李\",\"content\":\"回复快\",\"appraiseDate\":\"2024-04-02\"}}]}}");
        buy.findViewById(R.id.activity_vip_buy_service_rv_doctor).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        // The picker is built from the intent the buy screen started, since Robolectric does not
        // start it by itself.
        VipSelectDoctorActivity doctors = Robolectric.buildActivity(VipSelectDoctorActivity.class, pick).setup().get();
        ListView doctorList = (ListView) doctors.findViewById(R.id.activity_vip_select_doctor_lv_signed);
        Waits.until(() -> doctorList.getChildCount() == 2);
        assertEquals("7", backend.last(DOCTORS).param("bskDoctorInfo.clientId"));
        assertTrue(texts(doctorList).contains("很耐心"));
        // Position 1 is 李医生, doctorId 8, which the order must carry instead of the bought doctor
        // 5.
        shadowOf(doctorList).performItemClick(1);
        assertEquals("（1/1）完成", text(doctors, R.id.title_tv_right));
        doctors.findViewById(R.id.title_tv_right).performClick();
        // The picker's result is handed back to the buy screen with the intent it was started
        // with.
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        assertEquals("李医生", text(buy, R.id.activity_vip_buy_service_tv_docname));
        // Today plus the package's 90-day cycle, in the format the screen shows.
        Calendar expires = Calendar.getInstance();
        expires.add(Calendar.DATE, 90);
        assertEquals("服务有效期至：" + new SimpleDateFormat("yyyy年MM月dd日").format(expires.getTime()),
                text(buy, R.id.activity_vip_buy_service_tv_vip_expirestime));

        // Opened again, the picker still holds the chosen doctor.
        buy.findViewById(R.id.activity_vip_buy_service_rv_doctor).performClick();
        VipSelectDoctorActivity again = Robolectric.buildActivity(VipSelectDoctorActivity.class,
                shadowOf(buy).getNextStartedActivity()).setup().get();
        // The picker marks the earlier choice only after its doctor answer is handled, hence the
        // wait.
        Waits.until(() -> "（1/1）完成".equals(text(again, R.id.title_tv_right)));
        assertEquals("（1/1）完成", text(again, R.id.title_tv_right));

        // A balance of 500 covers the total of 299, so the payment goes through the balance.
        backend.answer(ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":500,\"totalPrice\":299}}");
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        VipServiceToPayActivity pay = (VipServiceToPayActivity) tap(buy, R.id.activity_vip_buy_service_tv_topay);
        Waits.until(() -> "￥299.0".equals(text(pay, R.id.activity_vip_service_pay_tv_total)));
        assertEquals("10020", backend.last(ORDER).param("productId"));
        pay.findViewById(R.id.activity_vip_service_pay_tv_confrim_pay).performClick();
        Waits.until(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // payMethod is 3 for this balance payment and 0 for the Alipay renewal below.
        assertEquals("3", backend.last(PAY).param("payMethod"));
        // The order is sent as a JSON string in the params parameter.
        JSONObject order = json(backend.last(PAY).param("params"));
        assertEquals("10020", order.optString("pid"));
        assertEquals("8", order.optString("doctorId"));
        assertEquals("66", order.optString("addressId"));
        // isRenew is 0 for a purchase and 1 for a renewal.
        assertEquals(0, order.optInt("isRenew"));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargePayResultActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(((PayResultBean) done.getSerializableExtra("data")).isSuc());
        // A successful payment closes both the buy screen and the package list.
        assertTrue(buy.isFinishing() && packages.isFinishing());
    }

    /** Pay is tapped after the balance request failed: the balance is asked for again, no crash. */
    @Test
    public void payTappedAfterTheBalanceFailedAsksAgain() {
        // No order answer is registered yet, so the screen's balance request fails.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VipServiceToPayActivity.class)
                .putExtra("pid", "10020").putExtra("doctorId", "5");
        VipServiceToPayActivity pay = Robolectric.buildActivity(VipServiceToPayActivity.class, open).setup().get();
        Waits.until(() -> pay.findViewById(R.id.activity_vip_service_pay_lv_pay).getVisibility() == View.VISIBLE);

        // Registered only after the failure, so the tap on pay must send the balance request again
        // to get it.
        backend.answer(ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":500,\"totalPrice\":299}}");
        pay.findViewById(R.id.activity_vip_service_pay_tv_confrim_pay).performClick();
        Waits.until(() -> "￥299.0".equals(text(pay, R.id.activity_vip_service_pay_tv_total)));
        // The pay tap only asked for the balance again; no pay request was sent.
        assertTrue(backend.requests(PAY).isEmpty());
    }

    @Test
    public void renewThroughAlipayWhichAnswersUnpaid() {
        VipServicesActivity packages = openPackages();
        VipServiceRenewActivity renew = (VipServiceRenewActivity) tap(packages, R.id.activity_vip_services_tv_renew);
        // The bought service's 2025-01-31 plus the 90-day cycle gives 2025-05-01.
        assertEquals("续费后服务有效期延长至：2025年05月01日", text(renew, R.id.activity_vip_service_renew_tv_vip_expirestime));
        renew.findViewById(R.id.activity_vip_service_renew_rb_one_year).performClick();
        // The total stays 299.0 after picking the one-year option.
        assertEquals("总计：￥299.0", text(renew, R.id.activity_vip_service_renew_tv_total));

        // A balance of 10 cannot cover 299, so the Alipay path is chosen below.
        backend.answer(ORDER, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":10,\"totalPrice\":299}}");
        backend.answer(PAY, "{\"code\":1,\"msg\":\"\",\"data\":{\"orderNum\":\"V100\",\"callback\":\"http://pay.example/notify\"}}");
        VipServiceToPayActivity pay = (VipServiceToPayActivity) tap(renew, R.id.activity_vip_service_renew_tv_topay);
        Waits.until(() -> backend.last(ORDER) != null && "￥299.0".equals(text(pay, R.id.activity_vip_service_pay_tv_total)));
        // Selects Alipay before confirming.
        pay.findViewById(R.id.layout_alipay).performClick();
        pay.findViewById(R.id.activity_vip_service_pay_tv_confrim_pay).performClick();
        Waits.until(() -> shadowOf(pay).peekNextStartedActivity() != null);

        assertEquals("0", backend.last(PAY).param("payMethod"));
        JSONObject order = json(backend.last(PAY).param("params"));
        assertEquals(1, order.optInt("isRenew"));
        // A renewal keeps doctor 5 from the bought service.
        assertEquals("5", order.optString("doctorId"));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargePayResultActivity.class.getName(), done.getComponent().getClassName());
        // The payment result is not a success, following setPaid(false).
        assertFalse(((PayResultBean) done.getSerializableExtra("data")).isSuc());
    }

    @Test
    public void activateWithCardNumberAndPassword() {
        VipServicesActivity packages = openPackages();
        ListView list = (ListView) packages.findViewById(R.id.activity_vip_services_lv);
        row(list, "血糖仪套餐").findViewById(R.id.adapter_vipservice_servicekind_tv_vip_buy).performClick();
        Activity buy = next(packages);
        GetVipActivity activate = (GetVipActivity) tap(buy, R.id.activity_vip_buy_service_promotioncodeactivate);
        // The user field is filled in with the signed-in phone.
        assertEquals("13800000007", text(activate, R.id.activity_get_vip_edt_user));

        ((EditText) activate.findViewById(R.id.activity_get_vip_edt_pwd)).setText("1234");
        activate.findViewById(R.id.activity_get_vip_btn_ok).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());

        backend.answer(ACTIVATE, "{\"code\":0,\"msg\":\"\",\"data\":null}");
        ((EditText) activate.findViewById(R.id.activity_get_vip_edt_pwd)).setText("VIPCARD0000017654321");
        activate.findViewById(R.id.activity_get_vip_btn_ok).performClick();
        // Answer code 0 gives the wrong-card toast, and the screen stays open.
        Waits.until(() -> "产品卡号或密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("VIPCARD0000017", backend.last(ACTIVATE).param("code"));
        assertEquals("654321", backend.last(ACTIVATE).param("pwd"));

        backend.answer(ACTIVATE, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        // The same card now gets code 1, which closes the screen with the success toast.
        activate.findViewById(R.id.activity_get_vip_btn_ok).performClick();
        Waits.until(activate::isFinishing);
        assertEquals("产品卡激活成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipHealthReport() throws InterruptedException {
        // The content line and the one report make two list rows, with the report at position 1.
        backend.answer("xtgGp_queryClientGuideProgramList.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isVip\":1,"
                + "\"content\":\"本月已为您生成2份报告\",\"lstData\":[{\"id\":\"r1\",\"type\":2,\"typeMean\":\"月度血糖报告\","
                + "\"createTime\":\"2024-05-01\",\"rptUrl\":\"rpt/m5.html\",\"shareTitle\":\"我的五月血糖\"}]}}");
        // Score 60 and isVip 0 give the not-enough-data and no-VIP texts on the monthly tab.
        backend.answer("applyService_queryClientReportApplyService.do", "{\"code\":1,\"msg\":\"\",\"data\":"
                + "{\"score\":60,\"isVip\":0,\"url\":\"guide/plan.html?x=1\"}}");
        CircleHealthReportActivity report = Robolectric.buildActivity(CircleHealthReportActivity.class).setup().get();
        ListView list = (ListView) report.findViewById(R.id.healthreport_viplistview);
        Waits.until(() -> texts(list).contains("本月已为您生成2份报告") && list.getChildCount() == 2);
        assertEquals("7", backend.last("xtgGp_queryClientGuideProgramList.do").param("cid"));

        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(report).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), page.getComponent().getClassName());
        // The report's relative rptUrl comes back joined to the server base.
        assertEquals("https://facade.example/rpt/m5.html", page.getStringExtra("messageLinkUrl"));
        assertEquals("我的五月血糖", page.getStringExtra("shareTitle"));

        // The monthly tab: too little data, and no VIP yet, which leads to the packages.
        // The screen drops a second jump within a second (wall clock) of the first.
        Thread.sleep(1100);
        report.findViewById(R.id.healthreport_rightbtn).performClick();
        Waits.until(() -> "未开通VIP".equals(text(report, R.id.activity_mycenter_health_tv_vip_look)));
        assertEquals("数据不足", text(report, R.id.activity_mycenter_health_tv_look));
        report.findViewById(R.id.activity_mycenter_health_tv_vip_look).performClick();
        // Tapping the VIP text without VIP shows a toast and opens the package list.
        assertEquals("VIP还未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(VipServicesActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns a parse failure into a test failure that carries the text that failed.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }
}
