/*
 * Reads and writes audio entries in the course table through one writable handle taken from the
 * CourseListDBHelper singleton. Entries are grouped by seriesId: insertData replaces a whole
 * series, the list queries return a series in the order SQLite yields its rows, and the
 * next/previous lookups scan that same order to find the neighbour of a given entry by its id.
 * Each query copies the url, title, audioId, time and seriesId columns into new MusicBean objects.
 */
package com.vallavio.babybook.audioCouse.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private final SQLiteDatabase db;
	private static DBManager instance = null;

	private DBManager(Context context) {

		db = CourseListDBHelper.getInstance(context).getWritableDatabase();
	}

	/**
	 * Same double-checked pattern as the helper: the first context wins and later calls get the
	 * existing manager.
	 */
	public static DBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager(context);
				}
			}
		}
		return instance;

	}

	public void insertData(List<MusicBean> lisMusicBeans) {
		try {

			if (lisMusicBeans == null) {
				return;
			}

			// The series to replace comes from the first bean only, so every bean is expected to
			// share its seriesId; an empty list makes get(0) throw, which the catch below absorbs
			// before anything is deleted.
			String deleteBySeries = "delete  from course where seriesId="
					+ lisMusicBeans.get(0).getSeriesId();

			// The delete and the inserts run without a transaction, so an exception part way
			// through leaves the series deleted and only partly re-inserted.
			db.execSQL(deleteBySeries);

			for (MusicBean mcBean : lisMusicBeans) {

				ContentValues cv = new ContentValues();
				cv.put("id", mcBean.getId());
				cv.put("audioId", mcBean.getAudioId());
				cv.put("title", mcBean.getTitle());
				cv.put("url", mcBean.getUrl());
				cv.put("time", mcBean.getTime());
				cv.put("seriesId", mcBean.getSeriesId());
				// number is not put, so SQLite assigns it; a failed insert returns -1 instead of
				// throwing, and the loop carries on.
				db.insert("course", null, cv);

			}

		} catch (Exception e) {

		}

	}

	public int allCaseNum() {

		// Counts rows across all series; count(*) always yields one row, so the moveToFirst result
		// is not checked.
		Cursor cursor = db.rawQuery("select count(*) from course", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	// 查询最后一条数据
	public MusicBean selectLastNumData() {

		// The row count of the configured series is used as an id: with 12 rows in that series the
		// query fetches the row whose id is 12, from any series, and null comes back when no such
		// id exists.
		int count = allCaseNumById(Env.mmxySeriesId);

		Cursor cursor = db.rawQuery(
				"select * from course where id=?", new String[] { String.valueOf(count) });
		// The returned bean gets no id; only seriesId, url, title, audioId and time are set.
		MusicBean mcBean = new MusicBean();

		LogUtils.d("count   :   "+count);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		int seriesId = cursor.getInt(cursor.getColumnIndex("seriesId"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		int audioId = cursor.getInt(cursor.getColumnIndex("audioId"));
		int time = cursor.getInt(cursor.getColumnIndex("time"));

		mcBean.setSeriesId(seriesId);
		mcBean.setUrl(url);
		mcBean.setTitle(title);
		mcBean.setAudioId(audioId);
		mcBean.setTime(time);

		cursor.close();
		return mcBean;

	}

	// 数据库总条数根据SeriesId
	public  int allCaseNumById(int SeriesId) {

		int count = 0;
		// Counts by loading the matching rows and reading the cursor size, so an unknown series
		// gives 0.
		Cursor cursor = db.rawQuery("select * from course where seriesId=?",
				new String[] { String.valueOf(SeriesId) });
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}

		return count;

	}

	public void deleteData() {

		db.execSQL("delete  from course");
	}

	public List<MusicBean> quaryListAll() {
		List<MusicBean> list = new ArrayList<MusicBean>();
		// The series is fixed to 1 here, unlike quaryListAllById.
		Cursor cursor = db.rawQuery("select * from course where seriesId=1",
				null);
		// The cursor starts before the first row, so an empty result gives an empty list, never
		// null.
		while (cursor.moveToNext()) {
			MusicBean mcBean = new MusicBean();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			int seriesId = cursor.getInt(cursor.getColumnIndex("seriesId"));

			String url = cursor.getString(cursor.getColumnIndex("url"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			int audioId = cursor.getInt(cursor.getColumnIndex("audioId"));
			int time = cursor.getInt(cursor.getColumnIndex("time"));

			mcBean.setId(id);
			mcBean.setSeriesId(seriesId);
			mcBean.setUrl(url);
			mcBean.setTitle(title);

			mcBean.setAudioId(audioId);
			mcBean.setTime(time);
			list.add(mcBean);

		}
		cursor.close();
		return list;

	}

	public List<MusicBean> quaryListAllById(int SeriesId) {

		List<MusicBean> list = new ArrayList<MusicBean>();
		Cursor cursor = db.rawQuery("select * from course where seriesId=?",
				new String[] { String.valueOf(SeriesId) });
		while (cursor.moveToNext()) {
			MusicBean mcBean = new MusicBean();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			int seriesId = cursor.getInt(cursor.getColumnIndex("seriesId"));

			String url = cursor.getString(cursor.getColumnIndex("url"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			int audioId = cursor.getInt(cursor.getColumnIndex("audioId"));
			int time = cursor.getInt(cursor.getColumnIndex("time"));

			mcBean.setId(id);
			mcBean.setSeriesId(seriesId);
			mcBean.setUrl(url);
			mcBean.setTitle(title);

			mcBean.setAudioId(audioId);
			mcBean.setTime(time);
			list.add(mcBean);

		}
		cursor.close();
		return list;

	}

	public MusicBean quaryNextMusic(MusicBean curreMusicBean) {

		if (curreMusicBean == null) {
			return null;
		}

		Cursor cursor = db.rawQuery("select * from course where seriesId=?",
				new String[] { String.valueOf(curreMusicBean.getSeriesId()) });
		if (cursor != null) {

			// With no ORDER BY, next means the row after the match in SQLite's return order: for
			// ids 4, 7, 9, current id 7 gives the entry with id 9, while id 9 or an id not in the
			// series gives null.
			while (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("id")) == curreMusicBean
						.getId()) {
					// isLast is checked first so moveToNext never runs past the end; the cursor is
					// closed here because this return skips the close after the loop.
					if (!cursor.isLast() && cursor.moveToNext()) {
						MusicBean mcBean = new MusicBean();
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						int seriesId = cursor.getInt(cursor
								.getColumnIndex("seriesId"));

						String url = cursor.getString(cursor
								.getColumnIndex("url"));
						String title = cursor.getString(cursor
								.getColumnIndex("title"));
						int audioId = cursor.getInt(cursor
								.getColumnIndex("audioId"));
						int time = cursor.getInt(cursor.getColumnIndex("time"));
						cursor.close();

						mcBean.setId(id);
						mcBean.setSeriesId(seriesId);
						mcBean.setUrl(url);
						mcBean.setTitle(title);

						mcBean.setAudioId(audioId);
						mcBean.setTime(time);

						return mcBean;
					}
				}
			}
			cursor.close();
		}
		return null;

	}

	public MusicBean quaryPreMusic(MusicBean curreMusicBean) {

		if (curreMusicBean == null) {
			return null;
		}

		Cursor cursor = db.rawQuery("select * from course where seriesId=?",
				new String[] { String.valueOf(curreMusicBean.getSeriesId()) });
		if (cursor != null) {

			while (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("id")) == curreMusicBean
						.getId()) {
					// Mirrors quaryNextMusic: for ids 4, 7, 9, current id 7 gives the entry with
					// id 4, and a match on the first row gives null.
					if (!cursor.isFirst() && cursor.moveToPrevious()) {
						MusicBean mcBean = new MusicBean();
						int id = cursor.getInt(cursor.getColumnIndex("id"));
						int seriesId = cursor.getInt(cursor
								.getColumnIndex("seriesId"));

						String url = cursor.getString(cursor
								.getColumnIndex("url"));
						String title = cursor.getString(cursor
								.getColumnIndex("title"));
						int audioId = cursor.getInt(cursor
								.getColumnIndex("audioId"));
						int time = cursor.getInt(cursor.getColumnIndex("time"));
						cursor.close();

						mcBean.setId(id);
						mcBean.setSeriesId(seriesId);
						mcBean.setUrl(url);
						mcBean.setTitle(title);

						mcBean.setAudioId(audioId);
						mcBean.setTime(time);

						return mcBean;
					}
				}
			}
			cursor.close();
		}
		return null;

	}

}
