/*
 * Stores one sport record per cid and day in tab_sport, keyed by cid plus the millisecond value of
 * a yyyy-MM-dd date string parsed by SugarUtils. Records are read back for single-day lookups,
 * chart ranges and batch upload. saveRecord upserts through getRecord and updateRecord, which
 * match on that same key, so callers must pass dates in yyyy-MM-dd everywhere. Chart rows pull
 * each day's step calories from StepDao. Upload flows read status 0 rows and then switch them with
 * updateStatus.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchRecordSportBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportRecordDao {
	/**
	 * Lazily created single instance shared by all callers; getInstance is synchronized so
	 * concurrent first calls build only one.
	 */
	private static SportRecordDao instance;
	
	private SugarDatabaseHelper dbHelper;
	/**
	 * Obtained once from SugarDatabaseHelper at construction and reused by every query;
	 * getDatabase hands out this same object.
	 */
	private SQLiteDatabase database;
	
	private Context context;
	/**
	 * Used by getSportChartData to attach each day's step calories to the chart rows.
	 */
	private StepDao stepDao;
	
	public synchronized static SportRecordDao getInstance(Context context) {
		if(instance==null){
			instance=new SportRecordDao(context);
		}
		return instance;
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	
	
	/**
	 * Keeps the Context from the first getInstance call for the lifetime of the singleton;
	 * contexts passed later are ignored.
	 */
	private SportRecordDao(Context context){
		this.context=context;
		dbHelper=SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
		
		stepDao=StepDao.getInstance(this.context);
	}
	
	
	/**
	 * Inserts the record for its cid and day, or overwrites the existing row through updateRecord,
	 * so this path never writes a second row for the same key.
	 */
	public void saveRecord(RecordSportBean record){
		
		//推荐目标为0时取健康报告中的运动推荐值
		if(record.getRecommendedTarget()==0){
			record.setRecommendedTarget(HealthReportDao.getInstance(context).getReportBeforeDate(record.getRecordTime(), record.getCid()).getSportCal());
		}
		
		// The existence check uses the same cid and day key as updateRecord, so the two agree on
		// which row is meant.
		RecordSportBean  recordNew=getRecord(record.getCid(), record.getRecordTime());
		
		if(recordNew!=null){					
				updateRecord(record);				
		}else{
			database.insert("tab_sport", null, toContentValues(record));
		}
	}
	
	/**
	 * Returns the row for this cid whose day column equals the parsed date, or null when none
	 * matches or the query throws; recordTime is set from the caller's string rather than read
	 * from the cursor.
	 */
	public RecordSportBean  getRecord(int cid,String date){
		RecordSportBean record=null;
		Cursor cursor = null;
		Logger.info("获取数据库今日运动", ""+SugarUtils.parseToMillis("yyyy-MM-dd", date));
		try {		
			// Column 7 holds the cid and column 5 the day in milliseconds stored as text, matching
			// what toContentValues writes.
			cursor = database.query("tab_sport", null,
					 TableSchema.sportColumns[7]+" =? and "+TableSchema.sportColumns[5]+" =? ",
					new String[]{""+cid,""+SugarUtils.parseToMillis("yyyy-MM-dd", date)}, null, null,
					" "+TableSchema.sportColumns[5]+" desc ");
			// Only the first row is read; saveRecord updates instead of inserting when a row
			// exists, so rows written through it are unique per key.
			if(cursor.moveToFirst()){						
					record = new RecordSportBean();								
					record.setCid(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[7])));					
					record.setTypes(cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[1])));
					record.setTimes(cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[2])));		
					record.setConsumption(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[3])));	
					record.setRecommendedTarget(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[4])));	
										
					record.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[8])));	
					record.setRecordTime(date);
					Logger.info("获取运动", TableSchema.sportColumns[5]+"  "+record.getTypes()+"  "+record.getTimes()+"  "+record.getConsumption());
					
				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){cursor.close();}
		}	
		return record;
	}
	
	/**
	 * Builds chart rows for every stored day from date to endTime inclusive, oldest first, and
	 * records the largest daily calorie value as the chart's upper bound; if an exception occurs
	 * before setList, the bean is returned without a list.
	 */
	public ManagerSportBean getSportChartData(int cid,String date,String endTime){
		ManagerSportBean bean=new ManagerSportBean();
		ArrayList<ServerRecordSportBean> dataList= null;
		
		Cursor cursor = null;
		try {		
			Logger.info("查询柱形图数据", date+"   "+endTime);
			long beginTime=SugarUtils.parseToMillis("yyyy-MM-dd", date);
			long carryOutTime=SugarUtils.parseToMillis("yyyy-MM-dd", endTime);
			dataList=new ArrayList<ServerRecordSportBean>();
			
			// beginTime and carryOutTime are concatenated into the SQL as numbers, while only cid
			// is bound as a parameter.
			cursor = database.query("tab_sport", null,
					 TableSchema.sportColumns[7]+" =? and "+TableSchema.sportColumns[5]+" >= "+beginTime+" and "+
										TableSchema.sportColumns[5]+" <= "+carryOutTime,
					new String[]{""+cid}, null, null,
					" "+TableSchema.sportColumns[5]+" asc ");
			int maxSportCal=0;
			List<RecordSportBean>	sportList=new ArrayList<RecordSportBean>();
			int size=cursor.getCount();
			for (int i = 0; i < size; i++) {
				cursor.moveToPosition(i);
				sportList=new ArrayList<RecordSportBean>();	
				String timeStr=null;
				// A blank day column falls back to the current time, so such a row is charted
				// under today's date.
				if(cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[5])).equals("")){
					timeStr=""+System.currentTimeMillis();
				}else{
					timeStr=cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[5]));
				}
				long serverTime=Long.valueOf(timeStr);
				String serverTimeDate=SugarUtils.formatDate("yyyy-MM-dd", new Date(serverTime));
				
				
				ServerRecordSportBean  record=new ServerRecordSportBean();
				
				sportList=new ArrayList<RecordSportBean>();
						
				String sportTypes=cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[1]));
				String sportTimes=cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[2]));
				
								
				// Types and times are parallel comma-separated lists; for example types "1,3" with
				// times "30,20" yield two entries, (1,30) and (3,20).
				String [] sportTypesArray=sportTypes.split(",");
				String [] sportTimesArray=sportTimes.split(",");
				Logger.info("柱形图数据",  serverTimeDate+"            "+sportTypes+"  "+sportTimes);
				for (int j = 0; j < sportTypesArray.length; j++) {
					RecordSportBean sportBean=new RecordSportBean();
					sportBean.setTypes(sportTypesArray[j]);
					sportBean.setTimes(sportTimesArray[j]);	
					sportList.add(sportBean);
				}
				
				record.setSportInfo(sportList);
										
				record.setCalorie(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[3])));	
				// Keeps the maximum of column 3 across rows; with calories 120, 300 and 80 the
				// result is 300, and it stays 0 when the range has no rows.
				if(record.getCalorie()>maxSportCal){
					maxSportCal=record.getCalorie();
				}
				record.setTestTime(serverTimeDate);
				
				// Step calories come from tab_sport_step for the same cid and day; when no step
				// row exists, stepCalorie keeps the bean's default.
				StepBean stepBean=stepDao.getStep(cid, serverTimeDate);
				if(stepBean!=null){
					record.setStepCalorie(stepBean.getCalorie());
				}
				// Column 4 is the recommended target written by saveRecord, exposed here as
				// calorieConsumed.
				record.setCalorieConsumed(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[4])));	
				record.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[8])));	
				
				Logger.info("数组", record.getCalorie()+ "   "+ record.getTestTime()+ "   "+record.getStepCalorie());
				
				dataList.add(record);
			
			}
			bean.setList(dataList);
			Logger.info("最大运动量", ""+maxSportCal);
			bean.setBigCalorie(maxSportCal);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){cursor.close();}
		}	
		return bean;
	}
	
	/**
	 * Takes date before cid, the reverse of getRecord's argument order.
	 */
	public boolean hasRecord(String date,int cid){
		RecordSportBean record=getRecord(cid, date);
		return record!=null;
	}
	
	/**
	 * Matches on cid and day only and rewrites every column, including both current-time columns;
	 * nothing is inserted if no row matches.
	 */
	public void updateRecord(RecordSportBean record){
		database.update("tab_sport", toContentValues(record),
				TableSchema.sportColumns[7] + " = ? and " + TableSchema.sportColumns[5] + " = ?",
				new String[] { "" + record.getCid(), "" + SugarUtils.parseToMillis("yyyy-MM-dd", record.getRecordTime()) });
	}
	
	/**
	 * Collects rows with status 0, newest day first, into upload beans whose testTime is the day
	 * formatted back to yyyy-MM-dd. Returns an empty list when there are none; on failure, rows
	 * read before the exception stay in the list.
	 */
	public List<BatchRecordSportBean> getUnuploadedRecords(int cid){
		List<BatchRecordSportBean> record=new ArrayList<BatchRecordSportBean>();
		Cursor cursor = null;
		try {
			cursor= database.query("tab_sport", null,
					TableSchema.sportColumns[7]+" = ? and " +TableSchema.sportColumns[8]+ " = ? ",
					new String[] {cid+"","0" }, null, null,TableSchema.sportColumns[5]+" desc ");
			Logger.info("全部运动", cursor.getCount()+"");
			while (cursor.moveToNext()) {
				BatchRecordSportBean  recordNew=new BatchRecordSportBean();
				recordNew.setCalorie(cursor.getInt(cursor.getColumnIndex(TableSchema.sportColumns[3])));
				recordNew.setSportTimes(cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[2])));
				recordNew.setSportTypes(cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[1])));
				
				String	timeStr=cursor.getString(cursor.getColumnIndex(TableSchema.sportColumns[5]));
				if(timeStr.equals("")){
					timeStr=""+System.currentTimeMillis();
				}
				long serverTime=Long.valueOf(timeStr);
				String serverTimeDate=SugarUtils.formatDate("yyyy-MM-dd", new Date(serverTime));
				recordNew.setTestTime(serverTimeDate);
				record.add(recordNew);
				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{if(cursor!=null){cursor.close();}}
		return record;
	}
	
	/**
	 * Column 5 stores the day as a millisecond string, and columns 6 and 9 both receive the
	 * current time on every insert or update.
	 */
	public ContentValues toContentValues(RecordSportBean record){
		ContentValues values = new ContentValues();
		values.put(TableSchema.sportColumns[1], record.getTypes());
		values.put(TableSchema.sportColumns[2], record.getTimes());
		values.put(TableSchema.sportColumns[3], record.getConsumption());
		values.put(TableSchema.sportColumns[4], record.getRecommendedTarget());	
		values.put(TableSchema.sportColumns[5], ""+SugarUtils.parseToMillis("yyyy-MM-dd", record.getRecordTime()));
		values.put(TableSchema.sportColumns[6], System.currentTimeMillis());
		values.put(TableSchema.sportColumns[7], record.getCid());
		values.put(TableSchema.sportColumns[8], record.getStatus());
		values.put(TableSchema.sportColumns[9], System.currentTimeMillis());
		return values;
	}
	/**
	 * 上传完成后更改上传状态
	 * @param oldStatus
	 * @param newStatus
	 * @param cid 
	 */
	public  synchronized void updateStatus(int oldStatus,int newStatus, int cid){
		// Moves every row of this cid from oldStatus to newStatus in one transaction. If anything
		// throws before setTransactionSuccessful, endTransaction rolls the update back.
		try {
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put(TableSchema.sportColumns[7], cid +"");	
			values.put(TableSchema.sportColumns[8], newStatus +"");										
			database.update("tab_sport", values,
					"status = ? and cid = ?",
					new String[] { oldStatus +"" ,cid+""});
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			database.endTransaction();
		}
	}
	/**
	 * Removes every sport row for the cid regardless of status; step rows are deleted separately
	 * by StepDao.deleteSteps.
	 */
	public void deleteRecords(int cid){
		database.delete("tab_sport", "cid = ?", new String[] { "" + cid });
	}
	
}
