/*
 * SQLite helper that creates the usual_route table of saved routes, storing each route with an
 * autoincrement id, a member id, and begin and end area codes and names.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// 常用路线 数据库辅助类
public class UsualRouteDbHelper extends SQLiteOpenHelper {

	private static final String tag = UsualRouteDbHelper.class.getSimpleName();

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(tag, "Create a DataBase");
		// IF NOT EXISTS keeps this statement from failing when the table is already present.
		db.execSQL("CREATE TABLE IF NOT EXISTS usual_route(_id INTEGER "
				+ "PRIMARY KEY AUTOINCREMENT, memberId INTEGER, "
				+ "beginAreaCode VARCHAR, beginAreaName VARCHAR,"
				+ " endAreaCode VARCHAR, endAreaName VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	protected UsualRouteDbHelper() {
		super(null, null, 0, null);
	}

}
