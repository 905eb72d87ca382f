/*
 * Adds rows to userdatatable while keeping the table near 50 rows. saveRecord first deletes
 * surplus rows and the files their filepath column names, then inserts the new row. Every public
 * operation closes the shared helper when done, and the next getReadableDatabase call reopens it.
 */
package com.torriren.sugar.view.machine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class UserDataStore{

    private SQLiteDatabase database;
    private UserDatabaseHelper helper;

    public UserDataStore(Context context) {
        helper = new UserDatabaseHelper(context);
        helper.getReadableDatabase();
    }

    public void saveRecord (ValueRecord record){
        if(record!=null){
            database = helper.getReadableDatabase();
            Cursor cursor = database.query(" userdatatable ".trim(), null, null, null, null, null, null);
            // 超过 49 条时删除最早的记录及其文件
            if(cursor.getCount()>49){
                // Removes cursor positions 0 through count-50. With 52 rows, 3 go, leaving 49, so
                // the insert below brings the table to 50. The query has no ORDER BY, so which
                // rows come first depends on SQLite's return order.
                for(int i=0;i<cursor.getCount()-49;i++){
                    cursor.moveToPosition(i);
                    File file = new File(cursor.getString(cursor.getColumnIndex(" filepath ".trim())));
                    // A missing file is skipped; the row is deleted either way.
                    if(file.exists())
                        file.delete();
                    deleteRecord(cursor.getInt(cursor.getColumnIndex("id".trim())));
                }
            }
            cursor.close();
            database.close();
            // The array order binds name, code, unit and note to the username, filename, filepath
            // and inserttime columns in turn.
            Object[] object = new Object[]{

                    record.getName(),
                    record.getCode(),
                    record.getUnit(),
                    record.getNote()
            };

            SQLiteDatabase db = helper.getReadableDatabase();

            db.execSQL(" INSERT INTO  userdatatable ( username  ,  filename  ,  filepath  ,  inserttime )" +
                    "VALUES (?, ?, ?, ?)",  object);

        }
        // Also reached for a null record, so the helper is closed even when nothing was saved.
        helper.close();
    }


    public void deleteRecord(int id){

        Object[] object = new Object[]{
                id
        };
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("DELETE FROM  userdatatable " + " WHERE " + "id=?", object);
        helper.close();
    }

    public void close(){
        if(helper!=null)
            helper.close();
    }
}
