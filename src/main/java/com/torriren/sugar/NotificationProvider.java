/*
 * Builds notification content for incoming chat messages on behalf of Location. buildIntent
 * decides which MainActivity tab the notification opens and sends the unread or new-message
 * broadcasts; the titles are a fixed text meaning "you have a new reply", the subtitle is null and
 * the priority 0.
 */
package com.torriren.sugar;

import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.huanxin.ChatNotifier;
import com.hyphenate.chat.EMMessage;

class NotificationProvider implements ChatNotifier.NotifyCallback {
        NotificationProvider(Location location) {
            this.location = location;
        }

        @Override
        public Intent buildIntent(EMMessage message) {
            Intent intent = new Intent(location.getApplicationContext(), MainActivity.class);

            // Attributes default to null and are prefixed with an empty string, so a missing
            // attribute becomes the text null and falls through to the last branch.
            String acceptType = "" + message.getStringAttribute("acceptType", null);
            String messageType = "" + message.getStringAttribute("messageType", null);

            // acceptType 1 sets no goto extra; 2 sets goto 3; anything else sets goto 5.
            if ("1".equals(acceptType)) {//糖医友消息
                location.sendBroadcast(new Intent("unread_doctorfriend"));
            } else if ("2".equals(acceptType)) {//糖友消息
                intent.putExtra("goto", 3);
                location.sendBroadcast(new Intent("unread_sugarfriend"));
            } else {//患者消息
                intent.putExtra("goto", 5);
                // Only one-to-one chats carry the sender as userId and chatType 1, so the opened
                // screen can reach that conversation.
                if (message.getChatType() == EMMessage.ChatType.Chat) {//单聊信息
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", 1);
                }

                // Patient messages also send a badge broadcast and a newMessage broadcast with the
                // sender id and message time.
                Intent it = new Intent("mycenter_charBadgeView");
                it.putExtra("mycenterlocationInten", "mycenterlocationInten");
                location.sendBroadcast(it);

                    //发送广播
                    Intent iu = new Intent("newMessage");
                    Logger.error("日志","发送newMessage广播2");
                    iu.putExtra("huanXinCode", message.getFrom());
                    iu.putExtra("msgTime", message.getMsgTime());
                    location.sendBroadcast(iu);
            }
            return intent;
        }


        @Override
        public String getTitle(EMMessage message) {
            return "您有一条新的回复";
        }

        @Override
        public String getTitle(EMMessage message, int fromUsersNum, int message2notify) {
            return "您有一条新的回复";
        }

        @Override
        public String getSubtitle(EMMessage message) {
            return null;
        }

        @Override
        public int getPriority(EMMessage message) {
            return 0;
        }

        final Location location;
    }
