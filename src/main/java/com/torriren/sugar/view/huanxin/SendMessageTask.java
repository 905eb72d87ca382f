/*
 * Builds an outgoing text message off the UI thread and stores it in the conversation, then
 * updates the chat screen. doInBackground creates the message for the chat account and tags it
 * with the user's profile plus the question, phone-ask and type fields from the activity.
 * onPostExecute resets the one-shot flags, warns when the service is near expiry, broadcasts
 * newMessage with the account and the message time, then refreshes the list and clears the input.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ChatManager;

import java.util.Date;

class SendMessageTask extends AsyncTask<Void, Void, Void> {
    final HuanxinChatActivity activity;
    final String text;

    SendMessageTask(HuanxinChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected Void doInBackground(Void... params) {
        EMMessage message = EMMessage.createTxtSendMessage(text, activity.toChatUsername);
        Logger.error("发送消息", message.getFrom() + " 发给" + message.getTo());
        // A chat type of 2 makes this a group message; any other value keeps the type that
        // createTxtSendMessage set.
        if (activity.chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The first message after a purchase carries questionFlag 1. onPostExecute then sets
        // questionFlag to 3 and isFirst to false, so later messages carry 3.
        if (activity.fromBuy == 1) {
            if (activity.isFirst) {
                activity.questionFlag = "1";
            }
        }
        // Concatenating with an empty string turns a null user name into the text "null".
        message.setAttribute("userName", activity.getDbHelper().getUserName() + "");

        message.setAttribute("questionFlag", activity.questionFlag);
        message.setAttribute("questionId", activity.requestId + "");
        message.setAttribute("phoneAsk", activity.phoneAskFlag);

        message.setAttribute("chatterID", activity.getDbHelper().getUserId() + "");
        message.setAttribute("headImage", activity.getDbHelper().getHeadImage());
        message.setAttribute("name", activity.getDbHelper().getUserName());
        message.setAttribute("mobile", activity.getDbHelper().getMobile());
        message.setAttribute("type", activity.questionType);

        Logger.error(activity.logTag, "activity.点击发送消息的时间："
                + DateUtils.getTimestampString(new Date(message.getMsgTime())) + "   " + message.getMsgTime());
        // A missing conversation is fetched for the chat account before the insert, so
        // insertMessage has a target.
        if (activity.conversation == null) {
            Logger.error("Huanxin", "mConversation == null");
            activity.conversation = ChatManager.getInstance().getConversation2(activity.toChatUsername);
        } else if (message == null) {
            Logger.error("Huanxin", "message == null");
        }
        activity.conversation.insertMessage(message);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Logger.error(activity.logTag, "onPostExecute");
        // phoneAsk is one-shot: it goes back to 0 after every message.
        activity.phoneAskFlag = "0";
        // The conversation's last message supplies the time for both the expiry check and the
        // broadcast.
        EMMessage lm = activity.conversation.getLastMessage();
        // If reading eval_tips throws, the expiry warning is skipped as well.
        try {
            if ("eval_tips".equals(lm.getStringAttribute("eval_tips"))) {
                // Skip reminder when eval tips.
            } else if (activity.isNearExpiry(lm.getMsgTime())) {
                activity.showToast("您的服务马上过期了");
            }
        } catch (HyphenateException e) {
            // Eval tips not available, ignore.
        }

        Logger.error("日志", "发送newMessage广播3");
        Intent intent = new Intent("newMessage");
        intent.putExtra("huanXinCode", activity.toChatUsername);
        intent.putExtra("msgTime", lm.getMsgTime());
        activity.sendBroadcast(intent);

        activity.adapter.refresh();
        // Selecting the last row scrolls the list to the newest message.
        activity.listView.setSelection(activity.listView.getCount() - 1);
        activity.inputEditText.setText("");
        activity.questionFlag = "3";
        activity.isFirst = false;
        // RESULT_OK tells the calling screen that a message was added.
        activity.setResult(Activity.RESULT_OK);
    }
}
