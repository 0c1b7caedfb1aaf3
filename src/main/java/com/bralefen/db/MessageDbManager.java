/*
 * Keeps one message database per user open for the process and forwards entity save, find, count
 * and delete calls to it. refreshUserState selects the user, and checkDBState (run from
 * refreshUserState and from every getInstance call) lazily opens message_user_<uid>.db through
 * MyDbUtils once a non-empty uid is set. Every data method catches any Throwable and logs it, so
 * callers see failures only as 0, null or a silent no-op.
 */
package com.bralefen.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.bralefen.db.base.MyDbUtils;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

public class MessageDbManager {

	//数据库命名规则 message_user_*user_id*

	private static final int DB_VERSION = 1;

	private MyDbUtils mDbUtils;
	private static MessageDbManager mDbManager;
	private static final String TAG = "IM_LOG";

	/**
	 * Passed to MyDbUtils so that a version change on an existing file is only logged; without a
	 * listener MyDbUtils would drop every table instead.
	 */
	public MyDbUtils.DbUpgradeListener mDbUpgradeListener = new MyDbUtils.DbUpgradeListener() {
		@Override
		public void onUpgrade(MyDbUtils dbUtils, int oldVersion, int newVersion) {
			LivingLog.d("devuser", "onUpgrade oldVersion:"+oldVersion+",newVersion:"+newVersion);
		}
	};

	/**
	 * Empty until refreshUserState supplies a uid; while it is empty no database is opened and
	 * mDbUtils stays null.
	 */
	private String mUserId = "";

	private MessageDbManager() {

	}

	/**
	 * Opens a handle only when a user is set and none is open yet, so repeated calls cost nothing;
	 * for uid "42" the file is message_user_42.db.
	 */
	private void checkDBState() {
		if (TextUtils.isEmpty(mUserId)) {
			return;
		}

		if (mDbUtils == null) {
			MyDbUtils.DaoConfig config = new MyDbUtils.DaoConfig(
					AppEnvLite.getContext());
			String dbName = "message_user_" + mUserId + ".db";
			config.setDbName(dbName);
			config.setDbVersion(DB_VERSION);
			config.setDbUpgradeListener(mDbUpgradeListener);
			mDbUtils = MyDbUtils.create(config);
			// With this set, the write methods of MyDbUtils use real database transactions instead
			// of its internal lock.
			mDbUtils.configAllowTransaction(true);
			LivingLog.d(TAG, String.format("init new db, db name: %s", dbName));
		}
	}

	public static synchronized MessageDbManager getInstance() {
		if (mDbManager == null) {
			mDbManager = new MessageDbManager();
		}
		// Runs on every call, so the handle is opened as soon as a uid is known.
		mDbManager.checkDBState();
		return mDbManager;
	}

	/**
	 * Switching to a different uid closes the previous user's handle before checkDBState opens the
	 * new one; passing the current uid again keeps the open handle.
	 */
	public void refreshUserState(String uid) {
		LivingLog.d(TAG, String.format("refresh db, uid: %s", uid));
		if ( !TextUtils.equals(mUserId, uid)) {
			mUserId = uid;
			if (mDbUtils != null) {
				mDbUtils.close();
				mDbUtils = null;
				LivingLog.d(TAG, "close old db");
			}
		}

		// An empty uid means no user, so any handle still open is closed and nothing keeps writing
		// to the previous user's file.
		if (TextUtils.isEmpty(mUserId) ) {
			if (mDbUtils != null) {
				mDbUtils.close();
				mDbUtils = null;
				LivingLog.d(TAG, "close old db");
			}
		}

		checkDBState();
	}

	/**
	 * Counts rows in the table named after the class's simple name; with no user set mDbUtils is
	 * null, and the resulting exception is caught here, giving 0.
	 */
	public long count(Class<?> clazz) {
		try {
			return mDbUtils.count(clazz.getSimpleName(), clazz);
		} catch (Throwable e) {
			LivingLog.e(TAG, "count error!", e);
			return 0;
		}
	}
	public void delete(Object entity){
		try {
			mDbUtils.delete(entity);
		} catch (Throwable e) {
			LivingLog.e(TAG, "delete error!", e);
		}
	}
	public void deleteAll(Class<?> clazz){
		try {
			mDbUtils.deleteAll(clazz.getSimpleName(), clazz);
		} catch (Throwable e) {
			LivingLog.e(TAG, "deleteAll error!", e);
		}
	}
	public Cursor execQuery(String sql) {
		try {
			return mDbUtils.execQuery(sql);
		} catch (Throwable e) {
			LivingLog.e(TAG, "execQuery error!", e);
		}
		return null;
	}
	/**
	 * Wraps the conditions in a Selector for clazz; returns null on failure, and otherwise
	 * whatever MyDbUtils.findAll returns, which is also null when the table was never created.
	 */
	public <T> List<T> find(Class<?> clazz, WhereBuilder whereBuilder) {
		try {
			Selector selector = new Selector(clazz);
			selector.whereBuilder = whereBuilder;
			return mDbUtils.findAll(clazz.getSimpleName(), clazz, selector);
		} catch (Throwable e) {
			LivingLog.e(TAG, "find error!", e);
		}
		return null;
	}
	public void saveOrUpdate(Object entity) {
		try {
			mDbUtils.saveOrUpdate(entity);
		} catch (Throwable e) {
			LivingLog.e(TAG, "saveOrUpdate error!", e);
		}
	}
	public void deleteAll(String tableName, Class<?> clazz) {
		try {
			mDbUtils.deleteAll(tableName, clazz);
		} catch (Throwable e) {
			LivingLog.e(TAG, "deleteAll error!", e);
		}
	}
	public <T> List<T> find(Class<?> clazz, Selector selector) {
		try {
			return mDbUtils.findAll(clazz.getSimpleName(), clazz, selector);
		} catch (Throwable e) {
			LivingLog.e(TAG, "find error!", e);
		}
		return null;
	}
	public <T> List<T> find(String tableName, Class<?> clazz, Selector selector) {
		try {
			return mDbUtils.findAll(tableName, clazz,selector);
		} catch (Throwable e) {
			LivingLog.e(TAG, "find error!", e);
		}
		return null;
	}
	
}
