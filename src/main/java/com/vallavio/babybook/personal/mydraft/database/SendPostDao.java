/*
 * Saves, reads and trims post drafts in the SQLite table named by SendPostDBHelper.DBNAME, keyed
 * to the logged-in account. One shared instance holds a writable database opened through the
 * helper singleton when the instance is built. insertIfNotExist saves a PostSendBean and writes
 * the row number back into it as its dustbin id, which delete, query and updateSendType then use
 * to find the row. Every read filters by the current account's user id, so the drafts visible
 * depend on who is logged in, and deletaData cuts that account's drafts down to the 20 most
 * recently modified.
 */
package com.vallavio.babybook.personal.mydraft.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SendPostDao {

	/**
	 * Built once and then returned on every call; its Context is the one passed on that first
	 * call, and account lookups use it.
	 */
	private static SendPostDao sPostsDao;
	private static final byte[] LOCKED = new byte[0];
	/**
	 * Opened once in the constructor and shared by every method; nothing here closes it.
	 */
	private final SQLiteDatabase db;
	private final Context context;

	private SendPostDao(Context context) {
		this.context = context;
		SendPostDBHelper helper = SendPostDBHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * The cached instance is returned without locking; the lock only guards building a new one.
	 */
	public static SendPostDao getInstance(Context context) {
		if (sPostsDao != null) {
			return sPostsDao;
		} else {
			synchronized (LOCKED) {
				sPostsDao = new SendPostDao(context);
				return sPostsDao;
			}
		}
	}

	/**
	 * Inserts a new draft or overwrites an existing one, chosen by the item's dustbin id, and
	 * returns the row number. Example: an item with id -1 is inserted, and the new number, say 7,
	 * is stored back in the item, so the next save with the same item updates row 7. If an
	 * exception is caught before a result is assigned, -1 is returned.
	 */
	public long insertIfNotExist(PostSendBean item) {
		long flag = -1;
		ContentValues cv = null;
		try {
			cv = new ContentValues();
			cv.put("scoreName", item.getScoreName());
			cv.put("score", item.getScore());
			cv.put("topic_id", item.getTopicId());
			cv.put("forum_id", item.getForumId());
			cv.put("forum_name", item.getForumName());
			// modify_time is reset on every save, so the modify_time DESC queries below list the
			// latest saved draft first.
			cv.put("modify_time", System.currentTimeMillis());
			cv.put("title", item.getTitle());
			cv.put("content", item.getDes());
			cv.put("post_type", item.getType());
			cv.put("send_type", item.getSendType());
			cv.put("show_tip", item.getShowTip());
			cv.put("floor_id", item.getFloorId());
			cv.put("blockName", item.getBlockName());
			cv.put("blockType", item.getBlockType());
			cv.put("tryId", item.getTryId());
			cv.put("tryReportId", item.getTryReportId());
			// With no login account the userId column is left NULL, and the userId=? filters
			// below, which bind an empty string, do not match NULL.
			Account account = AccountUtils.getLoginAccount(context);
			if (account != null) {
				cv.put("userId", account.getUserId());
			}
			// -1 marks a draft that has never been stored.
			if (item.getDustbinId() == -1) {
				flag = db.insert(SendPostDBHelper.DBNAME, null, cv);
				// The id is narrowed to int to fit the bean; insert returns -1 on failure, which
				// keeps the item marked as unsaved.
				item.setDustbinId((int) flag);
			} else {
				flag = db.update(SendPostDBHelper.DBNAME, cv, "number = "
						+ item.getDustbinId(), null);
				// update returns a row count, not an id, so the draft's own number is returned
				// instead. A count of 0 means the row is gone, so the draft is inserted again.
				if (flag > 0) {
					flag = item.getDustbinId();
				} else {
					flag = db.insert(SendPostDBHelper.DBNAME, null, cv);
					item.setDustbinId((int) flag);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		LogUtils.d("数据库添加完成     " + cv.get("title"));

		return flag;
	}

	/**
	 * 删除指定的草稿
	 * 
	 * @return
	 */
	public boolean delete(final PostSendBean item) {
		// A bean that was never saved has id -1, which matches no row, so this returns false.
		return delete(item.getDustbinId());
	}

	/**
	 * 根据id删除数据
	 * 
	 * @param id
	 * @return
	 */
	public boolean delete(final int id) {
		// Returns true only when at least one row with this number was removed; a missing row or a
		// caught exception gives false. The user id is not checked here.
		if (context == null) {
			return false;
		}
		try {
			if (db.delete(SendPostDBHelper.DBNAME, "number =" + id, null) > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 查询当前用户的所有草稿
	 * 
	 * @return
	 */
	public ArrayList<PostSendBean> queryAll() {
		// Returns null both when the account has no drafts and when an exception is caught;
		// otherwise the list is ordered newest first.
		ArrayList<PostSendBean> list = null;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			cursor = db.query(SendPostDBHelper.DBNAME, null, "userId=?",
					new String[]{userId}, null, null, "modify_time DESC ");
			// The list is created only once a first row exists, which is why an empty result comes
			// back as null and not as an empty list.
			if (cursor.moveToFirst()) {
				list = new ArrayList<PostSendBean>();
				do {
					PostSendBean p = new PostSendBean();
					p.setDustbinId(cursor.getInt(cursor.getColumnIndex("number")));
					p.setType(cursor.getInt(cursor.getColumnIndex("post_type")));
					p.setSendType(cursor.getInt(cursor
							.getColumnIndex("send_type")));
					// show_tip is declared varchar but read back as an int.
					p.setShowTip(cursor.getInt(cursor.getColumnIndex("show_tip")));
					p.setTopicId(cursor.getString(cursor
							.getColumnIndex("topic_id")));
					p.setForumId(cursor.getString(cursor
							.getColumnIndex("forum_id")));
					p.setForumName(cursor.getString(cursor
							.getColumnIndex("forum_name")));
					p.setModifyTime(cursor.getString(cursor
							.getColumnIndex("modify_time")));
					p.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					p.setDes(cursor.getString(cursor.getColumnIndex("content")));
					p.setFloorId(cursor.getString(cursor
							.getColumnIndex("floor_id")));
					p.setBlockName(cursor.getString(cursor
							.getColumnIndex("blockName")));
					p.setBlockType(cursor.getInt(cursor
							.getColumnIndex("blockType")));
					p.setTryId(cursor.getInt(cursor.getColumnIndex("tryId")));
					p.setTryReportId(cursor.getInt(cursor
							.getColumnIndex("tryReportId")));
					p.setScore(cursor.getString(cursor.getColumnIndex("score")));
					p.setScoreName(cursor.getString(cursor
							.getColumnIndex("scoreName")));
					// The content column is kept as raw text in des and also parsed as a JSON
					// array into the bean's topic text. Content that is not a JSON array is only
					// logged, and the draft is still added without topic text.
					try {
						String contentJsonStr = cursor.getString(cursor
								.getColumnIndex("content"));
						JSONArray jsonArray = new JSONArray(contentJsonStr);
						p.setTopicText(PostSendBean.PostContentBean
								.parseArrayToContentBean(jsonArray));
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.d("  E  " + e.toString());
					}
					list.add(p);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("  e  " + e.toString());
			return null;

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	/**
	 * 查询草稿
	 *
	 * @param blockType
	 * @return
	 */
	public ArrayList<PostSendBean> classifiedQuery(final int blockType) {
		// Like queryAll but limited to one blockType, and the content is not parsed into topic
		// text. Returns null when nothing matches; a caught exception returns whatever rows were
		// read before it.
		ArrayList<PostSendBean> list = null;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "blockType=? and userId=?";
			String[] selectionArgs = new String[]{""+blockType,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql,selectionArgs, null, null, "modify_time DESC ");
			if (cursor.moveToFirst()) {
				list = new ArrayList<PostSendBean>();
				do {
					PostSendBean p = new PostSendBean();
					p.setDustbinId(cursor.getInt(cursor.getColumnIndex("number")));
					p.setType(cursor.getInt(cursor.getColumnIndex("post_type")));
					p.setSendType(cursor.getInt(cursor
							.getColumnIndex("send_type")));
					p.setShowTip(cursor.getInt(cursor.getColumnIndex("show_tip")));
					p.setTopicId(cursor.getString(cursor
							.getColumnIndex("topic_id")));
					p.setForumId(cursor.getString(cursor
							.getColumnIndex("forum_id")));
					p.setForumName(cursor.getString(cursor
							.getColumnIndex("forum_name")));
					p.setModifyTime(cursor.getString(cursor
							.getColumnIndex("modify_time")));
					p.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					p.setDes(cursor.getString(cursor.getColumnIndex("content")));
					p.setFloorId(cursor.getString(cursor
							.getColumnIndex("floor_id")));
					p.setBlockName(cursor.getString(cursor
							.getColumnIndex("blockName")));
					p.setBlockType(cursor.getInt(cursor
							.getColumnIndex("blockType")));
					p.setTryId(cursor.getInt(cursor.getColumnIndex("tryId")));
					p.setTryReportId(cursor.getInt(cursor
							.getColumnIndex("tryReportId")));
					p.setScore(cursor.getString(cursor.getColumnIndex("score")));
					p.setScoreName(cursor.getString(cursor
							.getColumnIndex("scoreName")));
					list.add(p);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 查询草稿
	 *
	 * @param number
	 * @return
	 */
	public PostSendBean query(final int number) {
		// Returns the draft only if both its number and the current user id match, so another
		// account's draft or an unknown number gives null. The content is not parsed into topic
		// text here.
		PostSendBean p = null;
		Cursor cursor = null;
		String topicId;
		String forumId;
		String forumName;
		String modifyTime;
		String title;
		String des;
		String floorId;
		String blockName;
		String score;
		String scoreName;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "number=? and userId=?";
			String[] selectionArgs = new String[]{""+number,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null, sql,selectionArgs, null, null, null);

			if (cursor!=null && cursor.getCount() > 0) {
				// getCount above ensures a row exists, so this move succeeds.
				cursor.moveToFirst();
				p = new PostSendBean();
				p.setDustbinId(cursor.getInt(cursor.getColumnIndex("number")));
				p.setType(cursor.getInt(cursor.getColumnIndex("post_type")));
				p.setSendType(cursor.getInt(cursor
						.getColumnIndex("send_type")));
				p.setShowTip(cursor.getInt(cursor.getColumnIndex("show_tip")));
				topicId = cursor.getString(cursor
						.getColumnIndex("topic_id"));
				p.setTopicId(topicId);
				forumId = cursor.getString(cursor
						.getColumnIndex("forum_id"));
				p.setForumId(forumId);
				forumName = cursor.getString(cursor
						.getColumnIndex("forum_name"));
				p.setForumName(forumName);
				modifyTime = cursor.getString(cursor
						.getColumnIndex("modify_time"));
				p.setModifyTime(modifyTime);
				title = cursor.getString(cursor.getColumnIndex("title"));
				p.setTitle(title);
				des = cursor.getString(cursor
						.getColumnIndex("content"));
				p.setDes(des);
				floorId = cursor.getString(cursor
						.getColumnIndex("floor_id"));
				p.setFloorId(floorId);
				blockName = cursor.getString(cursor
						.getColumnIndex("blockName"));
				p.setBlockName(blockName);
				p.setBlockType(cursor.getInt(cursor
						.getColumnIndex("blockType")));
				p.setTryId(cursor.getInt(cursor.getColumnIndex("tryId")));
				p.setTryReportId(cursor.getInt(cursor
						.getColumnIndex("tryReportId")));
				score = cursor.getString(cursor.getColumnIndex("score"));
				p.setScore(score);
				scoreName = cursor.getString(cursor
						.getColumnIndex("scoreName"));
				p.setScoreName(scoreName);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return p;
	}

	/**
	 * 查询用户是否有发布圈子的草稿
	 *
	 * @return
	 */
	public boolean queryCircleHasDraft(final int blockType) {
		// True when the current user has any draft of the given blockType. Exceptions are
		// swallowed and give false.
		boolean flag = false;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "blockType=? and userId=?";
			String[] selectionArgs = new String[]{""+blockType,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql, selectionArgs, null, null, null);
			if (cursor!=null && cursor.getCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	/**
	 * 查询用户指定圈子的草稿
	 *
	 * @return
	 */
	public boolean queryCirclrByBlock(final String blockId) {
		// Matches blockId against forum_id, not blockType; true when the user has any draft for
		// that forum.
		boolean flag = false;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}

			String sql = "forum_id=? and userId=?";
			String[] selectionArgs = new String[]{""+blockId,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql, selectionArgs, null, null, null);
			if (cursor!=null && cursor.getCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	/**
	 * 查询用户是否有某条报告的草稿
	 *
	 * @return
	 */
	public boolean queryReportById(final int reportId) {
		// Matches against tryId, not tryReportId; see queryReportByReportId for that column.
		boolean flag = false;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "tryId=? and userId=?";
			String[] selectionArgs = new String[]{""+reportId,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql,selectionArgs, null, null, null);
			if (cursor!=null && cursor.getCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	/**
	 * 查询用户是否有某条报告的草稿
	 *
	 * @return
	 */
	public boolean queryReportByReportId(final int reportId) {
		// Matches against tryReportId; flag stays false when nothing matches or an exception is
		// caught.
		boolean flag = false;
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "tryReportId=? and userId=?";
			String[] selectionArgs = new String[]{""+reportId,userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql,selectionArgs, null, null, null);
			if (cursor!=null && cursor.getCount() > 0) {
				flag = true;
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	/**
	 * 查询当前用户的草稿数量
	 *
	 * @return
	 */
	public int aueryCount() {
		// Returns the number of the current user's drafts, or 0 when there are none or the query
		// throws.
		Cursor cursor = null;
		try {
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			String sql = "userId=?";
			String[] selectionArgs = new String[]{userId};
			cursor = db.query(SendPostDBHelper.DBNAME, null,
					sql, selectionArgs, null, null, "modify_time DESC ");
			if (cursor != null) {
				int count = cursor.getCount();
				if (count > 0) {
					return count;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return 0;
	}

	/**
	 * 更改发送状态
	 *
	 * @param p
	 */
	public void updateSendType(PostSendBean p) {
		// Only send_type is rewritten; modify_time is left as it was, so the draft keeps its place
		// in the newest-first order. This runs outside any try, so a database error reaches the
		// caller.
		String sql = "update " + SendPostDBHelper.DBNAME + " set send_type="
				+ p.getSendType() + " where number=" + p.getDustbinId();
		db.execSQL(sql);
	}

	/**
	 * 由于草稿箱会增多删除多余的草稿20条后面草稿内容
	 */
	public boolean deletaData() {
		// Returns true only when the user has more than 20 drafts and every delete of the extra
		// ones removed a row; with 20 or fewer it returns false without deleting.
		Cursor cursor = null;
		try {
			// Counts only the current user's drafts.
			Account account = AccountUtils.getLoginAccount(context);
			String userId = "";
			if (account != null) {
				userId = account.getUserId();
			}
			cursor = db.query(SendPostDBHelper.DBNAME, null, "userId=?",
					new String[]{userId}, null, null, "modify_time DESC ");
			if (cursor != null) {
				int count = cursor.getCount();
				if (count > 20) {
					// Keeps the 20 most recently edited drafts and deletes the rest by number.
					ArrayList<Integer> numbers = new ArrayList<Integer>();
					// Rows are sorted newest first, so position 20 is the 21st newest. Example: 23
					// drafts puts rows 20, 21 and 22 in the list, and the three oldest are
					// deleted.
					if (cursor.moveToPosition(20)) {
						do {
							numbers.add(cursor.getInt(cursor.getColumnIndex("number")));
						} while (cursor.moveToNext());
					}
					// The numbers are gathered before any delete, so the deletes do not run while
					// the cursor is still being walked. Each result is ANDed in, so a single
					// failed delete makes the return false, but the remaining deletes still run.
					boolean deleted = true;
					for (int number : numbers) {
						deleted &= delete(number);
					}
					return deleted;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

}
