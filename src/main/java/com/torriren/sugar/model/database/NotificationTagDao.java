/*
 * Keeps one badge-count row per user and tag type in tab_notification_tag; save inserts or updates
 * that row, keyed on cid and type. The chat helpers read the current user from UserPrefs on each
 * call, work under tag type 3, and read and then write through find and save. The chat helpers and
 * save are synchronized on the single instance, so an increase and a decrease from different
 * threads do not interleave their read and write.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NotificationTagBean;

/**
 * 描述：底部标签角标记录 tab_notification_tag，每个用户每种类型一行。
 * 类型1、4商城，2糖友，3我的（医生聊天未读数）
 */
public class NotificationTagDao {
    /** 医生聊天未读数所在的标签类型 */
    private static final int TYPE_CHAT = 3;

    private static NotificationTagDao instance;

    private Context context;
    private SQLiteDatabase database;

    private NotificationTagDao(Context context) {
        // The application context is kept so the singleton does not hold an Activity; the chat
        // helpers use it for UserPrefs.
        this.context = context.getApplicationContext();
        database = SugarDatabaseHelper.getInstance(context).getDatabase();
    }

    public static synchronized NotificationTagDao getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationTagDao(context);
        }
        return instance;
    }

    /**
     * 保存一条标记：该用户该类型已有记录则更新条数，否则插入
     */
    public synchronized void save(NotificationTagBean bean) {
        ContentValues values = new ContentValues();
        values.put("cid", bean.getCid());
        values.put("type", bean.getType());
        values.put("tagnum", bean.getTagnum());
        // A missing row means insert; otherwise all three values are written over the existing row
        // for that cid and type.
        if (find(bean.getCid(), bean.getType()) == null) {
            database.insert("tab_notification_tag", null, values);
        } else {
            database.update("tab_notification_tag", values, "cid = ? and type = ?",
                    new String[]{"" + bean.getCid(), "" + bean.getType()});
        }
    }

    /**
     * 查询某用户某类型的标记；没有记录时返回 null
     */
    public NotificationTagBean find(int cid, int type) {
        NotificationTagBean bean = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tab_notification_tag", null, "cid = ? and type = ?",
                    new String[]{"" + cid, "" + type}, null, null, null);
            if (cursor.moveToFirst()) {
                bean = new NotificationTagBean();
                bean.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bean.setTagnum(cursor.getInt(cursor.getColumnIndex("tagnum")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    public NotificationTagBean getTagBean(int cid, int type) {
        return find(cid, type);
    }

    /** 当前用户的聊天未读数加一 */
    public synchronized void increaseChatUnread() {
        setChatUnread(getChatUnread() + 1);
    }

    /** 当前用户的聊天未读数减去 count，最少为 0 */
    public synchronized void reduceChatUnread(int count) {
        // Clamped at zero: 2 unread minus 5 stores 0, not -3.
        setChatUnread(Math.max(0, getChatUnread() - count));
    }

    /** 设置当前用户的聊天未读数 */
    public synchronized void setChatUnread(int count) {
        NotificationTagBean bean = new NotificationTagBean();
        // The user id is read anew on every call, so after an account switch the count goes to the
        // new user's row.
        bean.setCid(UserPrefs.getInstance(context).getUserId());
        bean.setType(TYPE_CHAT);
        bean.setTagnum(count);
        save(bean);
    }

    private int getChatUnread() {
        NotificationTagBean bean = find(UserPrefs.getInstance(context).getUserId(), TYPE_CHAT);
        // A missing row counts as 0, so the first increase inserts a row holding 1.
        return bean == null ? 0 : bean.getTagnum();
    }
}
