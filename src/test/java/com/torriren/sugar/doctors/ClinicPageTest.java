/*
 * Drives a doctor's clinic page and its reviews screen against a stubbed backend. CLINIC_ANSWER is
 * shared by the first and third tests and describes doctor 5 with two services and one review; the
 * labels asserted on the page come from those fields. Follow sends its request without asking,
 * unfollow goes through a confirmation prompt, and each updates the fan count from its answer. The
 * free trial asks for confirmation, sends an order with periodUnits -1 and opens the chat with the
 * answer's consultation id. The text helper here is also used by BuyServiceTest.
 */
package com.torriren.sugar.doctors;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.lookdoctor.DDoctorClinicActivity;
import com.torriren.sugar.view.lookdoctor.DUserEvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's clinic page, follow and unfollow, the reviews, and asking for a free trial.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicPageTest {
    private static final String CLINIC = "client!getNDoctorClinicInfo.action";
    private static final String FOLLOW = "client!attention_doctor";
    private static final String UNFOLLOW = "client!cancelAttentionDoctor";
    private static final String REVIEWS = "client!getAppraiseDoctorList.action";
    /**
     * Service 2 is in state 1 at price 100, which the page shows in the private-doctor slot as
     * 100.0, while service 4 is in state 0; trial 0 leaves the free-trial label showing.
     */
    private static final String CLINIC_ANSWER = "{\"code\":1,\"msg\":\"\",\"data\":{\"docId\":5,\"name\":\"王医生\",\"hospital\":\"市第一医院\","
            + "\"workCall\":\"主任医师\",\"fans\":10,\"careNum\":0,\"discussSumNum\":5,\"resume\":\"擅长糖尿病\",\"trial\":0,\"isUse\":0,"
            + "\"phoneFlag\":1,\"docServiceList\":[{\"serviceId\":2,\"due\":0,\"state\":1,\"price\":100},"
            + "{\"serviceId\":4,\"due\":0,\"state\":0,\"price\":20}],"
            + "\"appraiseList\":[{\"clientName\":\"老张\",\"content\":\"很耐心\",\"star\":5}]}}";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserFlag(true);
        prefs.setUserId(7);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void clinicFollowUnfollowAndReviews() {
        backend.answer(CLINIC, CLINIC_ANSWER);
        backend.answer(FOLLOW, "{\"code\":1,\"msg\":\"\",\"data\":{\"fans\":11}}");
        backend.answer(UNFOLLOW, "{\"code\":1,\"msg\":\"\",\"data\":{\"fans\":10}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DDoctorClinicActivity.class)
                .putExtra("docId", "5").putExtra("docName", "王医生").putExtra("huanXinCode", "doc5");
        // The doctor id reaches the clinic request as docId from the "docId" extra.
        DDoctorClinicActivity clinic = Robolectric.buildActivity(DDoctorClinicActivity.class, open).setup().get();
        // The page loads on create and on resume: both answers are handled before the follow.
        Waits.until(() -> "关注+".equals(text(clinic, R.id.title_tv_right)) && Waits.answered(CLINIC));

        assertEquals("5", backend.last(CLINIC).param("docId"));
        // Hospital and title are joined by two spaces.
        assertEquals("市第一医院  主任医师", text(clinic, R.id.activity_doc_clinic_tv_hospital));
        assertEquals("擅长糖尿病", text(clinic, R.id.activity_doc_clinic_tv_field));
        assertEquals("免费试用", text(clinic, R.id.activity_doc_clinic_tv_free));
        assertEquals("￥100.0", text(clinic, R.id.activity_doc_clinic_tv_private));
        assertEquals("未开启", text(clinic, R.id.activity_doc_clinic_tv_phone));
        // The reviewer name is followed by two spaces and a label.
        assertEquals("老张  评论：", text(clinic, R.id.activity_my_clinic_tv_comment_phone_01));
        assertEquals("很耐心", text(clinic, R.id.activity_my_clinic_tv_comment_con_01));

        // Following is sent at once, with no confirmation.
        clinic.findViewById(R.id.title_tv_right).performClick();
        Waits.until(() -> "已关注".equals(text(clinic, R.id.title_tv_right)));
        assertEquals("5", backend.last(FOLLOW).param("bskDoctorInfo.id"));
        assertEquals("7", backend.last(FOLLOW).param("clientInfo.id"));
        // The fan count is taken from the follow answer, 11, not the 10 the page loaded with.
        assertEquals("11", text(clinic, R.id.activity_doc_clinic_tv_fans));

        // Unfollowing asks first.
        clinic.findViewById(R.id.title_tv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(() -> "关注+".equals(text(clinic, R.id.title_tv_right)));
        assertEquals("7", backend.last(UNFOLLOW).param("bskDoctorInfo.clientId"));
        // After unfollow the count has a leading space, while after follow it has none, and the
        // assertions pin both formats.
        assertEquals(" 10", text(clinic, R.id.activity_doc_clinic_tv_fans));

        backend.answer(REVIEWS, "{\"code\":1,\"msg\":\"\",\"data\":{\"datas\":["
                + "{\"clientName\":\"老张\",\"content\":\"很耐心\",\"star\":5},{\"clientName\":\"小李\",\"content\":\"回复很快\",\"star\":4}]}}");
        clinic.findViewById(R.id.activity_my_clinic_tv_more).performClick();
        // Robolectric records the started intent without launching it, so the test builds the
        // reviews screen from it.
        Intent more = shadowOf(clinic).getNextStartedActivity();
        assertEquals(DUserEvaluationActivity.class.getName(), more.getComponent().getClassName());
        DUserEvaluationActivity reviews = Robolectric.buildActivity(DUserEvaluationActivity.class, more).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.activity_user_evaluation_lv);
        Waits.until(() -> backend.last(REVIEWS) != null && FindDoctorTest.texts(list).contains("回复很快"));
        assertEquals("5", backend.last(REVIEWS).param("appraiseInfo.doctorId"));
        // The first page is requested with offset 0.
        assertEquals("0", backend.last(REVIEWS).param("pager.offset"));
        assertTrue(FindDoctorTest.texts(list).contains("很耐心"));
    }

    /** A review without a name or phone, shown after a refresh, does not keep the name the row showed before. */
    @Test
    public void refreshedReviewsShowNoEarlierReviewersName() {
        backend.answer(REVIEWS, "{\"code\":1,\"msg\":\"\",\"data\":{\"datas\":["
                + "{\"clientName\":\"老张\",\"content\":\"很耐心\",\"star\":5}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DUserEvaluationActivity.class).putExtra("docId", "5");
        DUserEvaluationActivity reviews = Robolectric.buildActivity(DUserEvaluationActivity.class, open).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.activity_user_evaluation_lv);
        Waits.until(() -> FindDoctorTest.texts(list).contains("老张"));

        // The refreshed answer has an empty clientName, so a row reused from before must clear the
        // earlier name.
        backend.answer(REVIEWS, "{\"code\":1,\"msg\":\"\",\"data\":{\"datas\":["
                + "{\"clientName\":\"\",\"content\":\"回复很快\",\"star\":4}]}}");
        ((RefreshableView) reviews.findViewById(R.id.activity_user_evaluation_refresh)).startRefresh();
        // The clock advances 100 ms between polls so the refresh's delayed work can run.
        Waits.advancingUntil(100, () -> FindDoctorTest.texts(list).contains("回复很快"));
        assertFalse(FindDoctorTest.texts(list).contains("老张"));
    }

    @Test
    public void freeTrialIsAskedForAndOpensTheChat() {
        // The trial opens a chat, so the user's chat code and the chat login are set up first, as
        // in BuyServiceTest.
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setHuanXinCode("user7");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
        Waits.until(() -> AppConfig.isTestMode);
        backend.answer(CLINIC, CLINIC_ANSWER);
        // The trial is sent to the same action Alipay purchases use.
        backend.answer("client!addPurchaseOfServicePay.action", "{\"code\":1,\"msg\":\"\",\"data\":{\"pictureConsultingId\":\"903\"}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DDoctorClinicActivity.class)
                .putExtra("docId", "5").putExtra("docName", "王医生").putExtra("huanXinCode", "doc5");
        DDoctorClinicActivity clinic = Robolectric.buildActivity(DDoctorClinicActivity.class, open).setup().get();
        Waits.until(() -> "免费试用".equals(text(clinic, R.id.activity_doc_clinic_tv_free)));

        clinic.findViewById(R.id.activity_doc_clinic_tv_free).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(() -> shadowOf(clinic).peekNextStartedActivity() != null);
        BackendStandIn.Request trial = backend.last("client!addPurchaseOfServicePay.action");
        assertEquals("5", trial.param("clientBuyInfo.doctorId"));
        // periodUnits -1 sets the trial order apart from the bought periods 1 to 3.
        assertEquals("-1", trial.param("clientBuyInfo.periodUnits"));
        Intent chat = shadowOf(clinic).getNextStartedActivity();
        assertEquals(HuanxinChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("doc5", chat.getStringExtra("toChatUsername"));
        assertEquals("903", chat.getStringExtra("requestId"));
        assertEquals("我申请了您的免费试用", chat.getStringExtra("questionDescription"));
        // loaded on create and on resume, the page loads again after the trial (refresh_clinic)
        Waits.until(() -> backend.requests(CLINIC).size() == 3);
    }

    /**
     * The null check fails with a clear assertion when the id is not in the layout, instead of a
     * NullPointerException.
     */
    static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
