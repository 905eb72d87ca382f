/*
 * Opens one app database file through Android's SQLiteOpenHelper and builds its tables from the
 * statements in OpenDBUtil. getInstance creates a single helper on first use, bound to the
 * application context, and returns that same object afterwards. The framework calls onCreate when
 * the file has no schema yet, and onUpgrade when the stored version is below DATABASEVERSION;
 * onUpgrade either rebuilds databases older than 14 or runs the step for the exact old version,
 * and then always empties and recreates both guest sport cache tables.
 */
package com.torriren.sugar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {
	/**
	 * Holds the constructor's context; when the helper comes from getInstance this is the
	 * application context.
	 */
	private Context mContext;
	private static final String DATABASENAME = "bsk_sugar";
	/**
	 * Raising this makes the framework call onUpgrade on the next open with the stored number as
	 * oldVersion; a version with no case in the switch reaches default, so only the guest cache
	 * rebuild runs for it.
	 */
	private static final int DATABASEVERSION = 18;
	private static OpenHelper instance = null;
	/**
	 * Only the first call's context is used; later calls ignore their argument. Passing the
	 * application context keeps the shared helper from holding an Activity.
	 */
	public static OpenHelper getInstance(Context context) {
		if (null == instance) {
			instance = new OpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The null argument selects the default cursor factory.
	 */
	public OpenHelper(Context Context) {
		super(Context, DATABASENAME, null, DATABASEVERSION);
		this.mContext = Context;
	}

	// 当数据库被创建的时候调用的方法
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 创建表 1.表里面有什么栏目 2.栏目分别叫什么名字 3.各自是什么类型
		 */
		db.execSQL(OpenDBUtil.TAB_DOCTOR_FREE_ASK_TIMES);
		db.execSQL(OpenDBUtil.TAB_DOCTOR_FREE_ASK);
		db.execSQL(OpenDBUtil.TAB_DOCTOR_MY_HISTORY);
		db.execSQL(OpenDBUtil.TAB_DOCTOR_PHONE_RECORD);
		db.execSQL(OpenDBUtil.TAB_DRUG_REMIND);
		db.execSQL(OpenDBUtil.TAB_REMIND_ALARM);
		db.execSQL(OpenDBUtil.TAB_USER_INFO);
		db.execSQL(OpenDBUtil.TAB_RECORD_SPORT);
		db.execSQL(OpenDBUtil.TAB_HOME_GET_UP);
		db.execSQL(OpenDBUtil.TAB_HOME_GET_UP_CONTENT);
		db.execSQL(OpenDBUtil.TAB_HOME_SLEEP);
		db.execSQL(OpenDBUtil.TAB_TEST_SUGAR);
		db.execSQL(OpenDBUtil.TAB_TEST_PRESS);
		db.execSQL(OpenDBUtil.TAB_RECORD_EAT);
		db.execSQL(OpenDBUtil.TAB_HOME);
		db.execSQL(OpenDBUtil.TAB_HOME_NOTIFICATION_ALARM);
		db.execSQL(OpenDBUtil.TAB_MACHINE_BP);
		db.execSQL(OpenDBUtil.TAB_MACHINE_ECG);
		db.execSQL(OpenDBUtil.TAB_MACHINE_GLUMETER);
		db.execSQL(OpenDBUtil.TAB_MACHINE_OXIMETER);
		db.execSQL(OpenDBUtil.TAB_HOME_EAT);
		db.execSQL(OpenDBUtil.TAB_STEP);
		db.execSQL(OpenDBUtil.TAB_APPLY_HOSPITAL);
        // These three are also created by onUpgrade for a version 14 database, and the guest
        // caches below are rebuilt on every upgrade, so a new table must be added both here and in
        // onUpgrade.
        db.execSQL(OpenDBUtil.TAB_TAKE_MEDICINE_RECORD);
        db.execSQL(OpenDBUtil.TAB_MEDICINE_REMIND);
        db.execSQL(OpenDBUtil.TAB_MEDICINE_REMIND_ALARM);
        db.execSQL(OpenDBUtil.TAB_CRAETE_GUEST_SPORT_CACHE);
        db.execSQL(OpenDBUtil.TAB_CRAETE_GUEST_SPORT_STEP_CACHE);
	}

	// 数据库版本发生改变的时候调用的方法onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops 23 tables and then calls onCreate; the medicine and guest tables are not dropped,
		// but onCreate's if not exists skips any that already exist.
		if (oldVersion < 14) {
			// Versions before 14 are rebuilt from scratch
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.DOCTOR_FREE_ASK_TIMES);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.DOCTOR_FREE_ASK);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.DOCTOR_MY_HISTORY);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.DOCTOR_PHONE_RECORD);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.DRUG_REMIND);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.REMIND_ALARM);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.USER_TABLENAME);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.RECORD_SPORT);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME_GET_UP);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME_GET_UP_CONTENT);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME_SLEEP);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.TEST_SUGAR);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.TEST_PRESS);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.RECORD_EAT);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME_NOTIFICATION_ALARM);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.MACHINE_BP);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.MACHINE_ECG);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.MACHINE_GLUMETER);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.MACHINE_OXIMETER);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.HOME_EAT);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.STEP);
			db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.APPLY_HOSPITAL);
			onCreate(db);
		} else {
			// Each case ends in break, so only the step for the exact old version runs. From 14
			// the medicine tables are added and step is rebuilt; from 15 or 16 only step is
			// rebuilt; 17 reaches default.
			switch (oldVersion) {
			case 14:
				db.execSQL(OpenDBUtil.TAB_TAKE_MEDICINE_RECORD);
				db.execSQL(OpenDBUtil.TAB_MEDICINE_REMIND);
				db.execSQL(OpenDBUtil.TAB_MEDICINE_REMIND_ALARM);
				db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.STEP);
				db.execSQL(OpenDBUtil.TAB_STEP);
				break;
			case 15:
			case 16:
				// The drop must come first: TAB_STEP uses if not exists and would otherwise keep
				// the old step columns.
				db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.STEP);
				db.execSQL(OpenDBUtil.TAB_STEP);
				break;
			default:
				break;
			}
		}
		// Runs after both branches, so every upgrade, even 17 to 18, which does nothing in the
		// switch, discards all guest cache rows and recreates both tables with the current
		// columns.
		db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.TAB_GUEST_SPORT_CACHE);
		db.execSQL(OpenDBUtil.TAB_CRAETE_GUEST_SPORT_CACHE);
		db.execSQL("DROP TABLE IF EXISTS " + OpenDBUtil.TAB_GUEST_SPORT_STEP_CACHE);
		db.execSQL(OpenDBUtil.TAB_CRAETE_GUEST_SPORT_STEP_CACHE);
	}
}
