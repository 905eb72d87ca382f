/*
 * Column-name arrays and CREATE TABLE statements for seven tables: smoke_record, tab_sport,
 * tab_sport_step, tab_sleep, tab_shop_car, tab_health_report_score and tab_machine_yc_sugar_data.
 * Each statement is built from its array, so renaming an entry changes both the created column and
 * the name a DAO gets at that index. Every statement uses "if not exists", so running it against
 * an existing database leaves that table as it is and adds no new columns.
 */
package com.torriren.sugar.model.database;

/**
 * 描述：由 DAO 共用的表结构：列名数组（DAO 按下标取列）和建表语句
 */
public class TableSchema {

    /** 吸烟记录表 smoke_record：[6] 为最近一次上传时的支数 */
    public static final String[] smokeRecordColumns = {"_id", "cid", "amount", "smoketime", "status", "updatetime", "uploadamount"};

    /**
     * Under SQLite's affinity rules the type names txt and long both get NUMERIC affinity. A text
     * value that looks like a number, such as "007", is therefore stored as the integer 7.
     */
    public static final String createSmokeRecordSql = "CREATE TABLE if not exists smoke_record( _id integer primary key autoincrement,"
            + smokeRecordColumns[1] + " integer," + smokeRecordColumns[2] + " integer," + smokeRecordColumns[3] + " txt,"
            + smokeRecordColumns[4] + " integer," + smokeRecordColumns[5] + " long," + smokeRecordColumns[6] + " integer)";

    /** 运动记录表 tab_sport：[5] 记录日期（毫秒），[6] 创建时间，[9] 修改时间 */
    public static final String[] sportColumns = {"_id", "sporttypes", "sporttimes", "consumption", "recommendedtarget",
            "recordtime", "createtime", "cid", "status", "updatetime"};

    /**
     * Indexes are per table: cid sits at [7] here but at [1] in smoke_record, so an index from one
     * array cannot be reused for another.
     */
    public static final String createSportSql = "CREATE TABLE if not exists tab_sport( _id integer primary key autoincrement,"
            + sportColumns[1] + " txt," + sportColumns[2] + " txt," + sportColumns[3] + " integer,"
            + sportColumns[4] + " integer," + sportColumns[5] + " long," + sportColumns[6] + " long,"
            + sportColumns[7] + " integer," + sportColumns[8] + " integer," + sportColumns[9] + " long)";

    /** 记步表 tab_sport_step：[2] 最近一次上传的步数，[4] 日期（毫秒） */
    public static final String[] sportStepColumns = {"_id", "stepCount", "lastuploadstepcount", "calorie", "createtime", "cid", "status"};

    /**
     * calorie is declared txt while both step counts are integer; the date at [4] is a long
     * millisecond value.
     */
    public static final String createSportStepSql = "CREATE TABLE if not exists tab_sport_step( _id integer primary key autoincrement,"
            + sportStepColumns[1] + " integer," + sportStepColumns[2] + " integer," + sportStepColumns[3] + " txt,"
            + sportStepColumns[4] + " long," + sportStepColumns[5] + " integer," + sportStepColumns[6] + " integer)";

    /** 睡眠表 tab_sleep：[4] 记录日期 yyyy-MM-dd，[6] 修改时间 */
    public static final String[] sleepColumns = {"_id", "cid", "sleepTime", "wakeupTime", "createtime", "status", "updatetime"};

    /**
     * createtime here is a yyyy-MM-dd text date, while tab_sport and tab_sport_step store their
     * createtime as a long.
     */
    public static final String createSleepSql = "CREATE TABLE if not exists tab_sleep( _id integer primary key autoincrement,"
            + sleepColumns[1] + " integer," + sleepColumns[2] + " txt," + sleepColumns[3] + " txt,"
            + sleepColumns[4] + " txt," + sleepColumns[5] + " integer," + sleepColumns[6] + " long)";

    /** 购物车表 tab_shop_car：[6] 修改时间 */
    public static final String[] shopCarColumns = {"_id", "cartid", "cid", "productid", "price", "amount", "updatetime"};

    /**
     * cartid, productid and price are declared txt, so under the affinity rule above
     * numeric-looking values are stored as numbers.
     */
    public static final String createShopCarSql = "CREATE TABLE if not exists tab_shop_car( _id integer primary key autoincrement,"
            + shopCarColumns[1] + " txt," + shopCarColumns[2] + " integer," + shopCarColumns[3] + " txt,"
            + shopCarColumns[4] + " txt," + shopCarColumns[5] + " integer," + shopCarColumns[6] + " long)";

    /** 健康报告热量表 tab_health_report_score：按 cid 和测试日期存运动及三餐热量 */
    public static final String[] healthReportScoreColumns = {"cid", "testdate", "sportcal", "breakfastcal", "lunchcal", "dinnercal"};

    /**
     * Unlike most arrays here, index 0 is cid, not _id. _id is written directly into the
     * statement, so indexes into this array run one lower than the table's column positions.
     */
    public static final String createHealthReportScoreSql = "CREATE TABLE if not exists tab_health_report_score( _id integer primary key autoincrement,"
            + healthReportScoreColumns[0] + " integer," + healthReportScoreColumns[1] + " txt," + healthReportScoreColumns[2] + " double,"
            + healthReportScoreColumns[3] + " double," + healthReportScoreColumns[4] + " double," + healthReportScoreColumns[5] + " double)";

    /** 怡成血糖仪读数表 tab_machine_yc_sugar_data：[2] 测量时间 yyyy-MM-dd HH:mm:ss，[3] 上传状态 */
    public static final String[] machineSugarColumns = {"cid", "val", "time", "status"};

    /**
     * This array also starts at cid with no _id entry, so [2] is the time column even though it is
     * the fourth column in the table.
     */
    public static final String createMachineSugarSql = "CREATE TABLE if not exists tab_machine_yc_sugar_data( _id integer primary key autoincrement,"
            + machineSugarColumns[0] + " integer," + machineSugarColumns[1] + " txt," + machineSugarColumns[2] + " txt,"
            + machineSugarColumns[3] + " integer)";
}
