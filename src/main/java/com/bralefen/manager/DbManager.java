/*
 * Wraps one shared xUtils DbUtils instance for the "living.db" database behind a lazily built
 * singleton, creating it and moving its stored schema version to 27 on first use. The constructor
 * runs the upgrade listener before mDbUtils is assigned. The listener applies ALTER TABLE and
 * CREATE TABLE steps from the stored version forward by switch fall-through. Most public methods
 * delegate to mDbUtils and catch failures, logging them and returning 0, null or false instead of
 * throwing. Several run a fixed sequence of DbUtils calls whose last call sits in a finally block.
 */
package com.bralefen.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

public class DbManager {

	/**
	 * Set once by getInstance and reused afterwards; the synchronized getInstance guards it.
	 */
	private static DbManager mDbManager;
	/**
	 * Assigned only after the version check and upgrade in the constructor finish, so it is still
	 * null while the upgrade listener runs.
	 */
	private DbUtils mDbUtils;

	private DbManager() {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(AppEnvLite.getContext());
		if (!TextUtils.isEmpty("living.db")) {
			config.b = "living.db";
		}
		config.c = 27;
		// mDbUpgradeListener is already non-null here: instance field initializers run before the
		// constructor body, even though the field is declared further down.
		config.d = mDbUpgradeListener;
		DbUtils utils;
		// reuse the cached DbUtils for this database name and bring it to the configured version
		synchronized (DbUtils.class) {
			utils = DbUtils.h.get(config.b);
			if (utils == null) {
				utils = new DbUtils(config);
				DbUtils.h.put(config.b, utils);
			} else {
				utils.b = config;
			}
			SQLiteDatabase database = utils.a_5;
			int oldVersion = database.getVersion();
			int newVersion = config.c;
			// Example: a file at version 20 with config version 27 calls onUpgrade(utils, 20, 27)
			// and then stores 27. A file at version 0, such as a new one, skips every upgrade step
			// and only stores 27.
			if (oldVersion != newVersion) {
				if (oldVersion != 0) {
					DbUtils.DbUpgradeListener listener = config.d;
					if (listener != null) {
						listener.onUpgrade(utils, oldVersion, newVersion);
					} else {
						try {
							utils.f();
						} catch (DbException e) {
							LogUtils.b(e.getMessage(), e);
						}
					}
				}
				// The version is written after the upgrade however many statements succeeded, so a
				// later launch does not retry the ones that failed.
				database.setVersion(newVersion);
			}
		}
		mDbUtils = utils;
        mDbUtils.d = true;
	}

	private static final String DB_NAME = "living.db";
	private static final int DB_VERSION = 27;


