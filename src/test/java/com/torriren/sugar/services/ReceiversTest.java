/*
 * Robolectric tests that feed the app the broadcasts and intents that pushes, scheduled alarms and
 * the WeChat pay callback produce. They check what follows: posted notifications, started screens,
 * broadcasts the app sends and stored tag counts. Each test starts from HomeFixture.reset, a fresh
 * BackendStandIn that answers requests by endpoint name, and a context signed in as client CID.
 * Whether the app is in front is set by seeding the ActivityManager shadow with one running task
 * through inFront or inBackground; tests that call neither leave no task of the app. Results are
 * read from the application and NotificationManager shadows.
 */
package com.torriren.sugar.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.torriren.sugar.Location;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.MedicineReminder;
import com.torriren.sugar.home.HomeFixture;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.manager.ManagerDialogAlarmActivity;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingPayStatusActivity;
import com.torriren.sugar.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the push SDK, the alarm clock and WeChat Pay deliver to the app's receivers
 * and callback screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Used as the signed-in client, the cid expected on the unread-count query and the key for tag
     * lookups; CID + 1 stands for another user whose alarm must be ignored.
     */
    private static final int CID = 7;

    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();

    private BackendStandIn backend;
    private Context context;
    private NotificationManager notifications;

    /**
     * Reset runs before the backend starts and the sign-in happens, so both begin from fixture
     * state; signIn returns the context used for every broadcast and system service below.
     */
    @Before
    public void setUp() throws Exception {
        HomeFixture.reset();
        backend = BackendStandIn.start();
        context = HomeFixture.signIn(CID);
        // Kept so shadowOf(notifications) can look up posted notifications by their id.
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Location.currentArea and userId are static and set by the pay tests; clearing them keeps
     * area 3 or 5 and order number S2001 from leaking into later tests.
     */
    @After
    public void tearDown() {
        backend.stop();
        Location.currentArea = 0;
        Location.userId = "";
    }

    @Test
    public void pushMessageUpdatesUnreadCountsAndItsNotificationOpensTheOrder() throws Exception {
        // Answered before the push is sent, because the receiver asks for the unread count while
        // handling it.
        backend.answer("ipushMsg_queryUnreadCount.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"count\":2}}");

        context.sendBroadcast(push("{\"title\":\"订单详情\",\"orderNum\":\"A1001\",\"content\":\"您的订单已发货\"}"));
        // The receiver finishes its work later, so the test polls until the tag row for type 1
        // exists before checking anything.
        Waits.until(() -> NotificationTagDao.getInstance(context).find(CID, 1) != null);

        assertEquals(String.valueOf(CID), backend.last("ipushMsg_queryUnreadCount.do").param("cid"));
        // Both tag rows for this client must hold a count of 1 after one order push.
        assertEquals(1, NotificationTagDao.getInstance(context).find(CID, 1).getTagnum());
        assertEquals(1, NotificationTagDao.getInstance(context).find(CID, 4).getTagnum());
        assertTrue(broadcast("mainshop_notify"));
        // The order push is posted under notification id 0.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("您的订单已发货", shadowOf(shown).getContentText().toString());
        // Sending the content intent starts the target screen, which the application shadow
        // records.
        shown.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("A1001", opened.getStringExtra("orderNum"));
        assertTrue(opened.getBooleanExtra("from_notification", false));
    }

    @Test
    public void pushWithoutMessageOrKnownTitleShowsNothing() {
        context.sendBroadcast(push(""));
        context.sendBroadcast(push("{\"title\":\"社区公告\",\"content\":\"新帖\"}"));
        // Advancing once after both broadcasts lets each be handled before the checks.
        Waits.advance(0);

        // The community notice only marks new posts; in the foreground it has no page to open.
        assertTrue(broadcast("new_record"));
        // Id 0 staying empty shows that neither the empty message nor the community notice posts a
        // notification.
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void consultationPushWithNoTaskOfTheAppRefreshesMessages() {
        // No task is seeded here, so the consultation push finds no task of the app.
        context.sendBroadcast(push("{\"title\":\"我的咨询\",\"content\":\"医生回复了您的问题\"}"));
        Waits.advance(0);

        assertTrue(broadcast("refreshMessage"));
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void eachReminderAlarmRaisesItsNotificationOrScreen() throws Exception {
        // Medicine: the reminder the user keeps is scheduled on the alarm clock, which then fires it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The reminder covers only today, because begin and end date are equal, with one dose of 2
        // at 08:00; its text becomes "08:00  二甲双胍   2片" under notification id 31, the remindId.
        MedicineRemindBean remind = new MedicineRemindBean();
        remind.setRemindId(31);
        remind.setClientId(CID);
        remind.setCycle(1);
        remind.setAmount(2);
        remind.setDrug("二甲双胍");
        remind.setMedicalTime("08:00");
        remind.setBeginDate(today);
        remind.setEndDate(today);
        // Handing the list to MedicineReminder schedules the alarm, which the AlarmManager shadow
        // then exposes.
        MedicineReminder.getInstance(context).setReminders(Collections.singletonList(remind));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled PendingIntent directly instead of letting time reach it.
        alarms.getNextScheduledAlarm().operation.send();
        Waits.advance(0);
        assertEquals("08:00  二甲双胍   2片", text(shadowOf(notifications).getNotification(31)));

        // Bedtime with the app in front: the reminder screen opens.
        inFront();
        // Hour and minute are read right before each send, so they match the minute the receiver
        // checks against.
        Calendar now = Calendar.getInstance();
        context.sendBroadcast(new Intent("warnsleep_alarm_clock")
                .putExtra("sleep_hour_al", now.get(Calendar.HOUR_OF_DAY)).putExtra("sleep_minute_al", now.get(Calendar.MINUTE))
                .putExtra("sleep_content_al", "一会儿就该睡觉啦"));
        Waits.advance(0);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManagerDialogAlarmActivity.class.getName(), screen.getComponent().getClassName());
        // The dialog is built from the started intent; its title is the sent content followed by a
        // fixed tail.
        ManagerDialogAlarmActivity dialog = Robolectric.buildActivity(ManagerDialogAlarmActivity.class, screen).setup().get();
        assertEquals("一会儿就该睡觉啦，刷刷牙，泡个脚去休息吧。",
                ((TextView) dialog.findViewById(R.id.dialog_sl_tv_title)).getText().toString());

        // Get-up time and a home notice with another app in front: notifications that open the app.
        // Each alarm is set for the minute it is sent in, which the receiver checks.
        inBackground();
        now = Calendar.getInstance();
        context.sendBroadcast(new Intent("warngetup_alarm_clock")
                .putExtra("getup_hour_al", now.get(Calendar.HOUR_OF_DAY)).putExtra("getup_minute_al", now.get(Calendar.MINUTE))
                .putExtra("getup_content_al", "已经起床了吧"));
        Waits.advance(0);
        // The get-up reminder is posted under id 2 and the home notice under id 1.
        assertEquals("已经起床了吧", text(shadowOf(notifications).getNotification(2)));
        now = Calendar.getInstance();
        context.sendBroadcast(new Intent("notice_alarm_clock")
                .putExtra("hour", now.get(Calendar.HOUR_OF_DAY)).putExtra("minute", now.get(Calendar.MINUTE))
                .putExtra("content", "该测餐后血糖了"));
        Waits.advance(0);
        Notification notice = shadowOf(notifications).getNotification(1);
        assertEquals("该测餐后血糖了", text(notice));
        // Opening the home notice starts MainActivity.
        notice.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmsOutsideTheirTimeOrForAnotherUserStaySilent() {
        inBackground();
        // The notice is set five minutes ahead, outside the minute the receiver accepts.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 5);
        context.sendBroadcast(new Intent("notice_alarm_clock")
                .putExtra("hour", later.get(Calendar.HOUR_OF_DAY)).putExtra("minute", later.get(Calendar.MINUTE))
                .putExtra("content", "该测餐后血糖了"));
        // The medicine alarm names client CID + 1, not the signed-in client.
        context.sendBroadcast(new Intent("medicine_remind_alarm_clock").putExtra("remindid", 31).putExtra("cid", CID + 1)
                .putExtra("content", "08:00  二甲双胍   2片"));
        Waits.advance(0);

        // Zero posted notifications shows that both alarms were dropped.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void remindersFiringWithNoTaskOfTheAppPostNotifications() {
        // No screen of the app is open: bedtime and a home notice still reach the user.
        Calendar now = Calendar.getInstance();
        context.sendBroadcast(new Intent("warnsleep_alarm_clock")
                .putExtra("sleep_hour_al", now.get(Calendar.HOUR_OF_DAY)).putExtra("sleep_minute_al", now.get(Calendar.MINUTE))
                .putExtra("sleep_content_al", "一会儿就该睡觉啦"));
        context.sendBroadcast(new Intent("notice_alarm_clock")
                .putExtra("hour", now.get(Calendar.HOUR_OF_DAY)).putExtra("minute", now.get(Calendar.MINUTE))
                .putExtra("content", "该测餐后血糖了"));
        Waits.advance(0);

        // With no task, bedtime posts under id 2 instead of opening its screen, and no activity is
        // started at all.
        assertEquals("一会儿就该睡觉啦", text(shadowOf(notifications).getNotification(2)));
        assertEquals("该测餐后血糖了", text(shadowOf(notifications).getNotification(1)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatPayResultOpensThePageOfTheAreaThatPaid() throws Exception {
        // The recharge screen marks its area before handing the order to WeChat.
        Location.currentArea = 3;
        // errCode 0 with area 3 leads to the recharge result page, a successful result of pay type
        // 1, a refresh_mycenter broadcast, and the callback screen finishing.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(0)).setup().get();

        Intent opened = shadowOf(callback).getNextStartedActivity();
        assertEquals(RechargePayResultActivity.class.getName(), opened.getComponent().getClassName());
        PayResultBean result = (PayResultBean) opened.getSerializableExtra("data");
        assertTrue(result.isSuc());
        assertEquals(1, result.getPayType());
        assertTrue(broadcast("refresh_mycenter"));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void cancelledWechatPayForAShopOrderShowsItUnpaid() throws Exception {
        // Area 5 routes the answer to the shop result page; the order number it shows is read from
        // Location.userId.
        Location.currentArea = 5;
        Location.userId = "S2001";
        // errCode -2 gives an unsuccessful result, a refresh_orders broadcast and the cancel
        // toast.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(-2)).setup().get();

        Intent opened = shadowOf(callback).getNextStartedActivity();
        assertEquals(ShoppingPayStatusActivity.class.getName(), opened.getComponent().getClassName());
        PayResultBean result = (PayResultBean) opened.getSerializableExtra("data");
        assertFalse(result.isSuc());
        assertEquals("S2001", result.getOrderNum());
        assertTrue(broadcast("refresh_orders"));
        assertEquals(context.getString(R.string.pay_failed_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** The intent the push SDK broadcasts for a custom message. */
    private Intent push(String message) {
        // Category and package are both the app's, so only receivers in this app get the message,
        // which travels in the MESSAGE extra.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.MESSAGE", message);
    }

    /** The intent WeChat sends back to the pay callback screen, built the way the SDK's channel builds it. */
    private Intent wechatAnswer(int errCode) {
        // PayResp writes itself into the bundle; MMessageActV2.send then starts
        // WXPayEntryActivity, and that started intent is read back from the application shadow so
        // the test can build the callback screen with it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx201";
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        MMessageActV2.send(context, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app's own screen is in front. */
    private void inFront() {
        // One running task whose top activity is MainActivity makes the app count as in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, MainActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Another app is in front. */
    private void inBackground() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One task whose top activity is the launcher makes another app count as in front.
        task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Searches every broadcast sent since the test began without consuming any, so a broadcast
     * sent earlier still matches.
     */
    private boolean broadcast(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Returns a notification's content text as a String for comparisons.
     */
    private static String text(Notification notification) {
        return shadowOf(notification).getContentText().toString();
    }
}
