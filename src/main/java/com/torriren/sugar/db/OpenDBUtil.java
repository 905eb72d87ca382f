/*
 * Holds the SQLite schema as constants: each table has a name constant and a CREATE TABLE if not
 * exists statement built from that name, so the helper's CREATE and DROP statements share one
 * spelling of each table. The strings are joined once at class load and do nothing until passed to
 * execSQL. Because every statement uses if not exists, running one against a table that already
 * exists leaves the old column list untouched; a changed column list only takes effect after that
 * table is dropped and created again.
 */
package com.torriren.sugar.db;

public class OpenDBUtil {

	public static final String HOME = "home";
	/**
	 * The date is split into year, month and day integer columns, a layout many tables below
	 * repeat. Under SQLite's affinity rules a declared type of txt contains none of INT, CHAR,
	 * CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so it gets NUMERIC affinity: a value such as '12' is
	 * stored as the integer 12, while 'abc' stays text.
	 */
	public static final String TAB_HOME = "CREATE TABLE if not exists " + HOME
			+ " ("
			+ "_id integer primary key autoincrement,"
			+ "cid integer,"
			+ "year integer,"
			+ "month integer,"
			+ "day integer,"
			+ "breakfast txt,"
			+ "lunch txt,"
			+ "dinner txt,"
			+ "getUp txt,"
			+ "sleep txt,"
			+ "bs txt," 
			+ "sport txt," 
			+ "basePath txt," 
			+ "lastBloodSugar txt" 
			+ ");";
	
	
	/**
	 * The table name is spelled differently from the constant, so code should refer to it through
	 * USER_TABLENAME; ids has integer affinity and the other three columns use txt.
	 */
	public static final String USER_TABLENAME = "bsk_health_user";
	public static final String TAB_USER_INFO = 
		"CREATE TABLE if not exists " + USER_TABLENAME +"( " 
				+ "_id integer primary key autoincrement,"
				+ "username txt, "
				+ "password txt,"
				+ "phone txt," 
				+ "ids integer"
				+ ");";
	
	/**
	 * Has no trailing semicolon, unlike TAB_HOME; execSQL accepts either form because each string
	 * holds a single statement.
	 */
	public static final String TEST_SUGAR = "test_sugar";
	public static final String TAB_TEST_SUGAR = 
		"CREATE TABLE if not exists " + TEST_SUGAR +"(" 
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "time txt,"
				+ "type integer,"
				+ "value txt,"
				+ "result txt,"
				+ "year integer,"
				+ "month integer,"
				+ "day integer"
				+ ")";
	
	/**
	 * low and high have INTEGER affinity, so a whole-number text like '80' is stored as 80, while
	 * a fractional value keeps its REAL storage class and is not truncated.
	 */
	public static final String TEST_PRESS = "test_press";
	public static final String TAB_TEST_PRESS = 
		"CREATE TABLE if not exists " + TEST_PRESS +"("
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "time txt, "
				+ "low integer, "
				+ "high integer,"
				+ "year integer,"
				+ "month integer,"
				+ "day integer"
				+ ")";
	
	
	/**
	 * SQLite has no boolean type, so isFinish holds a plain integer.
	 */
	public static final String HOME_GET_UP = "home_get_up";
	public static final String TAB_HOME_GET_UP =
		"CREATE TABLE if not exists " + HOME_GET_UP + "("
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "isFinish integer,"
				+ "taskTime txt,"
				+ "year integer,"
				+ "month integer,"
				+ "day integer"
				+ ")";
	
	/**
	 * Has no cid or date columns, unlike the dated tables; rows differ only by _id and the flag
	 * text.
	 */
	public static final String HOME_GET_UP_CONTENT = "home_get_up_content";
	public static final String TAB_HOME_GET_UP_CONTENT = 
		"CREATE TABLE if not exists " + HOME_GET_UP_CONTENT +"("
				+ "_id integer primary key autoincrement,"
				+ "flag txt,"
				+ "header txt,"
				+ "body txt,"
				+ "img txt,"
				+ "footer txt"
				+ ")";
	
	/**
	 * flag is declared integer here but txt in the get-up content table, so the same value can be
	 * stored with different affinity in the two tables.
	 */
	public static final String HOME_SLEEP = "home_sleep";
	public static final String TAB_HOME_SLEEP =
		"CREATE TABLE if not exists " + HOME_SLEEP + "("
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "flag integer,"
				+ "year integer,"
				+ "month integer,"
				+ "day integer"
				+ ")";
			
	
	/**
	 * Mixes text and txt: recorddate, sporttypes and times get TEXT affinity and keep a value like
	 * '30' as text, while stepCalorie gets NUMERIC affinity and would store it as 30.
	 */
	public static final String RECORD_SPORT = "record_sport";
	public static final String TAB_RECORD_SPORT =
		"CREATE TABLE if not exists " + RECORD_SPORT + "( "
				+ "_id integer primary key autoincrement, "
				+ "recorddate text,"
				+ "cid integer,"
				+ "consumption integer,"
				+ "recommendedtarget integer,"
				+ "sporttypes text,"
				+ "times text,"
				+ "stepCalorie txt"
				+ ");";
	
