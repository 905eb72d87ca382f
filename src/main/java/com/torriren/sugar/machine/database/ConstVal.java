/*
 * Holds the shared constants: SQL statements and column names for the on-device databases, message
 * codes for upload and ECG measurement, and device and network settings. Most table and column
 * names are padded with spaces so they can be concatenated straight into SQL text. The create and
 * insert statements are built from those names when the class loads, so renaming a column constant
 * changes both the schema and every query that uses it.
 */
package com.torriren.sugar.machine.database;

public class ConstVal {

	public static final String maindirname = "/PC-300SNT/";
	
	/**
	 * Passed as the schema version by MySQLiteOpenHelper; raising it makes Android call onUpgrade
	 * on databases created at a lower version.
	 */
	public static final int version = 3;

	public static final String DIA = "DIA";

	public static final String ITEM = "item";

	public static final String PI = "PI";

	public static final String PULSE = "PULSE";

	public static final String SPO2 = "SPO2";

	public static final String SYS = "SYS";

	public static final String TEMP = "TEMP";

	public static final String TIME = "TIME";

	/**
	 * Unpadded here, and MySQLiteOpenHelper also trims it before using it as the database file
	 * name.
	 */
	public static final String databasename = "userdata";
	/**
	 * The spaces around the table names let them sit between SQL keywords without extra
	 * separators, as in the insert into statement built below.
	 */
	public static final String userinfotablename = " userinfotable ";
	public static final String userdatatablename = " userdatatable ";

	public static final String bluetoothDeviceName1 = "PC_300SNT";
	public static final String bluetoothDeviceName2 = "PC-200";

	public static final int ServicePORT = 5000;
	public static final String ServiceIP = "192.168.168.40";

	/**
	 * Four small codes for upload progress and errors; UPDATA_DATATYPE_START is 0x10000, outside
	 * the 0x1001 to 0x1006 run of the other data type codes.
	 */
	public static final int UPDATASENDSERVICERR = 4;
	public static final int UPDATACONNECTSERVICEERR = 3;
	public static final int UPDATAPROGRESSMSG = 2;
	public static final int UPDATAPROGRESSUPDATE = 1;
	public static final int UPDATA_DATATYPE_START = 0x10000;
	public static final int UPDATA_DATATYPE_PRESSURE = 0x1001;
	public static final int UPDATA_DATATYPE_SPO2 = 0x1002;
	public static final int UPDATA_DATATYPE_TEMP = 0x1003;
	public static final int UPDATA_DATATYPE_PR = 0x1004;
	public static final int UPDATA_DATATYPE_CANCEL = 0x1005;
	public static final int UPDATA_DATATYPE_OVER = 0x1006;

	/**
	 * ecg measure param bt code
	 */
	public static final int MEASUR_ECG_START = 0x2001;
	/**
	 * The ECG codes run from 0x2000 to 0x2008 with no value repeated, but their order in this list
	 * differs from their numeric order (STOP is 0x2003, OVER is 0x2004).
	 */
	public static final int MEASUR_ECG_NONAR = 0x2000;
	public static final int MEASUR_ECG_ING = 0x2002;
	public static final int MEASUR_ECG_OVER = 0x2004;
	public static final int MEASUR_ECG_STOP = 0x2003;
	public static final int MEASUR_ECG_DATA = 0x2007;
	public static final int MEASUR_ECG_DATAOMIT_Y = 0x2005;
	public static final int MEASUR_ECG_DATAOMIT_N = 0x2006;
	public static final int MEASUR_ECG_STATUS_CHANGE = 0x2008;

	/**
	 * db userinfo
	 */
	public static final String uicol_userid = "id";
	/**
	 * Unlike uicol_userid, these column names carry their own spaces, so uicol_username +
	 * "varchar(32)," yields " username varchar(32),"; the id column relies on the literal after it
	 * to supply the space.
	 */
	public static final String uicol_username = " username ";
	public static final String uicol_userpasswd = " passwd ";
	public static final String uicol_usersex = " sex ";
	public static final String uicol_userage = " userage ";
	public static final String uicol_userheight = " userheight ";
	public static final String uicol_userweight = " userweight ";
	public static final String uicol_mdefault = " mdefault ";

