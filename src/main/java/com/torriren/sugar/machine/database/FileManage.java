/*
 * Stores health measurement readings in an SQLite database on external storage and writes per-user
 * data files under a fixed application directory there. The database is opened by
 * createSDCardDataBase and held in mysql; every insert, delete and read method checks that handle
 * first, so calls before it are silently skipped. User accounts go through the SQLService built in
 * the Context constructor. Data files follow an open-write-close sequence on the shared fos
 * stream: createDataFile or createECGFile picks a time-stamped name and opens the stream,
 * insertuserdata or saveECGData writes, and closeDataFile or insertend finishes it. The current
 * file name and the time fields are static, so every instance shares them.
 */
package com.torriren.sugar.machine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.fennolor.pc300.DataType;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance owns its own database handle and output stream, but the file name, the saved file
 * name and the time parts are static and shared between instances.
 */
public class FileManage {
    /**
     * Set only by the Context constructor; user, login and file-record methods dereference it, so
     * they need that constructor.
     */
    private SQLService mySQLService;
    /**
     * The external storage root, read once when the class loads; the main directory, the database
     * and all user folders sit under it.
     */
    public static final String SDCardDIR = Environment.getExternalStorageDirectory().toString();
    /**
     * The handle opened by createSDCardDataBase; it stays null if that was never called or file
     * creation failed, and the guarded methods then do nothing.
     */
    private SQLiteDatabase mysql;
    private static String MAINDIR = "/PC-300SNT/";
    private static String appDir = SDCardDIR + MAINDIR;
    /**
     * The single open data-file stream; null means no file is open, and every write method checks
     * this before writing.
     */
    private FileOutputStream fos;
    /**
     * The current user, which names the folder that data files go into; an empty string blocks
     * both file-creation methods.
     */
    private String username = new String();
    /**
     * The name of the data file being written, kept static and shared across instances; delFile,
     * saveScene and recoverScene all act on it.
     */
    private static String filename;
    /**
     * Holds the file name captured by saveScene so that recoverScene can reopen that file later.
     */
    private static String oldfilename;
    private static String inserttime;
    /**
     * One reusable Time object that both timestamp methods reset to the current moment before they
     * read from it.
     */
    private Time time = new Time();
    /**
     * Scratch time parts written by getTime and GetFileName; they are static, so one call
     * overwrites the values left by another.
     */
    private static int year;
    private static int month;
    private static int day;
    private static int hour;
    private static int minute;
    private static int second;

    /**
     * Leaves mySQLService null, so only methods that avoid it, such as the database and
     * file-writing ones, are usable on this instance.
     */
    public FileManage() {

    }

