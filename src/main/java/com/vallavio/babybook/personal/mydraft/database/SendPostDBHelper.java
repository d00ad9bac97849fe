/*
 * Opens the SQLite file post.db at version 1 as a process-wide singleton and creates the one
 * drafts table that SendPostDao reads and writes. The constructor sets the table name from
 * Env.DBName before any database is opened, so onCreate and onUpgrade both use that name.
 */
package com.vallavio.babybook.personal.mydraft.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallavio.babybook.common.config.Env;

/**
 * 草稿箱帖子的数据库.
 * 
 */
public class SendPostDBHelper extends SQLiteOpenHelper {

    /**
     * Table name, not file name; it holds the initial value until the first getInstance call
     * builds the helper.
     */
    public static String DBNAME = "post";
    private static final String DBFILE = "post.db";

    private SQLiteDatabase dbr;
    private SQLiteDatabase dbw;

    private SendPostDBHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        DBNAME=Env.DBName(context);
    }

    private static SendPostDBHelper mInstance;

    /**
     * Only the first call creates the helper, so later calls get it with the Context and arguments
     * of that first call.
     */
    public static SendPostDBHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SendPostDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new SendPostDBHelper(context, DBFILE, null, 1);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // number is the integer primary key, so SQLite assigns it on insert, and SendPostDao uses
        // it as the draft's id.
        db.execSQL("create table if not exists "+DBNAME+"(number integer primary key,topic_id varchar ,forum_id varchar ,forum_name varchar " +
                ",modify_time interge ,post_type interge,title varchar ,content varchar,send_type interge,show_tip varchar" +
                ",floor_id varchar" +
                ",blockName varchar" +
                ",blockType interge" +
                ",tryId interge" +
                ",tryReportId interge" +
                ",scoreName varchar" +
                ",score varchar" +
                ",userId varchar )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored draft and rebuilds an empty table.
        db.execSQL("drop  table  "+DBNAME);
        onCreate(db);
    }
}