	/**
	 * recordtype, consumption and recommendedtarget are integers; recorddate is text and cookbook
	 * is txt.
	 */
	public static final String RECORD_EAT = "record_eat";
	public static final String TAB_RECORD_EAT =
		"CREATE TABLE if not exists " + RECORD_EAT + "( "
				+ "_id integer primary key autoincrement, "
				+ "recorddate text,"
				+ "cid integer,"
				+ "recordtype integer,"
				+ "consumption integer,"
				+ "recommendedtarget integer,"
				+ "cookbook txt"
				+ ");";
	
	/**
	 * Has no cid column, unlike most tables here; dose and gapday are integers while the dates,
	 * time, alarmName and note are txt.
	 */
	public static final String DRUG_REMIND = "drug_remind";
	public static final String TAB_DRUG_REMIND = 
		"CREATE TABLE if not exists " + DRUG_REMIND + "( " 
				+ "_id integer primary key autoincrement,"
				+ "name txt,"
				+ "dose integer,"
				+ "unit txt,"
				+ "time txt,"
				+ "startdate txt,"
				+ "enddate txt,"
				+ "gapday integer,"
				+"alarmName txt, "
				+"note txt"
				+ ");";
	/**
	 * requestcode is the only integer column besides _id.
	 */
	public static final String REMIND_ALARM = "remind_alarm";
	public static final String TAB_REMIND_ALARM =
		"CREATE TABLE if not exists " + REMIND_ALARM + "( "
				+ "_id integer primary key autoincrement,"
				+ "name txt,"
				+ "time txt,"
				+ "requestcode integer"
				+ ");";
	
	/**
	 * The table name string is used exactly as spelled; noteswitch and notecode are integers.
	 */
	public static final String HOME_NOTIFICATION_ALARM = "home_noticification_alarm";
	public static final String TAB_HOME_NOTIFICATION_ALARM = 
		"CREATE TABLE if not exists " + HOME_NOTIFICATION_ALARM + "(" 
				+ "_id integer primary key autoincrement,"
				+ "flag txt,"
				+ "time txt,"
				+ "name txt,"
				+ "content txt,"
				+ "noteswitch integer,"
				+ "notecode integer"
				+ ");";
	
	//医生
	public static final String DOCTOR_FREE_ASK = "doctor_free_ask";
	/**
	 * questionid and finishstate are integers; question, temppath and createtime are txt.
	 */
	public static final String TAB_DOCTOR_FREE_ASK = 
		"CREATE TABLE if not exists " 
				+ DOCTOR_FREE_ASK +"( " 
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "question txt,"
				+ "temppath txt,"
				+ "createtime txt," 
				+ "questionid integer," 
				+ "finishstate integer" 
				+ ");";
	/**
	 * times and requestflag sit beside the split date columns; no constraint stops two rows having
	 * the same cid and date.
	 */
	public static final String DOCTOR_FREE_ASK_TIMES = "doctor_free_ask_times";
	public static final String TAB_DOCTOR_FREE_ASK_TIMES = 
		"CREATE TABLE if not exists " 
				+ DOCTOR_FREE_ASK_TIMES +"( " 
				+ "_id integer primary key autoincrement,"
				+ "cid integer,"
				+ "times integer,"
				+ "year integer,"
				+ "month integer,"
				+ "day integer,"
				+ "requestflag integer"
				+ ");";
	
	/**
	 * closestate, doctorId, care, phoneUse, eval and isover have INTEGER affinity, so text like
	 * '1' written to them is stored as the number 1.
	 */
	public static final String DOCTOR_MY_HISTORY = "doctor_my_history";
	public static final String TAB_DOCTOR_MY_HISTORY = 
		"CREATE TABLE if not exists "
				+ DOCTOR_MY_HISTORY
				+ " ( _id integer primary key autoincrement,"
				+ "cid integer," 
				+ "closestate integer, "
				+ "doctorId integer,"
				+ "doctorName txt,"
				+ "doctorPhone txt,"
				+ "doctorImage txt," 
				+ "buyTime txt, "
				+ "care integer, "
				+ "phoneUse integer,"
				+ "eval integer,"
				+ "isover integer" 
				+ ")";
	