	public static final String defaultusername = "System User";

	public static final String usersexman = "MAN";
	public static final String usersexwoman = "WOMAN";
	public static final String userdefYES = "YES";
	public static final String userdefNO = "NO";

	/**
	 * Concatenates to create table userinfotable (id integer primary key autoincrement, username
	 * varchar(32), ..., mdefault varchar(5)); SQLite generates id, so inserts leave it out.
	 */
	public static final String createuitable = "create table " + userinfotablename + "(" + uicol_userid
			+ " integer primary key autoincrement, " + uicol_username + "varchar(32)," + uicol_userpasswd
			+ "varchar(32)," + uicol_usersex + "varchar(10)," + uicol_userage + "varchar(32)," + uicol_userheight
			+ "float(5)," + uicol_userweight + "float(5)," + uicol_mdefault + "varchar(5))";

	/**
	 * db usedata
	 */
	public static final String udcol_userid = "id";
	public static final String udcol_username = " username ";
	public static final String udcol_filename = " filename ";
	public static final String udcol_filepath = " filepath ";
	public static final String udcol_inserttime = " inserttime ";

	public static final String createudtable = "create table " + userdatatablename + "(" + udcol_userid
			+ " integer primary key autoincrement, " + udcol_username + "varchar(32)," + udcol_filename
			+ "varchar(100)," + udcol_filepath + "varchar(100)," + udcol_inserttime + "varchar(50))";

	/**
	 * Seeds one row for the default user with the fixed values shown (sex MAN, age 25, height 170,
	 * weight 64, mdefault YES); the id column is omitted so autoincrement assigns it.
	 */
	public static final String insertdefaultuser = "insert into " + userinfotablename + "(" + uicol_username
			+ "," + uicol_userpasswd + "," + uicol_usersex + "," + uicol_userage + "," + uicol_userheight
			+ "," + uicol_userweight + "," + uicol_mdefault + " ) values('" + defaultusername + "','123456','"
			+ usersexman + "',25,170,64,'" + userdefYES + "')";

	public static final String net_root_path = "http://apkdownload.devicevendor.example";
	public static final String net_version_xmlpath = "apk/pc300/update.xml";

	/**
	 * Table and column names for the measurement database; the SUGAR table name has no padding,
	 * which still works because "create table " already ends in a space.
	 */
	public static final String SDCardDataBaseName = "sugar.db";
	public static final String SDCardDataBaseTableName_Oximeter = " oximeter ";
	public static final String SDCardDataBaseTableName_PRESSURE = " pressure ";
	public static final String SDCardDataBaseTableName_TEMP = " TEMP ";
	public static final String SDCardDataBaseTableName_Ecg = " ecg ";

	public static final String SDCardDataBaseTableName_SUGAR = "SUGAR";

	public static final String SDCardDataBaseTable_Oximeter_index_USERNAME = " username ";
	public static final String SDCardDataBaseTable_Oximeter_index_SPO = " spo ";
	public static final String SDCardDataBaseTable_Oximeter_index_PR = " PR ";
	public static final String SDCardDataBaseTable_Oximeter_index_TIME = " TIME ";

	public static final String SDCardDataBaseTable_PRESSURE_index_USERNAME = " username ";
	public static final String SDCardDataBaseTable_PRESSURE_index_SYS = " SYS ";
	public static final String SDCardDataBaseTable_PRESSURE_index_DIA = " DIA ";
	public static final String SDCardDataBaseTable_PRESSURE_index_PR = " PR ";
	public static final String SDCardDataBaseTable_PRESSURE_index_TIME = " TIME ";

	public static final String SDCardDataBaseTable_TEMP_index_USERNAME = " username ";
	public static final String SDCardDataBaseTable_TEMP_index_TEMP = " TEMP ";
	public static final String SDCardDataBaseTable_TEMP_index_TIME = " TIME ";

