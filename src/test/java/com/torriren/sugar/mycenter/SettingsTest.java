/*
 * Walks the settings page reached from the home tab's title-bar right button: the about page and
 * update check, the feedback conversation with the service team, and the recommend pages. setUp
 * signs in with invitation code ABC123, answers welcome-info with code 0 so the home tab can be
 * built, and builds SettingActivity from the intent the home tab starts, so each test begins on
 * the settings page. Network answers come from the backend by endpoint name, and shares go through
 * ShareAction, whose static success flag tearDown resets.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.service.UpdateService;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.FeedBackActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.mycenter.RcommendDoctorActivity;
import com.torriren.sugar.view.mycenter.RcommendPatientActivity;
import com.torriren.sugar.view.mycenter.RecommendFriendActivity;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;
import com.torriren.sugar.view.mycenter.SettingActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reached from the settings of the my-centre tab: the about page and the
 * update check, feedback to the service team, and recommending the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendStandIn backend;
    private UserPrefs prefs;
    /**
     * The settings page built in setUp and used by each test.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        backend.answer("tgArchive_queryClientWelcomeInfo.do", "{\"code\":0,\"msg\":\"\"}");
        prefs = SignedIn.user();
        // The recommend pages show this code and send it.
        prefs.setInvitationCode("ABC123");
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        home.findViewById(R.id.title_tv_right).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        ShareAction.setShareSucceeds(false);
        backend.stop();
    }

    @Test
    public void aboutPageAndUpdateCheck() {
        settings.findViewById(R.id.layout_about).performClick();
        Activity about = Robolectric.buildActivity(RulesWebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The about page loads a fixed about-us page into its WebView.
        assertEquals("https://facade.example/html/about-us.html",
                shadowOf((WebView) about.findViewById(R.id.activity_help_webview)).getLastLoadedUrl());
        // Only the prefix is checked; the version number after it is not fixed in this test.
        assertTrue(text(about, R.id.txt_verson_code).startsWith("当前版本号为：v"));

        // Answer with versionCode 41 and isUpdate 0, a download URL, a content message, a hotline
        // and one page tip for the balance page.
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"41\","
                + "\"url\":\"https://download.health-app.example/apk/BSKSugar41.apk\",\"content\":\"修复已知问题\",\"isUpdate\":0,"
                + "\"consultMobile\":\"400-000-0001\",\"pageTips\":[{\"position\":\"tipsForBalanceActivity\",\"content\":\"充值有礼\"}]}}");
        // External storage is reported as mounted before the update is requested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings.findViewById(R.id.layout_version).performClick();
        // The update prompt is a popup window; popup() may return null before one is shown, which
        // the wait allows for.
        Waits.until(() -> popup() != null && popup().isShowing());
        View prompt = popup().getContentView();
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.dialog_update_prompt_tv_msg)).getText().toString());
        // The hotline and the balance-page tip are stored from the same answer as the prompt.
        assertEquals("400-000-0001", prefs.getShoppingHotLine());
        assertEquals("充值有礼", prefs.getTipsForBalanceActivity());

        prompt.findViewById(R.id.dialog_update_prompt_btn_ok).performClick();
        // Accepting the prompt starts UpdateService; Robolectric records the start without running
        // the service.
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://download.health-app.example/apk/BSKSugar41.apk", download.getStringExtra("requestUrl"));
        // The save name is the last path segment of the download URL, here BSKSugar41.apk.
        assertEquals("BSKSugar41.apk", download.getStringExtra("saveName"));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        // Two messages: a user message with type 1 and a service reply with type 0.
        backend.answer("suggest_queryCurrent.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"type\":1,\"suggestion\":\"血糖仪连不上\",\"createTime\":\"2024-05-01 09:30:00\"},"
                + "{\"type\":0,\"suggestion\":\"请打开蓝牙后重试\",\"createTime\":\"2024-05-01 10:00:00\"}]}}");
        backend.answer("suggest_receive.do", "{\"code\":1,\"msg\":\"\"}");
        settings.findViewById(R.id.layout_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView talk = (ListView) feedback.findViewById(R.id.activity_feedback_lv_talk_list);
        // Two messages yield four adapter rows, so the test waits for a count of 4 rather than 2.
        Waits.until(() -> talk.getAdapter() != null && talk.getAdapter().getCount() == 4);
        // The first page of the conversation is requested with pageOffset 0.
        assertEquals("0", backend.last("suggest_queryCurrent.do").param("pageOffset"));
        // The service reply is drawn at row 2 in the doctor-side text view.
        assertEquals("请打开蓝牙后重试", text(row(talk, 2), R.id.adapter_ask_doctor_tv_doctor_talk));

        ((EditText) feedback.findViewById(R.id.activity_feedback_edt_content)).setText("谢谢，已经好了");
        feedback.findViewById(R.id.activity_feedback_btn_send).performClick();
        Waits.until(() -> backend.last("suggest_receive.do") != null);
        // The suggestion travels inside a JSON params parameter.
        assertEquals("谢谢，已经好了", new JSONObject(backend.last("suggest_receive.do").param("params")).getString("suggestion"));
        // Sending adds one row, making five; the new message is drawn at row 3 as a user message,
        // and the input is cleared.
        assertEquals(5, talk.getAdapter().getCount());
        assertEquals("谢谢，已经好了", text(row(talk, 3), R.id.adapter_ask_doctor_tv_user_talk));
        assertEquals("", text(feedback, R.id.activity_feedback_edt_content));
    }

    @Test
    public void recommendBySmsAndWechat() {
        settings.findViewById(R.id.layout_recommend_doctor).performClick();
        Intent doctorPage = shadowOf(settings).getNextStartedActivity();
        // The recommend-doctor item opens RcommendDoctorActivity, whose SMS item then opens
        // RecommendFriendActivity.
        assertEquals(RcommendDoctorActivity.class.getName(), doctorPage.getComponent().getClassName());
        Activity doctor = Robolectric.buildActivity(RcommendDoctorActivity.class, doctorPage).setup().get();
        doctor.findViewById(R.id.activity_my_task_ll_sms).performClick();
        Activity sms = Robolectric.buildActivity(RecommendFriendActivity.class,
                shadowOf(doctor).getNextStartedActivity()).setup().get();
        assertEquals("ABC123", text(sms, R.id.activity_recommend_tv_invitation));
        sms.findViewById(R.id.activity_recommend_doctor_btn_msg).performClick();
        // The SMS app is reached through a started ACTION_SENDTO intent, which Robolectric records
        // instead of launching.
        Intent send = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertTrue(send.getStringExtra("sms_body").contains("请输入邀请码：ABC123"));

        // Set only before the patient share, so the SMS path above runs with the flag off.
        ShareAction.setShareSucceeds(true);
        settings.findViewById(R.id.layout_recommend_patient).performClick();
        Activity patient = Robolectric.buildActivity(RcommendPatientActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        patient.findViewById(R.id.activity_my_task_ll_weixinfriend).performClick();
        UMWeb link = (UMWeb) ShareAction.getLast().getMedia();
        // The shared link carries the invitation code as patient_sn, followed by a token.
        assertTrue(link.toUrl().startsWith("http://www.healthapp.example/index.php/Api/invite_patient?patient_sn=ABC123&token="));
        assertTrue(link.getDescription().contains("邀请码：ABC123"));
    }

    @Test
    public void currentVersionIsAnnounced() {
        // versionCode 0 brings the already-latest toast instead of a prompt.
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"0\"}}");
        settings.findViewById(R.id.layout_version).performClick();
        Waits.until(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedService returns null when nothing was started, so no download began.
        assertEquals(null, shadowOf(settings).getNextStartedService());
    }

    @Test
    public void emptyFeedbackIsRefusedAndAFailedOneMarked() {
        // An empty conversation and a receive call that fails with code 0.
        backend.answer("suggest_queryCurrent.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[]}}");
        backend.answer("suggest_receive.do", "{\"code\":0,\"msg\":\"服务器忙\"}");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ListView talk = (ListView) feedback.findViewById(R.id.activity_feedback_lv_talk_list);
        Waits.until(() -> talk.getAdapter() != null);
        // Sending with an empty input is refused by a toast.
        feedback.findViewById(R.id.activity_feedback_btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.activity_feedback_edt_content)).setText("能加个提醒吗");
        feedback.findViewById(R.id.activity_feedback_btn_send).performClick();
        // The typed message is drawn at row 1 of the adapter, and its failure icon becomes visible
        // once the code 0 answer is handled.
        Waits.advancingUntil(100, () -> row(talk, 1).findViewById(R.id.adapter_ask_doctor_list_iv_send_fail).getVisibility() == View.VISIBLE);
        // Exactly one receive request was made: the empty send made none, and the failed send was
        // sent once.
        assertEquals(1, backend.requests("suggest_receive.do").size());
        assertEquals(View.VISIBLE, row(talk, 1).findViewById(R.id.adapter_ask_doctor_list_iv_send_fail).getVisibility());
    }

    /**
     * Returns the latest popup window without checking that it is showing, so callers check that
     * themselves.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh row view with no view to reuse, so the row reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same as the Activity overload, but it searches inside a single row view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
