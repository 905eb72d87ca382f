/*
 * Creates and opens the app database under the trimmed name from ConstVal, at the schema version
 * ConstVal gives.
 */
package com.torriren.sugar.machine.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context _context) {
		super(_context, ConstVal.databasename.trim(), null, ConstVal.version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqldb) {
		sqldb.execSQL(ConstVal.createuitable);
		sqldb.execSQL(ConstVal.createudtable);
		sqldb.execSQL(ConstVal.createbluetoothdevicetable);
		// Runs after the create statements because it inserts into the user info table they build.
		sqldb.execSQL(ConstVal.insertdefaultuser);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqldb, int arg1, int arg2) {
		// Prefixing if not exists keeps existing tables and their rows, so an upgrade only adds
		// missing tables; this relies on each statement starting with the exact text "create table
		// ".
		sqldb.execSQL(ConstVal.createuitable.replace("create table ", "create table if not exists "));
		sqldb.execSQL(ConstVal.createudtable.replace("create table ", "create table if not exists "));
		sqldb.execSQL(ConstVal.createbluetoothdevicetable.replace("create table ", "create table if not exists "));
	}
}
