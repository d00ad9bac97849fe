/*
 * Reads and writes rows of the fetal heart-sound audio table through the shared database helper in
 * Env. Rows are looked up, updated and deleted by their wavTimes string. Each row stores audio
 * data, a category, and upload and backup states coded as 1 for not done and 2 for done. Most
 * methods open the writable database, run one statement and close it. queryNoUpload() instead
 * returns an open Cursor for the caller to read.
 */
package com.vallavio.babybook.record.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.HeartRateAudiaTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 胎心仪音频数据表操作辅助类
 */
public class FetalDBHelper {
    private static final String TABLE_NAME = "heart_rate_audio_table";
    /**
     * Upload and backup states share the codes 1 and 2. The fail codes are private, so callers
     * compare against the public success codes.
     */
    private static final int STATE_UPLOAD_FAIL = 1;// 没上传
    public static final int STATE_UPLOAD_SUCCESS = 2;// 上传成功
    private static final int STATE_BACKUP_FAIL = 1;// 没备份
    public static final int STATE_BACKUP_SUCCESS = 2;// 备份成功
    public static final String TYY_CATEGORY = "category";// 音频类型列名
    public static final String TYY_RECORD_TIME = "wavTimes";// 记录时间列名
    public static final String TYY_DATA = "recordData";// 音频文件列名
    public static final String TYY_BACKUP = "backup";// 音频备份列名
    public static final String TYY_UPLOAD = "upload";// 音频上传列名

    /**
     * 插入一条数据
     * 
     * @param bytes
     *            音频数据
     * @param wavTimes
     *            记录时间
     * @param isUpload
     *            音频上传成功与否
     * @param trimester
     *            音频类型
     * @param isBackUp
     *            音频备份成功与否
     */
    public static void insert(String bytes, String wavTimes, boolean isUpload, boolean trimester, boolean isBackUp) {
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        // category is 23 when trimester is true and 1 otherwise; upload and backup map true to 2
        // and false to 1. For example, insert(d, t, false, true, false) stores category 23, upload
        // 1 and backup 1.
        ContentValues cv = new ContentValues();
        // 类型：23或1
        cv.put(FetalDBHelper.TYY_CATEGORY, trimester ? 23 : 1);
        // 默认为未上传
        cv.put(FetalDBHelper.TYY_UPLOAD, isUpload ? STATE_UPLOAD_SUCCESS : STATE_UPLOAD_FAIL);
        cv.put(FetalDBHelper.TYY_RECORD_TIME, wavTimes);
        cv.put(FetalDBHelper.TYY_DATA, bytes);
        // 默认为未备份
        cv.put(FetalDBHelper.TYY_BACKUP, isBackUp ? STATE_BACKUP_SUCCESS : STATE_BACKUP_FAIL);
        database.insert(TABLE_NAME, null, cv);
        database.close();
    }

    /**
     * column names the field to set, such as TYY_UPLOAD, and the value is stored as a string;
     * every row whose wavTimes equals wavTime is changed.
     */
    public static void update(String column, String value, String wavTime) {
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        database.update(TABLE_NAME, cv, TYY_RECORD_TIME + "=?", new String[] { wavTime });
        database.close();
    }

    public static String getDataByTime(String time) {
        String data = null;
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        String sql = "select * from " + TABLE_NAME + " where " + TYY_RECORD_TIME + "=?";
        Cursor cursor = database.rawQuery(sql, new String[] { time });
        // Returns null when no row matches; when several match, the data of the first row returned
        // is used.
        if (cursor != null && cursor.moveToFirst()) {
            data = cursor.getString(cursor.getColumnIndex(TYY_DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return data;
    }

    /**
     * 查询已上传或未上传的条数
     * 
     * @param isUpload
     * @return
     */
    public static int queryIsUploadCount(boolean isUpload) {
        int count = 0;
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        // The state code is appended as a number, so isUpload false builds "... where upload=1".
        sql.append("select count(*) as num from ").append(TABLE_NAME).append(" where ").append(TYY_UPLOAD).append("=");
        if (isUpload) {
            sql.append(STATE_UPLOAD_SUCCESS);
        } else {
            sql.append(STATE_UPLOAD_FAIL);
        }
        Cursor cursor = database.rawQuery(sql.toString(), null);
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("num"));
            cursor.close();
        }
        database.close();
        return count;
    }

    /**
     * 查询未上传的数据
     */
    public static Cursor queryNoUpload() {
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(TYY_UPLOAD).append("=").append(STATE_UPLOAD_FAIL);
        // The cursor and database stay open here because the caller still has to read the rows.
        Cursor cursor = database.rawQuery(sql.toString(), null);
        return cursor;
    }

    /**
     * 查询未上传的数据
     * 
     * @param columnRecord
     * @return
     */
    public static List<HeartRateAudiaTable> queryNoUpload(String columnRecord) {
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();

        // columnRecord is the column compared with 1, so TYY_UPLOAD lists rows not uploaded and
        // TYY_BACKUP lists rows not backed up.
        String sql = "select * from " + TABLE_NAME + " where " + columnRecord + "=?";
        // 1表示未上传
        Cursor cursor = database.rawQuery(sql, new String[] { STATE_UPLOAD_FAIL + "" });
        List<HeartRateAudiaTable> list = new ArrayList<HeartRateAudiaTable>();
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HeartRateAudiaTable table = new HeartRateAudiaTable();
            table.setWavTimes(cursor.getString(cursor.getColumnIndex(TYY_RECORD_TIME)));
            table.setFileData(cursor.getString(cursor.getColumnIndex(TYY_DATA)));
            table.setCategory(cursor.getInt(cursor.getColumnIndex(TYY_CATEGORY)));
            table.setUpload(cursor.getInt(cursor.getColumnIndex(TYY_UPLOAD)));
            table.setBackup(cursor.getInt(cursor.getColumnIndex(TYY_BACKUP)));
            list.add(table);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        database.close();
        return list;
    }

    public static void deleteWithTime(String wavTime) {
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        database.delete(TABLE_NAME, TYY_RECORD_TIME + "=?", new String[] { wavTime });
    }

    /**
     * 根据时间查询是否备份过
     * 
     * @param time
     * @return
     */
    public static boolean queryBackupByTime(String time) {
        // Starts as not backed up, so a closed database or no matching row both give false; only a
        // stored 2 gives true.
        int status = STATE_BACKUP_FAIL;
        SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " where " + TYY_RECORD_TIME + "=?";
            Cursor cursor = database.rawQuery(sql, new String[] { time });
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(TYY_BACKUP));
            }
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        return status == STATE_BACKUP_SUCCESS;
    }
}
