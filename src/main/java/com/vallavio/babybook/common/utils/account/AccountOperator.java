/*
 * Keeps one username in the "user_table" table under the "userInfo" column, Base64-encoded.
 * insertAccount clears the table through deleteAccount and then inserts one row; readAccount
 * decodes the first row; haveAccount reports whether any row exists. Each method opens the
 * database from the helper into the shared db field and closes it in a finally block, so no
 * connection stays open between calls.
 */
package com.vallavio.babybook.common.utils.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.vallavio.babybook.common.utils.UIUtils;

public class AccountOperator {

	/**
	 * Reassigned by every public method and closed before it returns, so it only holds a live
	 * handle during a call.
	 */
	private SQLiteDatabase db;
	private final UserAccountDB accountDB;
	private static final String ACCOUNT_DESC = "userInfo";
	private static final String TAG = "AccountOperator"; 

	public AccountOperator(Context context) {
		accountDB = new UserAccountDB(UIUtils.getContext());
	}

	public void insertAccount(String username) {

		if (username == null) {
			return;
		}
		// Clearing first leaves only the new row after a successful insert, so readAccount's first
		// row is always the latest name.
		deleteAccount();
		try {
			db = accountDB.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (db.isDbLockedByCurrentThread()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			// The CRLF flag here must match the flag readAccount passes to Base64.decode.
			String userName = Base64.encodeToString(username.getBytes(), Base64.CRLF);
			ContentValues cv = new ContentValues();
			cv.put(ACCOUNT_DESC, userName);
			db.insert("user_table", null, cv);
		} finally {
			close(null, db);
		}
	}

	public void deleteAccount() {
		if (accountDB == null) {
			return;
		}

			try {
				db = accountDB.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (db == null) {
				return;
			}
			while (db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (db != null){
				try{
					db.delete("user_table", null, null);
				}
				finally{
					close(null, db);
				}
			}
	}

	public String readAccount() {
		// Stays an empty string when the table has no rows.
		String value = "";
		db = accountDB.getReadableDatabase();
		while (db.isDbLockedByCurrentThread()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Cursor cursor = null;
		try {
			cursor = db.query("user_table",
					new String[] { ACCOUNT_DESC }, null, null, null, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					String userName = cursor.getString(cursor
							.getColumnIndex(ACCOUNT_DESC));
					value = new String(Base64.decode(userName, Base64.CRLF));
				}
			}
		} finally{
			close(cursor, db);
		}

		return value;
	}

	public boolean haveAccount() {
		try {
			db = accountDB.getReadableDatabase();
			long count = DatabaseUtils.queryNumEntries(db,
					"user_table");
			if (count > 0) {
				return true;
			}
		} finally {
			close(null, db);
		}
		return false;
	}

	/**
	 * Either argument may be null and is then skipped.
	 */
	private void close(Cursor c, SQLiteDatabase sdb) {
		if (c != null) {
			c.close();
		}
		if (sdb != null) {
			sdb.close();
		}
	}

}
