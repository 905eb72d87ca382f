/*
 * Stores eaten foods per client, canci value and date in the test_eat table, and their serving
 * units through TestEatUnitDao. save upserts a food row on the key of client, canci, date and
 * name, then upserts each of its units under the food's name, inside one transaction opened on the
 * unit DAO's handle. Readers rebuild beans for a date and client and attach units by food name,
 * and sumCalorie turns per-100-gram calorie values into a daily total. The status column is moved
 * by updateStatus and filtered by getBatchMeals for batch upload.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.batchupload.BatchMealBean;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.manager.TestEatUnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖吃
 *
 */
public class TestEatDao {
	
	private static TestEatDao instance;
	private Context context;
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Shared with save and the readers; its database handle is the one save opens its transaction
	 * on.
	 */
	private TestEatUnitDao unitDao;
	
	public static synchronized TestEatDao getInstance(Context context) {
		synchronized (TestEatDao.class) {
			if (instance == null) {
				instance = new TestEatDao(context);
			}	
		}
		return instance;
	}
	
	private TestEatDao(Context context) {
		this.context = context;
		this.dbHelper = SugarDatabaseHelper.getInstance(context);
		this.database = this.dbHelper.getDatabase();
		this.unitDao = TestEatUnitDao.getInstance(context);
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * 插入
	 * @param testEat
	 */
	public void insertTestEat(TestEatBean testEat) {
		database.insert("test_eat", null, toValues(testEat));
	}
	
	
	/**
	 * 更新状态
	 * @param oldStatus
	 * @param newStatus
	 * @param cid
	 */
	public synchronized void updateStatus(int oldStatus, int newStatus, int cid){
		try {
			// Commits the status change for all matching rows of the client together; an exception
			// ends the transaction unmarked, so nothing is kept.
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", newStatus);
			values.put("cid", cid);
			database.update("test_eat", values, "status = ? and cid = ? " ,
					new String[]{oldStatus+"" , cid+""});
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			database.endTransaction();
		}
	}
	
	/**
	 * 保存，重复的更新
	 * @param testEat
	 */
	public void save(TestEatBean testEat) {
		try {
			// The unit saves below go through this handle, and any exception, such as a null unit
			// list failing on size(), ends the transaction without success so those writes roll
			// back.
			unitDao.getDatabase().beginTransaction();
			if(exists(testEat.getClientId(), testEat.getCanci(), testEat.getRecordTime(), testEat.getName())){
				update(testEat);
			}else{
				insertTestEat(testEat);
			}
			for(int i = 0 ; i < testEat.getUnits().size() ; i++){
				TestEatUnitBean unitBean = testEat.getUnits().get(i);
				// Units are stored under the food name rather than a row id, which is how getUnits
				// finds them again when the food is read back.
				unitBean.setName(testEat.getName());
				unitDao.save(unitBean);
			}
			unitDao.getDatabase().setTransactionSuccessful();
			unitDao.getDatabase().endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			unitDao.getDatabase().endTransaction();
		}
		
	}
	
	/**
	 * 更新
	 * @param testEat
	 */
	public void update(TestEatBean testEat){
		database.update("test_eat", toValues(testEat), 
				"testdate = ? and cid = ? and testtype = ? and name = ?", 
				new String[]{testEat.getRecordTime(), testEat.getClientId()+"", testEat.getCanci()+"", testEat.getName()+""});
	}
	
	/**
	 * 同一 用户，餐次，时间，名称都一样的数据判断
	 * @param clientId
	 * @param canci
	 * @param date
	 * @param name
	 */
	public boolean exists(int clientId, int canci, String date, String name){
		Cursor cursor = null;
		try {
			// A query failure is reported as no match, which sends save down the insert path.
			cursor = database.query("test_eat", null, "cid = ? and testtype = ? and testdate = ? and name = ?", new String[]{clientId+"", canci+"", date+"",name+"" }, null, null, null);
			if(cursor.moveToFirst()){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
	}
	
	
	public ArrayList<TestEatBean> getTestEats(String date , int clientId){
		ArrayList<TestEatBean> beans = new ArrayList<TestEatBean>();
		Cursor cursor = null;
		try {
			cursor = database.query("test_eat", null, 
					"testdate = ? and cid = ?", 
					new String[]{date, clientId + ""}, null, null, null);
			while (cursor.moveToNext()) {
				TestEatBean testEat = new TestEatBean();
				testEat.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				testEat.setRecordTime(cursor.getString(cursor.getColumnIndex("testdate")));
				testEat.setName(cursor.getString(cursor.getColumnIndex("name")));
				testEat.setCanci(cursor.getInt(cursor.getColumnIndex("testtype")));
				testEat.setGrams(cursor.getInt(cursor.getColumnIndex("grams")));
				testEat.setCalorie(cursor.getDouble(cursor.getColumnIndex("kcalratio")));
				testEat.setType(cursor.getInt(cursor.getColumnIndex("foodtype")));
				// One extra unit query runs per food row; rows sharing a name get the same unit
				// list.
				testEat.setUnits(unitDao.getUnits(testEat.getName()));
				beans.add(testEat);
			}
			// After a failure mid-read, the beans built so far are returned instead of an error.
			return beans;
		} catch (Exception e) {
			return beans;
		}finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		
		
	}
	/**
	 * Repeats the reading done in getTestEats, unit lookups included, then sums; a failed query
	 * yields the total over rows read before it, and no rows give 0.0.
	 */
	public double sumCalorie(String date , int clientId){
		List<TestEatBean> list = new ArrayList<TestEatBean>();
		Cursor cursor = null;
		try {
			cursor = database.query("test_eat", null, 
					"testdate = ? and cid = ?", 
					new String[]{date, clientId + ""}, null, null, null);
			while (cursor.moveToNext()) {
				TestEatBean testEat = new TestEatBean();
				testEat.setClientId(cursor.getInt(cursor.getColumnIndex("cid")));
				testEat.setRecordTime(cursor.getString(cursor.getColumnIndex("testdate")));
				testEat.setName(cursor.getString(cursor.getColumnIndex("name")));
				testEat.setCanci(cursor.getInt(cursor.getColumnIndex("testtype")));
				testEat.setGrams(cursor.getInt(cursor.getColumnIndex("grams")));
				testEat.setCalorie(cursor.getDouble(cursor.getColumnIndex("kcalratio")));
				testEat.setType(cursor.getInt(cursor.getColumnIndex("foodtype")));
				testEat.setUnits(unitDao.getUnits(testEat.getName()));
				list.add(testEat);
			}
			
		} catch (Exception e) {
		}finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		// 每100克热量乘以克数后求和
		double sum = 0.0;
		for(int i = 0 ; i < list.size() ; i ++){
			// For example a row with 52.0 and 200 grams adds 52.0 × 200 / 100 = 104.0.
			sum = sum +  list.get(i).getCalorie() * list.get(i).getGrams() / 100.0;
		}
		return sum;
		
	}
	
	/**
	 * 删除
	 * 
	 * @param cid
	 * @param date
	 */
	public void deleteByDate(int cid, String date) {
		// Clears one day of this client's foods; their unit rows stay, since those are keyed only
		// by name.
		database.delete("test_eat", "cid = ? and testdate = ?", new String[]{
				cid + "", date + ""});
	}
	
	/**
	 * 删除
	 * @param cid
	 */
	public void deleteByClient(int cid){
		database.delete("test_eat", "cid = ?", new String[]{cid+""});
	}
	
	
	
	/**
	 * status is written too, so update replaces the stored status with the bean's.
	 */
	public ContentValues toValues(TestEatBean testEat) {
		ContentValues values = new ContentValues();
		values.put("testdate", testEat.getRecordTime());
		values.put("foodtype", testEat.getType());
		values.put("cid", testEat.getClientId());
		values.put("name", testEat.getName());
		values.put("testtype", testEat.getCanci());
		values.put("grams", testEat.getGrams());
		values.put("kcalratio", testEat.getCalorie());
		values.put("status", testEat.getStatus());
		return values;
	}
	
	/**
	 * 获取原始数据
	 * @param clientId
	 * @param status
	 */
	public List<BatchMealBean> getBatchMeals(int clientId , int status){
		List<BatchMealBean> mealBeans = new ArrayList<BatchMealBean>();
		// Rows come back in ascending date order; a read failure leaves the rows collected so far.
		Cursor cursor = database.query("test_eat", null, " cid = ? and status = ?", new String[]{clientId + "" , status + ""}, null, null, " testdate asc");
		try {
			while(cursor.moveToNext()){
				BatchMealBean bean = new BatchMealBean();
				// Both columns are read as int and divided with integer math, so 150 grams at 120
				// gives 18000 / 100 = 180 and any fraction is dropped.
				bean.setCalorie(cursor.getInt(cursor.getColumnIndex("grams")) * cursor.getInt(cursor.getColumnIndex("kcalratio")) / 100);
				bean.setFoodName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setRecordTime(cursor.getString(cursor.getColumnIndex("testdate")));
				bean.setCanci(cursor.getInt(cursor.getColumnIndex("testtype")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("foodtype")));
				mealBeans.add(bean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return mealBeans;
	}
	
	
}
