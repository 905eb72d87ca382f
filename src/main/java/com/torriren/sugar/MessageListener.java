package com.torriren.sugar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.model.database.DoctorPhoneRecordDao;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Routes incoming Hyphenate messages by their acceptType attribute to broadcasts, unread counts
 * and the local message store.
 */
class MessageListener implements EMMessageListener {
        MessageListener(Location location) {
            this.location = location;
        }

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage emMessage : messages) {
                if (emMessage == null){
                    // A null entry ends the whole batch, so later messages in the same list are
                    // not handled.
                    return;
                }
                Logger.error("新消息",emMessage.getFrom()+"  "+emMessage.getBody());
                Log.e("Huanxin", "chatterID==" + emMessage.getStringAttribute("chatterID", null) + "   type==" +
                        emMessage.getStringAttribute("type", null) + "  pictureId==" + emMessage.getStringAttribute("pictureId", null) +
                        "  name==" + emMessage.getStringAttribute("name", null) + "  mobile== " + emMessage.getStringAttribute("mobile", null)
                        + "   headImage==" + emMessage.getStringAttribute("headImage", null));
                // refreshAdapter is broadcast for every message before any type check.
                location.sendBroadcast(new Intent("refreshAdapter"));
                String acceptType = emMessage.getStringAttribute("acceptType", "");
                if(TextUtils.isEmpty(acceptType)){
                    Logger.error("新消息","acceptType错误");
                    // A missing or empty acceptType falls back to "3", which sends the message
                    // down the last branch.
                    acceptType = "3";
                }
                Logger.error("新消息",""+acceptType);
                // Only the last branch sets this flag, so only those messages are saved through
                // ChatManager.
                boolean flag = false;
                if ("1".equals(acceptType)) {//糖医友消息
                    location.sendBroadcast(new Intent("unread_doctorfriend"));
                } else if("2".equals(acceptType)){//糖友消息
                    location.sendBroadcast(new Intent("unread_sugarfriend"));
                    location.sendBroadcast(new Intent("unread_open"));
                    //// 本地存储
                    NotificationTagBean bean = new NotificationTagBean();
                    bean.setCid(
                            UserPrefs.getInstance(location.getApplicationContext()).getUserId());
                    // Stores tag number 1 with type 2 for the current user. unread_close later
                    // saves 0 for the same type.
                    bean.setTagnum(1);
                    bean.setType(2);
                    NotificationTagDao.getInstance(location.getApplicationContext()).save(bean);
                } else {
                    // The unread counter grows only for messages still marked unread.
                    if (emMessage.isUnread()) {
                        NotificationTagDao.getInstance(location.getApplicationContext()).increaseChatUnread();
                    }
                    //发送广播
                    Intent it = new Intent("newMsg");
                    it.putExtra("from", emMessage.getFrom());
                    it.putExtra("msgid", emMessage.getMsgId());
                    // Ordered broadcast, so receivers get it one at a time in priority order.
                    location.sendOrderedBroadcast(it, null);
                    Logger.error("发完广播",""+"sfsf");
                    ActivityManager am = (ActivityManager) location.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
                    // Only the top task is requested. Its top activity decides below whether the
                    // alert is posted.
                    ActivityManager.RunningTaskInfo cinfo = rti.get(0);

                    if(DoctorHistoryDao.getInstance(location.getApplicationContext()).getByPhone(emMessage.getFrom(), UserPrefs.getInstance(location.getApplicationContext()).getUserId())==null){
                        //如果是第一次接收到医生消息，则刷新数据库
                        location.sendBroadcast(new Intent("refreshMessage"));
                    }
                    try {
                        // This getter declares HyphenateException. If it throws, the phoneAsk
                        // handling is skipped and processing continues.
                        String askPhone = emMessage.getStringAttribute("phoneAsk");

                        Log.e(Location.logTag,  askPhone+ "  askPhone");
                        // phoneAsk "1" records a phone request by message id and time. "2"
                        // refreshes and sends closeFree. Any other value refreshes the adapter.
                        if("1".equals(askPhone)){
                            DoctorPhoneRecordDao.getInstance(location.getApplicationContext()).insertPhoneRecord(emMessage.getMsgId(),emMessage.getMsgTime()+"",1);
                            //// 添加到数据库
                        }else if("2".equals(askPhone)){
                            Intent ff = new Intent("refreshMessage");
                            location.sendBroadcast(ff);

                            location.sendBroadcast(new Intent("closeFree"));
                        }else{
                            location.sendBroadcast(new Intent("refreshAdapter"));

                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    if(!"com.torriren.sugar.view.huanxin.HuanxinChatActivity".equals(cinfo.topActivity.getClassName())){
                        // 当前界面不是聊天界面
                        Log.e(Location.logTag, cinfo.topActivity.getClassName()+"");
                        // what 0 is sent to the main handler only when the chat screen is not on
                        // top.
                        location.mainHandler.sendEmptyMessage(0);
                    }
                    // newMessage carries the sender's Hyphenate id and the message time.
                    Intent intent = new Intent("newMessage");
                    com.torriren.sugar.framework.util.Logger.error("日志","发送newMessage广播1");
                    intent.putExtra("huanXinCode", emMessage.getFrom());
                    intent.putExtra("msgTime", emMessage.getMsgTime());
                    location.sendBroadcast(intent);
                    flag = true;
                }

                //将新收到的消息写入数据库
                if(flag){
                    ChatManager.getInstance().saveMessage(emMessage);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {}

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            Logger.error("消息已读回执","");
            // Marks each read-acked message and forwards it as an ordered msgRead broadcast keyed
            // by sender and message id.
            for (EMMessage ackMessage : messages) {
                ackMessage.setAcked(true);
                //发送广播
                Intent it = new Intent("msgRead");
                it.putExtra("from", ackMessage.getFrom());
                it.putExtra("msgid", ackMessage.getMsgId());
                location.sendOrderedBroadcast(it, null);
            }
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            Logger.error("消息送达回执","");
            // Delivery acks follow the same pattern under the msgAsk action.
            for (EMMessage ackMessage : messages) {
                ackMessage.setAcked(true);
                //发送广播
                Intent it = new Intent("msgAsk");
                it.putExtra("from", ackMessage.getFrom());
                it.putExtra("msgid", ackMessage.getMsgId());
                location.sendOrderedBroadcast(it, null);
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {}

        final Location location;
    }
