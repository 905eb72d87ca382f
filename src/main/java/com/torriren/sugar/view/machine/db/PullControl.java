/*
 * Keeps health measurements (blood pressure, temperature, blood sugar, oximeter readings and ECG
 * file paths) in a SQLite file on external storage, and writes export files into a chosen
 * subfolder beside it. openDatabase must run before any insert, delete, query or list call; each
 * of those does nothing, or returns an empty result, while no open database is held. On insert, a
 * table holding more than 99 rows has rows deleted first. For exports, setSubFolder picks the
 * folder, createExport or exportDataFile creates a timestamped file and opens the shared
 * outputStream, writeText or writeWaveData fill it, and closeFileStream finishes it. The clock
 * fields and the current file name are static, so every instance shares them.
 */
package com.torriren.sugar.view.machine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Each database method guards on database being non-null and open, so no method here throws just
 * because openDatabase failed or was never called.
 */
public class PullControl {

	/**
	 * Root of external storage, read once when the class loads; hasEnoughSpace measures free space
	 * here.
	 */
	public static final String sdCardRoot = Environment
			.getExternalStorageDirectory().toString();
	private static String deviceFolder = "/PC-300SNT/";
	/**
	 * Folder holding sugar.db and every export subfolder; it ends in a slash, so file names are
	 * appended directly.
	 */
	private static String rootPath = sdCardRoot + deviceFolder;
	/**
	 * Empty means no export folder is chosen, and createExport and exportDataFile then return at
	 * once.
	 */
	private String subFolder = new String();	

	/* Database connection */
	private SQLiteDatabase database;
	/**
	 * Only set by the Context constructor; exportDataFile and releaseHelper rely on it.
	 */
	private UserDataStore helper;
	/* Time update */
	private Time clock;
	/**
	 * Filled by getTimestamp and getFileTimestamp on every call; being static, each call
	 * overwrites the values any other instance read.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;
	private static int second;
	/**
	 * Last value built by getTimestamp, used as the note of the record from createExport.
	 */
	private static String timestamp;
	/**
	 * Name of the last export file, used by deleteCurrentFile together with whatever subFolder is
	 * current at that moment.
	 */
	private static String fileName;

	/**
	 * Stream to the current export file, or null when none is open; every writer checks it and
	 * skips silently when null.
	 */
	private FileOutputStream outputStream;

	/* Create PullControl with its clock */
	public PullControl() {
		// No UserDataStore is made here, so an instance built this way cannot save export records.
		clock = new Time();
	}

