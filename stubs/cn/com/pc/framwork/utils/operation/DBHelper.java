// Stand-in for the maker's utility class cn.com.pc.framwork.utils.operation.DBHelper, written from its callers; an Android SQLiteOpenHelper.
package cn.com.pc.framwork.utils.operation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens dbName at version; creates it with createSQL and upgrades it with upgradeSQL (statements split on ';'). */
public class DBHelper extends SQLiteOpenHelper {

    private final String createSQL;
    private final String upgradeSQL;

    public DBHelper(Context context, int version, String dbName, String createSQL, String upgradeSQL) {
        super(context, dbName, null, version);
        this.createSQL = createSQL;
        this.upgradeSQL = upgradeSQL;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        exec(db, createSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        exec(db, upgradeSQL);
    }

    private static void exec(SQLiteDatabase db, String sql) {
        if (sql == null) {
            return;
        }
        for (String s : sql.split(";")) {
            if (s.trim().length() > 0) {
                db.execSQL(s);
            }
        }
    }
}
