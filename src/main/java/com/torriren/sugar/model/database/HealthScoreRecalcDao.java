/*
 * Keeps one recalculation date string per cid in table tab_health_scores_recalculate, using the
 * shared database handle from SugarDatabaseHelper. saveDate first asks hasRecord whether a row for
 * the cid exists, then updates or inserts, so each save acts as an upsert keyed by cid. getDate
 * reads the stored string back, and deleteRecord removes it.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 记录用户重算健康分数的日期
 */
public class HealthScoreRecalcDao {


    private static HealthScoreRecalcDao instance;
    private Context context;
    private SugarDatabaseHelper dbHelper;
    private SQLiteDatabase database;


    /**
     * The class lock lets only one instance be created when threads race. The Context passed by
     * the first caller is the one kept; Context arguments on later calls are ignored.
     */
    public static HealthScoreRecalcDao getInstance(Context context) {
        synchronized (HealthScoreRecalcDao.class) {
            if (instance == null)
                instance = new HealthScoreRecalcDao(context);
        }
        return instance;
    }

    /**
     * The constructor is public, so instances can also be built outside getInstance, and each one
     * picks up the helper's database handle.
     */
    public HealthScoreRecalcDao(Context context) {
        this.context = context;
        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }

    public void saveDate(int cid, String date) {
        // If the cid already has a row, its date is overwritten; otherwise a new row is inserted,
        // so repeated saves keep a single row per cid.
        if (hasRecord(cid)) {
            database.update("tab_health_scores_recalculate", buildValues(cid, date), "cid = ?", new String[]{cid + ""});
        } else {
            database.insert("tab_health_scores_recalculate", null, buildValues(cid, date));
        }

    }

    public String getDate(int cid) {
        String timeString = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores_recalculate", null, "cid = ?", new String[]{cid + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                // Only the first matching row is read. Null comes back when no row matches or when
                // the query throws, since the exception is swallowed.
                timeString = cursor.getString(cursor.getColumnIndex("date"));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return timeString;
    }

    /**
     * Any exception during the query is swallowed and reported as false, which sends saveDate down
     * its insert path.
     */
    public boolean hasRecord(int cid) {
        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores_recalculate", null, "cid = ?", new String[]{cid + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void deleteRecord(int cid) {
        database.delete("tab_health_scores_recalculate"," cid = ?",new String[]{cid+""});
    }

    public ContentValues buildValues(int cid, String date) {
        ContentValues values = new ContentValues();

        values.put("cid", cid);
        values.put("date", date);
        return values;
    }


}
