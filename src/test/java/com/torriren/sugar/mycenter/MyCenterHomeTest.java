/*
 * Drives the my-centre home tab and the pages it opens against canned answers to the welcome-info
 * call. One test checks that a successful answer fills the balance, points, red-packet and medal
 * labels and is kept in the preferences, and that a stored doctor-answer tag controls the
 * consultation tip. Another checks that a failed answer leaves the stored values in place. Two
 * more follow a medal to its grade page, and the WeChat red-packet icon to its web page, through
 * to a share that calls the coin endpoint. Share results are controlled by a static flag on
 * ShareAction, which tearDown resets.
 */
package com.torriren.sugar.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;
import com.torriren.sugar.view.mycenter.GradeDetailsHeartGreyActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.mycenter.MyCenterWxRedPacketWapActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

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
 * The my-centre tab shows the balance, points, red packets, medals and the
 * consultation tip; a medal opens its grade page, whose invite link shared earns coins.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterHomeTest {
    /**
     * Welcome-info endpoint; each test here answers it before building the home activity, and the
     * first test shows the tab requests it without any click.
     */
    private static final String INFO = "tgArchive_queryClientWelcomeInfo.do";

    private BackendStandIn backend;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        prefs = SignedIn.user();
    }

    @After
    public void tearDown() {
        // The share flag is set through a static method, so it is reset here to keep one test's
        // successful shares from carrying into the next test.
        ShareAction.setShareSucceeds(false);
        backend.stop();
    }

    @Test
    public void homeShowsServerSummary() {
        // Success answer: balance 12.5, integral 340, two red envelopes and a hard-result medal at
        // level 2; the valid and heart results are empty objects.
        backend.answer(INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":12.5,\"integral\":340,"
                + "\"redEnvelopeCount\":2,\"name\":\"小王\",\"portrait\":\"\",\"doctorAmount\":\"5\","
                + "\"medalDetail\":{\"hardResult\":{\"level\":\"2\",\"score\":\"150\",\"gradingScore\":\"100\","
                + "\"bigScore\":\"200\"},\"validResult\":{},\"heartResult\":{}}}}");

        // A doctor's answer (stored by the push receiver) shows the free-consultation tip.
        NotificationTagBean tag = new NotificationTagBean();
        // A tag for cid 7 with type 3 and tagnum 1 is saved before the tab is built, so it is
        // already stored when the tab first shows.
        tag.setCid(7);
        tag.setType(3);
        tag.setTagnum(1);
        NotificationTagDao.getInstance(RuntimeEnvironment.getApplication()).save(tag);

        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        // Waits both for the request to reach the backend and for the integral label to read 340,
        // the sign that the answer was applied.
        Waits.until(() -> backend.last(INFO) != null
                && "340".equals(text(home, R.id.activity_mycenter_tv_integral)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.right_pic_askdoctorfree_newtxt).getVisibility());
        // Setting tagnum to 0 and sending the mycenter_charBadgeView broadcast makes the tab check
        // the tag again, and the tip is then hidden.
        tag.setTagnum(0);
        NotificationTagDao.getInstance(RuntimeEnvironment.getApplication()).save(tag);
        home.sendBroadcast(new Intent("mycenter_charBadgeView"));
        // Gives the broadcast time to be handled before the visibility check.
        Waits.advance(10);
        assertEquals(View.GONE, home.findViewById(R.id.right_pic_askdoctorfree_newtxt).getVisibility());

        assertEquals("7", backend.last(INFO).param("cid"));
        assertEquals("12.5", text(home, R.id.activity_mycenter_tv_balance));
        assertEquals("2", text(home, R.id.activity_mycenter_tv_redpacket));
        // The medal label is "Lv" followed by hardResult.level.
        assertEquals("Lv2", text(home, R.id.activity_medal_tv1));
        // The integral from the answer is also written to the preferences.
        assertEquals(340, prefs.getUserIntegral());
    }

    @Test
    public void failedSummaryKeepsStoredValues() {
        // Stored values that the failed answer must not overwrite.
        prefs.setUserIntegral(120);
        prefs.setBalance(8.5f);
        // The failed answer still carries data that differs from the stored values (99 and 999),
        // so any use of it would show in the labels.
        backend.answer(INFO, "{\"code\":0,\"msg\":\"失败\",\"data\":{\"balance\":99,\"integral\":999}}");
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        // The failed answer only ends the pull-to-refresh: its spinner (first view of the header) goes.
        ViewGroup header = (ViewGroup) ((ViewGroup) home.findViewById(R.id.activity_my_center_home_refresh)).getChildAt(0);
        // A failure changes no label, so the hidden spinner is the only sign that the answer was
        // handled.
        Waits.advancingUntil(100, () -> header.getChildAt(0).getVisibility() == View.GONE);
        assertEquals("120", text(home, R.id.activity_mycenter_tv_integral));
        assertEquals("8.5", text(home, R.id.activity_mycenter_tv_balance));
        assertEquals(120, prefs.getUserIntegral());
    }

    @Test
    public void gradePageShowsMedalAndSharedInviteEarnsCoins() throws Exception {
        // Level 3 hard medal with record counts (bsNum 4 and others) and sort 120; the grade page
        // later shows the bsNum count.
        backend.answer(INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"integral\":340,\"medalDetail\":{"
                + "\"hardResult\":{\"level\":\"3\",\"score\":\"150\",\"gradingScore\":\"100\",\"bigScore\":\"200\","
                + "\"bsNum\":\"4\",\"bpNum\":\"3\",\"dietNum\":\"2\",\"sportNum\":\"1\",\"sleepNum\":\"0\",\"sort\":\"120\"},"
                + "\"validResult\":{},\"heartResult\":{}}}}");
        // Invite amounts: regMoney 10 and clientMoney 20, which the grade page turns into the
        // red-packet and invite-reward texts.
        backend.answer("adic_queryRegEarnMoneyAndRed.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"regMoney\":\"10\",\"clientMoney\":\"20\"}}");
        // The coin call answers code -1; the test checks only that the call was made, not what
        // came of it.
        backend.answer("tgScore_addCoinsByModule.do", "{\"code\":-1,\"msg\":\"\"}");
        ShareAction.setShareSucceeds(true);
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        // Waits for Lv3 so that the medal data is loaded before any medal is tapped.
        Waits.until(() -> "Lv3".equals(text(home, R.id.activity_medal_tv1)));

        // No heart medal yet: its grey grade page.
        home.findViewById(R.id.activity_grade_li3).performClick();
        Activity grey = Robolectric.buildActivity(GradeDetailsHeartGreyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Waits.advance(10);
        assertEquals("我的等级", text(grey, R.id.title_tv_text));
        // Lets more than a second pass before the next medal tap on the home tab.
        Thread.sleep(1010);

        home.findViewById(R.id.activity_grade_li1).performClick();
        GradeDetailsActivity grade = Robolectric.buildActivity(GradeDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The grade page fetches the invite amounts on its own; the red-packet text built from
        // regMoney 10 shows that this answer arrived.
        Waits.until(() -> "10元现金红包。".equals(text(grade, R.id.txt_regMoney)));
        assertEquals("Lv3", text(grade, R.id.activity_medal_tv));
        // bsNum 4 becomes the blood-sugar count line.
        assertEquals("血糖数据：4条", text(grade, R.id.activity_details_li_tv1));
        // clientMoney 20 fills the invite-reward sentence.
        assertEquals("您也可以得到20元邀请奖励！", text(grade, R.id.txt_clientMoney));

        // The invite button opens a popup of share targets, and the WEIXIN friends item is tapped
        // in the latest popup window.
        grade.findViewById(R.id.btn_invite).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gradedetails_weixinfriends_li).performClick();
        // With shares set to succeed, the test waits for the coin call as the sign that the share
        // went through.
        Waits.until(() -> backend.last("tgScore_addCoinsByModule.do") != null);
        assertEquals("7", backend.last("tgScore_addCoinsByModule.do").param("moduleId"));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLast().getPlatform());
        UMWeb link = (UMWeb) ShareAction.getLast().getMedia();
        assertEquals("血糖高管10元红包", link.getTitle());
        // Only the shape of the link is checked: it must carry passivityinvite and end with
        // type=1.
        assertTrue(link.toUrl().contains("passivityinvite=") && link.toUrl().endsWith("&type=1"));
    }

    @Test
    public void wechatRedPacketPageSharesTheInvite() {
        // Unlike the other answers, this one sets isShowWechatRed to 1, and the test waits for the
        // red-packet icon to become visible.
        backend.answer(INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"integral\":340,\"isShowWechatRed\":1,\"medalDetail\":{"
                + "\"hardResult\":{\"level\":\"3\",\"score\":\"150\",\"gradingScore\":\"100\",\"bigScore\":\"200\",\"sort\":\"120\"},"
                + "\"validResult\":{},\"heartResult\":{}}}}");
        // The coin call succeeds here with code 1.
        backend.answer("tgScore_addCoinsByModule.do", "{\"code\":1,\"msg\":\"\"}");
        ShareAction.setShareSucceeds(true);
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        Waits.until(() -> home.findViewById(R.id.activity_personal_center_home_iv_wxred).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.activity_personal_center_home_iv_wxred).performClick();
        MyCenterWxRedPacketWapActivity page = Robolectric.buildActivity(MyCenterWxRedPacketWapActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The WebView's last loaded URL is the invite-info page for cid 7 and the user's mobile;
        // only its prefix and the presence of a sign parameter are checked.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://facade.healthapp.example/nac_queryClientInviteClientInfo.do?cid=7&mobile=13800000007&")
                && url.contains("&sign="));

        // The page's script asks to share.
        ((MyCenterWxRedPacketWapActivity.ShareJsBridge) shadowOf(web).getJavascriptInterface("bsksugar")).share("");
        // share("") from the bridge opens the same share popup, and the friends-circle item
        // selects WEIXIN_CIRCLE.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gradedetails_friendsquan_li).performClick();
        Waits.until(() -> backend.last("tgScore_addCoinsByModule.do") != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLast().getPlatform());
        // The description starts with the rank taken from sort 120 and the level 3 taken from
        // hardResult.
        assertTrue(((UMWeb) ShareAction.getLast().getMedia()).getDescription().startsWith("超越120名糖友的3级"));
    }

    /**
     * Reads a view's text as a String; it throws ClassCastException if the id belongs to something
     * other than a TextView.
     */
    private static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
