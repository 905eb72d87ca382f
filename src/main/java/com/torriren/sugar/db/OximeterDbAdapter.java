/*
 * Stores SpO2 and pulse-rate readings per username in table bsk_health_oximeter, through a
 * connection opened by OpenHelper. openDataBase must run before any other method, because mDb
 * stays null until then. mDb is static, so every adapter instance shares one connection once any
 * instance has opened it. The readers return rows newest first by _id in three forms: a raw
 * Cursor, a list of Devices, or the single latest Devices. Two further methods scan the whole
 * table regardless of user.
 */
package com.torriren.sugar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torriren.sugar.bean.machine.Devices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 血氧仪数据表
 */
public class OximeterDbAdapter {

   private static String TAG = "OximeterDbAdapter";
   private static final String OXIMETER_TABLENAME = "bsk_health_oximeter";
   public static final String KEY_USERNAME = "username";
   public static final String KEY_UPLOADDATA = "uploaddata";
   public static final String KEY_SPO2 = "spo2";
   public static final String KEY_PR = "pr";
   public static final String KEY_CREATETIME = "createtime";
   private static final String KEY_ID = "_id";
   private final Context mCtx;
   /**
    * Shared across instances. If another instance already holds it open, openDataBase skips
    * creating a helper, leaving mDbHelper null, so that instance's close() does nothing.
    */
   private static SQLiteDatabase mDb;// 建立数据库类变量
   private OpenHelper mDbHelper;

   public OximeterDbAdapter(Context ctx) {
      this.mCtx = ctx;
   }

