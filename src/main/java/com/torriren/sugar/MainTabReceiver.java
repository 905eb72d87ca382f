/*
 * Broadcast receiver for MainActivity that turns app-wide actions into tab and badge updates. Tab
 * requests select a tab and may forward a sub-tab to the manager screen, unread actions show or
 * hide the sugar-friend badge, and notify actions refresh badges and rebroadcast to the screens
 * that display them. Unknown actions are ignored.
 */
package com.torriren.sugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.NotificationTagDao;

class MainTabReceiver extends BroadcastReceiver {
        MainTabReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_main_tab".equals(intent.getAction())) {
                // goto defaults to 1; only tab 2 forwards the to extra (default 1) as data in a
                // refresh_managertab broadcast, e.g. goto 2 and to 4 send data 4.
                int i = intent.getIntExtra("goto", 1);
                Logger.error("血糖广播",i+"    "+intent.getIntExtra("to", 1));
                activity.selectTab(i);
                if (i==2) {
                    int to = intent.getIntExtra("to", 1);
                    Intent intent1 = new Intent("refresh_managertab");
                    intent1.putExtra("data", to);
                    activity.sendBroadcast(intent1);
                }
            }  else if ("unread_open".equals(intent.getAction())) {
                activity.sugarFriendBadge.show();
                Logger.error("未读：","接收到有未读");
            } else if ("unread_close".equals(intent.getAction())) {
                // Acts only when the badge exists and is visible, then saves a NotificationTagBean
                // with tagnum 0 and type 2 for the current user, so the cleared state is stored.
                if (activity.sugarFriendBadge != null && activity.sugarFriendBadge.isShown()) {
                    activity.sugarFriendBadge.hide();
                    NotificationTagBean bean = new NotificationTagBean();
                    bean.setCid(UserPrefs.getInstance(context).getUserId());
                    bean.setTagnum(0);
                    bean.setType(2);
                    NotificationTagDao.getInstance(context).save(bean);
                }
            }  else if ("chat_notify".equals(intent.getAction())) {
                // Badge refreshes take the current user id from UserPrefs; chat uses type 3, the
                // shop action refreshes types 1 and 4.
                activity.updateBadge(UserPrefs.getInstance(activity.context).getUserId(), 3);
                activity.sendBroadcast(new Intent("mycenter_charBadgeView"));
            }  else if ("mainshop_notify".equals(intent.getAction())) {
                Logger.error("刷新显示红点","------");
                activity.updateBadge(UserPrefs.getInstance(activity.context).getUserId(), 1);
                activity.updateBadge(UserPrefs.getInstance(activity.context).getUserId(), 4);
                activity.sendBroadcast(new Intent("refresh_shop_notify"));
            }
        }

        final MainActivity activity;
    }
