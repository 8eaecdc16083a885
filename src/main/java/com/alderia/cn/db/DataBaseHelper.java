/*
 * Stores and reads task records in one SQLite table, task_table, inside the database file named by
 * DB_NAME, and maps each row to and from a TaskInfo. Callers get the shared object through
 * getInstance, which creates the static SQLiteHelper once. closeDB closes that helper and clears
 * both static references, so the next getInstance call builds fresh ones. Writes are inserts,
 * updates and deletes keyed on task_id, and each query method copies the same set of columns into
 * a new TaskInfo per row. Most methods print caught exceptions instead of rethrowing them, so a
 * failure usually shows up as a null list, a false flag or a zero ad id.
 */
package com.alderia.cn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alderia.cn.model.TaskInfo;

import java.util.ArrayList;

/**
 * The constructor is private, so objects come only from getInstance. Every instance method reads
 * the static sqLiteHelper, so these methods need it to be non-null. An object kept from before
 * closeDB must not be used until getInstance has been called again.
 */
public class DataBaseHelper {

	/**
	 * The one shared object. syncInit sets it and closeDB clears it.
	 */
	private static DataBaseHelper instance;
	/**
	 * Static, so it belongs to the class and not to one object. The constructor replaces it, and
	 * closeDB closes it and sets it to null.
	 */
	private static SQLiteHelper sqLiteHelper;
	/**
	 * Schema version handed to SQLiteHelper together with the file name. Only the constructor
	 * reads it.
	 */
	private int VERSION = 5;
	/**
	 * File name handed to SQLiteHelper. Every table access in this class goes through the database
	 * opened under this name.
	 */
	private final static String DB_NAME = "jwbcmedia.db";

	private DataBaseHelper(Context context) {
		// Runs only from syncInit while the class lock is held, so the static helper is assigned
		// once for each object that gets created.
		sqLiteHelper = new SQLiteHelper(context, DB_NAME, null, VERSION);
	}

	/**
	 * Synchronized on the class. If two threads both see instance as null in getInstance, the
	 * first one creates the object and the second finds it already set.
	 */
	private synchronized static void syncInit(Context context) {
		// Checked again under the lock because another thread may have created the object between
		// the unlocked check in getInstance and entering this method.
		if (instance == null) {
			instance = new DataBaseHelper(context);
		}
	}

	/**
	 * The first check runs without locking, so once the object exists a call skips synchronization
	 * entirely. The context is used only when an object is actually created; later calls ignore
	 * the context they pass.
	 */
	public static DataBaseHelper getInstance(Context context) {
		if (instance == null) {
			syncInit(context);
		}
		return instance;
	}

	/**
	 * After this call the next getInstance opens the database again with a new helper. A second
	 * closeDB only sets instance to null again, because the helper check fails.
	 */
	public static void closeDB() {
		if (sqLiteHelper != null) {
			sqLiteHelper.close();
			// Set to null after closing so a later closeDB does not close the same helper twice,
			// and so the null check above reflects whether a helper is open.
			sqLiteHelper = null;
		}
		// Cleared so getInstance builds a new object and helper instead of returning an object
		// whose helper is gone.
		instance = null;
	}