   // 创建或打开数据库，查看数据库是否为空,打开数据库
   public OximeterDbAdapter openDataBase() throws SQLException {
      try {
         // A new helper is made only when no connection exists or the previous one was closed, for
         // example after close() on the instance that opened it. Exceptions are printed and
         // swallowed, so a failed open still returns this with mDb unchanged, and later calls run
         // against that unchanged mDb.
         if (mDb == null || !mDb.isOpen()) {
            mDbHelper = new OpenHelper(mCtx);
            mDb = mDbHelper.getWritableDatabase();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this;
   }

   /**
    * Only closes a helper this instance created. The static mDb is not cleared, so openDataBase
    * relies on isOpen() to notice the closed connection.
    */
   public void close() {
      if (mDbHelper != null) {
         mDbHelper.close();
      }
   }

   // 添加key 数据
   public void insertdata(String username, String uploaddata, String spo2, String pr,
      String createtime, int flag, String message) {
      // Values are bound by position, so the Object array must list them in the same order as the
      // columns. flag binds as an integer and the rest as text.
      String sql = "insert into " + OXIMETER_TABLENAME + "(" + KEY_USERNAME + "," + KEY_UPLOADDATA
          + "," + KEY_SPO2 + "," + KEY_PR + "," + KEY_CREATETIME + ","
          + "flag" + "," + "message"
          + ") values(?,?,?,?,?,?,?) ";
      mDb.execSQL(sql, new Object[] {username, uploaddata, spo2, pr, createtime, flag, message});
      Log.i(TAG, "插入成功spo2/pr:" + spo2 + "/" + pr);
   }

   public boolean deletedata(Integer rowId) {
      // The id is concatenated into the where clause rather than bound. The method returns true
      // when at least one row was removed, and a null rowId yields "_id = null", which matches no
      // row.
      return mDb.delete(OXIMETER_TABLENAME, KEY_ID + " = " + rowId, null) > 0;
   }

   public void deletedata2(Integer rowId) {
      // Same delete as deletedata but with the id bound as a parameter and no row count returned.
      // A null rowId throws at toString().
      String sql = "delete from " + OXIMETER_TABLENAME + " where " + KEY_ID + " = ?";
      mDb.execSQL(sql, new String[] {rowId.toString()});
   }

   /**
    * Returns an open Cursor that the caller owns and must close. flag and message are not among
    * the selected columns.
    */
   public Cursor getAllDatas(String username) {
      // 没有使用SQL语句，而是使用组装法。对于常规的SQL语句，组装法没有区别，但在某些情况下使用方便，查询的时候注意字段名要准确
      // 参数说明：表名，需要查询的字段范围（要查询的列，为null时，表示查询所有列），查询条件，查询条件中的条件值，分组，筛选，排序，筛选的结果数量
      return mDb.query(OXIMETER_TABLENAME, new String[] {KEY_ID, KEY_USERNAME, KEY_UPLOADDATA, KEY_SPO2, KEY_PR,
             KEY_CREATETIME }, KEY_USERNAME + " = ? ", new String[] {username}, null, null,
          KEY_ID + " DESC");
   }

   /**
    * 获取全部的血氧数据
    */
   public List<Devices> getAllData(String username) {
      // 拼装SQL语句
      List<Devices> listdatas = new ArrayList<Devices>();
      Cursor c = null;
      try {
         c = mDb.rawQuery("select * from " + OXIMETER_TABLENAME + " where " + KEY_USERNAME
             + " = ?  ORDER BY " + KEY_ID + " DESC", new String[] {username});
         Log.i("OximeterDb", "getAllData-mDb.rawQuery");
         if (c != null) {
            while (c.moveToNext()) {
               // 取值顺序是从0开始的，取值使用getxxx(int
               // columnIndex)方法，该方法有局限性，就是值必须是对应的字段类型才可以，否则会报错。也可以使用getString(int
               // columnIndex)方法，它将所有字段数据都转换成字符串之后再返回
               Devices data = new Devices();
               Integer _id = c.getInt(c
                  .getColumnIndex(KEY_ID));
               String uploaddata = c.getString(c
                  .getColumnIndex(KEY_UPLOADDATA));
               String spo2 = c.getString(c.getColumnIndex(KEY_SPO2));
               String pr = c.getString(c.getColumnIndex(KEY_PR));
               String createtime = c.getString(c
                  .getColumnIndex(KEY_CREATETIME));
               int flag = c.getInt(c.getColumnIndex("flag"));
               String message = c.getString(c
                  .getColumnIndex("message"));

               data.set_Id(_id);
               data.setUploadData(uploaddata);
               data.setSpo2(spo2);
               data.setPR(pr);
               data.setCreatetime(createtime);
               data.setFlag(flag);
               data.setMessage(message);
               Log.i(TAG, data.toString());
               listdatas.add(data);
            }
            c.close();
         }
      } catch (Exception e) {
         if (c != null) {
            c.close();
         }
      } finally {
         if (c != null) {
            c.close();
         }
      }
      Log.i(TAG, listdatas.toString());
      return listdatas;
   }

   /**
    * 获取最近一条数据
    */
   public Devices getFirstData(String username) {
      // A fresh empty Devices, never null, comes back when the user has no rows or the query
      // throws, so callers cannot detect "no data" with a null check.
      Devices data = new Devices();
      Cursor c = null;
      try {
         c = mDb.rawQuery("select * from " + OXIMETER_TABLENAME + " where " + KEY_USERNAME
             + " = ?  ORDER BY " + KEY_ID + " DESC", new String[]{username});
         Log.i("OximeterDb", "getAllData-mDb.rawQuery");

         // Only the first row of the descending order is read, i.e. the highest _id. With stored
         // ids 3, 7 and 5, the row with id 7 is returned.
         if (c.moveToFirst()) {
            // 取值顺序是从0开始的，取值使用getxxx(int
            // columnIndex)方法，该方法有局限性，就是值必须是对应的字段类型才可以，否则会报错。也可以使用getString(int
            // columnIndex)方法，它将所有字段数据都转换成字符串之后再返回

            Integer _id = c.getInt(c
                    .getColumnIndex(KEY_ID));
            String uploaddata = c.getString(c
                    .getColumnIndex(KEY_UPLOADDATA));
            String spo2 = c.getString(c.getColumnIndex(KEY_SPO2));
            String pr = c.getString(c.getColumnIndex(KEY_PR));
            String createtime = c.getString(c
                    .getColumnIndex(KEY_CREATETIME));
            int flag = c.getInt(c.getColumnIndex("flag"));
            String message = c.getString(c
                    .getColumnIndex("message"));

            data.set_Id(_id);
            data.setUploadData(uploaddata);
            data.setSpo2(spo2);
            data.setPR(pr);
            data.setCreatetime(createtime);
            data.setFlag(flag);
            data.setMessage(message);

         }
      } catch (Exception e) {
         if (c != null) {
            c.close();
         }
      } finally {
         if (c != null) {
            c.close();
         }
      }
      return data;
   }

   /**
    * Reads every row of the table regardless of user and keeps only its username, one map per row,
    * so a user with three rows appears three times.
    */
   public List<HashMap<String, Object>> getAllMoodLists() {
      Cursor cursor = null;
      List<HashMap<String, Object>> listMaps = new ArrayList<HashMap<String, Object>>();
      try {
         cursor = mDb.rawQuery("select * from " + OXIMETER_TABLENAME, null);
         if (cursor != null) {
            while (cursor.moveToNext()) {
               HashMap<String, Object> map = new HashMap<String, Object>();
               String name = cursor.getString(cursor.getColumnIndex(KEY_USERNAME));
               map.put(KEY_USERNAME, name);
               listMaps.add(map);
            }
            cursor.close();
         }
      } catch (Exception e) {
         if (cursor != null) {
            cursor.close();
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return listMaps;
   }

   /**
    * Every _id in the table, in whatever order SQLite yields, since no ordering is given. Errors
    * leave a possibly partial list.
    */
   public List<Integer> getAllMoodIds() {
      Cursor cursor = null;
      List<Integer> idList = new ArrayList<Integer>();
      try {
         cursor = mDb.query(OXIMETER_TABLENAME, new String[] {KEY_ID}, null, null, null, null,
            null);
         if (cursor != null) {
            while (cursor.moveToNext()) {
               int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
               idList.add(id);
            }
            cursor.close();
         }
      } catch (Exception e) {
         if (cursor != null) {
            cursor.close();
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return idList;
   }

}
