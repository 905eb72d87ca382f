/*
 * Owns the app's single SQLite connection to the file bsk_sugar at schema version 28. It creates
 * every table on a fresh install and migrates older files to the current schema in steps. The
 * first getInstance call builds the helper and opens the database at once, so onCreate or
 * onUpgrade runs inside that call, on the caller's thread. The DAOs then take the shared
 * connection from getDatabase. Every statement goes through execSql, which prints and swallows
 * errors, so one failing CREATE or ALTER never stops the statements after it.
 */
package com.torriren.sugar.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.torriren.sugar.framework.util.Logger;

/**
 * 描述：数据库帮助类，负责创建和升级数据表
 * 
 */
public class SugarDatabaseHelper extends SQLiteOpenHelper{
	
	private Context context;
	private static SugarDatabaseHelper instance;

	/**
	 * Connection shared by all DAOs. openDatabase assigns it first, then the constructor
	 * overwrites it with openDatabase's return value, so it ends up holding the writable
	 * connection whenever a second open was needed.
	 */
	private  SQLiteDatabase database;


	
	/**
	 * Keeps the application context rather than the caller's, so the singleton does not hold on to
	 * an Activity. The synchronized lock makes sure only one helper, and so one connection, is
	 * ever built, even when several DAOs are first used at once.
	 */
	public static synchronized SugarDatabaseHelper  getInstance(Context context) {
		if (instance == null) {
			instance = new SugarDatabaseHelper(context.getApplicationContext());
		}
		
		return instance;
	}

	private SQLiteDatabase openDatabase() {
		// getReadableDatabase normally returns a writable connection and falls back to read-only
		// only when writing is impossible. The same call runs onCreate or onUpgrade if the file is
		// new or older than version 28.
		database = getReadableDatabase();
		if (Build.VERSION.SDK_INT >= 11) {
			// Write-ahead logging, available from API 11, lets readers proceed while a write is in
			// progress on the same connection pool.
			database.enableWriteAheadLogging();
		}
		if(database.isReadOnly()) {
			 // A second, writable open is attempted only for a read-only fallback;
			 // getWritableDatabase throws if the file still cannot be opened for writing, and that
			 // exception escapes getInstance.
			 return getWritableDatabase();
		} else {
			return database;
		}
	}
	

	
	/**
	 * Returns the connection opened in the constructor, which every DAO caches in its own field.
	 * Closing it would leave all of them holding a closed database, because nothing here reopens
	 * it.
	 */
	public SQLiteDatabase getDatabase() {
		return database ;
	}

	
	/**
	 * The version 28 drives onUpgrade. Raising it for a new schema change also needs a matching
	 * case for the previous version in the switch there, because an old version with no case
	 * reaches default and returns without changes.
	 */
	private SugarDatabaseHelper(Context context) {
		super(context, "bsk_sugar", null, 28);
		this.context = context;
		database = openDatabase();
	}