	/**
	 * megid and time are text, flag is integer; no cid column is kept.
	 */
	public static final String DOCTOR_PHONE_RECORD = "doctor_phone_record";
	public static final String TAB_DOCTOR_PHONE_RECORD = 
		"CREATE TABLE if not exists "
				+ DOCTOR_PHONE_RECORD
				+ " ( _id integer primary key autoincrement,"
				+ "megid text," 
				+ "time text,"
				+ "flag integer" 
				+ ")";
	
	//血压仪
	public static final String MACHINE_BP = "bsk_health_bp";
	/**
	 * Each device table declares username text not null, so an insert that omits username or sets
	 * it to null fails with a constraint error; the other columns accept null.
	 */
	public static final String TAB_MACHINE_BP =  
		"CREATE TABLE if not exists "
+ MACHINE_BP
+ "( " 
				+ "_id integer primary key autoincrement, "
				+ "username text not null, "
				+ "uploaddata text, "
				+ "gaoya text, "
				+ "diya text, " 
				+ "createtime text,"
				+ "flag integer," 
				+ "message text)";
	//血糖仪
	public static final String MACHINE_GLUMETER = "bsk_health_glumeter";
	/**
	 * Same shape as the blood pressure table, with preparedial and glucose as its two reading
	 * columns.
	 */
	public static final String TAB_MACHINE_GLUMETER = 
		"CREATE TABLE if not exists "
				+ MACHINE_GLUMETER
				+ "( " 
				+ "_id integer primary key autoincrement, "
				+ "username text not null, "
				+ "uploaddata text, " 
				+ "preparedial text, "
				+ "glucose text, " 
				+ "createtime text,"
				+ "flag integer,"
				+ "message text)";
	// 心电仪
	public static final String MACHINE_ECG = "bsk_health_ecg";
	/**
	 * Holds a filepath column rather than reading columns; username is again not null.
	 */
	public static final String TAB_MACHINE_ECG = 
		"CREATE TABLE if not exists "
				+ MACHINE_ECG
				+ "( " 
				+ "_id integer primary key autoincrement, " 
				+ "username text not null, "
				+ "filepath text, " 
				+ "createtime text,"
				+ "flag integer,"
				+ "message text)";
	// 血氧仪
	public static final String MACHINE_OXIMETER = "bsk_health_oximeter";
	/**
	 * spo2 and pr are text, so numeric-looking readings keep the exact string they were written
	 * with.
	 */
	public static final String TAB_MACHINE_OXIMETER = 
		"CREATE TABLE if not exists " 
				+ MACHINE_OXIMETER
				+ "( " 
				+ "_id integer primary key autoincrement, " 
				+ "username text not null, "
				+ "uploaddata text, " 
				+ "spo2 text, "
				+ "pr text, " 
				+ "createtime text, " 
				+ "flag integer, "
				+ "message text)";
	//某日吃了几餐
	public static final String HOME_EAT =  "home_eat";
	/**
	 * No unique constraint covers recorddate and cid, so the same day can appear in several rows.
	 */
	public static final String TAB_HOME_EAT = "CREATE TABLE if not exists " 
		+ HOME_EAT + "( " 
		+ "_id integer primary key autoincrement, "
		+ "recorddate text,"
		+ "cid integer,"
		+ "times integer" 
		+ ")";
	//记录每天步数
	public static final String STEP = "step";
	 /**
	  * This is the table the helper drops and recreates on upgrades from versions 14 to 16, so its
	  * rows do not survive those upgrades.
	  */
	 public static final String TAB_STEP = "CREATE TABLE if not exists " + STEP + "( " 	
			+ "_id integer primary key autoincrement," 
			+ "cid integer," 
			+ "stepnum integer," 
			+ "lastuploadstepnum integer,"
			+ "time txt)";

	 /**
	  * hospitaluid and applytime are txt, so a numeric-looking hospitaluid is stored as a number
	  * under NUMERIC affinity.
	  */
	 public static final String APPLY_HOSPITAL = "apply_hospital";
	 public static final String TAB_APPLY_HOSPITAL =  "CREATE TABLE if not exists " 
			+APPLY_HOSPITAL + "( " 
			+ "_id integer primary key autoincrement,"
			+ "cid integer,"
			+ "hospitaluid txt,"
			+ "applytime txt"
			+ ")";
	//服药记录
	 public static final String TAKE_MEDICINE_RECORD =  "take_medicine_record";
	 /**
	  * account, hastakemedicine, recordid, remindid and unit are integers; the dates, drug,
	  * medicaltime and remark are txt.
	  */
	 public static final String TAB_TAKE_MEDICINE_RECORD = "CREATE TABLE if not exists " 
			+TAKE_MEDICINE_RECORD + "( " 
			+ "_id integer primary key autoincrement," 
			+ "cid integer,"
			+ "account integer," 
			+ "begindate txt," 
			+ "drug txt," 
			+ "hastakemedicine integer,"
			+ "recordid integer," 
			+ "medicaltime txt," 
			+ "remark txt,"
			+ "remindid integer,"
			+ "unit integer," 
			+ "eatdate txt" 
			+ ")";

//提醒列表
	 public static final String MEDICINE_REMIND =  "medicine_remind";
	 /**
	  * Shares most columns with the take-medicine record table but adds enddate and cycle and has
	  * no eatdate or hastakemedicine.
	  */
	 public static final String TAB_MEDICINE_REMIND = 
		"CREATE TABLE if not exists "
							+ MEDICINE_REMIND
							+ "( " 
							+ "_id integer primary key autoincrement,"
							+ "cid integer,"
							+ "account integer," 
							+ "begindate txt," 
							+ "drug txt," 
							+ "medicaltime txt,"
							+ "remark txt," 
							+ "remindid integer," 
							+ "unit integer," 
							+ "enddate txt,"
							+ "cycle integer" 
							+ ")";
	