	/**
	 *  插入新列表的数据
	 *
	 * @param list
	 */
	public void insertTaskInfos(ArrayList<TaskInfo> list) {

		// A null or empty list returns before any database handle is opened, so nothing is written
		// and no transaction starts.
		if (list == null || list.isEmpty()) {
			return;
		}

		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		// All rows share one transaction. If anything in the loop throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back every row inserted so far.
		db.beginTransaction();
		try {
			// Each element becomes one new row. No lookup of an existing task_id happens here;
			// isExitsTaskInfo answers that question separately.
			for (int i = 0; i < list.size(); i++) {
				TaskInfo taskInfo = list.get(i);

				// The keys are task_table column names. They must match the names the query
				// methods pass to getColumnIndex exactly, including the capital L in
				// task_upper_Limit.
				ContentValues values = new ContentValues();
				values.put("task_id", taskInfo.getTaskId());
				values.put("task_name", taskInfo.getTitleName());
				values.put("task_share_name", taskInfo.getShareName());
				values.put("task_endtime", taskInfo.getEndTime());
				values.put("task_wechat_price", taskInfo.getWeChatIncome());
				values.put("task_wechat_share_url", taskInfo.getWeChatShareLink());
				values.put("task_weibo_share_url", taskInfo.getWeiBoShareLink());
				values.put("task_temp_link", taskInfo.getBaskTempLink());
				values.put("task_wechat_count", taskInfo.getWeChatTaskItems());
				values.put("task_weibo_price", taskInfo.getWeiBoIncome());
				values.put("task_weibo_count", taskInfo.getWeiBoTaskItems());
				values.put("task_surplus", taskInfo.getSurplusTask());
				values.put("task_total_person", taskInfo.getTotalPerson());
				values.put("task_type", taskInfo.getTaskType());
				values.put("task_total_income", taskInfo.getTotalIncome());
				values.put("task_weibo_status",taskInfo.getWeiBoStatus());
				values.put("task_wechat_status",taskInfo.getWeChatStatus());
				values.put("task_icon",taskInfo.getTaskIcon());
				values.put("task_currency",taskInfo.getCurrency());
				values.put("task_weibo_done",taskInfo.getWeiBoDoneTask());
				values.put("task_wechat_done",taskInfo.getWeChatDoneTask());
				values.put("task_author",taskInfo.getTaskAuthor());
				values.put("task_start_time",taskInfo.getStartTime());
				values.put("task_ad_id",taskInfo.getTaskAdId());
				values.put("task_part_person",taskInfo.getPartPerson());
				values.put("task_status", taskInfo.getTaskStatus());
				values.put("task_surplus_time", taskInfo.getSurpulsTime());
				values.put("task_view_status", taskInfo.getViewStatus());
				values.put("task_view_image", taskInfo.getViewImage());
				values.put("task_hall_type", taskInfo.getHallType());
				values.put("task_income_type", taskInfo.getIncomeType());
				values.put("task_tag", taskInfo.getTaskTag());
				values.put("task_upper_Limit", taskInfo.getTaskLimit());
				values.put("task_show_link", taskInfo.getTaskShowLink());
				// db.insert reports a failed row by returning -1 rather than throwing. That result
				// is not checked, so such a row is left out while the rest of the batch still
				// commits.
				db.insert("task_table", null, values);
			}
			// Reached only when every element was processed without an exception. It marks the
			// transaction to be committed when endTransaction runs.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			// The exception is printed and swallowed, so the caller gets no sign that the batch
			// was rolled back.
			ex.printStackTrace();
		} finally {
			// Runs on both the success path and the exception path, closing the transaction opened
			// by beginTransaction. Without it, the transaction would stay open on this connection.
			db.endTransaction();
		}

	}

