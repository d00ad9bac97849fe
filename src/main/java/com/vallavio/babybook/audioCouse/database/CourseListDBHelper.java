/*
 * Keeps one shared SQLite helper for the CourseList.db file, whose course table holds audio
 * entries grouped by seriesId; the constructor opens both database handles at once and close()
 * shuts both.
 */
package com.vallavio.babybook.audioCouse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CourseListDBHelper extends SQLiteOpenHelper {
	
	private final SQLiteDatabase dbw;
	private final SQLiteDatabase dbr;
	private static CourseListDBHelper mInstance = null;

	private CourseListDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		dbw = this.getWritableDatabase();
		dbr = this.getReadableDatabase();

	}

	public static CourseListDBHelper getInstance(Context context) {

		if (mInstance == null) {
			synchronized (CourseListDBHelper.class) {
				// Only the first caller's context is used; later calls return the same helper
				// whatever context they pass.
				if (mInstance == null) {

					mInstance = new CourseListDBHelper(context,
							"CourseList.db", null, 1);
				}
			}
		}

		return mInstance;

	}

	@Override
	public void close() {
		dbw.close();
		dbr.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// number is an integer primary key, so SQLite fills it with the row id when an insert
		// leaves it out.
		db.execSQL("create table if not exists course("
				+ "number integer primary key," 
				+ "audioId integer ,"
				+ "id integer ," + "title varchar ," + "url varchar" + " ,"
				+ "time interge ," + "seriesId interge )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored row, and onCreate then rebuilds the empty table.
		db.execSQL("drop  table  course");
		onCreate(db);
	}

}
