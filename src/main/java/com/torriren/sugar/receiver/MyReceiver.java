/*
 * Handles JPush broadcasts. It parses the pushed JSON into instance fields and sends in-app
 * refresh broadcasts chosen by the message title. It then maps title and type to an Intent for the
 * screen to open. showNotification and getContentIntent read the fields onReceive last wrote, so
 * they reflect the most recent parse. The chosen Intent depends on isAppInBackground, and a posted
 * notification always uses id 0, which ClearNotificationReceiver cancels on the
 * "clearnotification" broadcast.
 */
package com.torriren.sugar.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.information.HomeNoticeActivity;
import com.torriren.sugar.view.information.SugarHomeWebActivity;
import com.torriren.sugar.view.mycenter.lottery.OrderDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingGroupOrderDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderDetailActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * title, detailId, orderNum, ssqId and content hold the values of the last successfully parsed
     * push and are read by getContentIntent and showNotification.
     */
    private String title;
    /**
     * On receipt this is set only for a noticeTitles[0] push; on an opened notification it is set
     * for every title.
     */
    private String detailId;
    private String orderNum;
    private String ssqId;
    private String content;
    /**
     * Push "type"; optInt gives 0 when the key is missing. A value of 1 sends getContentIntent to
     * HomeNoticeActivity before any title is checked.
     */
    private int messageType = 0;
    /**
     * Set to 1 by a noticeTitles[8] push and not reset anywhere in this class, so on the same
     * instance it keeps suppressing showNotification for later message pushes.
     */
    private int sugarManagerFlag = 0;
    /**
     * Result of the last isAppInBackground call, stored by getContentIntent.
     */
    private boolean isExit;
    /**
     * Package-visible so ClearNotificationReceiver can cancel notification 0; it stays null until
     * showNotification runs.
     */
    NotificationManager notificationManager;
    private Notification notification;
    /**
     * Matched against the push "title" by index throughout onReceive and getContentIntent, so
     * reordering entries changes routing. Index 8 has no entry in either table of getContentIntent
     * and yields null there.
     */
    private static final String[] noticeTitles = {"糖糖资讯推送", "社区公告", "血糖高管通知",
            "订单详情", "糖友汇未读提醒", "弹框详情", "双色球通知", "团购提醒", "焌杰上传血糖"};
    /**
     * One ClearNotificationReceiver per MyReceiver instance; it is registered on the application
     * context at the start of every onReceive call.
     */
    private BroadcastReceiver mClearReceiver = new ClearNotificationReceiver(this);

    /**
     * Dispatches on the intent action: registration id, received message or notification, opened
     * notification, or anything else, which is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //注册接收Nitification销毁广播
        context.getApplicationContext().registerReceiver(mClearReceiver,
                new IntentFilter("clearnotification"));

        // Registration above happens before this check, so it runs even for intents without
        // extras.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("极光MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Both received actions read the same EXTRA_MESSAGE key; if it is empty or null,
            // nothing is parsed and only a log line is written.
            String msg = "";
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            }
            Logger.error("极光MyReceiver", "接受到推送通知" + msg);
            if (!TextUtils.isEmpty(msg)) {
                try {
                    // If the text is not valid JSON the constructor throws and no field changes.
                    // The code after the catch then still runs with the values from an earlier
                    // push.
                    JSONObject ob = new JSONObject(msg);
                    title = ob.optString("title");
                    orderNum = ob.optString("orderNum");
                    ssqId = ob.optString("ssqId");
                    content = ob.optString("content");
                    messageType = ob.optInt("type");
                    if (title == null) {
                        title = "";
                    }
                    // These are separate ifs rather than else-if, but the titles are distinct, so
                    // at most one matches for a given title.
                    if (noticeTitles[0].equals(title)) {
                        detailId = ob.optString("id");
                    }
                    // noticeTitles[1] stores the "new_record" preference flag before broadcasting,
                    // so listeners that start later can still see it.
                    if (noticeTitles[1].equals(title)) {
                        PreferenceHelper.getInstance(context).putBoolean2("new_record", true);
                        context.sendBroadcast(new Intent("new_record"));
                    }
                    if (noticeTitles[2].equals(title)) {
                        context.sendBroadcast(new Intent("refresh_home_healthinformation"));
                    }
                    // Ordinary orders (index 3) and group orders (index 7) both refresh the unread
                    // count through ApiClient, passing null as the second argument.
                    if (noticeTitles[3].equals(title)) {
                        Logger.error("普通订单通知", orderNum);
                        ApiClient.getInstance().getUnreadCount(context, null);
                    }
                    if (noticeTitles[7].equals(title)) {
                        Logger.error("团购订单通知", orderNum);
                        ApiClient.getInstance().getUnreadCount(context, null);
                    }
                    if (noticeTitles[4].equals(title)) {
                        context.sendBroadcast(new Intent("unread_sugarfriend"));
                    }
                    if (noticeTitles[5].equals(title)) {
                        context.sendBroadcast(new Intent("queryPushMessage_broadcast"));
                    }
                    // Blood-sugar upload pushes only trigger a refresh; the flag set here blocks
                    // the notification below.
                    if (noticeTitles[8].equals(title)) {
                        sugarManagerFlag = 1;
                        context.sendBroadcast(new Intent("refresh_manager_sugar"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sugarManagerFlag == 1) {
                    // 上传血糖的通知只发送刷新广播，不需要通知栏显示通知内容
                } else {
                    // Only ACTION_MESSAGE_RECEIVED posts a local notification; for
                    // ACTION_NOTIFICATION_RECEIVED nothing is posted here.
                    if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                        showNotification(context);
                    }
                }
                Logger.error("极光MyReceiver", "接受到推送通知+" + "title:" + title + "  content:"
                        + content);

            } else {
                Logger.error("极光MyReceiver", "接受到推送通知+" + "msg是空");
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // When the notification is tapped, the message is parsed again. An empty message
            // leaves the fields from the previous push in place for the routing below.
            String openedMsg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (!TextUtils.isEmpty(openedMsg)) {
                try {
                    JSONObject ob = new JSONObject(openedMsg);
                    title = ob.optString("title");
                    orderNum = ob.optString("orderNum");
                    ssqId = ob.optString("ssqId");
                    content = ob.optString("content");
                    messageType = ob.optInt("type");
                    detailId = ob.optString("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getContentIntent runs twice here, and each run rechecks the foreground state and
            // repeats any broadcast it sends. A null result means no screen is started.
            if (getContentIntent(context) != null) {
                Logger.error("极光MyReceiver", "接受到推送通知" + "+title:" + title);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // non-activity Context.
                context.startActivity(getContentIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                Logger.error("极光MyReceiver", "接受到推送通知+" + "title是空");
            }

        } else {
            Log.d("极光MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Posts notification id 0 built from title and content. It returns without posting when
     * getContentIntent gives null, for example for a foreground noticeTitles[1] or [4] push.
     */
    @SuppressLint("NewApi")
    public void showNotification(Context context) {
        Intent intent = getContentIntent(context);
        if (intent == null) {
            Logger.error("极光MyReceiver", "通知没发现时，null");
            return;
        } else {
            Logger.error("极光MyReceiver", "通知了");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent for an equal Intent
        // (same action and component) and replaces its extras with the new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Auto-cancel removes the notification when it is tapped; the title and content fields may
        // be empty strings.
        notification = new Notification.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent).setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setVibrate(new long[]{0, 100, 200, 300}).build();
        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);

    }

    /**
     * Chooses the target screen from messageType and title, using separate tables for background
     * and foreground, and returns null when nothing matches. Example: title noticeTitles[1] gives
     * MainActivity with goto=1 in the background, but null in the foreground.
     */
    public Intent getContentIntent(Context context) {

        Intent intent = null;
        isExit = isAppInBackground(context);
        Logger.error("极光MyReceiver", "前后台状态" + "----" + "isExit:" + "------>>" + isExit);
        // Background table: "我的咨询" and titles 0 to 7 each map to a screen. The MainActivity routes
        // use ACTION_MAIN with an explicit component and a "goto" tab extra, except index 4, which
        // uses the class directly, and index 5, which sets no goto.
        if (isExit) {
            if (messageType == 1) {
                intent = new Intent(context, HomeNoticeActivity.class);
                return intent;
            } else {
                // "我的咨询" is not in noticeTitles; it opens MainActivity with goto 3, the same value
                // index 4 uses.
                if ("我的咨询".equals(title)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.torriren.sugar",
                            "com.torriren.sugar.MainActivity");
                    intent.putExtra("goto", 3);
                    intent.setComponent(cn);
                    return intent;
                }
                if (noticeTitles[0].equals(title)) {
                    intent = new Intent(context, SugarHomeWebActivity.class);
                    intent.putExtra("id", detailId);
                    return intent;
                }
                if (noticeTitles[1].equals(title)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.torriren.sugar",
                            "com.torriren.sugar.MainActivity");
                    intent.putExtra("goto", 1);
                    intent.setComponent(cn);
                    return intent;

                }
                if (noticeTitles[2].equals(title)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.torriren.sugar",
                            "com.torriren.sugar.MainActivity");
                    intent.putExtra("goto", 1);
                    intent.setComponent(cn);
                    return intent;
                }
                if (noticeTitles[3].equals(title)) {
                    intent = new Intent(context, ShoppingOrderDetailActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("from_notification", true);
                    return intent;
                }
                if (noticeTitles[4].equals(title)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("goto", 3);
                    return intent;
                }
                if (noticeTitles[5].equals(title)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.torriren.sugar",
                            "com.torriren.sugar.MainActivity");
                    intent.setComponent(cn);
                    return intent;
                }

                if (noticeTitles[6].equals(title)) {
                    intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("mReceiveSsqId", ssqId);
                    return intent;

                }
                // In the background, group orders open ShoppingOrderDetailActivity; in the
                // foreground, the same title opens ShoppingGroupOrderDetailActivity.
                if (noticeTitles[7].equals(title)) {
                    intent = new Intent(context, ShoppingOrderDetailActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("from_notification", true);
                    return intent;
                }

            }
        } else {

            // Foreground table: titles whose update already went out as a broadcast in onReceive
            // return null, so no notification is shown and nothing opens. Index 5 and index 8 have
            // no case here and also end as null.
            if (messageType == 1) {
                intent = new Intent(context, HomeNoticeActivity.class);
                return intent;
            } else {
                // This case sends "refreshMessage", logs the top activity's class name, and always
                // returns null.
                if ("我的咨询".equals(title)) {
                    context.sendBroadcast(new Intent("refreshMessage"));
                    ActivityManager activityManager = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTask = activityManager.getRunningTasks(1);
                    if (!runningTask.isEmpty()) {
                        ActivityManager.RunningTaskInfo cinfo = runningTask.get(0);
                        ComponentName component = cinfo.topActivity;
                        android.util.Log.e("极光MyReceiver", "" + component.getClassName());
                    }
                    return null;
                }
                if (noticeTitles[0].equals(title)) {
                    intent = new Intent(context, SugarHomeWebActivity.class);
                    intent.putExtra("id", detailId);
                    return intent;
                }
                if (noticeTitles[1].equals(title)) {
                    return null;
                }
                if (noticeTitles[2].equals(title)) {
                    intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.torriren.sugar",
                            "com.torriren.sugar.MainActivity");
                    intent.putExtra("goto", 1);
                    intent.setComponent(cn);
                    return intent;
                }
                if (noticeTitles[3].equals(title)) {
                    intent = new Intent(context, ShoppingOrderDetailActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("from_notification", true);
                    return intent;
                }
                if (noticeTitles[7].equals(title)) {
                    intent = new Intent(context, ShoppingGroupOrderDetailActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("from_notification", true);
                    return intent;
                }
                if (noticeTitles[4].equals(title)) {
                    return null;

                }
                if (noticeTitles[6].equals(title)) {
                    intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("mReceiveSsqId", ssqId);
                    return intent;
                }

            }
        }

        // Reached only when no case matched; intent is still null here.
        return intent;
    }

    // 栈顶Activity不属于本应用时视为在后台
    public boolean isAppInBackground(Context context) {
        // getRunningTasks(1) yields at most the top task. An empty list counts as foreground here
        // (false), whereas the copies in NoticeAlarmReceiver and SleepAlarmReceiver return true.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            return !topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }


}
