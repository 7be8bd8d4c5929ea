/*
 * Keeps saved login accounts in a local SQLite table, user_info, through the inner
 * SQLiteOpenHelper that creates the table when the database file is first made. Each query or
 * write method gets the database from that helper on its own, runs one statement and releases what
 * it opened, so callers need nothing beyond the constructor. Names are lower-cased on insert and
 * on lookup by name, so name matches ignore case for rows written by InsertUser. Rows become
 * UserInfoEntity objects, and the list and last-login reads sort by logindate with the newest
 * first.
 */
package com.evmelor.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmelor.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DBUtilImpl {
	/**
	 * Helper that owns the database file; SQLiteOpenHelper opens the file, creating it through
	 * onCreate, on the first get call rather than in the constructor.
	 */
	private Mydb db;

	public DBUtilImpl(Context mContext) {
		db = new Mydb(mContext);
	}

	/**
	 * 查询所有数据
	 */
	public List<UserInfoEntity> SelectAll() {
		SQLiteDatabase dbReader = db.getReadableDatabase();
		// Ordering compares the stored logindate values, so newest-first holds only when callers
		// store dates in a form that sorts, such as a fixed-width year-first string.
		String sql = "Select * From user_info order by logindate desc";
		Cursor cursor = dbReader.rawQuery(sql, null);
		UserInfoEntity userInfo;
		List<UserInfoEntity> UserInfos = new ArrayList<UserInfoEntity>();
		// An empty table yields an empty list, never null.
		while (cursor.moveToNext()) {
			userInfo = new UserInfoEntity();
			userInfo.UserID = cursor.getLong(cursor.getColumnIndex("id"));
			userInfo.UserName = cursor.getString(cursor.getColumnIndex("name"));
			userInfo.PassWord = cursor.getString(cursor.getColumnIndex("pwd"));
			userInfo.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			// Anything other than the text 1 reads as logged out, including NULL, which is what
			// rows from InsertUser hold because it never sets loginstate.
			if ("1".equals(cursor.getString(cursor.getColumnIndex("loginstate")))) {
				userInfo.LoginState = true;
			} else {
				userInfo.LoginState = false;
			}

			UserInfos.add(userInfo);
		}

		cursor.close();
		dbReader.close();
		return UserInfos;
	}

	/**
	 * 查询同一设备下的账号数量
	 * 
	 * @return
	 */
	public int GetTotalDeviceUser() {
		int totalUser = 0;
		SQLiteDatabase dbReader = db.getReadableDatabase();
		String name = String.valueOf(WuYou_SDKInstace.sEntity.DeviceID);
		String sql = "Select count(*) as count From user_info where name like ?";
		// Counts names that contain the device ID, lower-cased and wrapped in % for LIKE; e.g.
		// device ID AB12 gives %ab12%, which matches both ab12 and xab12y.
		Cursor cursor = dbReader.rawQuery(sql,
				new String[] { "%" + name.toLowerCase() + "%" });
		// count(*) always returns exactly one row, so moveToFirst succeeds even on an empty table.
		cursor.moveToFirst();
		totalUser = cursor.getInt(cursor.getColumnIndex("count"));
		cursor.close();
		return totalUser;
	}

	/**
	 * 查询同时间内，最后一次登录的账号
	 * 
	 * @return
	 */
	public UserInfoEntity GetLastLoginUser() {
		UserInfoEntity userInfo = null;
		// limit 1 keeps only the newest row; an empty table leaves userInfo null, and null is
		// returned.
		String sql = "Select * From user_info order by logindate desc limit 1";
		SQLiteDatabase dbReader = db.getReadableDatabase();
		Cursor cursor = dbReader.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			userInfo = new UserInfoEntity();
			userInfo.UserID = cursor.getLong(cursor.getColumnIndex("id"));
			userInfo.UserName = cursor.getString(cursor.getColumnIndex("name"));
			userInfo.PassWord = cursor.getString(cursor.getColumnIndex("pwd"));
			userInfo.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			if ("1".equals(cursor.getString(cursor.getColumnIndex("loginstate")))) {
				userInfo.LoginState = true;
			} else {
				userInfo.LoginState = false;
			}

			cursor.close();
		} else {
			cursor.close();
		}
		return userInfo;
	}

	/**
	 * 通过userName获取信息
	 * 
	 * @param userName
	 * @return
	 */
	public UserInfoEntity SelectUserInfoForName(String userName) {
		SQLiteDatabase dbReader = db.getReadableDatabase();
		// Lower-cases the argument to match the names stored by InsertUser, so lookups ignore
		// case; userName must not be null.
		Cursor cursor = dbReader.rawQuery("select * from user_info where name = ?",
				new String[] { userName.toLowerCase() });
		UserInfoEntity userInfo = null;
		if (cursor.moveToFirst()) {
			userInfo = new UserInfoEntity();
			userInfo.UserID = cursor.getLong(cursor.getColumnIndex("id"));
			userInfo.UserName = cursor.getString(cursor.getColumnIndex("name"));
			userInfo.PassWord = cursor.getString(cursor.getColumnIndex("pwd"));
			userInfo.LoginDate = cursor.getString(cursor
					.getColumnIndex("logindate"));
			if ("1".equals(cursor.getString(cursor.getColumnIndex("loginstate")))) {
				userInfo.LoginState = true;
			} else {
				userInfo.LoginState = false;
			}

			cursor.close();
		} else {
			cursor.close();
		}
		return userInfo;
	}

	/**
	 * 通过ID检查账号是否存在
	 * 
	 * @param id
	 * @return
	 */
	public boolean CheckUserForId(String id) {
		boolean isExist = false;
		SQLiteDatabase dbReader = db.getReadableDatabase();
		Cursor cursor = dbReader.rawQuery("select * from user_info where id = ?",
				new String[] { id });
		isExist = cursor.moveToFirst();
		cursor.close();
		dbReader.close();
		return isExist;
	}

	/**
	 * 通过userName检查账号是否存在
	 * 
	 * @param userName
	 * @return
	 */
	public boolean CheckUserInfoForName(String userName) {
		boolean isExist = false;
		SQLiteDatabase dbReader = db.getReadableDatabase();
		Cursor cursor = dbReader.rawQuery("select * from user_info where name = ?",
				new String[] { userName.toLowerCase() });
		isExist = cursor.moveToFirst();
		cursor.close();
		dbReader.close();
		return isExist;
	}

	/**
	 * 插入数据
	 * 
	 * @param userInfo
	 */
	public void InsertUser(UserInfoEntity userInfo) {
		if (userInfo == null)
			return;
		SQLiteDatabase dbWriter = db.getWritableDatabase();
		// id is the primary key, so inserting an existing UserID makes execSQL throw; UserName
		// must be non-null for toLowerCase.
		dbWriter
				.execSQL(
						"insert into user_info(id, name, pwd, logindate) values (?, ?, ?, ?)",
						new String[] { String.valueOf(userInfo.UserID),
								userInfo.UserName.toLowerCase(), userInfo.PassWord,
								String.valueOf(userInfo.LoginDate) });
		dbWriter.close();
	}

	/**
	 * 更新账号密码
	 * 
	 * @param userInfo
	 */
	public void UpdateUser(UserInfoEntity userInfo) {
		if (userInfo == null)
			return;
		SQLiteDatabase dbWriter = db.getWritableDatabase();
		// Matches by id only and leaves the name as stored; an unknown id changes no rows and
		// raises no error.
		dbWriter.execSQL("update user_info set pwd=?,logindate=? where id=?",
				new String[] { userInfo.PassWord, userInfo.LoginDate,
						String.valueOf(userInfo.UserID) });
		dbWriter.close();
	}

	/**
	 * 通过Id删除数据
	 * 
	 * @param Id
	 */
	public void DeleteUsers(long Id) {
		// An id of 0 is treated as no account and skipped; an id with no row deletes nothing.
		if (Id == 0)
			return;
		SQLiteDatabase dbWriter = db.getWritableDatabase();
		dbWriter.delete("user_info", "id=?", new String[] { String.valueOf(Id) });
		dbWriter.close();
	}

	/**
	 * Non-static inner helper that fixes the file name and schema version 1; each instance keeps a
	 * reference to its outer DBUtilImpl.
	 */
	public class Mydb extends SQLiteOpenHelper {
		public Mydb(Context context) {
			super(context, "caohua_data.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created; loginstate holds one character,
			// where 1 means logged in.
			String sql = "create table user_info"
					+ "(id BIGINT PRIMARY KEY, name varchar(200), pwd varchar(200), logindate  DATETIME,loginstate char(1))";
			db.execSQL(sql);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
