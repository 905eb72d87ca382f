/*
 * Opens one of two doctor screens from the chat, chosen by the message's what value. A value of 0
 * opens the clinic page with the doctor's id, name, image, chat account and phone. A value of 1
 * opens the evaluation page with the phone, doctor id, request id, purchase flag and question
 * position. Any other value builds no intent and does nothing. Each launch goes through the
 * activity's throttled starter.
 */
package com.torriren.sugar.view.huanxin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.view.lookdoctor.DDoctorClinicActivity;
import com.torriren.sugar.view.lookdoctor.DEvaluationDoctorActivity;

class ChatNavigationHandler extends Handler {
    final HuanxinChatActivity activity;

    ChatNavigationHandler(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = null;
        if (msg.what == 0) {
            intent = new Intent(activity, DDoctorClinicActivity.class);
            intent.putExtra("docId", activity.docId);
            // The name and the image URL are each put under two keys, with the same value under
            // both.
            intent.putExtra("DoctorsClinicName", activity.docName);
            intent.putExtra("docName", activity.docName);
            intent.putExtra("DoctorsClinicImgUrl", activity.docImgUrl);
            intent.putExtra("docImgUrl", activity.docImgUrl);
            intent.putExtra("intoFromChat", 1);
            intent.putExtra("huanXinCode", activity.toChatUsername);
            intent.putExtra("phone", activity.phone);
        } else if (msg.what == 1) {
            intent = new Intent(activity, DEvaluationDoctorActivity.class);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("evaluationId", activity.docId);
            intent.putExtra("requestId", activity.requestId);
            intent.putExtra("fromBuy", activity.fromBuy);
            intent.putExtra("questionPosition", activity.questionPosition);
        }

        if (intent != null) {
            // The null check covers what values other than 0 and 1.
            activity.startActivityThrottled(intent);
        }
    }
}