	public static final String SDCardDataBaseTable_SUGAR_index_USERNAME = " username ";
	public static final String SDCardDataBaseTable_SUGAR_index_SUGAR = " SUGAR ";
	public static final String SDCardDataBaseTable_SUGAR_index_TIME = " TIME ";
	public static final String SDCardDataBaseTable_SUGAR_index_FLAG = " FLAG ";

	public static final String SDCardDataBaseTable_Ecg_index_USERNAME = " username ";
	/**
	 * The ECG path column takes this string's text, " filapath ", as its name, so SQL on that
	 * column must use this constant rather than a retyped name.
	 */
	public static final String SDCardDataBaseTable_Ecg_index_FILEPATH = " filapath ";
	public static final String SDCardDataBaseTable_Ecg_index_TIME = " time ";

	public static final String TIME_DATE = " TIME_DATE ";
	public static final String TIME_TIME = " TIME_TIME ";

	/**
	 * Every measurement table has the same id integer primary key autoincrement column, a username
	 * varchar(32) column and a TIME or time column of varchar(50).
	 */
	public static final String createSDCardoximetertable = "create table " + SDCardDataBaseTableName_Oximeter + "("
			+ "id integer primary key autoincrement, " + SDCardDataBaseTable_Oximeter_index_USERNAME + "varchar(32),"
			+ SDCardDataBaseTable_Oximeter_index_SPO + "varchar(32)," + SDCardDataBaseTable_Oximeter_index_PR
			+ "varchar(32)," + SDCardDataBaseTable_Oximeter_index_TIME + "varchar(50))";

	public static final String createSDCardpressuretable = "create table " + SDCardDataBaseTableName_PRESSURE + "("
			+ "id integer primary key autoincrement, " + SDCardDataBaseTable_PRESSURE_index_USERNAME + "varchar(32),"
			+ SDCardDataBaseTable_PRESSURE_index_SYS + "varchar(32)," + SDCardDataBaseTable_PRESSURE_index_DIA
			+ "varchar(32)," + SDCardDataBaseTable_PRESSURE_index_PR + "varchar(32),"
			+ SDCardDataBaseTable_PRESSURE_index_TIME + "varchar(50))";

	public static final String createSDCardtemptable = "create table " + SDCardDataBaseTableName_TEMP + "("
			+ "id integer primary key autoincrement, " + SDCardDataBaseTable_TEMP_index_USERNAME + "varchar(32),"
			+ SDCardDataBaseTable_TEMP_index_TEMP + "varchar(4)," + SDCardDataBaseTable_TEMP_index_TIME
			+ "varchar(50))";

	/**
	 * The sugar table adds a FLAG column after TIME; sugar and flag are stored as varchar(4) text
	 * like the other readings.
	 */
	public static final String createSDCardsugartable = "create table " + SDCardDataBaseTableName_SUGAR + "("
			+ "id integer primary key autoincrement, " + SDCardDataBaseTable_SUGAR_index_USERNAME + "varchar(32),"
			+ SDCardDataBaseTable_SUGAR_index_SUGAR + "varchar(4)," + SDCardDataBaseTable_SUGAR_index_TIME
			+ "varchar(50)," + SDCardDataBaseTable_SUGAR_index_FLAG + "varchar(4))";

	public static final String createSDCardEcgtable = "create table " + SDCardDataBaseTableName_Ecg + "("
			+ "id integer primary key autoincrement, " + SDCardDataBaseTable_Ecg_index_USERNAME + "varchar(32),"
			+ SDCardDataBaseTable_Ecg_index_FILEPATH + "varchar(100)," + SDCardDataBaseTable_Ecg_index_TIME
			+ "varchar(50))";

	// blue tooth info

	public static final String bluetooth_col_name = "bluetoothname";
	/**
	 * The bluetooth columns are unpadded, so createbluetoothdevicetable puts explicit spaces
	 * around each name and type itself.
	 */
	public static final String bluetooth_col_address = "address";

	public static final String bluetoothDevicetable = "bluetooth";

	public static final String createbluetoothdevicetable = "create table " + bluetoothDevicetable + "("
			+ "id integer primary key autoincrement, " + bluetooth_col_name + " varchar(32), " + bluetooth_col_address
			+ " varchar(50))";

}