	/**
	 *  插入一条数据
	 *
	 * @param taskInfo
	 */
	public void insertTaskInfo(TaskInfo taskInfo) {

		// Unlike insertTaskInfos, there is no null check here. A null taskInfo throws at the first
		// getter inside the try; the exception is caught and printed, and the transaction rolls
		// back with nothing written.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		// Wrapping the single insert in a transaction makes the commit depend on reaching
		// setTransactionSuccessful, the same as in the batch method.
		db.beginTransaction();
		try {
			// Writes the same columns as insertTaskInfos in a slightly different order, which does
			// not change the stored row.
			ContentValues values = new ContentValues();
			values.put("task_id", taskInfo.getTaskId());
			values.put("task_name", taskInfo.getTitleName());
			values.put("task_share_name", taskInfo.getShareName());
			values.put("task_endtime", taskInfo.getEndTime());
			values.put("task_wechat_price", taskInfo.getWeChatIncome());
			values.put("task_wechat_share_url", taskInfo.getWeChatShareLink());
			values.put("task_weibo_share_url", taskInfo.getWeiBoShareLink());
			values.put("task_temp_link", taskInfo.getBaskTempLink());
			values.put("task_wechat_count", taskInfo.getWeChatTaskItems());
			values.put("task_weibo_price", taskInfo.getWeiBoIncome());
			values.put("task_weibo_count", taskInfo.getWeiBoTaskItems());
			values.put("task_surplus", taskInfo.getSurplusTask());
			values.put("task_total_person", taskInfo.getTotalPerson());
			values.put("task_total_income", taskInfo.getTotalIncome());
			values.put("task_type", taskInfo.getTaskType());
			values.put("task_weibo_status",taskInfo.getWeiBoStatus());
			values.put("task_wechat_status",taskInfo.getWeChatStatus());
			values.put("task_currency",taskInfo.getCurrency());
			values.put("task_icon",taskInfo.getTaskIcon());
			values.put("task_weibo_done",taskInfo.getWeiBoDoneTask());
			values.put("task_wechat_done",taskInfo.getWeChatDoneTask());
			values.put("task_author",taskInfo.getTaskAuthor());
			values.put("task_start_time",taskInfo.getStartTime());
			values.put("task_ad_id",taskInfo.getTaskAdId());
			values.put("task_part_person",taskInfo.getPartPerson());
			values.put("task_status", taskInfo.getTaskStatus());
			values.put("task_surplus_time", taskInfo.getSurpulsTime());
			values.put("task_view_status", taskInfo.getViewStatus());
			values.put("task_view_image", taskInfo.getViewImage());
			values.put("task_hall_type", taskInfo.getHallType());
			values.put("task_income_type", taskInfo.getIncomeType());
			values.put("task_tag", taskInfo.getTaskTag());
			values.put("task_upper_Limit", taskInfo.getTaskLimit());
			values.put("task_show_link", taskInfo.getTaskShowLink());
			// The returned row id, or -1 on failure, is not checked, so a rejected row still lets
			// the transaction commit.
			db.insert("task_table", null, values);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Ends the transaction on every path, committing only if setTransactionSuccessful ran.
			db.endTransaction();
		}

	}

	/**
	 *  得到任务大厅里面的所有数据
	 *
	 * @return
	 */
	public ArrayList<TaskInfo> getTaskInfos() {

		// Reads every row with no filter and no ORDER BY, so the list follows whatever order
		// SQLite returns. It returns null, not an empty list, when the table has no rows or
		// reading throws, so callers must check for null.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, null, null, null, null, null);

		if (cursor != null) {
			try {
				// With zero rows this block is skipped, the finally closes the cursor, and
				// execution reaches the final return null.
				if (cursor.getCount() > 0) {
					ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
					// moveToFirst, then looping until isAfterLast, visits each row once; the
					// moveToNext at the end of the body advances the cursor.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						TaskInfo taskInfo = new TaskInfo();
						// Columns are looked up by name, so the mapping does not depend on the
						// column order of task_table. A misspelled name makes getColumnIndex
						// return -1.
						taskInfo.setTaskId(cursor.getInt(cursor
								.getColumnIndex("task_id")));
						taskInfo.setTitleName(cursor.getString(cursor
								.getColumnIndex("task_name")));
						taskInfo.setShareName(cursor.getString(cursor
								.getColumnIndex("task_share_name")));
						taskInfo.setEndTime(cursor.getString(cursor
								.getColumnIndex("task_endtime")));
						// Prices and the total income are read with getDouble; ids, counts,
						// statuses and types are read with getInt.
						taskInfo.setWeChatIncome(cursor.getDouble(cursor
								.getColumnIndex("task_wechat_price")));
						taskInfo.setWeChatTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_wechat_count")));
						taskInfo.setWeiBoIncome(cursor.getDouble(cursor
								.getColumnIndex("task_weibo_price")));
						taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_weibo_count")));
						taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
						taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
						taskInfo.setBaskTempLink(cursor.getString(cursor.getColumnIndex("task_temp_link")));
						taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
						taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
						taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
						taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
						taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
						taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
						taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
						taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
						taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
						taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
						taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
						taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
						taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
						taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
						taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
						taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
						taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
						taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
						taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
						taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
						taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
						taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
						taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
						// Advancing before adding has no effect on the result, because taskInfo is
						// already fully filled from the current row.
						cursor.moveToNext();
						list.add(taskInfo);
					}
					// Returning from inside the try still runs the finally, so the cursor is
					// closed before the list reaches the caller.
					return list;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the cursor on every path through the try, including the empty-table and
				// exception cases.
				cursor.close();
			}
		}
		// Reached for an empty table or after an exception. Both produce null.
		return null;
	}

