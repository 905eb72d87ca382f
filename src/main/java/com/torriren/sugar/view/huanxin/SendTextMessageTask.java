/*
 * Builds a text message for the current chat off the main thread, stores it in the local
 * conversation, then updates the screen. doInBackground delegates to sendMessage on a worker
 * thread. onPostExecute hands the null result to afterSend on the UI thread, so the list is
 * refreshed only after the message is stored.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ChatManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

class SendTextMessageTask extends AsyncTask {
    final HuanxinSimpleChatActivity activity;
    final String messageText;

    SendTextMessageTask(HuanxinSimpleChatActivity activity, String messageText) {
        this.activity = activity;
        this.messageText = messageText;
    }

    protected Void sendMessage(Void... params) {
        EMMessage message = EMMessage.createTxtSendMessage(messageText, activity.toChatUsername);
        // A conversationType of 2 marks the message as a group chat; any other value keeps the
        // default chat type.
        if (activity.conversationType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        message.setAttribute("userName", activity.getDbHelper().getUserName() + "");

        // The userType attribute is set to "1" only when the activity's userType is "0"; otherwise
        // the message carries no userType attribute.
        if (activity.userType.equals("0"))
            message.setAttribute("userType", "1");

        message.setAttribute("chatterID", activity.getDbHelper().getUserId() + "");
        message.setAttribute("headImage", activity.getDbHelper().getHeadImage());
        message.setAttribute("name", activity.getDbHelper().getUserName());
        message.setAttribute("mobile", activity.getDbHelper().getMobile());
        Logger.error("环信code", activity.getDbHelper().getMobile());
        message.setAttribute("type", activity.messageType);
        EMConversation conversation = ChatManager.getInstance().getConversation2(activity.toChatUsername);
        conversation.insertMessage(message);
        return null;
    }

    protected void afterSend(Void doctorInfo) {
        super.onPostExecute(doctorInfo);
        Log.e(activity.tag, "onPostExecute");
        activity.messageAdapter.refresh();
        // Scrolls to the last row so the new message is visible, then clears the input and reports
        // RESULT_OK to the caller.
        activity.mListView.setSelection(activity.mListView.getCount() - 1);
        activity.mEditTextContent.setText("");
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return sendMessage();
    }

    @Override
    protected void onPostExecute(Object p1) {
        afterSend((Void) p1);
    }
}
