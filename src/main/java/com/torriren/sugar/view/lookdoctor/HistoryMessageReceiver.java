/*
 * Keeps DLookDoctorMainActivity's consultation history in step with broadcasts. "addFree" and
 * "deleteFree" add or remove a free question in freeList, the database and the adapter.
 * "newMessage" moves a bought conversation to the top, restores a closed one, or reloads
 * everything. "refreshMessage" reloads after a pause, and "refreshAdapter" only redraws. History
 * rows carry a flag: 0 marks a free question (DMyHistoryFreeBean) and 1 a bought one
 * (DMyHistoryBuyBean), and the casts below rely on it.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.model.database.DoctorFreeAskDao;
import com.torriren.sugar.model.database.DoctorHistoryDao;

import java.util.Date;

class HistoryMessageReceiver extends BroadcastReceiver {

    final DLookDoctorMainActivity activity;

    HistoryMessageReceiver(DLookDoctorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("addFree".equals(intent.getAction())) {
            // These extras mirror the ones AddFreeCallback puts; a missing pictureId or
            // finishState reads as 0.
            int id = intent.getIntExtra("pictureId", 0);
            String topic = intent.getStringExtra("topic");
            String pictureUrl = intent.getStringExtra("pictureUrl");
            String conTime = intent.getStringExtra("conTime");
            int finishState = intent.getIntExtra("finishState", 0);
            DMyHistoryFreeBean historyFreeBean = new DMyHistoryFreeBean();
            historyFreeBean.setClientId(activity.getDbHelper().getClientId());
            historyFreeBean.setConTime(conTime);
            historyFreeBean.setFinishState(finishState);
            historyFreeBean.setPictureId(id);
            historyFreeBean.setPictureUrl(pictureUrl);
            historyFreeBean.setTopic(topic);
            // Flag 0 marks the row as a free question, which the deleteFree branch checks before
            // casting.
            historyFreeBean.setFlag(0);
            // The new question goes to freeList, to the DoctorFreeAskDao table and to the head of
            // the adapter's history, keeping all three in step.
            activity.freeList.add(historyFreeBean);
            DoctorFreeAskDao.getInstance(activity.activity)
                    .insert(historyFreeBean);
            DMyHistoryBean bean = new DMyHistoryBean();
            bean.setFlag(historyFreeBean.getFlag());
            bean.setObject(historyFreeBean);
            activity.adapter.getHistories().add(0, bean);
            activity.adapter.notifyDataSetChanged();
        } else if ("deleteFree".equals(intent.getAction())) {
            int pictureId = intent.getIntExtra("pictureId", 0);
            Log.e(activity.TAG, activity.freeList.size() + "   broad");
            // The question is deleted from the database first, then from the adapter rows that
            // have flag 0 and a matching id, then from freeList.
            DoctorFreeAskDao.getInstance(activity.activity).deleteAsk(pictureId);
            for (int i = 0; i < activity.adapter.getHistories().size(); i++) {
                if (activity.adapter.getHistories().get(i).getFlag() == 0) {
                    if (((DMyHistoryFreeBean) activity.adapter.getHistories().get(i).getObject()).getPictureId() == pictureId) {
                        activity.adapter.getHistories().remove(i);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
            for (int i = 0; i < activity.freeList.size(); i++) {
                if (activity.freeList.get(i).getPictureId() == pictureId) {
                    activity.freeList.remove(i);
                }
            }
        } else if ("newMessage".equals(intent.getAction())) {
            String huanXinCode = intent.getStringExtra("huanXinCode");
            long sendTime = intent.getLongExtra("msgTime", 0);
            Date lastDate = new Date(sendTime);
            Log.e(activity.TAG, huanXinCode + "  huanXinCode");
            // For close state 2 the whole page reloads through requestPermissions after a
            // one-second sleep on the thread running onReceive. State 1 reopens the conversation:
            // it sets the state to 0 and puts the stored record at the top. Any other state
            // updates the time of the matching row already in the list and moves that row to the
            // top.
            if (DoctorHistoryDao.getInstance(activity.activity).getCloseState(huanXinCode, activity.getDbHelper().getClientId()) == 2) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.requestPermissions();
            } else {
                if (DoctorHistoryDao.getInstance(activity.activity).getCloseState(huanXinCode, activity.getDbHelper().getClientId()) == 1) {
                    DoctorHistoryDao.getInstance(activity.activity).updateCloseState(huanXinCode, activity.getDbHelper().getClientId(), 0);
                    DMyHistoryBuyBean buyBean = DoctorHistoryDao.getInstance(activity.activity).getByPhone(huanXinCode, activity.getDbHelper().getClientId());
                    // dateFormat turns the message time, in epoch milliseconds from "msgTime",
                    // into the displayed last-message time; a missing extra gives 0, which is the
                    // epoch.
                    buyBean.setLastMessageTime(activity.dateFormat.format(lastDate));
                    DMyHistoryBean bean = new DMyHistoryBean();
                    bean.setFlag(buyBean.getFlag());
                    bean.setObject(buyBean);
                    activity.adapter.getHistories().add(0, bean);
                } else {
                    for (int i = 0; i < activity.adapter.getHistories().size(); i++) {
                        DMyHistoryBean bt = activity.adapter.getHistories().get(i);
                        if (bt.getFlag() == 1) {
                            DMyHistoryBuyBean buy = (DMyHistoryBuyBean) bt.getObject();
                            // A matching row is moved by removing it at i and inserting it at
                            // index 0, so the newest conversation shows first.
                            if (buy.getHuanXinCode().equals(huanXinCode)) {
                                buy.setLastMessageTime(activity.dateFormat.format(lastDate));
                                activity.adapter.getHistories().remove(i);
                                activity.adapter.getHistories().add(0, bt);
                            }
                        }
                    }
                }
                // One redraw covers both the reopened conversation and the moved one.
                activity.adapter.notifyDataSetChanged();
            }
        } else if ("refreshMessage".equals(intent.getAction())) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.requestPermissions();
        } else if ("refreshAdapter".equals(intent.getAction())) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