	/** 创建数据表 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		 //创建医生服务-免费提问发送消息次数表
		 execSql(db, "CREATE TABLE if not exists doctor_free_ask_times( _id integer primary key autoincrement,cid integer,times integer,year integer,month integer,day integer,requestflag integer);");
		 //创建医生服务-免费提问数据表
		 execSql(db, "CREATE TABLE if not exists doctor_free_ask( _id integer primary key autoincrement,cid integer,question txt,temppath txt,createtime txt,questionid integer,finishstate integer);");
		 //创建医生服务-付费提问信息数据表
		 execSql(db, "CREATE TABLE if not exists doctor_my_history ( _id integer primary key autoincrement,cid integer,closestate integer, doctorId integer,doctorName txt,doctorPhone txt,doctorImage txt,buyTime txt, care integer, phoneUse integer,eval integer,isover integer,flag integer)");
		 //创建医生服务-电话功能记录表
		 execSql(db, "CREATE TABLE if not exists doctor_phone_record ( _id integer primary key autoincrement,megid text,time text,flag integer)");

		 //创建用药提醒页面数据表
		 execSql(db, "CREATE TABLE if not exists drug_remind( _id integer primary key autoincrement,name txt,dose integer,unit txt,time txt,startdate txt,enddate txt,gapday integer,alarmName txt, note txt);");
		 //创建提醒表
		 execSql(db, "CREATE TABLE if not exists remind_alarm( _id integer primary key autoincrement,name txt,time txt,requestcode integer);");
		 
		 //创建用户表
		 execSql(db, "CREATE TABLE if not exists bsk_health_user( _id integer primary key autoincrement,username txt, password txt,phone txt,ids integer);");
		 
		 //测量血压数据表
		 execSql(db, "CREATE TABLE if not exists test_press(_id integer primary key autoincrement,cid integer,time txt, low integer, high integer,year integer,month integer,day integer, status integer)");
		 //创建饮食记录数据表
		 execSql(db, "CREATE TABLE if not exists record_eat( _id integer primary key autoincrement, recorddate text,cid integer,recordtype integer,consumption integer,recommendedtarget integer,cookbook txt,status integer,updatetime long not null);");
		 //创建血压设备数据表
	 	execSql(db, "CREATE TABLE if not exists bsk_health_bp( _id integer primary key autoincrement, username text not null, uploaddata text, gaoya text, diya text, createtime text,flag integer,message text)");
		 //创建心电测量本地数据表
		 execSql(db, "CREATE TABLE if not exists bsk_health_ecg( _id integer primary key autoincrement, username text not null, filepath text, createtime text,flag integer,message text)");
		 //创建血糖设备测量表
		 execSql(db, "CREATE TABLE if not exists bsk_health_glumeter( _id integer primary key autoincrement, username text not null, uploaddata text, preparedial text, glucose text, createtime text,flag integer,message text)");
		 //创建血氧设备数据表
		 execSql(db, "CREATE TABLE if not exists bsk_health_oximeter( _id integer primary key autoincrement, username text not null, uploaddata text, spo2 text, pr text, createtime text, flag integer, message text)");
		 //创建首页提醒表
		 execSql(db, "CREATE TABLE if not exists home_noticification_alarm(_id integer primary key autoincrement,flag txt,time txt,name txt,content txt,noteswitch integer,notecode integer);");
		 // Every CREATE here uses if not exists because onUpgrade calls onCreate on old files
		 // after dropping only some tables. Tables it did not drop are left with their old columns
		 // and are not recreated.
		 execSql(db, "CREATE TABLE if not exists home_eat( _id integer primary key autoincrement, recorddate text,cid integer,times integer)");
		 //创建申请住院表
		 execSql(db, "CREATE TABLE if not exists apply_hospital( _id integer primary key autoincrement,cid integer,hospitaluid txt,applytime txt)");

		 //创建服药记录表
		 execSql(db, "CREATE TABLE if not exists take_medicine_record( _id integer primary key autoincrement,cid integer,account integer,begindate txt,drug txt,hastakemedicine integer,recordid integer,medicaltime txt,remark txt,remindid integer,unit integer,eatdate txt,status integer )");

		 //创建用药提醒表
		 execSql(db, "CREATE TABLE if not exists medicine_remind( _id integer primary key autoincrement,cid integer,account integer,begindate txt,drug txt,medicaltime txt,remark txt,remindid integer,unit integer,enddate txt,cycle integer,status integer)");
		 //创建用药提醒闹钟表
		 execSql(db, "CREATE TABLE if not exists medicine_remind_alarm( _id integer primary key autoincrement,medicinename txt,startdate txt,enddate txt,cid integer,remindid integer,medicilTime txt,requestCode integer,alarmFlag integer)");

		 //创建血糖记录表
		 execSql(db, "CREATE TABLE if not exists test_sugar(_id integer primary key autoincrement,cid integer,time txt,type integer,value txt,result txt,year integer,month integer,day integer,uploadtime txt,status integer,bloodsugarlevel integer)");
		 //创建饮水记录表
		 execSql(db, "CREATE TABLE if not exists drink_record( _id integer primary key autoincrement,cid integer,type integer,amount integer,drinktime txt,status integer)");
		 //创建吸烟记录表
		 execSql(db, TableSchema.createSmokeRecordSql);
		 //创建运动表
		 execSql(db, TableSchema.createSportSql);
		 //创建记步数据表
		 execSql(db, TableSchema.createSportStepSql);
		 //创建睡眠数据表
		 execSql(db, TableSchema.createSleepSql);
		 //创建购物车数据表
		 execSql(db, TableSchema.createShopCarSql);
		 //创建通知标记数量表
		 execSql(db, "CREATE TABLE if not exists tab_notification_tag( _id integer primary key autoincrement,cid integer,tagnum integer, type integer)");

		 execSql(db, TableSchema.createSleepSql);

		 execSql(db, TableSchema.createHealthReportScoreSql);

		 //创建自定义运动表
		 execSql(db, "CREATE TABLE if not exists tab_add_sport( "
				 + "_id integer primary key autoincrement, "
				 + "add_time text," +
				 "name txt," +
				 "cid integer," +
				 "sporttype integer," +
				 "kcalratio txt, " +
				 "sport_duration integer, " +
				 "isHistoryRecord integer," +
				 "img_url txt," +
				 "sport_id integer, " +
				 "status integer" +
				 ")");

		 // The tables from here down are also created in onUpgrade, where some columns are added
		 // by separate ALTERs. A column added to one of these column lists also has to be added
		 // there, or upgraded installs will lack it.
		 execSql(db, "CREATE TABLE if not exists test_eat( _id integer primary key autoincrement, testdate text,name txt,cid integer,testtype integer,foodtype integer, grams integer,kcalratio txt,status integer)");
		 execSql(db, "CREATE TABLE if not exists test_eat_unit( _id integer primary key autoincrement, name txt, unitname txt, unitgram integer)");
		 // Under SQLite's type-name rules, columns declared txt or long take NUMERIC affinity,
		 // double takes REAL, and text takes TEXT. A string that looks like a number may therefore
		 // be stored in a txt column as a number.
		 execSql(db, "CREATE TABLE if not exists tab_sm_sugar( _id integer primary key autoincrement, cid integer, devicename txt, sensornum txt, smdataid long, number integer, electric double, value txt, date txt, status integer)");
		 execSql(db, "CREATE TABLE if not exists tab_sm_reference( _id integer primary key autoincrement, cid integer, devicename txt, sensornum txt,number integer, value txt, date txt, status integer)");
		 execSql(db, "CREATE TABLE if not exists tab_sm_device_info( _id integer primary key autoincrement, cid integer, devicename txt, sensornum txt, startdate txt, enddate txt,behavior txt, status integer)");
		 execSql(db, "CREATE TABLE if not exists tab_sf_read_message( _id integer primary key autoincrement, cid integer,usermobile txt,headimage txt, username txt, tyhid txt, articleid integer, remindsid integer,type integer, articlecontent txt, comment txt, abbreviatedcontent txt, image txt, remindstime txt, isread integer)");
		 //创建健康评分表
		 execSql(db, "CREATE TABLE if not exists tab_health_scores( _id integer primary key autoincrement, cid integer, date long, isbase integer, score integer, sugarscore integer, sportscore integer, dietscore integer,  morningscore integer, noonscore integer, nightscore integer, sleepscore integer, smokescore integer, drinkscore integer, morningvalue double, morningrecommend double, noonvalue double, noonrecommend double, nightvalue double, nightrecommend double, sporttype txt, sporttime txt, recordsportalorie double, stepcount integer, stepcalorie double, sportcalorie double, sportrecommend double, smokeacount integer, drinktype integer, drinkcount integer, wakeuptime txt, sleeptime txt, status integer)");
		 execSql(db, "CREATE TABLE if not exists tab_health_scores_recalculate( _id integer primary key autoincrement, cid integer, date txt)");
		 execSql(db, "CREATE TABLE if not exists tab_existing_huanxin_conversation( _id integer primary key autoincrement, cid integer, sendmobile txt, receivemobile txt, relationtype integer)");
		 //创建血糖仪列表
		 execSql(db, TableSchema.createMachineSugarSql);
	}
	
	/** 升级数据表 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example paths: oldVersion 10 drops and recreates the listed tables and stops. oldVersion
		// 14 runs its own branch, then the 14–21 block, the switch from case 22 and the shop car
		// rebuild. oldVersion 26 runs only cases 26 and 27.
		Log.d("-----", "old----"+oldVersion+"+++++++new--"+newVersion);
		try {
			// Below 14, the listed tables are dropped and rebuilt through onCreate, so their
			// local rows are lost. From 14 on, each later step runs in turn up to the current
			// version.
			if (oldVersion < 14) {
				// 旧版本：删除全部旧表后重新创建
				execSql(db, "DROP TABLE IF EXISTS doctor_free_ask_times");
				execSql(db, "DROP TABLE IF EXISTS doctor_free_ask");
				execSql(db, "DROP TABLE IF EXISTS doctor_my_history");
				execSql(db, "DROP TABLE IF EXISTS doctor_phone_record");
				execSql(db, "DROP TABLE IF EXISTS drug_remind");
				execSql(db, "DROP TABLE IF EXISTS remind_alarm");
				execSql(db, "DROP TABLE IF EXISTS bsk_health_user");
				execSql(db, "DROP TABLE IF EXISTS test_sugar");
				execSql(db, "DROP TABLE IF EXISTS test_press");
				execSql(db, "DROP TABLE IF EXISTS record_eat");
				execSql(db, "DROP TABLE IF EXISTS home");
				execSql(db, "DROP TABLE IF EXISTS home_noticification_alarm");
				execSql(db, "DROP TABLE IF EXISTS bsk_health_bp");
				execSql(db, "DROP TABLE IF EXISTS bsk_health_ecg");
				execSql(db, "DROP TABLE IF EXISTS bsk_health_glumeter");
				execSql(db, "DROP TABLE IF EXISTS bsk_health_oximeter");
				execSql(db, "DROP TABLE IF EXISTS home_eat");
				execSql(db, "DROP TABLE IF EXISTS apply_hospital");
				// onCreate rebuilds the dropped tables and adds any that are missing. Nothing
				// further runs for these versions, because every later block requires oldVersion
				// to be at least 14.
				onCreate(db);
			} else if (oldVersion == 14) {
				// Version 14 only: it adds the medication, drink, smoke and custom sport tables
				// and the usermobile column. The later steps then follow.
				execSql(db, "CREATE TABLE if not exists take_medicine_record( _id integer primary key autoincrement,cid integer,account integer,begindate txt,drug txt,hastakemedicine integer,recordid integer,medicaltime txt,remark txt,remindid integer,unit integer,eatdate txt,status integer )");
				execSql(db, "CREATE TABLE if not exists medicine_remind( _id integer primary key autoincrement,cid integer,account integer,begindate txt,drug txt,medicaltime txt,remark txt,remindid integer,unit integer,enddate txt,cycle integer,status integer)");
				execSql(db, "CREATE TABLE if not exists medicine_remind_alarm( _id integer primary key autoincrement,medicinename txt,startdate txt,enddate txt,cid integer,remindid integer,medicilTime txt,requestCode integer,alarmFlag integer)");
				execSql(db, "CREATE TABLE if not exists drink_record( _id integer primary key autoincrement,cid integer,type integer,amount integer,drinktime txt,status integer)");
				execSql(db, TableSchema.createSmokeRecordSql);
				execSql(db, "CREATE TABLE if not exists tab_add_sport( "
						+ "_id integer primary key autoincrement, "
						+ "add_time text," +
						"name txt," +
						"cid integer," +
						"sporttype integer," +
						"kcalratio txt, " +
						"sport_duration integer, " +
						"isHistoryRecord integer," +
						"img_url txt," +
						"sport_id integer, " +
						"status integer" +
						")");
				// If tab_sf_read_message does not exist yet, this ALTER fails inside execSql and
				// the run continues. The 14–21 block then creates the table with usermobile
				// already in its column list.
				execSql(db, "ALTER TABLE tab_sf_read_message add usermobile txt;");
			}
			// Covers old versions 14 to 21; version 14 arrives here after its branch above. Each
			// CREATE uses if not exists, and each ALTER for a column that already exists fails
			// quietly in execSql. So the block runs unchanged on any file in that range, whichever
			// of these steps the file already had.
			if (oldVersion >= 14 && oldVersion < 22) {
					execSql(db, TableSchema.createSleepSql);
					execSql(db, "ALTER TABLE test_sugar add uploadtime  txt;");
					execSql(db, "ALTER TABLE test_sugar add status  integer;");
					execSql(db, "ALTER TABLE test_press add status  integer;");
					execSql(db, "ALTER TABLE medicine_remind add status integer;");
					execSql(db, "ALTER TABLE take_medicine_record add status integer;");
					execSql(db, "ALTER TABLE doctor_my_history add flag  integer;");
					execSql(db, "CREATE TABLE if not exists tab_notification_tag( _id integer primary key autoincrement,cid integer,tagnum integer, type integer)");
					execSql(db, "CREATE TABLE if not exists drink_record( _id integer primary key autoincrement,cid integer,type integer,amount integer,drinktime txt,status integer)");
					execSql(db, TableSchema.createSmokeRecordSql);
					execSql(db,TableSchema.createSportSql);
					execSql(db, TableSchema.createSportStepSql);
					Logger.error("升级数据库", "============");
					execSql(db, TableSchema.createHealthReportScoreSql);
					execSql(db, "CREATE TABLE if not exists tab_add_sport( "
							+ "_id integer primary key autoincrement, "
							+ "add_time text," +
							"name txt," +
							"cid integer," +
							"sporttype integer," +
							"kcalratio txt, " +
							"sport_duration integer, " +
							"isHistoryRecord integer," +
							"img_url txt," +
							"sport_id integer, " +
							"status integer" +
							")");
					execSql(db, "CREATE TABLE if not exists test_eat( "
							+ "_id integer primary key autoincrement, "
							+ "testdate text," +
							"name txt," +
							"cid integer," +
							"testtype integer," +
							"foodtype integer, " +
							"grams integer," +
							"kcalratio txt," +
							"status integer)");
					execSql(db, "CREATE TABLE if not exists test_eat_unit( "
							+ "_id integer primary key autoincrement, "
							+ "name txt, " +
							"unitname txt, " +
							"unitgram integer" +
							")");
					execSql(db, "CREATE TABLE if not exists tab_sm_sugar( "
							+ "_id integer primary key autoincrement, "
							+ "cid integer, " +
							"devicename txt, "+
							"sensornum txt, "+
							"smdataid long, " +
							"number integer, " +
							"electric double, "+
							"value txt, " +
							"date txt, " +
							"status integer)");
					execSql(db, "CREATE TABLE if not exists tab_sm_reference( "
							+ "_id integer primary key autoincrement, "
							+ "cid integer, " +
							"devicename txt, "+
							"sensornum txt,"+
							"number integer, "+
							"value txt, " +
							"date txt, " +
							"status integer)");
					execSql(db, TableSchema.createShopCarSql);
					// For files whose tables already carry updatetime, these ALTERs fail and are
					// swallowed, and the next statement still runs.
					execSql(db, "ALTER TABLE tab_sport add updatetime long;");
					execSql(db, "ALTER TABLE record_eat add updatetime long;");
					execSql(db, "ALTER TABLE tab_sleep add updatetime long;");
					execSql(db, "ALTER TABLE smoke_record add updatetime long;");
					execSql(db, "CREATE TABLE if not exists tab_sf_read_message( "
							+ "_id integer primary key autoincrement, "
							+ "cid integer,"
							+ "usermobile txt,"
							+ "headimage txt, "
							+ "username txt, "
							+ "tyhid txt, "
							+ "articleid integer, "
							+ "remindsid integer,"
							+ "type integer, "
							+ "articlecontent txt, "
							+ "comment txt, "
							+ "abbreviatedcontent txt, "
							+ "image txt, "
							+ "remindstime txt, "
							+ "isread integer" + ")");
					// Where the CREATE above has just made tab_sm_sugar, these columns already
					// exist and the ALTERs fail quietly. They add columns only where the table
					// existed before with fewer columns; the same holds for tab_sm_reference
					// below.
					execSql(db, "ALTER TABLE tab_sm_sugar" + " add "
							+ " devicename txt;");
					execSql(db, "ALTER TABLE tab_sm_sugar add sensornum txt;");
					execSql(db, "ALTER TABLE tab_sm_sugar add electric  double;");
					execSql(db, "ALTER TABLE tab_sm_sugar add smdataid long;");

					execSql(db, "ALTER TABLE tab_sm_reference" + " add "
							+ " devicename txt;");
					execSql(db, "ALTER TABLE tab_sm_reference add sensornum txt;");

					execSql(db, "CREATE TABLE if not exists tab_sm_device_info( "
							+ "_id integer primary key autoincrement, "
							+ "cid integer, "
							+ "devicename txt, "
							+ "sensornum txt, "
							+ "startdate txt, "
							+ "enddate txt,"
							+ "behavior txt, "
							+ "status integer" + ")");
					execSql(db,"ALTER TABLE tab_sport add net_amount integer;");

					execSql(db, "ALTER TABLE record_eat add status  integer;");
			}
			if (oldVersion >= 14) {
				// Versions below 22 enter at 22. Each step falls through to the next up to 27,
				// and the shop car rebuild below runs for versions up to 24. Any higher version
				// does nothing.
				switch (Math.max(oldVersion, 22)) {
					// The switch starts at max(oldVersion, 22) and falls through every later case.
					// For example, oldVersion 20 runs cases 22 through 27. oldVersion 25 starts at
					// case 25, so it adds only the meter table, the bloodsugarlevel column and
					// tab_add_sport.
					case 22:
						// Where the 14–21 block has just created tab_sf_read_message with
						// usermobile, this ALTER fails and is swallowed. Otherwise it adds the
						// column.
						execSql(db, "ALTER TABLE tab_sf_read_message add usermobile txt;");
						execSql(db, "CREATE TABLE if not exists tab_health_scores( _id integer primary key autoincrement, cid integer, date long, isbase integer, score integer, sugarscore integer, sportscore integer, dietscore integer,  morningscore integer, noonscore integer, nightscore integer, sleepscore integer, smokescore integer, drinkscore integer, morningvalue double, morningrecommend double, noonvalue double, noonrecommend double, nightvalue double, nightrecommend double, sporttype txt, sporttime txt, recordsportalorie double, stepcount integer, stepcalorie double, sportcalorie double, sportrecommend double, smokeacount integer, drinktype integer, drinkcount integer, wakeuptime txt, sleeptime txt, status integer)");
						execSql(db, "CREATE TABLE if not exists tab_health_scores_recalculate( _id integer primary key autoincrement, cid integer, date txt)");
						// 继续执行版本23的升级
					case 23:
						execSql(db, "CREATE TABLE if not exists tab_existing_huanxin_conversation( "
								+ "_id integer primary key autoincrement, "
								+ "cid integer, "
								+ "sendmobile txt, "
								+ "receivemobile txt, "
								+ "relationtype integer" + ")");
						// Falls through to the next step.
					case 24:
					// case 24 shares this step with case 25. A file at version 24 gets the meter
					// table here, and because it is at most 24 it also gets the shop car rebuild
					// after the switch.
					case 25:
						execSql(db, TableSchema.createMachineSugarSql);
					case 26:
						execSql(db, "ALTER TABLE test_sugar add bloodsugarlevel  integer;");
					case 27:
						execSql(db, "CREATE TABLE if not exists tab_add_sport( "
								+ "_id integer primary key autoincrement, "
								+ "add_time text," +
								"name txt," +
								"cid integer," +
								"sporttype integer," +
								"kcalratio txt, " +
								"sport_duration integer, " +
								"isHistoryRecord integer," +
								"img_url txt," +
								"sport_id integer, " +
								"status integer" +
								")");
						// break, unlike the return in default, lets the shop car check below run.
						break;
					default:
						return;
				}
				// 版本24及以下：重建购物车表
				if (oldVersion <= 24) {
				// Dropping tab_shop_car discards its rows before the current TableSchema
				// definition is applied. This runs for every file from 14 to 24, including each
				// one that came through the 14–21 block; a file at 25 to 27 keeps its cart.
				execSql(db, "DROP TABLE IF EXISTS tab_shop_car");
				execSql(db, TableSchema.createShopCarSql);
				}
			}
		} catch (Exception e) {
			// Only exceptions thrown outside execSql reach this catch, because execSql handles its
			// own. Because nothing is rethrown, SQLiteOpenHelper still records version 28 after
			// onUpgrade returns, so the steps are not retried.
			e.printStackTrace();
		}
	}
	/**
	 * Prints and drops any SQL error so that the next statement still runs. Callers get no sign of
	 * failure, which is what lets onUpgrade repeat CREATEs and ALTER columns that may already
	 * exist.
	 */
	private void execSql(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