	/**
	 * Upgrade steps keyed by the old version. There is no break outside the catch blocks, so
	 * control enters at the case for oldVersion and falls through every later case up to 26, and
	 * the steps apply cumulatively. An old version below 5 or above 26 matches no case, and
	 * nothing runs. A break in a catch fires only for throwables other than DbException, because
	 * the private execNonQuery already handles those, and it then skips all later cases.
	 */
	public DbUtils.DbUpgradeListener mDbUpgradeListener = new DbUtils.DbUpgradeListener() {
		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
			LivingLog.d("qrx","onUpgrade oldVersion:"+oldVersion+",newVersion:"+newVersion);
			switch (oldVersion) {
			case 5:
				// Statements run through execNonQuery, which logs a DbException and continues, so a
				// statement that fails, e.g. for a column that already exists, does not skip later
				// steps. The caller sets the new version afterwards.
				try {
					// Uses the db argument rather than mDbUtils, which is still null while the
					// constructor runs this listener.
					execNonQuery(db,"alter table MessageBean add messageid text");
				} catch (Throwable e) {
					break;
				}
			case 6:
				try {
					execNonQuery(db,"alter table MessageBean add other text");
					execNonQuery(db,"alter table MessageBean add seqid text");
					execNonQuery(db,"alter table ContactBean add isFriend integer");
					execNonQuery(db,"alter table ContactBean add blocked integer");
					execNonQuery(db,"alter table ContactBean add replied integer");
					execNonQuery(db,"alter table ContactBean add pinyin text");
					execNonQuery(db,"alter table ContactBean add firstchar text");
					execNonQuery(db,"alter table ContactBean add datetime integer");
					execNonQuery(db,"alter table ContactBean add snippet text");
					execNonQuery(db,"alter table ContactBean add unreadCount integer");
					execNonQuery(db,"alter table ContactBean add msgCount integer");
					execNonQuery(db,"alter table ContactBean add other text");
				} catch (Throwable e) {
					break;
				}
			case 7:
				try {
					execNonQuery(db,"alter table MessageBean add textjson text");
					execNonQuery(db,"alter table MessageBean add errorcode integer");
					execNonQuery(db,"alter table ContactBean add latestStatus integer");
				} catch (Throwable e) {
					break;
				}
			case 8:
				try {
					execNonQuery(db,"CREATE TABLE GarbageBean (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT)");
				} catch (Throwable e) {
					break;
				}
			case 9:
				try {
					execNonQuery(db,"alter table ContactBean add msgid integer");
				} catch (Throwable e) {
					break;
				}
			case 10:
				try {
					execNonQuery(db,"alter table MessageBean add groupid text");
					execNonQuery(db,"alter table MessageBean add username text");
					execNonQuery(db,"alter table MessageBean add avatar text");
					execNonQuery(db,"alter table MessageBean add verifiedtype text");
					execNonQuery(db,"CREATE TABLE GroupMemberBean ( id  INTEGER PRIMARY KEY AUTOINCREMENT,ismaster  INTEGER,owner  TEXT,userid  TEXT,groupid  TEXT,membernickname  TEXT,isadmin  INTEGER );");
					execNonQuery(db,"CREATE TABLE GroupInformBean ( id  INTEGER PRIMARY KEY AUTOINCREMENT,owner  TEXT,summary  TEXT,hasget  INTEGER,infoid  INTEGER,msgid  INTEGER,groupid  TEXT );");
					execNonQuery(db,"CREATE TABLE GroupBean ( id  INTEGER PRIMARY KEY AUTOINCREMENT,summary  TEXT,msgalarm  INTEGER,icreate  INTEGER,name  TEXT,owner  TEXT,groupid  TEXT,maxmsgid  INTEGER,notice  TEXT,avatar  TEXT,version  INTEGER );");
				} catch (Throwable e) {
					break;
				}
			case 11:
			// Versions 11, 12 and 13 share one body, so each of them starts here.
			case 12:
			case 13:
				try {
					execNonQuery(db,"alter table PushFollowerBean add batchid text");
					execNonQuery(db,"alter table PushFollowingBean add batchid text");
					execNonQuery(db,"alter table PushNotificationBean add batchid text");
					execNonQuery(db,"alter table PushOfficialBean add batchid text");
					execNonQuery(db,"alter table PushCommentBean add batchid text");
				} catch (Throwable e) {
					break;
				}
			case 14:
				try {
					execNonQuery(db,"alter table PushAreaControllerBean add batchid text");
					execNonQuery(db,"alter table PushPrivilegeBean add batchid text");
					execNonQuery(db,"alter table PushNotificationBean add orign text");
					execNonQuery(db,"alter table PushCommentBean add orign text");
					execNonQuery(db,"alter table PushNotificationBean add origin text");
					execNonQuery(db,"alter table PushCommentBean add origin text");
					execNonQuery(db,"alter table PushAreaControllerBean add batchid text");
					execNonQuery(db,"alter table PushPrivilegeBean add batchid text");
				} catch (Throwable e) {
					break;
				}
			case 15:
				try {
					execNonQuery(db,"alter table MVDBBean add liveid text");
				} catch (Throwable e) {
					break;
				}
			case 16:
				try {
					execNonQuery(db,"alter table PushOfficialBean add receiverId text");
				} catch (Throwable e) {
					break;
				}
			case 17:
				try {
					execNonQuery(db,"alter table PushFollowingBean add receiverId text");
					execNonQuery(db,"alter table PushFollowerBean add receiverId text");
				} catch (Throwable e) {
					break;
				}
			case 18:
				try {
					execNonQuery(db,"alter table ContactBean add verifiedType integer");
					execNonQuery(db,"alter table RecentlyContactBean add verifiedType integer");	
				} catch (Throwable e) {
					break;
				}
			case 19:
				try {
					execNonQuery(db,"alter table PushLianmaiBean add version integer");
				} catch (Throwable e) {
					break;
				}
			case 20:
				try {
					execNonQuery(db,"alter table PushLianmaiBean add sync text");	
				} catch (Throwable e) {
					break;
				}
			case 21:	
				try {
					execNonQuery(db,"alter table PushOfficialBean add innertype integer");
					execNonQuery(db,"alter table PushOfficialBean add status integer");
					execNonQuery(db,"alter table PushOfficialBean add cover text");
				} catch (Throwable e) {
					break;
				}	
			case 22:	
				try {
					Cursor cursor = null;
					try {
						// Adds the fromin column to every table whose name begins with
						// PushFollowerBean, not only to the table of that exact name. SQLite LIKE
						// compares ASCII letters case-insensitively.
						cursor = db.k("select name from sqlite_master where type='table'and name like 'PushFollowerBean%' order by name");
						if (cursor != null && cursor.moveToFirst()) {
							do{
								String name = cursor.getString(cursor.getColumnIndex("name"));
								if(!TextUtils.isEmpty(name)) {
									String sql = String.format("alter table %s add fromin text", name);
									execNonQuery(db, sql);
								}
							}while(cursor.moveToNext());
						}
					} catch (Throwable e) {
						// ignored; the following upgrade steps still run
					} finally {
						// Closes the cursor even when the query or one of the ALTER statements
						// throws.
						if (cursor != null)
							cursor.close();
					}	
				} catch (Throwable e) {
					break;
				}
            case 23:

                try{
                    execNonQuery(db,"alter table PushOfficialBean add silence BOOLEAN");

                }catch (Throwable th) {
                    break;
                }	
            case 24:

                try{
                    execNonQuery(db,"alter table PushMessageBean add sxType integer");

                }catch (Throwable th) {
                    break;
                }	
            case 25:	
	            	try {
	            		execNonQuery(db,"alter table PushCommentBean add content text");
	            		execNonQuery(db,"alter table PushNotificationBean add content text");
	            	} catch (Throwable e) {
	            		break;
	            	}	
            case 26:

                try{
                    execNonQuery(db,"alter table MessageBean add isAnchor silence BOOLEAN");

                }catch (Throwable th) {
                    break;
                }	
			}
		}
	};

	/**
	 * Synchronized so that concurrent first calls build only one DbManager. The first caller's
	 * thread also runs the whole version check and upgrade.
	 */
	public static synchronized DbManager getInstance() {
		if (mDbManager == null) {
			mDbManager = new DbManager();
		}
		return mDbManager;
	}


	public void configDebug(boolean debug) {
		mDbUtils.c = debug;
	}


	/**
	 * Returns 0 on any failure, so a caller cannot tell an error from a count of no matching rows.
	 */
	public long count(Class<?> c,WhereBuilder builder) {
		try {
			Selector selector = new Selector(c);
			selector.c = builder;
			return mDbUtils.b(selector);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "count error!", e);
			return 0;
		}
	}

	public void createTable(Class<?> entityType) {
		try {
			mDbUtils.c(entityType);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "createTable error!", e);
		}
	}


	public void delete(Class<?> c, WhereBuilder builder) {
		try {
			// The statement runs only when t returns true for the class, the same value
			// tableIsExist reports; otherwise nothing happens. h sits in finally, so it runs even
			// if building or executing the statement throws, and the outer catch then logs the
			// error.
			if (mDbUtils.t(c)) {
				try {
					mDbUtils.a();
					mDbUtils.i(SqlInfoBuilder.a(mDbUtils, c, builder));
					mDbUtils.s();
				} finally {
					mDbUtils.h();
				}
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "delete error!", e);
		}
	}

	public void deleteAll(List<?> entityList) {
		try {
			mDbUtils.e(entityList);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "deleteAll error!", e);
		}
	}

	public void dropTable(Class<?> entityType) {
		try {
			mDbUtils.g(entityType);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "dropTable error!", e);
		}
	}

	/**
	 * Returns the cursor still open, so the caller must close it. On failure it returns null and
	 * prints the stack trace instead of logging through LivingLog.
	 */
	public Cursor execQuery(String sql) {
		Cursor c = null;
		try {
			c = mDbUtils.k(sql);
			return c;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list on failure, so callers need a null check.
	 */
	public <T> List<T> find(Selector selector) {
		try {
			return mDbUtils.l(selector);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "find error!", e);
		}
		return null;
	}

	public <T> List<T> findAll(Class<T> clazz) {
		try {
			return mDbUtils.l(new Selector(clazz));
		} catch (Throwable e) {
			LivingLog.e("db-debug", "findAll error!", e);
		}
		return null;
	}

	public DbUtils getDbUtils() {
		return mDbUtils;
	}

	/**
	 * Loads every matching row just to test for one. Also returns false when the query fails.
	 */
	public boolean isExist(Class<?> c,WhereBuilder builder) {
		try {
			Selector selector = new Selector(c);
			selector.c = builder;
			List<?> list = mDbUtils.l(selector);
			if(list!=null&&list.size()>0){ 
				return true;
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "isExist error!", e);
		}
		return false;
	}


	/**
	 * The failure also goes to LogManagerLite, but only when the throwable has a non-empty
	 * message.
	 */
	public void save(Object entity) {
		try {
			mDbUtils.n(entity);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "save error!", e);
			String errmsg = e.getMessage();
			if (!TextUtils.isEmpty(errmsg)) {
		   	  	LogManagerLite.getInstance().log("save-e:"+ e.getMessage());
			}			
		}
	}


	public void saveAll(List<?> entityList) {
		try {
			mDbUtils.o(entityList);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "saveAll error!", e);
		}
	}


	/**
	 * c is called with the entity's class before p, inside the a to s sequence. h runs in finally
	 * even when either call throws.
	 */
	public void saveBindingId(Object entity) {
		try {
			try {
				mDbUtils.a();
				mDbUtils.c(entity.getClass());
				mDbUtils.p(entity);
				mDbUtils.s();
			} finally {
				mDbUtils.h();
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "saveBindingId error!", e);
		}
	}

	/**
	 * Makes the same n call as save but reports success as a boolean. It always logs the
	 * throwable's toString to both logs.
	 */
	public boolean saveOfficialBean(Object entity) {
		try {
			mDbUtils.n(entity);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
	  		LivingLog.e("sam-pushofficial", "dbmanager save PushOfficialBean err:"+ e.toString());
		  	LogManagerLite.getInstance().log("dbmanager save PushOfficialBean err:"+ e.toString());
		}
		return false;
	}


	public void saveOrUpdate(Object entity) {
		try {
			mDbUtils.q(entity);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "saveOrUpdate error!", e);
		}
	}


	public void saveOrUpdateAll(List<?> entityList) {
		try {
			// A null or empty list does nothing. c is called only for the first element's class,
			// so the classes of the other elements get no c call.
			if (entityList != null && entityList.size() != 0) {
				try {
					mDbUtils.a();
					mDbUtils.c(entityList.get(0).getClass());
					for (Object entity : entityList) {
						mDbUtils.r(entity);
					}
					mDbUtils.s();
				} finally {
					mDbUtils.h();
				}
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "saveOrUpdateAll error!", e);
		}
	}

	/**
	 * False both when t returns false and when it throws.
	 */
	public boolean tableIsExist(Class<?> entityType) {
		try {
			return mDbUtils.t(entityType);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "tableIsExist error!", e);
		}
		return false;
	}

	/**
	 * Same pattern as delete(Class, WhereBuilder): it runs only when t is true for
	 * entity.getClass(), with h in finally. A null entity throws NullPointerException at getClass,
	 * which is caught and logged.
	 */
	public void update(Object entity, WhereBuilder builder, String... update) {
		try {
			if (mDbUtils.t(entity.getClass())) {
				try {
					mDbUtils.a();
					mDbUtils.i(SqlInfoBuilder.d(mDbUtils, entity, builder, update));
					mDbUtils.s();
				} finally {
					mDbUtils.h();
				}
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "update error!", e);
		}
	}

	public void updateAll(List<?> entityList, String... update) {
		try {
			mDbUtils.v(entityList, update);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "updateAll error!", e);
		}
	}
	
	/**
	 * Logs and swallows DbException, and does nothing when mDbUtils is null.
	 */
	public void execNonQuery(String sql){
		// Exceptions other than DbException propagate to the caller.
		try {
			if(mDbUtils != null){
				mDbUtils.j(sql);
			}
		} catch (DbException e) {
			LivingLog.e("db-debug", "execNonQuery error!", e);
		}		
	}

	/**
	 * Logs through LogManagerLite rather than LivingLog and needs no mDbUtils, which lets the
	 * upgrade listener call it during construction.
	 */
	private void execNonQuery(DbUtils db, String upgradeSql) {
		try {
			db.j(upgradeSql);
		} catch (DbException e) {
	   	  	LogManagerLite.getInstance().log("dbm--e:"+ e.getMessage());
		}		
	}

	/**
	 * Behaves like find(Selector) with a Selector built for c and the given builder, and returns
	 * null on failure.
	 */
	public <T> List<T> find(Class<?> c, WhereBuilder builder) {
		try {
			Selector selector = new Selector(c);
			selector.c = builder;
			return mDbUtils.l(selector);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "find error!", e);
		}
		return null;
	}

	public void updateAll(List<?> entityList, WhereBuilder builder,
			String... update) {
		try {
			mDbUtils.u(entityList, builder, update);
		} catch (Throwable e) {
			LivingLog.e("db-debug", "updateAll error!", e);
		}
	}

	/**
	 * Same t guard and finally pattern as delete(Class, WhereBuilder), with the statement built
	 * from the entity itself.
	 */
	public void delete(Object entity) {
		try {
			if (mDbUtils.t(entity.getClass())) {
				try {
					mDbUtils.a();
					mDbUtils.i(SqlInfoBuilder.b(mDbUtils, entity));
					mDbUtils.s();
				} finally {
					mDbUtils.h();
				}
			}
		} catch (Throwable e) {
			LivingLog.e("db-debug", "delete error!", e);
		}
	}

	/**
	 * Unlike the other wrappers, it has no t check and catches only Exception, so an Error
	 * propagates. True means i returned without throwing, not that a row changed.
	 */
	public boolean update(Object entity, String ...columnNames){
		try {
			DbUtils mdb = getDbUtils();
			mdb.i(SqlInfoBuilder.e(mdb,entity,columnNames));
			return true;
		} catch (Exception e) {
	   	  	LogManagerLite.getInstance().log("update error " + e.toString());
		}
		return false;
	}
}
