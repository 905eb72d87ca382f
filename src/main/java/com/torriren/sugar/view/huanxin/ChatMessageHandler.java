/*
 * On any handler message, asks the server to register the chat pairing, at most once per local
 * conversation record. It runs only when the activity's fromChat is 2 and HuanxinConversationDao
 * has no row for the current user, toChatUsername and numeric userType. On success,
 * ReadAckCallback or ReplyAckCallback stores that row, so later messages skip the request.
 */
package com.torriren.sugar.view.huanxin;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.HuanxinConversationDao;

class ChatMessageHandler extends Handler {
    final HuanxinSimpleChatActivity activity;

    ChatMessageHandler(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // userType must parse as an integer here or parseInt throws; values other than "0" and "2"
        // pass this check but send nothing.
        if (activity.fromChat == 2
                && !HuanxinConversationDao.getInstance(activity.activity).exists(activity.getDbHelper().getUserId(),
                activity.toChatUsername, Integer.parseInt(activity.userType))) {
            if (activity.userType.equals("0")) {
                ApiClient.getInstance().addDoctorMutual(activity.activity, "", activity.getDbHelper().getUserId() + "",
                        activity.userId, 2, new ReadAckCallback(this));
            } else if (activity.userType.equals("2")) {
                ApiClient.getInstance().addDoctorMutual(activity.activity, activity.userId, activity.getDbHelper().getUserId() + "",
                        "", 1, new ReplyAckCallback(this));
            }
        }
    }
}