	public PullControl(Context context) {
		clock = new Time();
		// Builds the record store, then warns through a toast when external storage is not
		// mounted; the object is still created in that case.
		helper = new UserDataStore(context);
		/* Show SD card status */
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			Toast.makeText(context, R.string.string_noSDCard, Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Makes only the last folder level, so external storage must already exist; call it before
	 * openDatabase, since creating sugar.db fails while this folder is missing.
	 */
	public void ensureDirectory() {
		File rootDir = new File(rootPath);
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
	}
	
	/* Check that at least 10 MB are free on the SD card */
	@SuppressWarnings("deprecation")
	public boolean hasEnoughSpace() {
		/* Check available space */
		StatFs stat = new StatFs(sdCardRoot);
		/* Unit: Megabytes */
		long availSpace = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();

		// The casts above make the product long before multiplying, so large cards cannot overflow
		// int; two integer divisions turn bytes into whole megabytes, truncating.
		availSpace /= 1024;
		availSpace /= 1024;

		// Example: 4096-byte blocks with 2560 available give 10485760 bytes, 10 MB, so true; with
		// 2559 blocks the result truncates to 9 MB and the method returns false.
		if (availSpace < 10)
			return false;
		else
			return true;
	}

	
	/* operate database functions */
	public void openDatabase() {
		// With storage not mounted, database stays as it was, which is null on first use.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			
			/* query database status */
			File dbFile = new File(rootPath + "sugar.db");
			// Tables are only created when the file is new, so an existing sugar.db is opened as
			// it is, whatever tables it has.
			if (!dbFile.exists()) {
				try {
					dbFile.createNewFile();
					// If createNewFile throws, for example because the root folder is missing,
					// execution jumps to the catch and database stays null.
					database = SQLiteDatabase.openOrCreateDatabase(dbFile,
							null);				
					/* create the measurement tables */
					database.execSQL("create table  pressure (id integer primary key autoincrement,  username varchar(32), SYS varchar(32), DIA varchar(32), PR varchar(32), TIME varchar(50))");
					database.execSQL("create table  TEMP (id integer primary key autoincrement,  username varchar(32), TEMP varchar(4), TIME varchar(50))");
					database.execSQL("create table SUGAR(id integer primary key autoincrement,  username varchar(32), SUGAR varchar(4), TIME varchar(50), FLAG varchar(4))");
					database.execSQL("create table  oximeter (id integer primary key autoincrement,  username varchar(32), spo varchar(32), PR varchar(32), TIME varchar(50))");
					database.execSQL("create table  ecg (id integer primary key autoincrement,  username varchar(32), filapath varchar(100), time varchar(50))");		
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				
			}		
		}
	}
	
	/*insert ecg data*/
	public void insertEcg(String username, String filepath,String time) {
		// Each argument is logged through String.valueOf, so null values log as text instead of
		// throwing.
		Log.e("time", String.valueOf(time));
		Log.e("filepath", String.valueOf(filepath));
		Log.e("username", String.valueOf(username));
		// An empty file path or time drops the record without notice; a null username is still
		// stored.
		if(TextUtils.isEmpty(filepath) || (time==null) || time.equals("")){
			return;
		}
		if(database != null && database.isOpen()){	
			
			// The whole table is read only to count its rows for the trimming step below.
			Cursor dataCursor = database.query("ecg", null, null, null, null, null, null);
			/*if rows count of this table is more than 99,delete the oldest records*/
			int count=dataCursor.getCount();
			// With more than 99 rows, the id read from the cursor's first row is passed to
			// deleteEcg once per row above 99; for example 102 rows give three calls.
			if(count > 99){
				for(int i=0;i<count-99;i++){
					dataCursor.moveToFirst();
					deleteEcg(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));
				}
			}	
			dataCursor.close();
			// Keys and table name carry surrounding spaces, which SQLite ignores around
			// identifiers, so they match the columns created in openDatabase.
			ContentValues values = new ContentValues();			
			/* Insert record */
			values.put(" username ", username);					
			values.put(" filapath ",filepath);
			values.put(" time ", time);
			database.insert(" ecg ", null, values);			
		}
	}
	
		
	/* insert pressure history record */
	public void insertPressure(String username, int sys, int dia, int pr,String time) {
		
		// Any reading below 1, or a missing time, drops the record; the int values are stored in
		// varchar columns.
		if(sys < 1 || dia < 1 ||pr < 1 || time == null || time.equals("") ){
			return;
		}
		if(database != null && database.isOpen()){	
			
			// Same trimming as insertEcg, counting the pressure table and deleting through
			// deletePressure.
			Cursor dataCursor = database.query(" pressure ", null, null, null, null, null, null);
			/*if rows count of this table is more than 99,delete the oldest records*/
			int count=dataCursor.getCount();
			if(count > 99){
				for(int i=0;i<count-99;i++){
					dataCursor.moveToFirst();
					deletePressure(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));
				}
			}	
			dataCursor.close();
			ContentValues values = new ContentValues();			
			/* Insert record */
			values.put(" username ", username);					
			values.put(" SYS ", sys);
			values.put(" DIA ", dia);
			values.put(" PR ", pr);
			values.put(" TIME ", time);
			database.insert(" pressure ", null, values);			
		}
	}
	
