/*
 * Opens the app's SQLite database through the framework's DBHelper and builds its schema from two
 * sources. The first is semicolon-separated scripts fixed in the constructor, which always begin
 * with the app_cache table. The second is single statements queued with addSql or addUpgradeSql.
 * onCreate runs the create script and then the queued create statements. onUpgrade runs the
 * upgrade script and the queued upgrade statements, then calls onCreate, so statements queued
 * after either has run are not executed by it.
 */
package com.vallavio.babybook.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.utils.operation.DBHelper;

import java.util.ArrayList;

public class BaseDBHelper extends DBHelper {

	public static final String CACHE_TABLE = "app_cache";
	/**
	 * The log tag is the parent class's simple name, DBHelper, not BaseDBHelper.
	 */
	private static final String TAG = DBHelper.class.getSimpleName();

	/**
	 * Static, so shared by every instance: each constructor resets it and whichever instance last
	 * ran onCreate or onUpgrade sets it.
	 */
	private static boolean inited = false;
	private final ArrayList<String> mCreateSQLStrings = new ArrayList<String>();
	private final ArrayList<String> mUpgradSQLStrings = new ArrayList<String>();
	private final String mInitSQL;
	private final String mUpgradeSQL;
	private static String dbName = "app.db";
	/**
	 * Both base scripts end in a semicolon, so any appended fragment starts as a new statement
	 * when the scripts are split.
	 */
	private static String initSQL = "CREATE TABLE IF NOT EXISTS "
			+ CACHE_TABLE
			+ " ("
			+ "    id INTEGER PRIMARY KEY, "
			+ "    key NVARCHAR(255), "
			+ "    file NVARCHAR(255), "
			+ "    size NUMERIC, " + "    status INTEGER, "
			+ "    time NUMERIC, " + "    last_modified TEXT, "
			+ "    expire NUMERIC);";

	private static String upgradeSQL = "CREATE TABLE IF NOT EXISTS "
			+ CACHE_TABLE
			+ " ("
			+ "    id INTEGER PRIMARY KEY, "
			+ "    key NVARCHAR(255), "
			+ "    file NVARCHAR(255), "
			+ "    size NUMERIC, " + "    status INTEGER, "
			+ "    time NUMERIC, " + "    last_modified TEXT, "
			+ "    expire NUMERIC);";

	public BaseDBHelper(Context context, int version, String dbName,
			String createSQL, String upgradeSQL) {
		super(context, version, dbName, createSQL, upgradeSQL);
		inited = false;
		// createSQL is appended to both scripts, upgradeSQL only to the upgrade script. The
		// combined scripts belong to this instance.
		String init = BaseDBHelper.initSQL;
		String upgrade = BaseDBHelper.upgradeSQL;
		// Blank or whitespace-only fragments are ignored. For example, createSQL "CREATE TABLE a(x
		// INTEGER);" makes the init script two statements: the cache table and table a.
		if (createSQL != null && !createSQL.trim().equals("")) {
			init = init + createSQL;
			upgrade = upgrade + createSQL;
		}
		if (upgradeSQL != null && !upgradeSQL.trim().equals("")) {
			upgrade = upgrade + upgradeSQL;
		}
		mInitSQL = init;
		mUpgradeSQL = upgrade;
	}

	/**
	 * Queues one statement for onCreate and, when addtoUpgrad is true, also for onUpgrade.
	 */
	public void addSql(String sql, boolean addtoUpgrad) {
       if (!TextUtils.isEmpty(sql)) {
    	   mCreateSQLStrings.add(sql);
       }
       if (addtoUpgrad) mUpgradSQLStrings.add(sql);
	}

	public void addUpgradeSql(String sql) {
       if (!TextUtils.isEmpty(sql)) {
    	   mUpgradSQLStrings.add(sql);
       }
	}

	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "Initialize database");
		// String.split drops the empty piece after the final semicolon, and each piece runs with
		// its semicolon restored, so no scripted statement may contain a semicolon inside a
		// literal or trigger body.
		String[] m = mInitSQL.split(";");

		for (String s : m) {
			Log.i(TAG, "execSQL: " + s + ";");
			db.execSQL(s + ";");
		}
		for (int i = 0, m_count = mCreateSQLStrings.size(); i < m_count; i++) {
			Log.i(TAG, "execSQL: " + mCreateSQLStrings.get(i) + ";");
			// Queued statements run whole, without splitting, and after the script, so they may
			// refer to tables the script creates.
			db.execSQL(mCreateSQLStrings.get(i));
		}
		inited = true;
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrade database");
		String[] m = mUpgradeSQL.split(";");
		for (String s : m) {
			Log.i(TAG, "execSQL: " + s + ";");
			db.execSQL(s + ";");
		}
		// Upgrade statements run before onCreate below, so they precede the create statements on
		// an upgrade.
		for (int i = 0, m_count = mUpgradSQLStrings.size(); i < m_count; i++) {
			Log.i(TAG, "execSQL: " + mUpgradSQLStrings.get(i) + ";");
			db.execSQL(mUpgradSQLStrings.get(i));
		}
		// Replays the create script and the queued create statements after the upgrade; the cache
		// table uses IF NOT EXISTS, so it survives being created twice.
		onCreate(db);
		inited = true;
	}
}
