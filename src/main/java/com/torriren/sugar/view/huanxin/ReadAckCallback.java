/*
 * Completes the pairing request that ChatMessageHandler sends for userType "0". On an info code of
 * 1 it broadcasts refreshMessage and inserts the local conversation row with type 0. That is the
 * same value the handler's exists check parses from "0", so the request is not repeated. Other
 * codes change nothing.
 */
package com.torriren.sugar.view.huanxin;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.HuanxinConversationDao;

class ReadAckCallback implements ResponseCallback<NoDataBean> {
    final ChatMessageHandler handler;

    ReadAckCallback(ChatMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> dataResponseWrapper) {
        if (dataResponseWrapper.info.code == 1) {
            handler.activity.sendBroadcast(new Intent("refreshMessage"));
            HuanxinConversationDao.getInstance(handler.activity.activity).insert(handler.activity.getDbHelper().getUserId(), handler.activity.getDbHelper().getMobile(),
                    handler.activity.toChatUsername, 0);
        }
    }

    @Override
    public void onFinish() {
    }
}
