/*
 * Records ECG files per user in the bsk_health_ecg table; each row holds a user name, a file path,
 * a creation time, a flag and a message. openDataBase must run before any other method, because
 * every query goes through the static mDb handle that it sets, and that handle is shared by all
 * instances. CheckMesage and ChangeMessage find rows by user name plus file path, while the two
 * delete methods use the _id column. getAllData and getFirstData return rows as Devices beans in
 * descending _id order.
 */
package com.torriren.sugar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torriren.sugar.bean.machine.Devices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ECGDbAdapter
{
    public static final String KEY_USERNAME = "username";
    public static final String KEY_FILEPATH = "filepath";
    public static final String KEY_CREATETIME = "createtime";
    /**
     * Static, so one open handle serves every ECGDbAdapter instance.
     */
    private static SQLiteDatabase mDb;
    private static final String KEY_ID = "_id";
    private static final String ECG_TABLENAME = "bsk_health_ecg";
    private static String TAG ="ECGDbAdapter";
    private final Context mCtx;
    private OpenHelper mDbHelper;

    public ECGDbAdapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    public ECGDbAdapter openDataBase() throws SQLException
    {
        try {
            // The handle is opened once and reopened only after it has been closed. Later instances
            // reuse an open handle, and their mDbHelper stays null.
            if (mDb == null || !mDb.isOpen()) {
                mDbHelper = new OpenHelper(mCtx);
                mDb = mDbHelper.getWritableDatabase();
            }
        }catch (Exception e){
            // On failure the stack trace is only printed and this is still returned, with mDb
            // keeping its previous value.
            e.printStackTrace();
        }

        return this;
    }

    public void close()
    {
        // Only the instance that opened the handle holds a helper, so close() on any other
        // instance does nothing and leaves mDb open.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    public void insertdata(String userName, String filePath, String createTime,int flag,String message)
    {
        // Values are bound as arguments to the placeholders rather than joined into the SQL text.
        mDb.execSQL(
                "insert into "
                        + "bsk_health_ecg"
                        + "("
                        + "username"
                        + ",filepath"
                        + ",createtime"
                        + ",flag"
                        + ",message"
                        + ") values(?,?,?,?,?) ",
                new Object[] { userName, filePath, createTime, flag, message });
        Log.i(TAG, "文件路径:"+filePath);

    }

    /**
     * 判断文件是否存在
     * @param userName
     * @param filePath
     * @return  true 存在;false 不存在
     */
    public boolean CheckMesage(String userName, String filePath){
        // True when at least one row has this user and path.
        Cursor cursor =mDb.rawQuery("select * from bsk_health_ecg where username = ? and filepath = ?", new String[]{userName,filePath});
        if(cursor!=null && cursor.moveToFirst())
        {
            return true;
        }
        return false;
    }
    public void ChangeMessage(String userName, String filePath,String message,int flag)
    {
        ContentValues contentValues=new ContentValues();
        contentValues.put("message",message);
        contentValues.put("flag",flag);
        // Updates every row with this user and path, and changes nothing when the pair is absent,
        // so insertdata must have added it first.
        mDb.update("bsk_health_ecg",contentValues,"username = ? and filepath = ?",new String[]{userName,filePath});
        
    }

    public boolean deletedata(Integer id)
    {
        // Returns true when at least one row was removed; id is joined into the SQL text, so a
        // null id gives the condition _id = null, which matches no row.
        return mDb.delete("bsk_health_ecg", 
                    "_id" + " = " + id, null) > 0;
    }
    public void deletedata2(Integer id){
        // Deletes like deletedata but with a bound argument and no result; a null id throws on
        // toString.
        mDb.execSQL("delete from bsk_health_ecg where _id = ?",new String[]{id.toString()});
    }

    public Cursor getAllDatas(String userName)
    {
        // The returned cursor stays open, and the caller must close it.
        return mDb.query("bsk_health_ecg", new String[] { "_id", "username",
                        "filepath", "createtime"}, "username = ?",new String[]{userName},
                        null, null, "_id DESC");
    }

    public List<Devices> getAllData(String userName)
    {
        List<Devices> listdatas = new ArrayList<Devices>();
        // Reads every column so flag and message can be copied; username itself is not set on the
        // bean.
        Cursor cursor = mDb.rawQuery("select * from bsk_health_ecg where username = ?  ORDER BY _id DESC", new String[]{userName});
        Log.i("ECGDb", "getAllData-mDb.rawQuery");
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                Devices data=new Devices();
                Integer _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
                String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
                int flag = cursor.getInt(cursor.getColumnIndex("flag"));
                String message = cursor.getString(cursor.getColumnIndex("message"));
                data.set_Id(_id);
                data.setFilepath(filepath);
                data.setCreatetime(createtime);
                data.setFlag(flag);
                data.setMessage(message);
                listdatas.add(data);
            }
            cursor.close();
        }
        return listdatas;
    }

    public Devices getFirstData(String userName)
    {
        // An empty Devices is returned, not null, when the user has no rows.
        Devices data=new Devices();
        Cursor cursor = mDb.rawQuery("select * from bsk_health_ecg where username = ?  ORDER BY _id DESC", new String[]{userName});
        Log.i("ECGDb", "getAllData-mDb.rawQuery");
        if (cursor != null)
        {
            // Only the row with the highest _id is read.
            if (cursor.moveToFirst())
            {
                Integer _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
                String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
                int flag = cursor.getInt(cursor.getColumnIndex("flag"));
                String message = cursor.getString(cursor.getColumnIndex("message"));
                data.set_Id(_id);
                data.setFilepath(filepath);
                data.setCreatetime(createtime);
                data.setFlag(flag);
                data.setMessage(message);
            }
            cursor.close();
        }
        return data;
    }
    public List<HashMap<String, Object>> getAllMoodLists()
    {
        List<HashMap<String, Object>> listMaps = new ArrayList<HashMap<String, Object>>();
        // Reads rows for all users, and each map holds only the username, so a user with several
        // files appears several times.
        Cursor cursor = mDb.rawQuery("select * from bsk_health_ecg", null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String name = cursor.getString(cursor.getColumnIndex("username"));
                map.put("username", name);
                listMaps.add(map);
            }
            cursor.close();
        }
        return listMaps;
    }


    public List<Integer> getAllMoodIds()
    {
        List<Integer> idList = new ArrayList<Integer>();
        Cursor cursor = mDb.query("bsk_health_ecg", new String[] { "_id"},
                        null, null, null, null, null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                idList.add(id);
            }
            cursor.close();
        }
        return idList;
    }
}