    /**
     * Creates the user-account service, then warns with a short toast when external storage is not
     * mounted; construction still succeeds in that case.
     */
    public FileManage(Context context) {
        mySQLService = new SQLService(context);
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, R.string.string_noSDCard, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Creates only the last level of the path with mkdir, so the storage root must already exist.
     */
    public void createMainDir() {
        File maindir = new File(appDir);
        if (!maindir.exists()) {
            maindir.mkdir();
        }
    }

    /**
     * Reports whether at least 10 MB is free on external storage. For example, 5000 free blocks of
     * 4096 bytes give 20,480,000 bytes, which is 19 MB after the two integer divisions, so it
     * returns true.
     */
    public boolean getSDCardAvailable() {
        StatFs statfs = new StatFs(SDCardDIR);
        long nBlockSize = statfs.getBlockSize(); //获取文件系统中一个块的字节数
        long nAvailBlock = statfs.getAvailableBlocks(); //获取可用的块数
        // Integer division rounds down at each step, so 10.9 MB of free space counts as 10.
        long nSDFreeSize = (nAvailBlock * nBlockSize) / 1024 / 1024;
        if (nSDFreeSize >= 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens sugar.db in the main directory when storage is mounted. The five tables are created
     * only when the file did not exist beforehand, so an existing file is opened as it is and its
     * schema is never checked.
     */
    public void createSDCardDataBase() {
        String databasename = "sugar.db";
        if (!databasename.equals("") && Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File databasefile = new File(appDir + databasename);
            // A fresh file gets the pressure, TEMP, SUGAR, oximeter and ecg tables, each with an
            // autoincrement id, a username and a TIME or time text column.
            if (!databasefile.exists()) {
                try {
                    databasefile.createNewFile();
                    mysql = SQLiteDatabase.openOrCreateDatabase(databasefile,
                            null);
                    mysql.execSQL("create table  pressure (id integer " +
                            "primary key autoincrement, " +
                            " username varchar(32), SYS varchar(32), DIA " +
                            "varchar(32), PR varchar(32), TIME varchar(50))");
                    mysql.execSQL("create table  TEMP (id integer " +
                            "primary key autoincrement, " +
                            " username varchar(32), TEMP varchar(4), TIME " +
                            "varchar(50))");
                    mysql.execSQL("create table SUGAR(id integer primary " +
                            "key autoincrement, " +
                            " username varchar(32), SUGAR varchar(4), TIME " +
                            "varchar(50), FLAG varchar(4))");
                    mysql.execSQL("create table  oximeter (id integer " +
                            "primary key autoincrement, " +
                            " username varchar(32), spo varchar(32), PR " +
                            "varchar(32), TIME varchar(50))");
                    mysql.execSQL("create table  ecg (id integer " +
                            "primary key autoincrement,  username varchar(32)," +
                            " " +
                            "filapath varchar(100), time varchar(50))");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing database is opened without creating tables.
                mysql = SQLiteDatabase.openOrCreateDatabase(databasefile,
                        null);
            }
        }
    }

    /**
     * Inserts one ECG file record, but only when the file path and time are non-empty and the
     * database is open; the arguments are logged first.
     */
    public void insertSDCardDataBaseEcg(String username, String filepath, String time) {
        Log.e("time", time);
        Log.e("filepath", filepath);
        Log.e("username", username);
        if (!TextUtils.isEmpty(filepath)) {
            if (time != null && !time.equals("")) {
                if (mysql != null && mysql.isOpen()) {
                    Cursor cursor = mysql.query("ecg", null, null, null,
                            null, null, null);
                    // When the table holds more than 99 rows, the loop runs count minus 99 times;
                    // each pass reads the id of the cursor's first row and passes it to
                    // delSDCardDataBaseEcg. With 102 rows it makes 3 passes.
                    if (cursor.getCount() > 99) {
                        for (int i = 0; i < cursor.getCount() - 99; i++) {
                            cursor.moveToFirst();
                            delSDCardDataBaseEcg(cursor.getInt(cursor.getColumnIndex("id".trim())));
                        }
                    }
                    cursor.close();
                    // The file path goes into the filapath column, which is the name the table was
                    // created with.
                    ContentValues v = new ContentValues();
                    v.put(" username ", username);
                    v.put(" filapath ", filepath);
                    v.put(" time ", time);
                    mysql.insert(" ecg ", null, v);
                }
            }
        }
    }

    /**
     * Stores a blood-pressure reading only when systolic, diastolic and pulse are each at least 1
     * and the time is non-empty, for example 120, 80, 72. The integers are put into varchar
     * columns.
     */
    public void insertSDCardDataBasePressure(String username, int sys, int dia, int pr, String time) {
        if (sys >= 1) {
            if (dia >= 1) {
                if (pr >= 1) {
                    if (time != null && !time.equals("")) {
                        if (mysql != null && mysql.isOpen()) {
                            Cursor cursor = mysql.query(" pressure ", null, null, null, null, null, null);
                            // Uses the same 99-row pruning loop as the ECG insert before it adds
                            // the new row.
                            if (cursor.getCount() > 99) {
                                for (int i = 0; i < cursor.getCount() - 99; i++) {
                                    cursor.moveToFirst();
                                    delSDCardDataBasePressure(cursor.getInt(cursor.getColumnIndex("id".trim())));
                                }
                            }
                            cursor.close();
                            ContentValues v = new ContentValues();
                            v.put(" username ", username);
                            v.put(" SYS ", sys);
                            v.put(" DIA ", dia);
                            v.put(" PR ", pr);
                            v.put(" TIME ", time);
                            mysql.insert(" pressure ", null, v);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a non-empty temperature string and time; the reading is stored as text, in a column
     * declared varchar(4).
     */
    public void insertSDCardDataBaseTemp(String username, String temp, String time) {
        if (temp != null && !temp.equals("") && time != null && !time.equals("")) {
            if (mysql != null && mysql.isOpen()) {
                Cursor cursor = mysql.query(" TEMP ", null, null, null, null, null, null);
                if (cursor.getCount() > 99) {
                    for (int i = 0; i < cursor.getCount() - 99; i++) {
                        cursor.moveToFirst();
                        delSDCardDataBaseTemp(cursor.getInt(cursor.getColumnIndex("id".trim())));
                    }
                }
                cursor.close();
                ContentValues v = new ContentValues();
                v.put(" username ", username);
                v.put(" TEMP ", temp);
                v.put(" TIME ", time);
                mysql.insert(" TEMP ", null, v);
            }
        }
    }

    /**
     * Unlike the other inserts, it checks no values. A null sugar or time is put into the row as
     * it is, and the int flag goes into a varchar column.
     */
    public void insertSDCardDataBaseSugar(String username, String sugar, String time, int flag) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query("SUGAR", null, null, null, null, null, null);
                if (cursor.getCount() > 99) {
                    for (int i = 0; i < cursor.getCount() - 99; i++) {
                        cursor.moveToFirst();
                        delSDCardDataBaseSugar(cursor.getInt(cursor.getColumnIndex("id".trim())));
                    }
                }
                cursor.close();
                ContentValues v = new ContentValues();
                v.put(" username ", username);
                v.put(" SUGAR ", sugar);
                v.put(" TIME ", time);
                v.put(" FLAG ", flag);
                mysql.insert(" SUGAR ", null, v);
            }
        }
    }

    /**
     * Stores an oximeter reading only when SpO2 and pulse are both at least 1 and the time is
     * non-empty; SpO2 goes into the spo column.
     */
    public void insertSDCardDataBaseOximeter(String username, int spo2, int pr, String time) {
        if (spo2 >= 1) {
            if (pr >= 1) {
                if (time != null && !time.equals("")) {
                    if (mysql != null && mysql.isOpen()) {
                        Cursor cursor = mysql.query(" oximeter ", null, null, null, null, null, null);
                        if (cursor.getCount() > 99) {
                            for (int i = 0; i < cursor.getCount() - 99; i++) {
                                cursor.moveToFirst();
                                delSDCardDataBaseOximeter(cursor.getInt(cursor.getColumnIndex("id".trim())));
                            }
                        }
                        cursor.close();
                        ContentValues v = new ContentValues();
                        v.put(" username ", username);
                        v.put(" spo ", spo2);
                        v.put(" PR ", pr);
                        v.put(" TIME ", time);
                        mysql.insert(" oximeter ", null, v);
                    }
                }
            }
        }
    }

    /**
     * Deletes the row with the given id, but only after a full-table query finds at least one row;
     * an empty table or an unknown id deletes nothing.
     */
    public void delSDCardDataBaseEcg(int id) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" ecg ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mysql.delete(" ecg ", "id=?", new String[]{String
                                .valueOf(id)});
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes whichever row the unfiltered query returns first, for any user; on an empty table it
     * does nothing.
     */
    public void DeleteBaseEcgFirst() {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" ecg ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            mysql.delete(" ecg ", "id=?", new String[]{String
                                    .valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Same pattern as delSDCardDataBaseEcg, applied to the pressure table.
     */
    public void delSDCardDataBasePressure(int id) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" pressure ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mysql.delete(" pressure ", "id=?", new String[]{String
                                .valueOf(id)});
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Removes the first row the unfiltered pressure query returns, whoever the user is.
     */
    public void DeleteBasePressureFirst() {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" pressure ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            mysql.delete(" pressure ", "id=?", new String[]{String
                                    .valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes one temperature row by id once the table is known to be non-empty.
     */
    public void delSDCardDataBaseTemp(int id) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" TEMP ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mysql.delete(" TEMP ", "id=?", new String[]{String
                                .valueOf(id)});
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Removes the first row the unfiltered TEMP query returns.
     */
    public void DeleteBaseTempFirst() {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" TEMP ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            mysql.delete(" TEMP ", "id=?", new String[]{String
                                    .valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes one sugar row by id once the table is known to be non-empty.
     */
    public void delSDCardDataBaseSugar(int id) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query("SUGAR", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mysql.delete("SUGAR", "id=?", new String[]{String
                                .valueOf(id)});
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Removes the first row the unfiltered SUGAR query returns.
     */
    public void DeleteBaseSugarFirst() {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query("SUGAR", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            mysql.delete("SUGAR", "id=?", new String[]{String
                                    .valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes one oximeter row by id once the table is known to be non-empty.
     */
    public void delSDCardDataBaseOximeter(int id) {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" oximeter ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        mysql.delete(" oximeter ", "id=?", new String[]{String
                                .valueOf(id)});
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Removes the first row the unfiltered oximeter query returns.
     */
    public void DeleteBaseOximeterFirst() {
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query(" oximeter ", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            mysql.delete(" oximeter ", "id=?", new String[]{String
                                    .valueOf(cursor.getInt(cursor.getColumnIndex("id")))});
                        }
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Returns the first ECG record matching the user. When none matches or the database is closed,
     * it still returns a new DataInfo with nothing set, never null, so callers must check its
     * fields.
     */
    public DataInfo getSDCardDataEcgFirst(String username) {
        DataInfo datainfo = new DataInfo();
        if (mysql != null && mysql.isOpen()) {
            Cursor cursor = mysql.query(" ecg ".trim(), new String[]{"id"
                            .trim(), " username ".trim(),
                    " filapath ".trim(), " time ".trim()}, " username "
                            .trim() + "=?",
                    new String[]{username}, null, null, null);
            // Only id, file path and time are copied; the username column is fetched but not
            // stored.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                        .trim())));
                datainfo.setFILEPATH(cursor.getString(cursor.getColumnIndex
                        (" filapath ".trim())));
                datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                        (" time ".trim())));
            }
        }

        return datainfo;
    }

    /**
     * Builds a list of the user's ECG records; the list is empty when nothing matches or the
     * database is not open.
     */
    public List<DataInfo> getSDCardDataBaseEcgData(String username) {
        List<DataInfo> infos = new ArrayList<DataInfo>();
        infos.clear();
        if (mysql != null && mysql.isOpen()) {
            Cursor cursor = mysql.query(" ecg ".trim(), new String[]{"id"
                            .trim(), " username ".trim(),
                    " filapath ".trim(), " time ".trim()}, " username "
                            .trim() + "=?",
                    new String[]{username}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Walks from the last row back to the first, so the list comes out in the reverse
                // of the query's row order.
                cursor.moveToLast();
                DataInfo datainfo = null;
                do {
                    datainfo = new DataInfo();
                    datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                            .trim())));
                    datainfo.setFILEPATH(cursor.getString(cursor.getColumnIndex
                            (" filapath ".trim())));
                    datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                            (" time ".trim())));
                    infos.add(datainfo);
                } while (cursor.moveToPrevious());
            }
        }

        return infos;
    }

    /**
     * Reads the user's pressure rows last-to-first. The PR column lands in the PULSE field, and
     * every value is read back as a string.
     */
    public List<DataInfo> getSDCardDataBasePressureData(String username) {
        List<DataInfo> infos = new ArrayList<DataInfo>();
        infos.clear();
        if (mysql != null && mysql.isOpen()) {
            Cursor cursor = mysql.query(" pressure ".trim(), new String[]{"id"
                            .trim(), " username ".trim(),
                    " SYS ".trim(), " DIA ".trim(), " PR ".trim(), " TIME ".trim()},
                    " username ".trim() + "=?", new String[]{username}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                DataInfo datainfo = null;
                do {
                    datainfo = new DataInfo();
                    datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                            .trim())));
                    datainfo.setSYS(cursor.getString(cursor.getColumnIndex
                            (" SYS ".trim())));
                    datainfo.setDIA(cursor.getString(cursor.getColumnIndex
                            (" DIA ".trim())));
                    datainfo.setPULSE(cursor.getString(cursor.getColumnIndex
                            (" PR ".trim())));
                    datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                            (" TIME ".trim())));
                    infos.add(datainfo);
                } while (cursor.moveToPrevious());
            }
        }
        return infos;
    }

    /**
     * Reads the user's temperature rows in reverse query order; it returns an empty list when
     * nothing matches.
     */
    public List<DataInfo> getSDCardDataBaseTempData(String username) {
        List<DataInfo> infos = new ArrayList<DataInfo>();
        if (mysql != null && mysql.isOpen()) {
            Cursor cursor = mysql.query(" TEMP ", new String[]{"id"
                            .trim(), " username ".trim(),
                    " TEMP ".trim(), " TIME ".trim()}, " username "
                            .trim() + "=?",
                    new String[]{username}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                DataInfo datainfo = null;
                do {
                    datainfo = new DataInfo();
                    datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                            .trim())));
                    datainfo.setTEMP(cursor.getString(cursor.getColumnIndex
                            (" TEMP ".trim())));
                    datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                            (" TIME ".trim())));
                    infos.add(datainfo);
                } while (cursor.moveToPrevious());
            }
        }
        return infos;
    }

    /**
     * Reads the user's sugar rows in reverse query order, and also prints each raw flag value to
     * standard output.
     */
    public List<DataInfo> getSDCardDataBaseSugarData(String username) {
        List<DataInfo> infos = new ArrayList<DataInfo>();
        if (mysql != null) {
            if (mysql.isOpen()) {
                Cursor cursor = mysql.query("SUGAR", new String[]{"id"
                                .trim(), " username ".trim(),
                        " SUGAR ".trim(), " TIME ".trim(), " FLAG ".trim()}, " username "
                                .trim() + "=?",
                        new String[]{username}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    DataInfo datainfo = null;
                    do {
                        datainfo = new DataInfo();
                        datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                                .trim())));
                        datainfo.setSUGAR(cursor.getString(cursor.getColumnIndex
                                (" SUGAR ".trim())));
                        datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                                (" TIME ".trim())));
                        System.out.println(cursor.getString(cursor.getColumnIndex
                                (" FLAG ".trim())));
                        // The flag is stored as text and parsed back to an int here, so a row
                        // whose FLAG is null or not numeric makes Integer.valueOf throw.
                        datainfo.setSugar_falg(Integer.valueOf(cursor.getString(cursor.getColumnIndex
                                (" FLAG ".trim()))));
                        infos.add(datainfo);
                    } while (cursor.moveToPrevious());
                }
            }
        }

        return infos;
    }

    /**
     * Reads the user's oximeter rows in reverse query order; spo goes to SPO2 and PR goes to
     * PULSE.
     */
    public List<DataInfo> getSDCardDataBaseOximeterData(String username) {
        List<DataInfo> infos = new ArrayList<DataInfo>();
        infos.clear();
        if (mysql != null && mysql.isOpen()) {
            Cursor cursor = mysql.query(" oximeter ".trim(), new String[]{"id"
                            .trim(), " username ".trim(),
                    " spo ".trim(), " PR ".trim(), " TIME ".trim()}, " username "
                            .trim() + "=?",
                    new String[]{username}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                DataInfo datainfo = null;
                do {
                    datainfo = new DataInfo();
                    datainfo.setId(cursor.getInt(cursor.getColumnIndex("id"
                            .trim())));
                    datainfo.setSPO2(cursor.getString(cursor.getColumnIndex
                            (" spo ".trim())));
                    datainfo.setPULSE(cursor.getString(cursor.getColumnIndex
                            (" PR ".trim())));
                    datainfo.setTIME(cursor.getString(cursor.getColumnIndex
                            (" TIME ".trim())));
                    infos.add(datainfo);
                } while (cursor.moveToPrevious());
            }
        }
        return infos;
    }

    /**
     * Passes the result of SQLService.saveuserinfo straight back to the caller.
     */
    public int insertuser(UserInfo userinfo) {
        int m = mySQLService.saveuserinfo(userinfo);
        return m;
    }

    /**
     * Sets the current user only when the folder did not exist yet; for a folder that already
     * exists, the username field stays unchanged.
     */
    public void createUserDir(String name) {
        File file = new File(appDir + name);
        if (!file.exists()) {
            username = name;
            file.mkdir();
        }
    }

    /**
     * Makes sure the current user's folder exists, then creates an empty file in it if it is
     * missing. It returns the path, or null when storage is not mounted.
     */
    private String createFile(String filename) {
        String filepath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Calling createUserDir with the current name makes the folder if it is missing; the
            // name itself stays the same.
            createUserDir(this.username);
            File datafile = new File(appDir + "/" + this.username + "/"
                    + filename);
            System.out.println(datafile + "  --file");
            try {
                if (!datafile.exists()) {
                    datafile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            filepath = datafile.getPath();
        }

        return filepath;
    }

    /**
     * Records the file's metadata through the user-data service; only createDataFile calls this.
     */
    private void insertdata(FileInfo fileinfo) {
        mySQLService.saveuserdata(fileinfo);
    }

    /**
     * Prepares a new ECG data file named by the current timestamp and opens fos on it, overwriting
     * any content. It returns the FileInfo, or null when storage is unmounted or there is no
     * current user, and it does not record the file in the database.
     */
    public FileInfo createECGFile() {
        FileInfo fileinfo = null;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            System.out.println(this.username + "  ---name");
            System.out.println(this.getTime() + "--gettime");
            if (!this.username.equals("")) {
                String nowtime = this.getTime();
                String nowName = GetFileName();
                fileinfo = new FileInfo();
                filename = nowName;
                fileinfo.setsUserName(this.username);
                fileinfo.setFilename(filename);
                fileinfo.setFilepath(createFile(filename));
                fileinfo.setInserttime(nowtime);

                try {
                    // OpenDataFile leaves fos null when createFile could not create the file, and
                    // saveECGData then writes nothing.
                    OpenDataFile(filename, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return fileinfo;
    }

    /**
     * Starts an XML data file for the current user: it names the file from the timestamp plus
     * .xml, records it, opens the stream from the start and writes the header. It returns true
     * when those steps ran, even if the stream failed to open.
     */
    public boolean createDataFile() {
        boolean reflag = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!this.username.equals("")) {
                String nowtime = this.GetFileName();
                FileInfo fileinfo = new FileInfo();
                filename = nowtime + ".xml";
                fileinfo.setsUserName(this.username);
                fileinfo.setFilename(filename);
                fileinfo.setFilepath(createFile(filename));
                fileinfo.setInserttime(nowtime);
                // The record is saved before the file is opened, so it exists even when opening
                // fails.
                insertdata(fileinfo);
                try {
                    OpenDataFile(filename, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Writing the header must come after OpenDataFile, since inserthead does nothing
                // while fos is null.
                inserthead();
                reflag = true;
            }
        }
        return reflag;
    }

    /**
     * Remembers the current file name in oldfilename and closes the stream without writing the
     * closing tag. A later recoverScene can then append to that same file.
     */
    public void saveScene() {
        try {
            FileManage.oldfilename = filename;
            if (fos != null) {
                fos.close();
            }
            fos = null;
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Closes whatever file is open now, writing its end tag, then reopens the file saved by
     * saveScene in append mode. Calling it without an earlier saveScene reopens whatever
     * oldfilename holds.
     */
    public void recoverScene() {
        closeDataFile();
        filename = oldfilename;
        OpenDataFile(filename, true);
    }

    /**
     * Finishes the open data file with its closing tag; it does nothing when no stream is open.
     */
    public void closeDataFile() {
        if (fos != null) {
            insertend();
        }
    }

    /**
     * Opens fos on a file in the current user's folder, appending or truncating as asked. It
     * returns the stream, or null when the file is missing.
     */
    private FileOutputStream OpenDataFile(String path, boolean Isappend) {
        File mFile = new File(appDir + "/" + username + "/" + path);
        // It never creates a file, so the file must already exist, for example through createFile.
        if (!mFile.exists()) {
            fos = null;
        } else {
            try {
                fos = new FileOutputStream(mFile, Isappend);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fos;
    }

    /**
     * Deletes the current data file of the current user if it exists; saveECGData calls it when
     * writing fails.
     */
    public void delFile() {
        if (filename != null && !filename.equals("")) {
            File file = new File(appDir + "/" + username + "/" + filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Writes the buffered ECG wave samples as big-endian 4-byte ints, followed by the heart rate
     * and the analysis code. It does nothing when no file is open.
     */
    public void saveECGData(int HeartRate, int analyze) {
        if (fos != null) {
            DataOutputStream dos = null;
            dos = new DataOutputStream(fos);
            try {
                // Skips frames that are null or have frame number 0, and skips null samples within
                // a frame.
                for (int i = 0; i < DataType.ECGDATA_WAVE.size(); i++) {
                    DataType.ECGData data = DataType.ECGDATA_WAVE.get(i);
                    if (data != null && data.frameNum != 0) {
                        for (int j = 0; j < data.data.size(); j++) {
                            DataType.WaveData wData = data.data.get(j);
                            if (wData != null) {
                                dos.writeInt(wData.data);
                            }
                        }
                    }
                }
                // The last two ints of the file are the heart rate and then the analysis code, so
                // a reader takes them from the end.
                dos.writeInt(HeartRate);
                dos.writeInt(analyze);
                dos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("保存心电数据异常");
                // After an exception the partly written file is deleted.
                delFile();
            } finally {
                try {
                    // Closing the DataOutputStream also closes the fos stream it wraps.
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the XML declaration and the opening DATASTART tag; the matching closing tag is
     * written by insertend.
     */
    private void inserthead() {
        if (fos != null) {
            try {
                fos
                        .write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
                                .getBytes());
                fos.write("<DATASTART>\n".getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends the text and flushes it right away; an empty string is skipped. While a stream is
     * open, data must not be null.
     */
    public void insertuserdata(String data) {
        if (fos != null && !data.equals("")) {
            try {
                fos.write(data.getBytes());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the closing tag, flushes, closes the stream and sets fos to null, so any further
     * write is skipped until a file is opened again.
     */
    private void insertend() {
        if (fos != null) {
            try {
                fos.write("</DATASTART>".getBytes());
                fos.flush();
                fos.close();
                fos = null;
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Closes only the measurement database opened by createSDCardDataBase; the user service is
     * closed by closeDataBase.
     */
    public void closeSql() {
        if (mysql != null && mysql.isOpen()) {
            mysql.close();
        }
    }

    /**
     * Returns false when no users are stored; otherwise it returns the result of
     * SQLService.userland.
     */
    public boolean LandUser(String username, String passwd) {
        boolean retflag = false;
        if (mySQLService.getUserCount() > 0)
            retflag = mySQLService.userland(username, passwd);
        return retflag;
    }

    /**
     * Returns true when the user service reports at least one stored user.
     */
    public boolean JudgeUser() {
        boolean retflag = false;
        if (mySQLService.getUserCount() > 0)
            retflag = true;
        return retflag;
    }

    /**
     * Changes the default user in two steps.
     */
    public void SetDefaultUser(String newname) {
        if (mySQLService.getUserCount() > 0) {
            // First clears the YES flag on every current default. Running this after the second
            // step would clear the new default as well.
            mySQLService.updateuserinfo(" mdefault ", "NO", " mdefault ", "YES");
            mySQLService.updateuserinfo(" mdefault ", "YES", " username ", newname);
        }
    }

    /**
     * Makes the first user marked as default the current user and returns that name, or an empty
     * string when there is none.
     */
    public String LandDefaultUser() {
        List<UserInfo> userinfos = mySQLService.finduserinfo(" mdefault ", "YES");
        if (userinfos != null && userinfos.size() > 0) {
            this.username = userinfos.get(0).getsUserName();
        } else {
            this.username = "";
        }
        return username;
    }

    /**
     * Passing null for both filter and value fetches the full user list from the service.
     */
    public List<UserInfo> getUserList() {
        List<UserInfo> userinfos = mySQLService.finduserinfo(null, null);
        return userinfos;
    }

    /**
     * Returns the current local time as year-month-day hour:minute:second with two-digit fields.
     * For example, Time.month 8 becomes "09" and hour 7 becomes "07"; the result is also kept in
     * the static inserttime.
     */
    public String getTime() {
        String month_str;
        String day_str;
        String hour_str;
        String minute_str;
        String second_str;
        time.setToNow();
        year = time.year;
        // Time counts months from 0, so 1 is added to give a calendar month.
        month = time.month + 1;
        day = time.monthDay;
        hour = time.hour;

        if (month < 10) {
            month_str = "0" + month;
        } else {
            month_str = "" + month;
        }

        if (hour > 23) {
            hour = hour - 24;
        }

        minute = time.minute;
        second = time.second;

        if (day < 10) {
            day_str = "0" + day;
        } else {
            day_str = "" + day;
        }
        if (hour < 10) {
            hour_str = "0" + hour;
        } else {
            hour_str = "" + hour;
        }
        if (minute < 10) {
            minute_str = "0" + minute;
        } else {
            minute_str = "" + minute;
        }
        if (second < 10) {
            second_str = "0" + second;
        } else {
            second_str = "" + second;
        }
        // The date parts are joined with "-", and the time parts with ":".
        inserttime = year + "-" + month_str + "-" + day_str + " " + hour_str
                + ":" + minute_str + ":" + second_str;
        return inserttime;
    }

    /**
     * Builds a timestamp for file names that uses "-" between the time parts instead of ":", and
     * that has an hour shifted by 8.
     */
    public String GetFileName() {
        String month_str;
        String day_str;
        String hour_str;
        String minute_str;
        String second_str;
        time.setToNow();
        year = time.year;
        month = time.month + 1;
        day = time.monthDay;
        // Eight is added to the hour, which wraps past 23: an hour of 20 becomes 28, then 4, and
        // is written as "04". The day is not changed when the hour wraps.
        hour = time.hour + 8;

        if (hour > 23) {
            hour = hour - 24;
        }
        if (month < 10) {
            month_str = "0" + month;
        } else {
            month_str = "" + month;
        }

        minute = time.minute;
        second = time.second;

        if (day < 10) {
            day_str = "0" + day;
        } else {
            day_str = "" + day;
        }
        if (hour < 10) {
            hour_str = "0" + hour;
        } else {
            hour_str = "" + hour;
        }
        if (minute < 10) {
            minute_str = "0" + minute;
        } else {
            minute_str = "" + minute;
        }
        if (second < 10) {
            second_str = "0" + second;
        } else {
            second_str = "" + second;
        }
        // The shadowing local holds the result, so the static filename is not changed here.
        String filename = "" + year + "-" + month_str + "-" + day_str
                + " " + hour_str + "-" + minute_str + "-" + second_str;
        return filename;
    }

    /**
     * Switches user in this order: set the name, close the current file with its end tag, then
     * start a new data file in the new user's folder.
     */
    public void Changeuser(String name) {
        setUserName(name);
        insertend();
        createDataFile();
    }

    /**
     * Ignores null or empty names, so the current user is kept when the argument is blank.
     */
    public void setUserName(String username) {
        if (username != null && !username.equals("")) {

            if (this.username != null) {
                if (!this.username.equals(username))
                    this.username = username;
            } else {
                this.username = username;
            }

        }
    }

    /**
     * Returns the service object itself, so a caller can reach the user-account operations
     * directly.
     */
    public SQLService getMySQLService() {
        return this.mySQLService;
    }

    /**
     * Closes the user-account database through the service when that service exists.
     */
    public void closeDataBase() {
        if (mySQLService != null) {
            mySQLService.closeDataBase();
        }
    }

    /**
     * The path is resolved relative to the main application directory, not to a user folder.
     */
    public boolean isFileExist(String path) {
        File f = new File(appDir + File.separator + path);
        return f.exists();
    }

    /**
     * Replaces any existing file with the same name in the main directory, copying the stream into
     * it in 1024-byte chunks. Each chunk sends the handler a message with what 6 and the chunk
     * length in arg1, so a receiver can total the progress.
     */
    public File write2SDFromInput(String fileName, InputStream input,Handler _handler) {
        File file = null;
        OutputStream output = null;
        try {
            file = new File(appDir + File.separator + fileName);
            // The existing file is removed first, so the new content never mixes with old bytes.
            if(file.exists()){
                file.delete();
            }
            output = new FileOutputStream(file);
            // copy the input stream into the file, reporting each chunk to the handler
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                Message msg = new Message();
                msg.what = 6;
                msg.arg1 = len;
                _handler.sendMessage(msg);
            }
            // flush the buffer
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The File is returned even when copying failed, so it may be partial or missing on disk.
        return file;
    }
}