	/* insert Temp history record */
	public void insertTemp(String username,String temp, String time) {		
		// Temperature arrives as text and is stored unchanged; only an empty value or time is
		// refused.
		if(temp == null || temp.equals("") || time == null || time.equals("") ){
			return;
		}
		if(database != null && database.isOpen()){
			
			Cursor dataCursor = database.query(" TEMP ", null, null, null, null, null, null);
			/*if rows count of this table is more than 99,delete the oldest records*/
			int count=dataCursor.getCount();
			if(count > 99){
				for(int i=0;i<count-99;i++){
					dataCursor.moveToFirst();
					deleteTemp(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));
				}
			}	
			dataCursor.close();
			ContentValues values = new ContentValues();
			/* Insert record */
			values.put(" username ", username);					
			values.put(" TEMP ", temp);
			values.put(" TIME ", time);
			database.insert(" TEMP ", null, values);			
		}
	}
	
	/* insert sugar history record */
	public void insertSugar(String username,String sugar, String time,int sugarFlag ) {
		
		// Unlike the other inserts, no argument is checked here, so empty or null sugar and time
		// values are stored as given.
		if(database != null && database.isOpen()){	
			
			Cursor dataCursor = database.query("SUGAR", null, null, null, null, null, null);
			/*if rows count of this table is more than 99,delete the oldest records*/
			int count=dataCursor.getCount();
			// Same trimming rule as insertEcg: one deleteSugar call per row above 99, each with
			// the first row's id.
			if(count > 99){
				for(int i=0;i<count-99;i++){
					dataCursor.moveToFirst();
				    deleteSugar(dataCursor.getInt(dataCursor.getColumnIndex("id".trim())));
				}
			}
			
			dataCursor.close();
			ContentValues values = new ContentValues();			
			/* Insert record */
			values.put(" username ", username);					
			values.put(" SUGAR ", sugar);
			values.put(" TIME ", time);
			values.put(" FLAG ", sugarFlag);
			database.insert(" SUGAR ", null, values);			
		}
		
	}
	
	/* insert oximeter history record */
	public void insertOximeter(String username, int spo, int pr,String time) {
		
		// Zero or negative saturation or pulse, or a missing time, ends the call before the
		// database is touched.
		if(spo < 1 || pr < 1 || time == null || time.equals("") ){
			return;
		}else if(database != null && database.isOpen()){

			// Counts the oximeter table for the same trimming rule used by the other inserts.
			Cursor dataCursor = database.query(" oximeter ", null, null, null, null, null, null);
			/*if rows count of this table is more than 99,delete the oldest records*/
			int count=dataCursor.getCount();
			if(count > 99){
				for(int i=0;i<count-99;i++){
					dataCursor.moveToFirst();
				    deleteOximeter(dataCursor.getInt(dataCursor.getColumnIndex("id".trim())));
				}
			}
			
			dataCursor.close();
			ContentValues values = new ContentValues();
			values.put(" username ", username);					
			values.put(" spo ", spo);
			values.put(" PR ", pr);
			values.put(" TIME ", time);
			database.insert(" oximeter ", null, values);			
		}
		
	}
	
	/* delete the ecg record */
	public void deleteEcg(int recordId) {		
		// The table is queried first, so the delete only runs when it holds at least one row; an
		// id with no matching row deletes nothing.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" ecg ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){

				// Deletes by primary key, so at most one row goes.
				database.delete(" ecg ", "id=?",
						new String[] { String.valueOf(recordId) });
				dataCursor.close();
			}
			
		}
	}
	
	/* delete the first row of table ecg */
	public void deleteFirstEcg() {
		// Takes the first row of an unordered query over all users, so which row is removed
		// depends on the order SQLite returns.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" ecg ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				// The id is read from the cursor, so the later delete removes exactly that row.
				if(dataCursor.moveToFirst()){
					int recordid=dataCursor.getInt(dataCursor.getColumnIndex("id"));
					database.delete(" ecg ", "id=?",
							new String[] { String.valueOf(recordid) });
				}
				dataCursor.close();
			}
			
		}
	}
	
	//delete the blood pressure record
	public void deletePressure(int recordId) {
		
		// Same pattern as deleteEcg: only runs against a non-empty pressure table, and deletes the
		// row with this id if one exists.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" pressure ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				database.delete(" pressure ", "id=?",
						new String[] { String.valueOf(recordId) });
				dataCursor.close();
			}
			
		}
	}
	
	/* delete the first row of table pressure */
	public void deleteFirstPressure() {
		// Removes the first row the unordered query returns, regardless of user.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" pressure ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				if(dataCursor.moveToFirst()){
					int recordid=dataCursor.getInt(dataCursor.getColumnIndex("id"));
					database.delete(" pressure ", "id=?",
							new String[] { String.valueOf(recordid) });
				}
				dataCursor.close();
			}
			
		}
	}
	
	/*delete the temperatrue record*/
	public void deleteTemp(int recordId) {
		
		// Deletes the temperature row with this id when the table is non-empty; otherwise nothing
		// happens.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" TEMP ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				
				database.delete(" TEMP ", "id=?",
						new String[] { String.valueOf(recordId) });	
				dataCursor.close();
			}			
		}
	}
	
	/* delete the first row of table temp */
	public void deleteFirstTemp() {
		// First row of TEMP as returned by the query, from any user.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" TEMP ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				if(dataCursor.moveToFirst()){
					int recordid=dataCursor.getInt(dataCursor.getColumnIndex("id"));
					database.delete(" TEMP ", "id=?",
							new String[] { String.valueOf(recordid) });
				}
				dataCursor.close();
			}

		}
	}
	
	/*delete the sugar record*/
	public void deleteSugar(int recordId) {
		
		// Deletes by id from SUGAR when it has rows; this is the call insertSugar uses for
		// trimming.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query("SUGAR", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){	
				
				database.delete("SUGAR", "id=?",
						new String[] { String.valueOf(recordId) });
				dataCursor.close();
			}		
		}
	}		
	
	/* delete the first sugar */
	public void deleteFirstSugar() {
		// First row of SUGAR, regardless of which user stored it.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query("SUGAR", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){	
				if(dataCursor.moveToFirst()){
					int recordid=dataCursor.getInt(dataCursor.getColumnIndex("id"));
					database.delete("SUGAR", "id=?",
							new String[] { String.valueOf(recordid) });
				}
				dataCursor.close();
			}
			
		}
	}
	
	/* delete oximeter record */
	public void deleteOximeter(int recordId) {
		
		// Deletes the oximeter row with this id when the table holds any rows.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" oximeter ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				database.delete(" oximeter ", "id=?",
						new String[] { String.valueOf(recordId) });
				dataCursor.close();
			}			
		}
	}
	
	/* delete the first row of table oximeter */
	public void deleteFirstOximeter() {
		// Takes the first row of the unordered oximeter query and deletes it by id.
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" oximeter ", null, null, null, null, null, null);
			if(dataCursor != null && dataCursor.getCount() > 0){
				if(dataCursor.moveToFirst()){
					int recordid=dataCursor.getInt(dataCursor.getColumnIndex("id"));
					database.delete(" oximeter ", "id=?",
							new String[] { String.valueOf(recordid) });
				}
				dataCursor.close();
			}
		}
	}
	
	
	
	/* query the first ecg record of the user */
	public DataInfo queryLatestEcg(String userName) {
		// A fresh DataInfo is returned as constructed when the database is closed or the user has
		// no ECG rows, so callers cannot rely on a null check.
		DataInfo info=new DataInfo();
		if(database != null && database.isOpen()) {
			// Filters by exact username match; a null userName as the bound argument would not
			// match any row.
			Cursor dataCursor = database.query(" ecg ".trim(), new String[] { "id".trim(), " username ".trim(), " filapath ".trim(), " time ".trim()},
					" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
			// Only the first row the query yields is copied; username is not set on the result.
			if(dataCursor != null && dataCursor.getCount() > 0){
				if(dataCursor.moveToFirst()){
					info.setRecordId(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));						
					info.setFilePath(dataCursor.getString(dataCursor.getColumnIndex(" filapath ".trim())));
					info.setTime(dataCursor.getString(dataCursor.getColumnIndex(" time ".trim())));
				}
			}
			
		}
		return info;
	}	
	
	
	/* list all ecg record records */
	public List<DataInfo> listEcg(String userName) {
		// Always returns a list, empty when the database is closed or nothing matches.
		List<DataInfo> entryList = new ArrayList<DataInfo>();
		DataInfo entry = null;
		entryList.clear();
		if(database != null && database.isOpen()) {
			// The selection binds userName as an argument, so the name is never placed into the
			// SQL text.
			Cursor dataCursor = database.query(" ecg ".trim(), new String[] { "id".trim(), " username ".trim(), " filapath ".trim(), " time ".trim()},
					" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
			if(dataCursor != null && dataCursor.getCount() > 0){
				// Walks from the last row back to the first, so the row the query yields last is
				// first in the list; with rows in id order, newest comes first.
				dataCursor.moveToLast();
				do {
					entry = new DataInfo();
					entry.setRecordId(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));
					
					entry.setFilePath(dataCursor.getString(dataCursor.getColumnIndex(" filapath ".trim())));
					entry.setTime(dataCursor.getString(dataCursor.getColumnIndex(" time ".trim())));
			
					entryList.add(entry);
		
				} while (dataCursor.moveToPrevious());
			}		
			
		}
		return entryList;		
	}
	
	
	/*list all records of blood pressure*/
	public List<DataInfo> listPressure(String userName) {
		// Same reverse walk as listEcg; systolic, diastolic and pulse come back as the strings
		// stored in the varchar columns.
		List<DataInfo> entryList = new ArrayList<DataInfo>();
		DataInfo entry = null;
		entryList.clear();
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" pressure ".trim(), new String[] { "id".trim(), " username ".trim(), " SYS ".trim(), " DIA ".trim(), " PR ".trim(), " TIME ".trim() },
					" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
			if(dataCursor != null && dataCursor.getCount() > 0){
				dataCursor.moveToLast();
				do {
					entry = new DataInfo();
					entry.setRecordId(dataCursor.getInt(dataCursor
							.getColumnIndex("id".trim())));
					
					entry.setSys(dataCursor.getString(dataCursor.getColumnIndex(" SYS ".trim())));
					entry.setDia(dataCursor.getString(dataCursor.getColumnIndex(" DIA ".trim())));
					entry.setPulse(dataCursor.getString(dataCursor.getColumnIndex(" PR ".trim())));
					entry.setTime(dataCursor.getString(dataCursor.getColumnIndex(" TIME ".trim())));
			
					entryList.add(entry);
		
				} while (dataCursor.moveToPrevious());
			}	
		}
		return entryList;
		
	}
	
	/*list all records of temperature*/
	public List<DataInfo> listTemp(String userName) {
		// Returns the user's temperature rows in reverse query order, or an empty list.
		List<DataInfo> entryList = new ArrayList<DataInfo>();
		DataInfo entry = null;
		
		if(database != null && database.isOpen()) {
		Cursor dataCursor = database.query(" TEMP ", new String[] { "id".trim(), " username ".trim(), " TEMP ".trim(), " TIME ".trim() },
				" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
		if(dataCursor != null && dataCursor.getCount() > 0){
			dataCursor.moveToLast();
			do {
				entry = new DataInfo();
				entry.setRecordId(dataCursor.getInt(dataCursor
						.getColumnIndex("id".trim())));
				entry.setTemp(dataCursor.getString(dataCursor.getColumnIndex(" TEMP ".trim())));
				entry.setTime(dataCursor.getString(dataCursor.getColumnIndex(" TIME ".trim())));

				entryList.add(entry);
	
			} while (dataCursor.moveToPrevious());
		}
		}
		
		return entryList;
	}
	
	
	/* list all records of blood sugar */
	public List<DataInfo> listSugar(String userName) {
		// Same reverse walk as the other list methods, adding the flag stored with each reading.
		List<DataInfo> entryList = new ArrayList<DataInfo>();
		DataInfo entry = null;
		
		if(database != null && database.isOpen()) {
		Cursor dataCursor = database.query("SUGAR", new String[] { "id".trim(), " username ".trim(), " SUGAR ".trim(), " TIME ".trim(), " FLAG ".trim() },
				" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
		if(dataCursor != null && dataCursor.getCount() > 0){
			dataCursor.moveToLast();
			do {
				entry = new DataInfo();
				entry.setRecordId(dataCursor.getInt(dataCursor
						.getColumnIndex("id".trim())));
				entry.setSugar(dataCursor.getString(dataCursor.getColumnIndex(" SUGAR ".trim())));
				entry.setTime(dataCursor.getString(dataCursor.getColumnIndex(" TIME ".trim())));
				// FLAG was stored from an int in insertSugar, so parsing it back yields that int;
				// a non-numeric value here would throw NumberFormatException.
				entry.setSugarFlag(Integer.valueOf(dataCursor.getString(dataCursor.getColumnIndex(" FLAG ".trim()))).intValue());

				entryList.add(entry);	
	
			} while (dataCursor.moveToPrevious());
		}
		}
		
		return entryList;
		
	}
	
	
	/* list all records of oximeter */
	public List<DataInfo> listOximeter(String userName) {
		// Saturation and pulse are returned as stored strings, last query row first.
		List<DataInfo> entryList = new ArrayList<DataInfo>();
		DataInfo entry = null;
		entryList.clear();
		if(database != null && database.isOpen()) {
			Cursor dataCursor = database.query(" oximeter ".trim(), new String[] { "id".trim(), " username ".trim(), " spo ".trim(), " PR ".trim(), " TIME ".trim() },
					" username ".trim() + "=?", new String[] { userName }, null, null, null);
		
		if(dataCursor != null && dataCursor.getCount() > 0){
			dataCursor.moveToLast();
			do {
				entry = new DataInfo();
				entry.setRecordId(dataCursor.getInt(dataCursor
						.getColumnIndex("id".trim())));
				
				entry.setSpo2(dataCursor.getString(dataCursor.getColumnIndex(" spo ".trim())));
				entry.setPulse(dataCursor.getString(dataCursor.getColumnIndex(" PR ".trim())));
				entry.setTime(dataCursor.getString(dataCursor.getColumnIndex(" TIME ".trim())));
		
				entryList.add(entry);
	
			} while (dataCursor.moveToPrevious());
		}		
		
	   }
		return entryList;		
	}		


	/**
	 * subFolder is only updated when the folder did not exist yet; for an existing folder this
	 * call changes nothing.
	 */
	public void createFolder(String name) {
		File mFolder = new File(rootPath + name);
		if (!mFolder.exists()) {
			subFolder = name;
			mFolder.mkdir();
		}
	}

	/**
	 * Returns the full path of name inside the current subfolder, creating folder and empty file
	 * as needed, or null when storage is not mounted.
	 */
	private String getFilePath(String name) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			/* Create folder first */
			createFolder(subFolder);
			/* Create file */
			File fileRoot = new File(rootPath + "/" + subFolder + "/" + name);
			// A failed createNewFile is only logged; the path is still returned.
			try {
				if (!fileRoot.exists()) {
					fileRoot.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The file must exist before openOutputStream runs, since that method leaves the
			// stream null for a missing file.
			return fileRoot.getPath();
		}
		return null;
	}

	/**
	 * Needs helper, so this only works on instances built with a Context.
	 */
	private void exportRecord(ValueRecord record) {
		helper.saveRecord(record);
	}



	/**
	 * Creates an empty timestamped file without extension and opens it for writing; the record
	 * describing it is returned but not saved.
	 */
	public ValueRecord createExport() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			/* If no sub folder selected, return immediately. */
			if (subFolder.equals("")) {
				return null;
			}

			// Refreshes the static timestamp, which becomes the record's note below.
			getTimestamp();
			String filename = getFileTimestamp();
			ValueRecord record = new ValueRecord();
			fileName = filename;
			
			record.setName(subFolder);
			record.setCode(fileName);
			// getFilePath creates the file here, which lets openOutputStream find it next.
			record.setUnit(getFilePath(fileName));
			record.setNote(timestamp);

			try {
				// Opening with append false truncates the file, so every export starts empty.
				openOutputStream(fileName, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record;
		}
		return null;
	}

	/**
	 * Creates an XML export file, saves its record through helper, opens the stream and writes the
	 * XML header; returns false only when storage is unmounted or no folder is chosen.
	 */
	public boolean exportDataFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			/* If no sub folder selected, return immediately. */
			if (subFolder.equals("")) {
				return false;
			}

			String filename = getFileTimestamp();
			ValueRecord record = new ValueRecord();
			// The shifted file timestamp plus ".xml" names the file, for example "...
			// 02-15-09.xml", with hyphens because colons are avoided in the time part.
			fileName = filename + ".xml";
			record.setName(subFolder);
			record.setCode(fileName);
			record.setUnit(getFilePath(fileName));
			// The note holds the name without extension, unlike createExport, which stores the
			// readable timestamp.
			record.setNote(filename);

			// The record is saved before the stream is opened, so it is kept even if opening
			// fails.
			exportRecord(record);

			try {
				openOutputStream(fileName, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Skipped silently when the stream could not be opened, yet the method still returns
			// true.
			writeXmlHeader();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Only an open stream gets the closing tag, so calling this twice writes the footer once.
	 */
	public void closeFileStream() {
		if (outputStream != null) {
			writeXmlFooter();
		}
	}

	/**
	 * Truncates unless append is true; a missing file leaves outputStream null instead of creating
	 * the file.
	 */
	private FileOutputStream openOutputStream(String name, boolean append) {
		File fileRoot = new File(rootPath + "/" + subFolder + "/" + name);
		if (!fileRoot.exists()) {
			outputStream = null;
		} else {
			try {
				// On FileNotFoundException the field keeps its earlier value.
				outputStream = new FileOutputStream(fileRoot, append);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return outputStream;
	}

	/**
	 * Uses the static fileName, so it removes the last file any instance created, resolved under
	 * this instance's subFolder.
	 */
	public void deleteCurrentFile() {
		if (fileName != null && !fileName.equals("")) {
			File file = new File(rootPath + "/" + subFolder + "/" + fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Writes every sample of the shared ECG buffer as a 4-byte big-endian int, then result and hr,
	 * to the open export file.
	 */
	public void writeWaveData(int result, int hr) {
		if (outputStream != null) {
			DataOutputStream outData = null;
			outData = new DataOutputStream(outputStream);
			try {
				try {
					// Null entries and entries with frameNum 0 are skipped; two entries holding
					// three samples each give six ints plus two, 32 bytes in all.
					for (int i = 0; i < DataType.ECGDATA_WAVE.size(); i++) {
						DataType.ECGData entry = DataType.ECGDATA_WAVE.get(i);
						if (entry != null) {
							if (entry.frameNum != 0) {
								for (int j = 0; j < entry.data.size(); j++) {
									DataType.WaveData wave = entry.data.get(j);
									if (wave != null) {
										outData.writeInt(wave.data);
									}
								}
							}
						}
					}

					// The two trailing values always follow the samples, so a reader takes the
					// final 8 bytes as result and heart rate.
					outData.writeInt(result);
					outData.writeInt(hr);

					outData.flush();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while writing deletes the file, so a partial wave file is not
					// left behind.
					deleteCurrentFile();
				}
			} finally {
				try {
					// Closing the DataOutputStream also closes outputStream underneath it.
					outData.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the XML document with its declaration and the DATASTART element that writeXmlFooter
	 * closes.
	 */
	private void writeXmlHeader() {
		if (outputStream != null) {
			try {
				outputStream
						.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
								.getBytes());
				outputStream.write("<DATASTART>\n".getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * text must not be null; an empty string writes nothing, and each write is flushed at once.
	 */
	public void writeText(String text) {
		if (outputStream != null) {
			if (!text.equals("")) {
				try {
					outputStream.write(text.getBytes());
					outputStream.flush();					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the closing tag, closes the file and nulls the field, so later writes are skipped
	 * until another file is opened.
	 */
	private void writeXmlFooter() {
		if (outputStream != null) {
			try {
				outputStream.write("</DATASTART>".getBytes());
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/* close database */
	public void closeDatabase() {
		// Safe to call repeatedly; a closed or never-opened database is left alone.
		if(database != null && database.isOpen()){
			database.close();
		}
	}

	/* Real time */
	public String getTimestamp() {
		 // Builds "year-MM-dd HH:mm:ss" from the current local time and stores it in the static
		 // timestamp.
		 clock.setToNow();
		 year = clock.year;
		 // Time counts months from 0, so one is added; the month read as 2 becomes "03" after
		 // padding.
		 month = clock.month+1;
		 day = clock.monthDay;
		 hour = clock.hour;
		 String monString,hourString,daString,minString,secString;

		 monString=month<10 ? "0"+month : ""+month;

		 // Time gives hours 0 to 23, so this branch only matters if hour is changed above it.
		 if(hour>23){
			 hour = hour-24;
		 }
		 minute = clock.minute;
		 second = clock.second;	

		 daString=day<10 ? "0"+day : ""+day;			
		 hourString=hour<10 ? "0"+hour : ""+hour;
		 minString=minute<10 ? "0"+minute : ""+minute;
		 secString=second<10 ? "0"+second : ""+second;
		 // Every field below 10 gets a leading zero, so 9:05:07 becomes "09:05:07".
		 timestamp = (String.valueOf(year)+ "-" + monString + "-" +
		 daString + " "+ hourString + ":" + minString +":"+ secString);
		 return timestamp;
	}

	/* Time shifted by 8 hours, formatted for use in file names */
	public String getFileTimestamp() {
		 // Same fields as getTimestamp, with the hour moved ahead by eight and hyphens in place of
		 // colons, for use in file names.
		 clock.setToNow();
		 year = clock.year;
		 month = clock.month+1;
		 day = clock.monthDay;
		 // Eight hours are added to the local hour; only the hour is shifted, day, month and year
		 // stay as read.
		 hour = clock.hour+8;		 
		 String monString,hourString,daString,minString,secString;

		 // Wraps past midnight: hour 18 becomes 26 and then 2, while the day is not advanced.
		 if(hour>23){
			 hour = hour-24;
		 }
		 
		 monString=month<10 ? "0"+month : ""+month;
		 minute = clock.minute;
		 second = clock.second;	

		 daString=day<10 ? "0"+day : ""+day;	
		 hourString=hour<10 ? "0"+hour : ""+hour;
		 minString=minute<10 ? "0"+minute : ""+minute;
		 secString=second<10 ? "0"+second : ""+second;		 
		
		 // Produces for example "...-03-03 02-05-07"; the space stays in the name.
		 String timestampStr = (String.valueOf(year)+ "-" + monString + "-" +
				 daString + " "+ hourString + "-" + minString +"-"+ secString);
		 return timestampStr;
	}

	/**
	 * Null, empty, or the current value leave subFolder unchanged; the folder itself is created
	 * later by getFilePath.
	 */
	public void setSubFolder(String subFolder) {
		if (subFolder == null || subFolder.equals("")) {
			return;
		}
		// subFolder starts as an empty string, so this null check always passes for an instance
		// built here.
		if (this.subFolder != null) {
			if (this.subFolder.equals(subFolder))
				return;
		}
		this.subFolder = subFolder;
	}
	
	/**
	 * Closes the record store; does nothing when built with the no-argument constructor, since
	 * helper is then null.
	 */
	public void releaseHelper(){
		if(helper !=null){
			helper.close();
		}
	}
}
