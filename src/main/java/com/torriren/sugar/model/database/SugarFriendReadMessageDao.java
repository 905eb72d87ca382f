/*
 * Keeps a local record of the sugar-friend messages the user has read, in tab_sf_read_message,
 * split by user id (cid) and tyhid. A message is identified by the five columns cid, tyhid,
 * articleid, remindsid and type. saveMessage checks that key through hasMessage, then updates the
 * matching row or inserts a new one, so repeat saves rewrite the same row. getMessages reads one
 * user's rows back into beans ordered by remindstime descending, and the delete methods remove
 * rows by article, by comment or by user. Every call uses the connection shared by
 * SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torriren.sugar.bean.sugarfriend.SugarFriendUnreadMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：找糖友页面，已经读到的消息数据库Dao
 * 
 */
public class SugarFriendReadMessageDao {
	private static SugarFriendReadMessageDao instance;

	private SugarDatabaseHelper helper;
	private SQLiteDatabase database;

	private Context context;

	public static synchronized SugarFriendReadMessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new SugarFriendReadMessageDao(context);
		}

		return instance;
	}

	private SugarFriendReadMessageDao(Context context) {
		helper = SugarDatabaseHelper.getInstance(context);
		database = helper.getDatabase();
		this.context = context;
	}

	/** 保存找糖友页面，已经读到的消息 */
	public void saveMessage(SugarFriendUnreadMessageBean bean, String tyhid) {
		if (hasMessage(bean, tyhid)) {
			// The key values are bound as strings. Because the compared columns are declared
			// integer, SQLite converts a bound "42" to 42 before comparing, so the integer rows
			// still match.
			database.update("tab_sf_read_message", toContentValues(bean, tyhid), "cid = ? and tyhid = ? and articleid = ? and remindsid = ? and type = ?", new String[] { "" + bean.getUserId(), "" + tyhid, "" + bean.getArticleId(), "" + bean.getRemindsId(), "" + bean.getType() });
		} else {
			database.insert("tab_sf_read_message", null, toContentValues(bean, tyhid));
		}
	}

	/** 是否保存过该条消息 */
	private boolean hasMessage(SugarFriendUnreadMessageBean bean, String tyhid) {
		// Any query error leaves has false, and saveMessage then inserts a new row rather than
		// updating.
		boolean has = false;
		Cursor cursor = null;

		try {
			cursor = database.query("tab_sf_read_message", null, "cid = ? and tyhid = ? and articleid = ? and remindsid = ? and type = ?", new String[] { bean.getUserId() + "", "" + tyhid, "" + bean.getArticleId(), "" + bean.getRemindsId(), "" + bean.getType() }, null, null, null);
			
			if (cursor.moveToFirst()) {
				has = true;
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return has;
	}

	/** 删除对应文章相关消息 */
	public void deleteByArticle(int userId, int articleId, String tyhid) {
		// Removes every row of this user and tyhid for the article, whatever its remindsid or
		// type.
		database.delete("tab_sf_read_message", "cid = ? and articleid = ? and tyhid = ?", new String[] { userId + "", articleId + "" , "" + tyhid});
	}
	
	/** 删除对应评论相关消息 */
	public void deleteByReminds(int userId, int remindsId, String tyhid) {
		// Removes every row of this user and tyhid for the comment id, across all articles and
		// types.
		database.delete("tab_sf_read_message", "cid = ? and remindsid = ? and tyhid = ?", new String[] { userId + "", remindsId + "" , "" + tyhid});
	}
	
	/** 删除对应用户ID下面的全部消息 */
	public void deleteByUser(int userId,  String tyhid) {
		database.delete("tab_sf_read_message", "cid = ? and tyhid = ?", new String[] { userId + "" , "" + tyhid});
	}

	/** 获取所有的消息 */
	public List<SugarFriendUnreadMessageBean> getMessages(int userId, String tyhid) {
		List<SugarFriendUnreadMessageBean> messages = new ArrayList<SugarFriendUnreadMessageBean>();
		Cursor cursor = null;

		try {
			// If reading fails partway, the catch ends the loop and the list keeps the rows built
			// so far; if the query itself fails, the list is empty.
			cursor = database.query("tab_sf_read_message", null, " cid = ? and tyhid = ?" , new String[] { userId + "" , "" + tyhid}, null, null, "remindstime desc");

			while (cursor.moveToNext()) {
				SugarFriendUnreadMessageBean bean = new SugarFriendUnreadMessageBean();
				bean.setUserId(cursor.getInt(cursor.getColumnIndex("cid")));
				bean.setAbbreviatedContent(cursor.getString(cursor.getColumnIndex("abbreviatedcontent")));
				bean.setArticleContent(cursor.getString(cursor.getColumnIndex("articlecontent")));
				bean.setArticleId(cursor.getInt(cursor.getColumnIndex("articleid")));
				bean.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				bean.setHeadImage(cursor.getString(cursor.getColumnIndex("headimage")));
				bean.setImage(cursor.getString(cursor.getColumnIndex("image")));
				bean.setRemindsId(cursor.getInt(cursor.getColumnIndex("remindsid")));
				bean.setRemindsTime(cursor.getString(cursor.getColumnIndex("remindstime")));
				bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
				bean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
				bean.setUserMobile(cursor.getString(cursor.getColumnIndex("usermobile")));
				// The isread column goes back into the bean's status, the reverse of the mapping
				// in toContentValues.
				bean.setStatus(cursor.getInt(cursor.getColumnIndex("isread")));
				messages.add(bean);
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}
	
	/** 将消息转成ContentValues */
	private ContentValues toContentValues(SugarFriendUnreadMessageBean bean, String tyhid) {
		// Writes every column, the key columns included, so an update from saveMessage also
		// rewrites cid, tyhid, articleid, remindsid and type with the same values it matched on.
		ContentValues cv = new ContentValues();
		
		cv.put("cid", bean.getUserId());
		cv.put("tyhid", tyhid);
		cv.put("headimage", bean.getHeadImage());
		cv.put("username", bean.getUserName());
		cv.put("usermobile", bean.getUserMobile());
		cv.put("articleid", bean.getArticleId());
		cv.put("remindsid", bean.getRemindsId());
		cv.put("type", bean.getType());
		cv.put("articlecontent", bean.getArticleContent());
		cv.put("comment", bean.getComment());
		cv.put("abbreviatedcontent", bean.getAbbreviatedContent());
		cv.put("image", bean.getImage());
		cv.put("remindstime", bean.getRemindsTime());
		cv.put("isread", bean.getStatus());
		
		return cv;
	}

}
