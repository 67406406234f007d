/*
 * Builds the app's database directory path, checks whether a named database file exists there, and
 * asks sqlite_master whether a table exists in an open database. Failures are caught in each check
 * and reported as false.
 */
package com.welnelio.hall.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

/**
 * 功能：数据库操作类
 */
public class DatabaseUtil {
	/**
	 * Counts tables with the given name; the name is bound to ? rather than spliced into the SQL.
	 */
	public static final String TABLE_EXISTS_QUERY = 
			"select count(*) as c from sqlite_master where type ='table' and name = ? ";

	/**
	 * 获取数据库目录
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getDatabaseDirectory(Context context) throws Exception {
		// The result is "/data" + StorageUtil.dataDirPath + "/" + package name + "/databases/",
		// and the trailing slash lets databaseExists append the file name directly.
		return new StringBuilder().append("/data").append(StorageUtil.dataDirPath).append("/")
				.append(context.getPackageName()).append("/databases/")
				.toString();
	}

	/**
	 * 检查数据库是否存在
	 * @param context
	 * @param databaseName
	 * @return
	 */
	public static boolean databaseExists(Context context, String databaseName) {
		// Any exception while building the path is printed and treated as the database not
		// existing.
		try {
			String fileName = getDatabaseDirectory(context) + databaseName;
			if (new File(fileName).exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 功能：检查表是否存在
	 * @param db
	 * @param tableName
	 * @return
	 */
	public static boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean result = false;
		Cursor cursor = null;

		// A null or empty name returns false without running a query.
		if (TextUtils.isEmpty(tableName)) {
			return result;
		}

		// Trimming means " users " is looked up as "users".
		String [] params = {tableName.trim()};
		try {
			cursor = db.rawQuery(TABLE_EXISTS_QUERY, params);
			// count(*) returns one row, so the result is true when that count is above zero; a
			// failing query is swallowed and leaves false.
			result = (cursor.moveToNext()) && (cursor.getInt(0) > 0);
		} catch (Exception e) {
		} finally {
			// Runs whether or not the query succeeded; cursor is still null if rawQuery threw.
			CursorUtil.close(cursor);
		}

		return result;
	}
}
