/*
 * Keeps serving units for foods in the test_eat_unit table, one row per pair of food name and unit
 * name with its weight in grams. save looks the pair up and updates or inserts, and getUnits
 * returns every unit stored under a name. TestEatDao calls save inside its own transaction on the
 * handle this class exposes through getDatabase.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.manager.TestEatUnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位
 *
 */
public class TestEatUnitDao {
	private static TestEatUnitDao instance;
	private SugarDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	
	public static synchronized TestEatUnitDao getInstance(Context context) {
		// Creation is guarded by the TestEatDao class lock as well as this method's own lock.
		synchronized (TestEatDao.class) {
			if (instance == null) {
				instance = new TestEatUnitDao(context);
			}
		}
		return instance;
	}
	
	private TestEatUnitDao(Context context) {
		this.dbHelper = SugarDatabaseHelper.getInstance(context);
		this.database = this.dbHelper.getDatabase();
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	
	
	/**
	 * 保存
	 * @param unit
	 */
	public void save(TestEatUnitBean unit) {
		// A pair lookup that fails with an exception counts as absent, so the unit is inserted.
		if(exists(unit.getName(), unit.getUnit())){
			update(unit);
		}else{
			insert(unit);
		}
	}
	
	/**
	 * 名称、单位都一样的数据判断
	 * @param name
	 * @param unitName
	 */
	private boolean exists(String name , String unitName) {
		Cursor cursor = null;
		try {
			cursor = database.query("test_eat_unit", null, "name = ? and unitname = ?", new String[] { name, unitName }, null, null, null);
			if (cursor.moveToFirst()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	
	/**
	 * 插入数据
	 * @param unit
	 */
	public void insert(TestEatUnitBean unit){
		database.insert("test_eat_unit", null, toValues(unit));
	}
	
	/**
	 * 更新
	 * @param unit
	 */
	public void update(TestEatUnitBean unit){
		database.update("test_eat_unit", toValues(unit), "name = ? and unitname = ?", 
				new String[]{(unit.getName() + ""), (unit.getUnit() + "")});
	}
	
	/**
	 * 根据名称获取单位
	 * @param name
	 */
	public List<TestEatUnitBean> getUnits(String name){
		List<TestEatUnitBean> units = new ArrayList<TestEatUnitBean>();
		Cursor cursor = null;
		try {
			// name + "" binds a null name as the text null; each bean takes the requested name,
			// not the column value, and an exception keeps the units read so far.
			cursor = database.query("test_eat_unit", null, "name = ?",  new String[]{name + ""}, null, null, null);
			while(cursor.moveToNext()){
				TestEatUnitBean bean = new TestEatUnitBean();
				bean.setName(name);
				bean.setUnit(cursor.getString(cursor.getColumnIndex("unitname")));
				bean.setWeight(cursor.getInt(cursor.getColumnIndex("unitgram")));
				units.add(bean);
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return units;
	}

	
	/**
	 * The unit name is part of the match key in update, so saving a unit under a changed unit name
	 * adds a new row instead of renaming the old one.
	 */
	public ContentValues toValues(TestEatUnitBean unit) {
		ContentValues values = new ContentValues();
		values.put("name", unit.getName());
		values.put("unitname", unit.getUnit());
		values.put("unitgram", unit.getWeight());
		return values;
	}
	
}
