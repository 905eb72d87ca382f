/*
 * Keeps one step-count row per cid and day in tab_sport_step, keyed by cid and the millisecond
 * value of a yyyy-MM-dd date. saveStep upserts by checking getStep first, then either updating or
 * inserting values built by toContentValues. getStep is also what SportRecordDao calls for daily
 * step calories. Rows with status 0 are gathered by getUnuploadedSteps for upload and switched by
 * updateStatus afterwards.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchSportStepBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepDao {
	/**
	 * Single shared instance; getInstance is synchronized so only one is constructed, and the
	 * database handle is fetched once in the constructor.
	 */
	private static StepDao instance;
	
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	private Context context;
	
	public synchronized static StepDao getInstance(Context context) {
		if(instance==null){
			Logger.info("调用运动步数表", "===============");
			instance=new StepDao(context);
		}
		return instance;
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	
	
	private StepDao(Context context){
		this.context=context;
		dbHelper=SugarDatabaseHelper.getInstance(context);
		database=dbHelper.getDatabase();
	}
	
	/**
	 * Upsert keyed on cid and day; an existing row is replaced wholesale by updateStep rather than
	 * duplicated.
	 */
	public void saveStep(StepBean step){	
		StepBean stepNew=getStep(step.getCid(), step.getTime());
		if(stepNew!=null){					
			updateStep(step);
		}else{
			database.insert("tab_sport_step", null, toContentValues(step));
		}
	}
	
	private void updateStep(StepBean step){
		
		Logger.info("更新步数", step.getCid()+"   "+step.getTime()+"     "+SugarUtils.parseToMillis("yyyy-MM-dd", step.getTime()) +"  "+step.getStepNum()+"   "+step.getCalorie() );
		// Column 5 holds the cid and column 4 the day millis, mirroring the filter in getStep.
		database.update("tab_sport_step", toContentValues(step), 
				TableSchema.sportStepColumns[5]+ " =? and "+TableSchema.sportStepColumns[4]+" =? "
				, new String[]{""+step.getCid(),""+SugarUtils.parseToMillis("yyyy-MM-dd", step.getTime())});
		
	}
	
	public StepBean getStep(int cid,String date){
		StepBean step=null;
		Cursor cursor = null;
		try {		
			cursor = database.query("tab_sport_step", null,
					TableSchema.sportStepColumns[5]+" = ? and " +TableSchema.sportStepColumns[4]+" = ? ",
					new String[] {cid+"",""+SugarUtils.parseToMillis("yyyy-MM-dd", date) }, null, null, null);
			
			
			
			if(cursor.moveToFirst()){		
					step = new StepBean();									
					step.setStepNum(cursor.getInt(cursor.getColumnIndex(TableSchema.sportStepColumns[1])));
					step.setLastUploadStepNum(cursor.getInt(cursor.getColumnIndex(TableSchema.sportStepColumns[2])));	
					
					// Calorie is stored as text; an empty value is read as 0 before rounding.
					String calorieStr=cursor.getString(cursor.getColumnIndex(TableSchema.sportStepColumns[3]));	
					if(calorieStr.equals("")){
						calorieStr="0";
					}
					step.setCalorie(SugarUtils.roundToTwoDecimals(Double.valueOf(calorieStr)));	
					
					// The day is read as a long and formatted back to yyyy-MM-dd, so for rows
					// written by toContentValues the returned time equals the requested date.
					long time=cursor.getLong(cursor.getColumnIndex(TableSchema.sportStepColumns[4]));
					
					step.setTime(SugarUtils.formatDate("yyyy-MM-dd", new Date(time)));
					step.setCid(cursor.getInt(cursor.getColumnIndex(TableSchema.sportStepColumns[5])));
					step.setStatus(cursor.getInt(cursor.getColumnIndex(TableSchema.sportStepColumns[6])));
					Logger.info("获取步数", step.getStepNum()+"  "+step.getCalorie()+"   "+step.getTime()+"   "+time);
				
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){cursor.close();}
		}	
		return step;
	}
	
	
	/**
	 * 获取未上传的步数列表记录
	 * @param cid
	 * @return
	 */
	public List<BatchSportStepBean>  getUnuploadedSteps(int cid){
		// Any exception is swallowed, and the rows collected before it are returned; the query
		// passes no orderBy, so the list order is whatever the database yields.
		List<BatchSportStepBean>  unuploadedSteps=new ArrayList<BatchSportStepBean>();
		Cursor cursor = null;
		try {
			cursor= database.query("tab_sport_step", null,
					"cid = ? and status = ?",new String[] {cid+"","0"},null,null,null);
			while (cursor.moveToNext()) {
				BatchSportStepBean unuploadedStep=new BatchSportStepBean();
				unuploadedStep.setCalorie(SugarUtils.roundToTwoDecimals(cursor.getDouble(cursor.getColumnIndex("calorie"))));
				
				Logger.error("待上传的步数", "afafa");
				
				//卡路里为0的记录不上传
				if(unuploadedStep.getCalorie()==0){
					continue;
				}
				unuploadedStep.setStepCount(cursor.getInt(cursor.getColumnIndex("stepCount")));
				
				// A blank createtime falls back to the current time, so the step is reported under
				// today's date.
				String	timeStr=cursor.getString(cursor.getColumnIndex("createtime"));
				if(timeStr.equals("")){
					timeStr=""+System.currentTimeMillis();
				}
				
				Long time=Long.valueOf(timeStr);
				
				unuploadedStep.setCreateTime(SugarUtils.formatDate("yyyy-MM-dd", new Date(time)));
				unuploadedSteps.add(unuploadedStep);
			}
		} catch (Exception e) {
		}finally{
			if(cursor!=null){cursor.close();}
		}	
		return unuploadedSteps;
	}
	/**
	 * 删除步数记录
	 * @param cid
	 */
	public void deleteSteps(int cid){
		// Deletes all step rows for the cid, uploaded or not.
		database.delete("tab_sport_step", "cid = ?", new String[] { "" + cid });
	}
	
	public ContentValues toContentValues(StepBean step){
		ContentValues values = new ContentValues();
		values.put(TableSchema.sportStepColumns[1], step.getStepNum());
		values.put(TableSchema.sportStepColumns[2], step.getLastUploadStepNum());
		// Calorie is written in its string form, which getStep parses back with Double.valueOf.
		values.put(TableSchema.sportStepColumns[3], step.getCalorie()+"");
		values.put(TableSchema.sportStepColumns[4], SugarUtils.parseToMillis("yyyy-MM-dd", step.getTime()));
		values.put(TableSchema.sportStepColumns[5], step.getCid());
		values.put(TableSchema.sportStepColumns[6], step.getStatus());
		return values;
	}
	/**
	 * 上传完成后更改上传状态
	 * @param oldStatus
	 * @param newStatus
	 * @param cid 
	 */
	public  synchronized void updateStatus(int oldStatus,int newStatus, int cid){
		// One update switches all of the cid's rows at oldStatus to newStatus. If an exception
		// skips setTransactionSuccessful, endTransaction rolls the change back.
		try {
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", newStatus);
			values.put("cid", cid);										
			database.update("tab_sport_step", values, 
					"status = ? and cid = ? "
					, new String[] { oldStatus +"" ,cid+""});
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			database.endTransaction();
		}
	}
}
