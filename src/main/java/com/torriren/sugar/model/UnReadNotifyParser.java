/*
 * Parses the unread-count answer. As a side effect of parsing, it records a badge flag for the
 * current user under tag types 1 and 4 in NotificationTagDao and then broadcasts
 * "mainshop_notify". A null bean skips both the database writes and the broadcast. The separately
 * passed appContext serves UserPrefs, the DAO and the broadcast.
 */
package com.torriren.sugar.model;

import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.UnReadNotifyBean;
import com.torriren.sugar.framework.net.BaseRequest;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.model.database.NotificationTagDao;

/**
 * 未读消息数：记入商城的两个标签（类型1 订单、4 团购），并通知主界面刷新红点
 */
class UnReadNotifyParser extends BaseRequest {
    final ApiClient owner;
    final Context appContext;

    UnReadNotifyParser(ApiClient apiClient, Context context, ResponseCallback callback, Context appContext) {
        super(context, callback);
        owner = apiClient;
        this.appContext = appContext;
    }

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    public UnReadNotifyBean parse(String response) {
        UnReadNotifyBean bean = GsonHelper.getInstance().fromJson(response, UnReadNotifyBean.class);
        if (bean != null) {
            int cid = UserPrefs.getInstance(appContext).getUserId();
            // The count is reduced to a 0/1 flag, so 7 unread stores 1 and 0 unread stores 0. The
            // exact number is not kept.
            int tagnum = bean.getCount() > 0 ? 1 : 0;
            saveTag(cid, 1, tagnum);
            saveTag(cid, 4, tagnum);
            // The broadcast is sent only after both rows are saved, so a receiver that reads the
            // tags sees the new values.
            appContext.sendBroadcast(new Intent("mainshop_notify"));
        }
        return bean;
    }

    private void saveTag(int cid, int type, int tagnum) {
        NotificationTagBean tag = new NotificationTagBean();
        tag.setCid(cid);
        tag.setType(type);
        tag.setTagnum(tagnum);
        NotificationTagDao.getInstance(appContext).save(tag);
    }
}
