/*
 * Records which chat conversations have already been created, one row per cid, sender mobile,
 * receiver mobile and relation type in tab_existing_huanxin_conversation. Callers are expected to
 * ask exists before calling insert, because insert writes a new row without checking for an
 * existing one.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 记录已经创建好的环信会话
 */
public class HuanxinConversationDao {


    private static HuanxinConversationDao instance;
    private Context context;
    private SugarDatabaseHelper dbHelper;
    private SQLiteDatabase database;


    public static HuanxinConversationDao getInstance(Context context) {
        synchronized (HuanxinConversationDao.class) {
            if (instance == null)
                instance = new HuanxinConversationDao(context);
        }
        return instance;
    }

    public HuanxinConversationDao(Context context) {
        this.context = context;
        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }


    /**
     * Matches on cid, relation type and receiver mobile only; the sender mobile is not part of the
     * lookup. Because "" + receiveMobile turns null into the text "null", a null receiver searches
     * for that literal string.
     */
    public boolean exists(int cid, String receiveMobile, int relationType) {
        Cursor cursor = null;
        try {
            cursor = database.query("tab_existing_huanxin_conversation",
                    null, "cid = ? and relationtype = ? and receivemobile = ?",
                    new String[]{"" + cid, "" + relationType, "" + receiveMobile}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            // Query errors are printed and then reported as false, so the caller treats the
            // conversation as not yet created.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void insert(int cid, String sendMobile, String receiveMobile, int relationType) {

        database.insert("tab_existing_huanxin_conversation", null, buildValues(cid, sendMobile, receiveMobile, relationType));
    }

    /**
     * Column names here must match those that exists filters on: cid, relationtype and
     * receivemobile.
     */
    public ContentValues buildValues(int cid, String sendMobile, String receiveMobile, int relationType) {

        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("sendmobile", sendMobile);
        values.put("receivemobile", receiveMobile);
        values.put("relationtype", relationType);

        return values;
    }


}
