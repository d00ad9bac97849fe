/*
 * Keeps a record of what the user has read, both as rows in "read_history_table" through
 * DataBaseUtils and as static in-memory lists. initReadHistoryList loads every row into
 * readHistoryList in the background and deletes rows older than the retention period. The article
 * and topic lists are then filtered from that list the first time getTypeList asks for them.
 * onRead writes a row and appends the entry to its type's list. isRead answers from memory only,
 * while isReadFromDb queries the table.
 */
package com.vallavio.babybook.common.readhistory;

import android.text.TextUtils;

import com.vallavio.babybook.common.utils.DataBaseUtils;
import com.vallavio.babybook.common.utils.GetDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadHistoryUtils {

	/**
	 * Values stored in the readType column; entries with any other type are written to the table
	 * but never cached in memory.
	 */
	public static final int READ_HISTORY_TOPIC = 2;
	public static final int READ_HISITORY_ARTICLE = 1;

	// 数据库字段名
	public static final String READ_HISTORY_TABLE_TYEE = "readType";
	public static final String READ_HISTORY_TABLE_TITLE = "readTitle";
	public static final String READ_HISTORY_TABLE_URL = "readUrl";
	public static final String READ_HISTORY_TABLE_ID = "readId";
	public static final String READ_HISTORY_TABLE_TIME = "readTime";

	// 保留时长（毫秒）
	private static int retainDay = 86400000 * 7;

	/**
	 * Every row from the last successful load, minus rows deleted as expired; null until a load
	 * returns at least one row.
	 */
	private static List<ReadHistoryInterface> readHistoryList;
	/**
	 * Per-type caches filled lazily by getTypeList and extended by insertRead.
	 */
	private static List<ReadHistoryInterface> articleReadHistoryList;
	private static List<ReadHistoryInterface> topicReadHistoryList;

	public static void onRead(ReadHistoryInterface data) {
		if (data != null) {
			insertRead(data);
		}
	}

	private static void insertRead(ReadHistoryInterface data) {
		// The order of this array sets the order of the values passed for the row: type, id,
		// title, URL, time.
		DataBaseUtils.insert(
				"read_history_table",
				new Object[] { data.getReadType(), data.getReadId(),
						data.getReadTitle(), data.getReadUrl(),
						data.getReadTime() });
		if (data != null) {
			int type = data.getReadType();
			if (READ_HISITORY_ARTICLE == type) {
				// This call may first build the list from readHistoryList; when it still yields
				// null, an empty list is created so the new entry can be appended.
				if (getTypeList(type) == null) {
					articleReadHistoryList = new ArrayList<ReadHistoryInterface>();
				}
				articleReadHistoryList.add(data);
			} else if (READ_HISTORY_TOPIC == type) {
				if (getTypeList(type) == null) {
					topicReadHistoryList = new ArrayList<ReadHistoryInterface>();
				}
				topicReadHistoryList.add(data);
			}
		}
	}

	/**
	 * Runs through a callback, so readHistoryList is only set once onSuccess fires; a failure
	 * leaves every list as it was.
	 */
	public static void initReadHistoryList() {
		DataBaseUtils.getSomeDataJsonArray(
				"read_history_table", null,
				new GetDataListener() {
					@Override
					public void onSuccess(JSONArray data) {
						super.onSuccess(data);
						parse(data);
					}

					@Override
					public void onFailure(Exception e, String errorMsg) {
						super.onFailure(e, errorMsg);
					}
				});
	}

	private static void parse(JSONArray data) {
		if (data != null) {
			// Replaces the whole list, then prunes expired entries from both the table and this
			// list.
			readHistoryList = getReadHistoryList(data);
			clearTimeOutData(readHistoryList);
		}
	}

	private static List<ReadHistoryInterface> getReadHistoryList(JSONArray data) {
		if (data != null) {
			int count = data.length();
			// An empty array gives null, the same as a null input.
			if (count > 0) {
				List<ReadHistoryInterface> sqlList = new ArrayList<ReadHistoryInterface>();
				for (int i = 0; i < count; i++) {
					JSONObject object = data.optJSONObject(i);
					// A non-object element yields a null entry, which every later loop skips.
					ReadHistoryInterface history = getReadHistoryInterface(object);
					sqlList.add(history);
				}
				return sqlList;
			}
		}
		return null;
	}

	private static ReadHistoryInterface getReadHistoryInterface(
			final JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		// Each getter reads the JSONObject at call time; a missing readTime gives 0, so that entry
		// always counts as expired.
		return new ReadHistoryInterface() {

			@Override
			public int getReadType() {
				return jsonObject.optInt(READ_HISTORY_TABLE_TYEE);
			}

			@Override
			public String getReadTitle() {
				return jsonObject.optString(READ_HISTORY_TABLE_TITLE);
			}

			@Override
			public String getReadUrl() {
				return jsonObject.optString(READ_HISTORY_TABLE_URL);
			}

			@Override
			public String getReadId() {
				return jsonObject.optString(READ_HISTORY_TABLE_ID);
			}

			@Override
			public long getReadTime() {
				return jsonObject.optLong(READ_HISTORY_TABLE_TIME);
			}

		};
	}

	private static List<ReadHistoryInterface> getReadList(int type) {
		return getReadListByTypeId(type);
	}

	/**
	 * Looks only at the in-memory lists; returns false for an empty id, an unknown type, or a list
	 * not yet built.
	 */
	public static boolean isRead(int type, String id) {
		List<ReadHistoryInterface> list = getTypeList(type);
		if (!TextUtils.isEmpty(id) && list != null) {
			int count = list.size();
			ReadHistoryInterface data;
			for (int i = 0; i < count; i++) {
				data = list.get(i);
				if ((data != null) && id.equals(data.getReadId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A list is built once from whatever readHistoryList holds at that moment and afterwards grows
	 * only through insertRead; while readHistoryList is still null, this returns null and tries
	 * again on the next call.
	 */
	private static List<ReadHistoryInterface> getTypeList(int type) {
		List<ReadHistoryInterface> list = null;
		if (type == READ_HISITORY_ARTICLE) {
			if (articleReadHistoryList == null) {
				articleReadHistoryList = getReadList(type);
			}
			list = articleReadHistoryList;
		} else if (type == READ_HISTORY_TOPIC) {
			if (topicReadHistoryList == null) {
				topicReadHistoryList = getReadList(type);
			}
			list = topicReadHistoryList;
		}
		return list;
	}

	/**
	 * Asks the table directly and matches both type and id.
	 */
	public static boolean isReadFromDb(int type, String id) {
		if (!TextUtils.isEmpty(id)) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put(READ_HISTORY_TABLE_TYEE, type);
			where.put(READ_HISTORY_TABLE_ID, id);
			return DataBaseUtils.isExistInDB(
					"read_history_table", where);
		}
		return false;
	}

	/**
	 * Matches on id alone, whatever the type.
	 */
	public static boolean isReadFromDb(String id) {
		return !TextUtils.isEmpty(id)
				&& DataBaseUtils.isExistInDB(
						"read_history_table",
						READ_HISTORY_TABLE_ID, id);
	}

	private static boolean delete(int type, String id) {
		if (!TextUtils.isEmpty(id)) {
			Map<String, Object> where = new HashMap<String, Object>();
			where.put(READ_HISTORY_TABLE_TYEE, type);
			where.put(READ_HISTORY_TABLE_ID, id);
			return DataBaseUtils.delete("read_history_table",
					where);
		}
		return false;
	}

	public static boolean delete(String id) {
		return !TextUtils.isEmpty(id)
				&& DataBaseUtils.delete("read_history_table",
						id);
	}

	private static boolean delete(ReadHistoryInterface data) {
		return (data != null) && delete(data.getReadType(), data.getReadId());
	}

	/**
	 * Stored in milliseconds as an int, so only day values up to 24 fit: 24 gives 2,073,600,000,
	 * while 25 would exceed Integer.MAX_VALUE.
	 */
	public static void setRetainDay(int day) {
		retainDay = day * 86400000;
	}

	public static int getRetainDay() {
		// Integer division, so the default 604,800,000 ms gives back 7.
		return retainDay / 86400000;
	}

	/**
	 * Deletes each expired entry from the table first and drops it from the list only if that
	 * delete returned true; matches are collected in delList so the indexed loop never changes the
	 * list it walks.
	 */
	private static void clearTimeOutData(List<ReadHistoryInterface> list) {
		if (list != null) {
			int count = list.size();
			if (count > 0) {
				ReadHistoryInterface data;
				List<ReadHistoryInterface> delList = new ArrayList<ReadHistoryInterface>();
				for (int i = 0; i < count; i++) {
					data = list.get(i);
					if (data != null && delHistory(data)) {
						delList.add(data);
					}
				}
				list.removeAll(delList);
			}
		}
	}

	private static boolean delHistory(ReadHistoryInterface data) {
		return isTimeOut(data) && delete(data);
	}

	private static boolean isTimeOut(ReadHistoryInterface data) {
		boolean flag = false;
		if (data != null) {
			long time = data.getReadTime();
			// With the 7-day default, an entry read 8 days ago gives a difference of 691,200,000,
			// which is at least 604,800,000, so it is expired.
			flag = (System.currentTimeMillis() - time) >= retainDay;
		}
		return flag;
	}

	/**
	 * Returns a new list on each call: null when readHistoryList is null or empty, and an empty
	 * list when no entry has the given type.
	 */
	private static List<ReadHistoryInterface> getReadListByTypeId(int type) {
		List<ReadHistoryInterface> list = null;
		if (readHistoryList != null) {
			int count = readHistoryList.size();
			if (count > 0) {
				list = new ArrayList<ReadHistoryInterface>();
				ReadHistoryInterface data;
				for (int i = 0; i < count; i++) {
					data = readHistoryList.get(i);
					if ((data != null) && (type == data.getReadType())) {
						list.add(data);
					}
				}
			}
		}
		return list;
	}

}
