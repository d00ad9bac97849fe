package com.vallavio.babybook.common.utils.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the remembered account name: one table user_table with the userInfo column
 * AccountOperator reads and writes.
 */
public class UserAccountDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_account.db";
    private static final int VERSION = 1;

    public UserAccountDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_table (id INTEGER PRIMARY KEY AUTOINCREMENT, userInfo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_table (id INTEGER PRIMARY KEY AUTOINCREMENT, userInfo TEXT)");
    }
}