	 /**
	  * requestCode and alarmFlag are integers, beside the remindid and cid columns.
	  */
	 public static final String MEDICINE_REMIND_ALARM =  "medicine_remind_alarm";
	 public static final String TAB_MEDICINE_REMIND_ALARM = 
		"CREATE TABLE if not exists "						
							+ MEDICINE_REMIND_ALARM
							+ "( " 
							+ "_id integer primary key autoincrement,"
							+ "medicinename txt,"					
							+ "startdate txt," 
							+ "enddate txt," 		
							+ "cid integer,"
							+ "remindid integer,"							
							+ "medicilTime txt," 
							+ "requestCode integer," 																	
							+ "alarmFlag integer" 						
							+ ")";
	 /**
	  * Unlike the other name constants, this one carries a TAB_ prefix yet holds the bare table
	  * name; its create statement is TAB_CRAETE_GUEST_SPORT_CACHE.
	  */
	 public static final String TAB_GUEST_SPORT_CACHE  = "tab_guest_sport";
	 /**
	  * The statement below takes its column names from this array by position, so reordering it
	  * changes which column gets which type; swapping "time" and "calorie" would make calorie text
	  * not null.
	  */
	 public static final String[] KEYS_GUEST_SPORT_CACHE = { "_id", "sporttype", "time",
		"calorie", "date", "createtime" ,"cid"};
	 /**
	  * Every column after _id is not null, so an insert missing any of sporttype, time, calorie,
	  * date, createtime or cid is rejected.
	  */
	 public static final String TAB_CRAETE_GUEST_SPORT_CACHE = 
		"CREATE TABLE if not exists "
				+ TAB_GUEST_SPORT_CACHE
				+ "("
				+ KEYS_GUEST_SPORT_CACHE[0] + " integer primary key autoincrement,"
				+ KEYS_GUEST_SPORT_CACHE[1] + " text not null,"
				+ KEYS_GUEST_SPORT_CACHE[2] + " text not null,"
				+ KEYS_GUEST_SPORT_CACHE[3] + " integer not null,"
				+ KEYS_GUEST_SPORT_CACHE[4] + " text not null,"
				+ KEYS_GUEST_SPORT_CACHE[5] + " text not null,"
				+ KEYS_GUEST_SPORT_CACHE[6] + " integer not null"
				+ ");";
	 
	 /**
	  * Name of the second guest cache table; the helper drops and recreates it on every upgrade.
	  */
	 public static final String TAB_GUEST_SPORT_STEP_CACHE = "tab_guest_sport_step";
	 /**
	  * Also read by index in the statement below: 0 is the key, 1 to 4 are stepCount, calorie,
	  * createtime and cid.
	  */
	 public static final String[] KEYS_GUEST_SPORT_STEP_CACHE = { "_id", "stepCount",
		"calorie", "createtime" ,"cid"};
	 /**
	  * stepCount is the only nullable column; createtime is declared long, which has no INT in its
	  * name and so gets NUMERIC affinity; calorie is text here but integer in the other guest
	  * cache.
	  */
	 public static final String TAB_CRAETE_GUEST_SPORT_STEP_CACHE = 
		"CREATE TABLE if not exists "
				+ TAB_GUEST_SPORT_STEP_CACHE
				+ "("
				+ KEYS_GUEST_SPORT_STEP_CACHE[0] + " integer primary key autoincrement,"
				+ KEYS_GUEST_SPORT_STEP_CACHE[1] + " integer,"
				+ KEYS_GUEST_SPORT_STEP_CACHE[2] + " text not null,"
				+ KEYS_GUEST_SPORT_STEP_CACHE[3] + " long not null,"
				+ KEYS_GUEST_SPORT_STEP_CACHE[4] + " integer not null"
				+ ")";
}