	/**
	 * 查询数据库里面是否存在该条任务
	 *
	 * @param taskInfo
	 * @return
	 */
	public boolean isExitsTaskInfo(TaskInfo taskInfo) {
		// Only getTaskId of the argument is used, so the other fields of taskInfo do not need to
		// match the stored row.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		// The id goes in as a selection argument bound to the placeholder, not joined into the
		// where string. For example, task id 15 is passed as the string "15".
		Cursor cursor = db.query("task_table", null, "task_id=?", new String[]{String.valueOf(taskInfo.getTaskId())}, null, null, null);
		// When the count is positive, the try returns true and its finally closes the cursor. The
		// close further down only runs on the zero-row path.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Reached when no row matched, or after an exception in the try. The isClosed check keeps
		// a cursor already closed by the finally above from being closed again.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return false;
	}

	/**
	 *  更新微博的分享状态和余额
	 *
	 * @param taskId
	 * @param status
	 * @param weiboIncome
	 * @return
	 */
	public boolean updateWeiBoStatusById(int taskId, int status,
			double weiboIncome) {
		// Sets both the Weibo status and the Weibo price on every row with this task_id in one
		// update. The flag turns false only when an exception is thrown. The count of changed rows
		// that update returns is not checked, so an id with no stored row still returns true. For
		// example, (7, 1, 2.5) writes status 1 and price 2.5 to rows with task_id 7.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_weibo_status", status);
			values.put("task_weibo_price", weiboIncome);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 *  更新weibo条数
	 *
	 * @param taskId
	 * @param weiboCount
	 * @return
	 */
	public boolean updateWeiBoTaskById(int taskId, int weiboCount) {
		// Writes weiboCount into the column named task_weibo on rows with this task_id. The result
		// is true unless an exception is thrown, whether or not any row matched.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_weibo", weiboCount);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 *  修改微信条数
	 *
	 * @param taskId
	 * @param wechatCount
	 * @return
	 */
	public boolean updateWeChatTaskById(int taskId, int wechatCount) {
		// Writes wechatCount into the column named task_wechat on rows with this task_id. The
		// result follows the same rule: true unless an exception is thrown, even when no row
		// matches.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_wechat", wechatCount);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 *  修改微信的分享状态和钱
	 *
	 * @param taskId
	 * @param status
	 * @param wechatIncome
	 * @return
	 */
	public boolean updateWeChatStatusById(int taskId, int status,
			double wechatIncome) {
		// The WeChat counterpart of updateWeiBoStatusById. It sets task_wechat_status and
		// task_wechat_price together in a single update, so either both change or, if update
		// throws, neither does.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_wechat_status", status);
			values.put("task_wechat_price", wechatIncome);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 *  更新微信的分享钱
	 *
	 * @param taskId
	 * @param wechatIncome
	 * @return
	 */
	public boolean updateWeChatPriceById(int taskId, double wechatIncome) {
		// Changes only task_wechat_price. The status and all other columns of the matching rows
		// keep their stored values.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_wechat_price", wechatIncome);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 *  更新微博的钱
	 *
	 * @param taskId
	 * @param weiboIncome
	 * @return
	 */
	public boolean updateWeiBoPriceById(int taskId, double weiboIncome) {
		// Changes only task_weibo_price on rows with this task_id. It returns true unless an
		// exception is thrown.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_weibo_price", weiboIncome);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 *  根据任务类型查询大厅的数据
	 *
	 * @param taskType
	 * @return
	 */
	public ArrayList<TaskInfo> getTaskListsByType(int taskType) {

		// Uses the same row mapping as getTaskInfos but keeps only rows whose task_type equals
		// taskType, which is bound as its decimal string; for example, type 2 is passed as "2". It
		// returns null when no row matches or reading throws.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, "task_type=?", new String[]{String.valueOf(taskType)}, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						TaskInfo taskInfo = new TaskInfo();
						taskInfo.setTaskId(cursor.getInt(cursor
								.getColumnIndex("task_id")));
						taskInfo.setTitleName(cursor.getString(cursor
								.getColumnIndex("task_name")));
						taskInfo.setShareName(cursor.getString(cursor
								.getColumnIndex("task_share_name")));
						taskInfo.setEndTime(cursor.getString(cursor
								.getColumnIndex("task_endtime")));
						taskInfo.setWeChatIncome(cursor.getDouble(cursor
								.getColumnIndex("task_wechat_price")));
						taskInfo.setWeChatTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_wechat_count")));
						taskInfo.setWeiBoIncome(cursor.getDouble(cursor
								.getColumnIndex("task_weibo_price")));
						taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_weibo_count")));
						// The order of these setter calls differs slightly from getTaskInfos. Each
						// setter sets its own field, so the resulting object is the same.
						taskInfo.setBaskTempLink((cursor.getString(cursor.getColumnIndex("task_temp_link"))));
						taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
						taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
						taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
						taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
						taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
						taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
						taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
						taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
						taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
						taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
						taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
						taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
						taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
						taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
						taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
						taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
						taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
						taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
						taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
						taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
						taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
						taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
						taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
						taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
						taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
						cursor.moveToNext();
						list.add(taskInfo);
					}
					// The finally below closes the cursor before this list is handed back.
					return list;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		// Covers both no matching rows and a caught exception.
		return null;
	}

	/**
	 *  得到老任务大厅的数据
	 *
	 * @param countDownType
	 * @return
	 */
	public ArrayList<TaskInfo> getOldTaskListsByStatus(int countDownType) {

		// Keeps rows where either the WeChat status or the Weibo status equals countDownType,
		// binding the same value to both placeholders. With countDownType 3, a row with
		// task_wechat_status 3 and task_weibo_status 1 is returned. A row where both columns match
		// still appears once, because the OR tests each row a single time.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, "task_wechat_status=? or task_weibo_status=?",
				new String[]{String.valueOf(countDownType), String.valueOf(countDownType)}, null, null, null);

		if (cursor != null) {
			try {
				// There is no catch in this method. An exception while reading rows propagates to
				// the caller after the finally closes the cursor, whereas the sibling queries
				// print it and return null.
				if (cursor.getCount() > 0) {
					ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						TaskInfo taskInfo = new TaskInfo();
						taskInfo.setTaskId(cursor.getInt(cursor
								.getColumnIndex("task_id")));
						taskInfo.setTitleName(cursor.getString(cursor
								.getColumnIndex("task_name")));
						taskInfo.setShareName(cursor.getString(cursor
								.getColumnIndex("task_share_name")));
						taskInfo.setEndTime(cursor.getString(cursor
								.getColumnIndex("task_endtime")));
						taskInfo.setWeChatIncome(cursor.getDouble(cursor
								.getColumnIndex("task_wechat_price")));
						taskInfo.setWeChatTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_wechat_count")));
						taskInfo.setWeiBoIncome(cursor.getDouble(cursor
								.getColumnIndex("task_weibo_price")));
						taskInfo.setBaskTempLink((cursor.getString(cursor.getColumnIndex("task_temp_link"))));
						taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_weibo_count")));
						taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
						taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
						taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
						taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
						taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
						taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
						taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
						taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
						taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
						taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
						taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
						taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
						taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
						taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
						taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
						taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
						taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
						taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
						taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
						taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
						taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
						taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
						taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
						taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
						taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
						cursor.moveToNext();
						list.add(taskInfo);
					}
					return list;
				}
			} finally {
				// Closes the cursor whether the try returns the list, finds no rows, or throws.
				cursor.close();
			}
		}
		// Returned when no row matches either status column.
		return null;
	}

	/**
	 *  根据状态拿到数据
	 * @param countDownType
	 * @return
	 */
	public ArrayList<TaskInfo> getHallTaskByStatus(int countDownType,int remmedType) {

		// Keeps rows whose task_view_status equals either countDownType or remmedType; passing the
		// same value twice behaves like a single-value filter. The outer try also covers the query
		// call itself, so a failing query prints its exception and returns null instead of
		// propagating.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		try {
			Cursor cursor = db.query("task_table", null, "task_view_status=? or task_view_status=?",
					new String[]{String.valueOf(countDownType),String.valueOf(remmedType)}, null, null, null);

			if (cursor != null){
				try {
				// With zero rows, the inner finally closes the cursor and execution falls through
				// to return null.
				if(cursor.getCount() > 0) {
					ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						TaskInfo taskInfo = new TaskInfo();
						taskInfo.setTaskId(cursor.getInt(cursor
								.getColumnIndex("task_id")));
						taskInfo.setTitleName(cursor.getString(cursor
								.getColumnIndex("task_name")));
						taskInfo.setShareName(cursor.getString(cursor
								.getColumnIndex("task_share_name")));
						taskInfo.setEndTime(cursor.getString(cursor
								.getColumnIndex("task_endtime")));
						taskInfo.setWeChatIncome(cursor.getDouble(cursor
								.getColumnIndex("task_wechat_price")));
						taskInfo.setWeChatTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_wechat_count")));
						taskInfo.setWeiBoIncome(cursor.getDouble(cursor
								.getColumnIndex("task_weibo_price")));
						taskInfo.setBaskTempLink((cursor.getString(cursor.getColumnIndex("task_temp_link"))));
						taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_weibo_count")));
						taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
						taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
						taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
						taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
						taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
						taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
						taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
						taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
						taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
						taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
						taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
						taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
						taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
						taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
						taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
						taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
						taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
						taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
						taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
						taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
						taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
						taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
						taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
						taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
						taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
						cursor.moveToNext();
						list.add(taskInfo);
					}
					// The inner finally runs before this return completes, so the caller never
					// receives a list while the cursor is still open.
					return list;
				}
				} finally {
					// The inner finally closes the cursor before the outer catch handles any
					// exception from reading the rows.
					cursor.close();
				}
			}
		} catch (Exception e) {
			// Catches exceptions from both the query and the row reading, so every failure in this
			// method ends in null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *  得到任务大厅列表
	 *
	 * @return
	 */
	public ArrayList<TaskInfo> getTaskLists() {

		// Performs the same unfiltered read and mapping as getTaskInfos. The difference is that an
		// exception returns null directly from the catch without being printed.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, null, null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						TaskInfo taskInfo = new TaskInfo();
						taskInfo.setTaskId(cursor.getInt(cursor
								.getColumnIndex("task_id")));
						taskInfo.setTitleName(cursor.getString(cursor
								.getColumnIndex("task_name")));
						taskInfo.setShareName(cursor.getString(cursor
								.getColumnIndex("task_share_name")));
						taskInfo.setEndTime(cursor.getString(cursor
								.getColumnIndex("task_endtime")));
						taskInfo.setWeChatIncome(cursor.getDouble(cursor
								.getColumnIndex("task_wechat_price")));
						taskInfo.setWeChatTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_wechat_count")));
						taskInfo.setWeiBoIncome(cursor.getDouble(cursor
								.getColumnIndex("task_weibo_price")));
						taskInfo.setBaskTempLink((cursor.getString(cursor.getColumnIndex("task_temp_link"))));
						taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
								.getColumnIndex("task_weibo_count")));
						taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
						taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
						taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
						taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
						taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
						taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
						taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
						taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
						taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
						taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
						taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
						taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
						taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
						taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
						taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
						taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
						taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
						taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
						taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
						taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
						taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
						taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
						taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
						taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
						taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
						cursor.moveToNext();
						list.add(taskInfo);
					}
					return list;
				}
			} catch (Exception e) {
				// Returning from the catch still runs the finally below, so the cursor is closed
				// on the exception path too.
				return null;
			} finally {
				if(cursor!=null){
					cursor.close();
				}

			}
		}
		return null;
	}

	/**
	 * 修改提交任务
	 *
	 * @param taskId
	 * @param taskAuthor
	 * @return
	 */
	public boolean updateTaskAuthorById(int taskId, int taskAuthor) {
		// Overwrites only task_author on rows matching taskId. It returns true unless update
		// throws, whether or not any row matched.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_author", taskAuthor);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 更新广告id
	 *
	 * @param taskId
	 * @param adid
	 * @return
	 */
	public boolean updateTaskAdIdById(int taskId, int adid) {
		// Overwrites only task_ad_id on rows matching taskId; getAdIdByTaskId reads this column
		// back. It returns true unless update throws.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put("task_ad_id", adid);
			db.update("task_table", values, "task_id=?",
					new String[] { String.valueOf(taskId) });
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 通过任务id得到广告id
	 *
	 * @param taskId
	 * @return
	 */
	public int getAdIdByTaskId(int taskId) {
		// Returns task_ad_id from the first row with this task_id. Zero comes back both when no
		// row matches and when reading throws, because the empty catch falls through to the end.
		// Callers therefore cannot tell a stored ad id of 0 from a missing task.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, "task_id=?",
				new String[] { String.valueOf(taskId) }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();
				// The return value is read before the finally closes the cursor.
				return cursor.getInt(cursor.getColumnIndex("task_ad_id"));
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		// Handles the zero-row path. On the other paths the finally above has already closed the
		// cursor, and isClosed prevents a second close.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return 0;
	}

	/**
	 * 纪录任务完成的情况
	 *
	 * @param taskInfo
	 */
	public void updateTaskDoneInfo(TaskInfo taskInfo) {
		// Copies a fixed subset of taskInfo's fields onto the row with its task_id: remaining and
		// done counts, participant count, remaining time, prices, share links, names and task
		// status. Columns not written here, such as task_type, task_icon or task_ad_id, keep their
		// stored values. Nothing is returned, and exceptions are only printed.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("task_surplus", taskInfo.getSurplusTask());
			values.put("task_part_person", taskInfo.getPartPerson());
			values.put("task_surplus_time", taskInfo.getSurpulsTime());
			values.put("task_share_name", taskInfo.getShareName());
			values.put("task_wechat_price", taskInfo.getWeChatIncome());
			values.put("task_weibo_price", taskInfo.getWeiBoIncome());
			values.put("task_weibo_share_url", taskInfo.getWeiBoShareLink());
			values.put("task_wechat_share_url",
					taskInfo.getWeChatShareLink());
			values.put("task_share_name", taskInfo.getShareName());
			values.put("task_name", taskInfo.getTitleName());
			values.put("task_status", taskInfo.getTaskStatus());
			values.put("task_wechat_done", taskInfo.getWeChatDoneTask());
			values.put("task_weibo_done", taskInfo.getWeiBoDoneTask());

			// Matches on the id taken from the same taskInfo whose fields are written, so the id
			// itself is never changed by this update.
			db.update("task_table", values, "task_id=?", new String[]{String.valueOf(taskInfo.getTaskId())});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  根据任务id删除任务
	 * @param taskInfo
	 */
	public void deleteTaskComplete(TaskInfo taskInfo){

		// Removes every row whose task_id equals the argument's id. There is no try block, so a
		// database error propagates to the caller.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		db.delete("task_table","task_id=?",new String[] {String.valueOf(taskInfo.getTaskId())});

	}

	/**
	 *  删除任务大厅所有数据
	 */
	public void deleteTaskTable(){

		// A null where clause deletes all rows but keeps the table, so later inserts still work.
		// There is no try block here either.
		SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
		db.delete("task_table", null, null);

	}

	/**
	 * 通过taskid得到任务对象
	 *
	 * @param taskId
	 * @return
	 */
	public TaskInfo getTaskInfoById(int taskId) {

		// Builds one TaskInfo from the first row with this task_id. It returns null when no row
		// exists or reading throws. If several rows share the id, only the first one the query
		// returns is used.
		SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
		Cursor cursor = db.query("task_table", null, "task_id=?",new String[]{String.valueOf(taskId)}, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					// Only the first row is read; any later rows with the same id are ignored.
					cursor.moveToFirst();
					TaskInfo taskInfo = new TaskInfo();
					taskInfo.setTaskId(cursor.getInt(cursor
							.getColumnIndex("task_id")));
					taskInfo.setTitleName(cursor.getString(cursor
							.getColumnIndex("task_name")));
					taskInfo.setShareName(cursor.getString(cursor
							.getColumnIndex("task_share_name")));
					taskInfo.setEndTime(cursor.getString(cursor
							.getColumnIndex("task_endtime")));
					taskInfo.setWeChatIncome(cursor.getDouble(cursor
							.getColumnIndex("task_wechat_price")));
					taskInfo.setWeChatTaskItems(cursor.getInt(cursor
							.getColumnIndex("task_wechat_count")));
					taskInfo.setWeiBoIncome(cursor.getDouble(cursor
							.getColumnIndex("task_weibo_price")));
					taskInfo.setWeiBoTaskItems(cursor.getInt(cursor
							.getColumnIndex("task_weibo_count")));
					// Fills the same fields, in nearly the same order, as the list queries, so a
					// single fetched task has the same shape as one taken from a list.
					taskInfo.setBaskTempLink((cursor.getString(cursor.getColumnIndex("task_temp_link"))));
					taskInfo.setWeiBoShareLink(cursor.getString(cursor.getColumnIndex("task_weibo_share_url")));
					taskInfo.setWeChatShareLink(cursor.getString(cursor.getColumnIndex("task_wechat_share_url")));
					taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("task_type")));
					taskInfo.setCurrency(cursor.getInt(cursor.getColumnIndex("task_currency")));
					taskInfo.setTotalPerson(cursor.getInt(cursor.getColumnIndex("task_total_person")));
					taskInfo.setTotalIncome(cursor.getDouble(cursor.getColumnIndex("task_total_income")));
					taskInfo.setSurplusTask(cursor.getInt(cursor.getColumnIndex("task_surplus")));
					taskInfo.setWeiBoStatus(cursor.getInt(cursor.getColumnIndex("task_weibo_status")));
					taskInfo.setWeChatStatus(cursor.getInt(cursor.getColumnIndex("task_wechat_status")));
					taskInfo.setTaskIcon(cursor.getString(cursor.getColumnIndex("task_icon")));
					taskInfo.setWeiBoDoneTask(cursor.getInt(cursor.getColumnIndex("task_weibo_done")));
					taskInfo.setWeChatDoneTask(cursor.getInt(cursor.getColumnIndex("task_wechat_done")));
					taskInfo.setTaskAuthor(cursor.getInt(cursor.getColumnIndex("task_author")));
					taskInfo.setStartTime(cursor.getString(cursor.getColumnIndex("task_start_time")));
					taskInfo.setTaskAdId(cursor.getInt(cursor.getColumnIndex("task_ad_id")));
					taskInfo.setPartPerson(cursor.getInt(cursor.getColumnIndex("task_part_person")));
					taskInfo.setTaskStatus(cursor.getInt(cursor.getColumnIndex("task_status")));
					taskInfo.setSurpulsTime(cursor.getString(cursor.getColumnIndex("task_surplus_time")));
					taskInfo.setViewImage(cursor.getString(cursor.getColumnIndex("task_view_image")));
					taskInfo.setViewStatus(cursor.getInt(cursor.getColumnIndex("task_view_status")));
					taskInfo.setHallType(cursor.getInt(cursor.getColumnIndex("task_hall_type")));
					taskInfo.setIncomeType(cursor.getInt(cursor.getColumnIndex("task_income_type")));
					taskInfo.setTaskTag(cursor.getInt(cursor.getColumnIndex("task_tag")));
					taskInfo.setTaskLimit(cursor.getInt(cursor.getColumnIndex("task_upper_Limit")));
					taskInfo.setTaskShowLink(cursor.getString(cursor.getColumnIndex("task_show_link")));
					// The finally below closes the cursor before this object is returned.
					return taskInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		// Reached when no row has this id, or after a caught exception.
		return null;
	}
}
