/*
 * Static helpers over the SQLite database held by Env.dbHelper: inserting, updating, deleting,
 * counting, checking whether rows exist, and reading rows as JSON. Most methods get a database
 * through getSQLiteDatabase, lock on the passed table-name String object, run one statement, then
 * call closeCursor. Where conditions come from a Map and are joined into "key=value and key=value"
 * text, with each value appended through its toString. Row reads and inserts know column names and
 * types only for "read_history_table", from the index-paired READ_HISTORY_KEYS and
 * READ_HISTORY_VALUES arrays. Multi-row reads run on a background executor and hand their result
 * to a GetDataListener through a Handler.
 */
package com.vallavio.babybook.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseUtils {
    /**
     * Values for Message.what that the background read in getAllDataFromDB sends to its Handler.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAILURE = 2;
    /**
     * Chooses whether getAllDataFromDB delivers its rows to the listener as JSON text or as a
     * parsed JSONArray.
     */
    private static final int GET_DATA_TYPE_STRING = 1;
    private static final int GET_DATA_TYPE_JSONARRAY = 2;
    /**
     * Type codes that choose which Cursor getter reads a column. BOOLEAN_DB reads the column as a
     * blob, not as a boolean.
     */
    private static final int INT_DB = 1;//数据库数据类型
    private static final int LONG_DB = 2;
    private static final int FLOAT_DB = 3;
    private static final int DOUBLE_DB = 4;
    private static final int STRING_DB = 5;
    private static final int BOOLEAN_DB = 6;
    /**
     * 阅读历史表的列名及对应的数据类型
     */
    private static final String[] READ_HISTORY_KEYS = {"readType", "readId", "readTitle", "readUrl", "readTime"};
    /**
     * Paired with READ_HISTORY_KEYS by index: readType is read as int, readId, readTitle and
     * readUrl as strings, and readTime as long. The two arrays must keep the same length and
     * order.
     */
    private static final Integer[] READ_HISTORY_VALUES = {INT_DB, STRING_DB, STRING_DB, STRING_DB, LONG_DB};

    /**
     * 插入一条数据，插入数据是根据表名不一样，决定插入内容，对应在本 for else if 循环内添加
     *
     * @param tableName
     * @param values
     * @throws SQLException
     */
    public static void insert(String tableName, Object[] values) throws SQLException {
        // Only "read_history_table" is handled. Any other name, or a values array whose length
        // differs from the five keys, is ignored without an error. Values must follow key order,
        // for example {type, id, title, url, time}. A SQLException thrown by execSQL reaches the
        // caller.
        if (!TextUtils.isEmpty(tableName) && values != null) {
            if ("read_history_table".equals(tableName)) {//根据表名，封装数组
                if (isEquleLength(READ_HISTORY_KEYS, values)) {//判断数据是否符合
                    insertData(tableName, READ_HISTORY_KEYS, values);
                }
            }
        }
    }

    /**
     * whereArgs is passed as null, so whereClause must contain literal values, for example
     * "readId='a1'".
     */
    public static void upDateRow(String tableName, ContentValues values, String whereClause) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(whereClause) || values == null) {
            return;
        }
        // The lock is on the String object, so two calls share it only when they pass the same
        // instance, for example the same string literal.
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                sqLiteDatabase.update(tableName, values, whereClause, null);
                // With a null cursor, closeCursor does nothing, and the database object stays open
                // for the helper to reuse.
                closeCursor(null, sqLiteDatabase);
            }
        }
    }

    /**
     * Returns true only when at least one row was removed. An empty clause, a missing database or
     * zero matches all give false.
     */
    public static boolean delete(String tableName, String whereClause) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(whereClause)) {
            return false;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                int delete = sqLiteDatabase.delete(tableName, whereClause, null);
                closeCursor(null, sqLiteDatabase);
                if (delete > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the clause from the map, for example {readId: 5} gives "readId=5". String values are
     * not quoted by this code, so the map value must carry its own quotes.
     */
    public static boolean delete(String tableName, Map<String, Object> where) {
        if (TextUtils.isEmpty(tableName) || where == null) {
            return false;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                String deleteSql = getDeleteSql(tableName, where);
                // An empty map produces an empty clause, so nothing is deleted and the method
                // returns false.
                if (!TextUtils.isEmpty(deleteSql)) {
                    int delete = sqLiteDatabase.delete(tableName, deleteSql, null);
                    closeCursor(null, sqLiteDatabase);
                    if (delete > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据条件更新表中的列
     *
     * @param tableName
     * @param values
     * @param whereClause
     */
    public static void upDateColumn(String tableName, ContentValues values, String whereClause) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(whereClause) || values == null) {
            return;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                sqLiteDatabase.update(tableName, values, whereClause, null);
                closeCursor(null, sqLiteDatabase);
            }
        }
    }

    /**
     * Passing a null where clause makes update touch every row, so the column becomes "" in the
     * whole table.
     */
    public static void clearColum(String tableName, String column) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(column)) {
            return;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                ContentValues values = new ContentValues();
                values.put(column, "");
                sqLiteDatabase.update(tableName, values, null, null);
                closeCursor(null, sqLiteDatabase);
            }
        }
    }

    /**
     * Removes all rows but keeps the table and its schema, unlike deleteTable.
     */
    public static void clearTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                sqLiteDatabase.execSQL("delete from " + tableName);
                closeCursor(null, sqLiteDatabase);
            }
        }
    }
    /**
     * 删除数据库
     *
     * @param context
     */
    public static boolean deleteDataBase(Context context, String dataBaseName) {
        if (context == null || TextUtils.isEmpty(dataBaseName)) {
            return false;
        }
        // Context.deleteDatabase returns true only when the database file was actually deleted.
        synchronized (dataBaseName) {
            return context.deleteDatabase(dataBaseName);
        }
    }

    /**
     * 删除表
     *
     * @param tableName
     */
    public static void deleteTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                // DROP TABLE without IF EXISTS makes execSQL throw SQLException when the table is
                // missing. This method does not catch it.
                sqLiteDatabase.execSQL("DROP TABLE " + tableName);
                closeCursor(null, sqLiteDatabase);
            }
        }
    }

    /**
     * 获得数据库中其中一个字段的数据，要求唯一，
     *
     * @param tableName
     * @param where
     * @param column
     * @return
     */
    public static Object getAValueFromDB(String tableName, Map<String, Object> where, String column, int type) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(column) || where == null || where.size() <= 0) {
            return null;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(false);
            if (sqLiteDatabase != null) {
                StringBuilder sql = new StringBuilder();
                Set<Map.Entry<String, Object>> whereTemp = where.entrySet();
                if (whereTemp != null) {
                    Iterator<Map.Entry<String, Object>> iterator = whereTemp.iterator();
                    if (iterator != null) {
                        sql.append("select ").append(column).append(" from ").append(tableName).append(" where ");
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> next = iterator.next();
                            if (next != null) {
                                String key = next.getKey();
                                Object value = next.getValue();
                                if (!TextUtils.isEmpty(key) && value != null) {
                                    if (iterator.hasNext()) {
                                        sql.append(key).append("=").append(value).append(" and ");
                                    } else {
                                        sql.append(key).append("=").append(value);
                                    }
                                }
                            }
                        }
                    }
                }
                Cursor cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
                Object object = null;
                // Every matching row overwrites object, so with several matches the last row's
                // value is returned. With no match, the result stays null.
                while (cursor != null && cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(column);
                    if (type == INT_DB) {
                        object = cursor.getInt(index);
                    } else if (type == LONG_DB) {
                        object = cursor.getLong(index);
                    } else if (type == FLOAT_DB) {
                        object = cursor.getFloat(index);
                    } else if (type == DOUBLE_DB) {
                        object = cursor.getDouble(index);
                    } else if (type == STRING_DB) {
                        object = cursor.getString(index);
                    } else if (type == BOOLEAN_DB) {
                        // For BOOLEAN_DB the caller receives a byte[] from getBlob. An unknown
                        // type code leaves the result null.
                        object = cursor.getBlob(index);
                    }
                }
                closeCursor(cursor, sqLiteDatabase);
                return object;
            }
        }
        return null;
    }

    /**
     * Returns the first matching row as a JSONObject, or null for any table other than
     * "read_history_table".
     */
    public static JSONObject getARowDataFromDB(String tableName, Map<String, Object> where) {
        if (TextUtils.isEmpty(tableName) || where == null) {
            return null;
        }
        if ("read_history_table".equals(tableName)) {
            return getARowDataFromDB(tableName, where, READ_HISTORY_KEYS, READ_HISTORY_VALUES);
        }
        return null;
    }

    /**
     * Delivers matching rows asynchronously as a JSONArray. For other table names the listener is
     * never called.
     */
    public static void getSomeDataJsonArray(String tableName, Map<String, Object> where, GetDataListener listener) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        if ("read_history_table".equals(tableName)) {
            getAllDataFromDB(tableName, READ_HISTORY_KEYS, READ_HISTORY_VALUES, where, listener, GET_DATA_TYPE_JSONARRAY);
        }
    }

    /**
     * Same as getSomeDataJsonArray, but the listener receives the array serialized as a String.
     */
    public static void getSomeDataString(String tableName, Map<String, Object> where, GetDataListener listener) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        if ("read_history_table".equals(tableName)) {
            getAllDataFromDB(tableName, READ_HISTORY_KEYS, READ_HISTORY_VALUES, where, listener, GET_DATA_TYPE_STRING);
        }
    }

    /**
     * 获取某个表中总共有几条数据
     *
     * @param tableName
     */
    public static long getDBTableCount(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(false);
            if (sqLiteDatabase != null) {
                // queryNumEntries runs a SELECT COUNT(*) over the whole table, with no condition.
                long count = DatabaseUtils.queryNumEntries(sqLiteDatabase, tableName);
                closeCursor(null, sqLiteDatabase);
                return count;
            }
        }
        return 0;
    }

    /**
     * 根据map中的键值，判断数据库是否存在这样子的数据
     *
     * @param tableName
     * @param key
     * @return
     */
    public static boolean isExistInDB(String tableName, Map<String, Object> key) {
        if (!TextUtils.isEmpty(tableName)) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = getSQLiteDatabase(false);
                if (database != null) {
                    String selectSql = getSelectSql(tableName, key);
                    if (!TextUtils.isEmpty(selectSql)) {
                        cursor = database.rawQuery(selectSql.toString(), null);
                        if (cursor != null && cursor.getCount() > 0) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return true, so the cursor is always
                // released.
                closeCursor(cursor, database);
            }
        }

        return false;
    }

    /**
     * 根据一个值，查询数据是否存在（就是说这一个key只有一个值，是唯一的）
     *
     * @param tableName
     * @param key       查询那一列
     * @param value     这一列的值必须是唯一的
     * @return
     */
    public static boolean isExistInDB(String tableName, String key, Object value) {
        if (!TextUtils.isEmpty(tableName)) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = getSQLiteDatabase(false);
                if (database != null) {
                    cursor = database.rawQuery("select * from " + tableName + " where " + key + "=" + value, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeCursor(cursor, database);
            }
        }
        return false;
    }

    /**
     * Builds a statement such as "insert or replace into
     * read_history_table(readType,readId,readTitle,readUrl,readTime) values(?,?,?,?,?)" and binds
     * value by position. With OR REPLACE, a row that conflicts on a unique key is replaced instead
     * of raising an error.
     */
    private static void insertData(String tableName, String[] key, Object[] value) throws SQLException {
        if (!TextUtils.isEmpty(tableName) && key != null && key.length > 0
                && value != null && value.length > 0 && key.length == value.length) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(true);
            if (sqLiteDatabase != null) {
                int length = key.length;
                StringBuilder sql = new StringBuilder();
                // temp collects one "?" per key and is appended after the column list, so the
                // column list and the placeholders always match in count.
                String temp = "";
                sql.append("insert or replace into " + tableName + "(");
                for (int i = 0; i < length; i++) {
                    if (i != (length - 1)) {
                        temp += ("?,");
                        sql.append((key[i] + ","));
                    } else {
                        temp += ("?)");
                        sql.append((key[i] + ") values("));
                    }
                }
                sql.append(temp);
                if (!"".equals(sql)) {
                    sqLiteDatabase.execSQL(sql.toString(), value);
                    closeCursor(null, sqLiteDatabase);
                }
            }
        }
    }

    /**
     * 根据多个条件查询数据库中的内容
     *
     * @param tableName      查询表名
     * @param where          查询条件
     * @param columnKey      查询需要那几列
     * @param columnValueKey 这些列原来的类型是什么
     * @return
     */
    private static JSONObject getARowDataFromDB(String tableName, Map<String, Object> where, String[] columnKey, Integer[] columnValueKey) {
        if (TextUtils.isEmpty(tableName) || !isEquleLength(columnKey, columnValueKey)) {
            return null;
        }
        synchronized (tableName) {
            SQLiteDatabase sqLiteDatabase = getSQLiteDatabase(false);
            StringBuilder jsonString = null;
            if (sqLiteDatabase != null) {
                String selectSql = getSelectSql(tableName, where);
                if (!TextUtils.isEmpty(selectSql)) {
                    jsonString = new StringBuilder();
                    jsonString.append("{");
                    int nums = columnKey.length;
                    Cursor cursor = sqLiteDatabase.rawQuery(selectSql, null);
                    // moveToNext is called once, so only the first row of the result is used, even
                    // when the map matches several rows.
                    if (cursor != null && cursor.moveToNext()) {
                        for (int i = 0; i < nums; i++) {
                            int index = cursor.getColumnIndex(columnKey[i]);
                            // Columns that the query result does not contain have index -1 and are
                            // skipped.
                            if (index > -1) {
                                int dataType = columnValueKey[i];
                                if (dataType == INT_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":");
                                    jsonString.append(cursor.getInt(index));
                                } else if (dataType == LONG_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":");
                                    jsonString.append(cursor.getLong(index));
                                } else if (dataType == FLOAT_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":");
                                    jsonString.append(cursor.getFloat(index));
                                } else if (dataType == DOUBLE_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":");
                                    jsonString.append(cursor.getDouble(index));
                                } else if (dataType == STRING_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":");
                                    jsonString.append(JSONObject.quote(cursor.getString(index)));
                                } else if (dataType == BOOLEAN_DB) {
                                    jsonString.append("\"").append(columnKey[i]).append("\":\"");
                                    jsonString.append(Arrays.toString(cursor.getBlob(index))).append("\"");
                                }
                                if (i != nums - 1) {
                                    jsonString.append(",");
                                }
                            }
                        }
                    }
                    // With no matching row, the text stays "{}".
                    closeCursor(cursor, sqLiteDatabase);
                    jsonString.append("}");
                }
            }
            // The text is parsed only when JsonTypeUtils classifies it as a JSON object.
            // Otherwise, or if parsing fails, the method returns null.
            if (jsonString != null && JsonTypeUtils.JSON_TYPE.JSON_OBJECT == JsonTypeUtils.getJsonType(jsonString.toString())) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString.toString());
                    return jsonObject;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 在后台线程根据多个条件查询数据库中的内容，结果通过listener回调
     *
     * @param tableName
     * @param columnKey
     * @param columnValueKey
     * @param where
     */
    private static void getAllDataFromDB(final String tableName, final String[] columnKey, final Integer[] columnValueKey, final Map<String, Object> where, final GetDataListener listener, final int getDataType) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GET_DATA_SUCCESS:
                        if (GET_DATA_TYPE_STRING == getDataType) {
                            listener.onSuccess((String) msg.obj);
                        } else if (GET_DATA_TYPE_JSONARRAY == getDataType) {
                            try {
                                JSONArray jsonArray = new JSONArray((String) msg.obj);
                                listener.onSuccess(jsonArray);
                            } catch (JSONException e) {
                                listener.onFailure(e, "获取数据成功，转换成JsonArray失败");
                                e.printStackTrace();
                            }
                        }
                        break;
                    case GET_DATA_FAILURE:
                        listener.onFailure((Exception) msg.obj, "获取数据失败");
                        break;
                }
            }
        };
        // A new executor is created on each call. shutdown below lets the task already submitted
        // finish, then the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // On invalid arguments the task returns without sending any message, so the
                // listener gets neither callback.
                if (TextUtils.isEmpty(tableName) || !isEquleLength(columnKey, columnValueKey)) {
                    return;
                }
                synchronized (tableName) {
                    SQLiteDatabase sqLiteDatabase = null;
                    Cursor cursor = null;
                    JSONArray jsonArray = null;
                    try {
                        sqLiteDatabase = getSQLiteDatabase(false);
                        if (sqLiteDatabase != null) {
                            String selectSql = getSelectSql(tableName, where);
                            // A null or empty map selects every row of the table.
                            cursor = sqLiteDatabase.rawQuery(selectSql, null);
                            if (cursor != null) {
                                int nums = columnKey.length;
                                jsonArray = new JSONArray();
                                while (cursor.moveToNext()) {
                                    JSONObject jsonObject = new JSONObject();
                                    // The object is added before it is filled. The array holds the
                                    // reference, so the later puts appear in the result.
                                    jsonArray.put(jsonObject);
                                    for (int i = 0; i < nums; i++) {
                                        int index = cursor.getColumnIndex(columnKey[i]);
                                        if (index > -1) {
                                            int dataType = columnValueKey[i];
                                            if (dataType == INT_DB) {
                                                jsonObject.put(columnKey[i], cursor.getInt(index));
                                            } else if (dataType == LONG_DB) {
                                                jsonObject.put(columnKey[i], cursor.getLong(index));
                                            } else if (dataType == FLOAT_DB) {
                                                jsonObject.put(columnKey[i], cursor.getFloat(index));
                                            } else if (dataType == DOUBLE_DB) {
                                                jsonObject.put(columnKey[i], cursor.getDouble(index));
                                            } else if (dataType == STRING_DB) {
                                                jsonObject.put(columnKey[i], cursor.getString(index));
                                            } else if (dataType == BOOLEAN_DB) {
                                                jsonObject.put(columnKey[i], cursor.getBlob(index));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A success message is sent even when no rows matched, and then carries an
                        // empty array.
                        if (jsonArray != null) {
                            Message message = Message.obtain();
                            message.obj = jsonArray.toString();
                            message.what = GET_DATA_SUCCESS;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        Message message = Message.obtain();
                        message.obj = e;
                        message.what = GET_DATA_FAILURE;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    } finally {
                        closeCursor(cursor, sqLiteDatabase);
                    }
                }
            }
        });
        executorService.shutdown();
    }

    /**
     * 获得一个可读或可写的数据库对象
     *
     * @return
     */
    private static SQLiteDatabase getSQLiteDatabase(boolean writable) {
        if (Env.dbHelper != null) {
            if (writable) {
                return Env.dbHelper.getWritableDatabase();
            } else {
                return Env.dbHelper.getReadableDatabase();
            }
        }
        return null;
    }

    /**
     * Closes only the cursor. The database argument is not used, so the helper's open database is
     * kept for later calls.
     */
    private static synchronized void closeCursor(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 判断两个集合是不是长度一样
     *
     * @param key
     * @param value
     * @return
     */
    private static boolean isEquleLength(Object[] key, Object[] value) {
        return key != null && value != null && key.length > 0 && key.length == value.length;
    }

    /**
     * 获取查询语句
     *
     * @param tableName
     * @param where
     * @return
     */
    private static String getSelectSql(String tableName, Map<String, Object> where) {
        if (!TextUtils.isEmpty(tableName)) {
            String stringByMap = getStringByMap(where);
            StringBuffer stringBuffer = new StringBuffer();
            if (TextUtils.isEmpty(stringByMap)) {
                stringBuffer.append("select * from ").append(tableName);
            } else {
                stringBuffer.append("select * from ").append(tableName).append(" where ").append(stringByMap);
            }
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * 这里开放一个删除语句
     *
     * @param tableName
     * @param where
     * @return
     */
    private static String getDeleteSql(String tableName, Map<String, Object> where) {
        return getStringByMap(where);
    }

    /**
     * 把map中的键值拼接成where条件
     *
     * @param where
     * @return
     */
    private static String getStringByMap(Map<String, Object> where) {
        StringBuilder sql = null;
        if (where != null) {
            sql = new StringBuilder();
            Set<Map.Entry<String, Object>> whereTemp = where.entrySet();
            if (whereTemp != null) {
                Iterator<Map.Entry<String, Object>> iterator = whereTemp.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> next = iterator.next();
                        if (next != null) {
                            String key = next.getKey();
                            Object value = next.getValue();
                            if (!TextUtils.isEmpty(key) && value != null) {
                                if (iterator.hasNext()) {
                                    sql.append(key).append("=").append(value).append(" and ");
                                } else {
                                    sql.append(key).append("=").append(value);
                                }
                            }
                        }
                    }
                }
            }
        }
        return sql != null ? sql.toString() : "";
    }
}
