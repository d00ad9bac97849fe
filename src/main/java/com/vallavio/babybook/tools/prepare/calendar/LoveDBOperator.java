/*
 * Keeps the dates the user has marked in the table love_data and mirrors them in a static
 * in-memory list that every instance shares, so isInDB answers from memory. Dates are stored as
 * year-month-day strings built from Calendar fields without padding. Each construction opens the
 * writable database and loads the table into the list, but only when the list is empty.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 在本地表中保存标记的日期，并缓存到内存中
 */
public class LoveDBOperator {
    public final static String COLUMN_DATE = "date";
    private final SQLiteDatabase database;
    /**
     * Static, so every instance sees the same cache; insert, delete and clear keep it in step with
     * the table.
     */
    private static final List<String> loveData = new LinkedList<String>();

    public LoveDBOperator() {
        database = Env.dbHelper.getWritableDatabase();
        readAllData();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        loveData.clear();
        database.delete("love_data", null, null);
    }

    /**
     * 读取所有数据从数据库到内存中
     */
    private void readAllData() {
        // Skips the query when the cache already holds data. If the table is empty, every
        // construction queries it again.
        if (!loveData.isEmpty()) return;
        Cursor cursor = database.rawQuery("select * from love_data", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String date = cursor.getString(cursor.getColumnIndex(COLUMN_DATE));
                // Blank date rows are skipped, so they never reach the cache.
                if (!StringUtils.isBlank(date)) {
                    loveData.add(date);
                }
            }
            LogUtils.i("calendar_dev", "read love dada from database success..");
            for (String data : loveData) {
                LogUtils.d("calendar_dev", "love data ->> " + data);
            }
            cursor.close();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * 插入标记日期
     *
     * @param calendar 需要标记的日期
     * @return 是否插入成功
     */
    public boolean insert(Calendar calendar) {
        if (calendar != null) {
            String strDate = convertCalendar(calendar);
            // Duplicates are caught by the cache lookup, and the method returns false without
            // touching the table.
            if (!isInDB(calendar)) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_DATE, strDate);
                // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the cache
                // grows only after a successful write.
                if (database.insert("love_data", null, values) > 0) {
                    loveData.add(strDate);
                    return true;
                }
            }
        }
        return false;
    }

    private String convertCalendar(Calendar calendar) {
        // Calendar.MONTH is zero-based and nothing is padded, so the fifth day of the third month
        // becomes year-2-5. Lookups therefore work only if every caller goes through this same
        // method.
        return calendar == null ? "" : calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
    }

    /**
     * 删除已经标记的日期
     *
     * @param calendar 需要删除的标记日期
     * @return 是否删除成功
     */
    public boolean delete(Calendar calendar) {
        String strDate = convertCalendar(calendar);
        // Deletes every row whose text equals the built key. The cache then drops only the first
        // matching entry.
        int deleted = database.delete("love_data", "date=?", new String[]{strDate});
        if (deleted > 0) {
            loveData.remove(strDate);
            return true;
        }
        return false;
    }

    /**
     * @param calendar 需要检查的日期
     * @return 是否在数据库中
     */
    public boolean isInDB(Calendar calendar) {
        if (calendar != null) {
            String date = convertCalendar(calendar);
            return loveData.contains(date);
        }
        return false;
    }
}
