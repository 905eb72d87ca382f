/*
 * Opens the userdata SQLite database at schema version 3, switching on write-ahead logging at each
 * readable open from API 11. A fresh install creates the user info, user data and bluetooth tables
 * and seeds one default user. An upgrade from an older version only creates whichever of those
 * tables are missing, leaving existing tables and their rows as they are.
 */
package com.torriren.sugar.view.machine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class UserDatabaseHelper extends SQLiteOpenHelper{
    public UserDatabaseHelper(Context context) {
        // Raising the version above 3 makes existing installs run onUpgrade on their next open.
        super(context, "userdata".trim(), null, 3);//"name"只是数据库名字，读取数据的时候，是通过表读取的。
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table  userinfotable (id integer primary key autoincrement,  username varchar(32), passwd varchar(32), sex varchar(10), userage varchar(32), userheight float(5), userweight float(5), mdefault varchar(5))");
        db.execSQL("create table  userdatatable (id integer primary key autoincrement,  username varchar(32), filename varchar(100), filepath varchar(100), inserttime varchar(50))");
        db.execSQL("create table bluetooth(id integer primary key autoincrement, bluetoothname varchar(32), address varchar(50))");

        // Seeds one row with mdefault 'YES', so a newly created database starts with a default
        // user.
        db.execSQL("insert into  userinfotable ( username , passwd , sex , userage , userheight , userweight , mdefault  ) values('System User','123456','MAN',25,170,64,'YES')");
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        // 开启预写日志（API 11 起可用）
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            // Runs on every open, so each caller of getReadableDatabase, UserDataStore included,
            // gets WAL mode.
            db.enableWriteAheadLogging();
        }
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Because of "if not exists", a table already present keeps its old columns, so column
            // changes in these statements never reach upgraded databases. oldVersion and
            // newVersion are not consulted.
            db.execSQL("create table if not exists userinfotable (id integer primary key autoincrement,  username varchar(32), passwd varchar(32), sex varchar(10), userage varchar(32), userheight float(5), userweight float(5), mdefault varchar(5))");
            db.execSQL("create table if not exists userdatatable (id integer primary key autoincrement,  username varchar(32), filename varchar(100), filepath varchar(100), inserttime varchar(50))");
            db.execSQL("create table if not exists bluetooth(id integer primary key autoincrement, bluetoothname varchar(32), address varchar(50))");
    }


}
