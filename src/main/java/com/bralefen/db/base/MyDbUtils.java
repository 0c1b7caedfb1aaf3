/*
 * Wraps a WCDB SQLiteDatabase with an entity-mapping layer built on xUtils table metadata.
 * getInstance keeps one instance per database name, opens the file and reconciles its stored
 * version. Callers then save, find, count and delete objects whose tables are described by MyTable
 * and whose SQL comes from MySqlInfoBuilder. Writes run between beginTransaction and
 * endTransaction, which use either a database transaction or a ReentrantLock depending on
 * configAllowTransaction. MyTable objects and positive table-existence checks are memoised per
 * instance, and findAll reuses results through FindTempCache until the CursorUtils find sequence
 * changes.
 */
package com.bralefen.db.base;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.Column;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.Id;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MyDbUtils {

    private SQLiteDatabase database;
    private DaoConfig daoConfig;
    private boolean debug = false;

    private static final String TAG = "MyDbUtils";
    /**
     * Shared registry keyed by database name; create returns the existing instance for a name, and
     * close removes it so the next create opens a new handle.
     */
    private static HashMap<String, MyDbUtils> daoMap = new HashMap<String, MyDbUtils>();

    private boolean allowTransaction = false;

    /**
     * MyTable objects keyed "dbName#tableName"; each carries its own existence flag, so its entry
     * must be removed when the table is dropped.
     */
    private final HashMap<String, MyTable> tableMap = new HashMap<String, MyTable>();



    /**
     * Used only when transactions are disabled; writeLocked records whether this instance took the
     * lock, so endTransaction unlocks exactly once.
     */
    private Lock writeLock = new ReentrantLock();
    private volatile boolean writeLocked = false;
    private final FindTempCache findTempCache = new FindTempCache();

    private MyDbUtils(DaoConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("daoConfig may not be null");
        }

        this.database = createDatabase(config);
        this.daoConfig = config;
    }

    /**
     * Must be paired with endTransaction in a finally block, as every caller here does; with
     * transactions off, the ReentrantLock stands in for the database transaction.
     */
    private void beginTransaction() {
        if (allowTransaction) {
            this.database.beginTransaction();
        } else {
            writeLock.lock();
            writeLocked = true;
        }
    }

    /**
     * Returns 0 before querying when the table was never created. The query is SELECT count(<id
     * column>) AS count with LIMIT 1, and the text stored under "count" is parsed, so "17" gives
     * 17.
     */
    private long count(MyTable table, Selector selector) throws DbException {
        if (!tableIsExist(table)) return 0;

        String[] columnExpressions = {"count(" + table.id.columnName + ") as count"};
        DbModel dbModel = findDbModelFirst(table, new DbModelSelector(selector, columnExpressions));
        return Long.valueOf(dbModel.dataMap.get("count"));
    }

    public static MyDbUtils create(DaoConfig config) {
        return getInstance(config);
    }

    /**
     * With a directory configured, creates it if needed and opens dbDir/dbName, letting open
     * failures propagate. Otherwise opens the name under the app's standard database path and
     * turns failures into a logged null, which getInstance then skips when checking versions.
     */
    private SQLiteDatabase createDatabase(DaoConfig config) {
        SQLiteDatabase result = null;
        String dbDir = config.getDbDir();
        if (!TextUtils.isEmpty(dbDir)) {
            File dir = new File(dbDir);
            if (dir.exists() || dir.mkdirs()) {
                File dbFile = new File(dbDir, config.getDbName());
                LivingLog.e("testuser","数据库==="+dbFile.getAbsolutePath());
                result = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            }
        } else {
            Context context = AppEnvLite.getContext();
            String dbPath = context.getDatabasePath(config.getDbName()).getAbsolutePath();
            try {
                result = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            } catch (Exception e) {
                LivingLog.e(TAG, "exception : " + e.getMessage() );
            }
        }

        return result;
    }

    private void createTableIfNotExist(MyTable table, Class<?> clazz) throws DbException {
        if (!tableIsExist(table)) {
            SqlInfo sqlInfo = MySqlInfoBuilder.buildCreateTableSqlInfo(table, clazz);
            execNonQuery(sqlInfo);
            // reading this field makes sure TableUtils is initialized
            ConcurrentHashMap<String, HashMap<String, Column>> columnsMap = TableUtils.a;
            Table tableAnnotation = clazz.getAnnotation(Table.class);
            String execAfterTableCreated;
            if (tableAnnotation != null) {
                execAfterTableCreated = tableAnnotation.execAfterTableCreated();
            } else {
                execAfterTableCreated = null;
            }
            if (!TextUtils.isEmpty(execAfterTableCreated)) {
                execNonQuery(execAfterTableCreated);
            }
        }
    }

    private void debugSql(String sql) {
        if (this.debug) {
            LogUtils.a(sql);
        }
    }

    /**
     * Drops each table listed in sqlite_master except sqlite_sequence and forgets its cached
     * MyTable, so later lookups re-check existence; a failure on one table is logged and the loop
     * moves on.
     */
    private void dropDb() throws DbException {
        Cursor cursor = execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        String tableName = cursor.getString(0);
                        execNonQuery("DROP TABLE " + tableName);
                        synchronized (tableMap) {
                            tableMap.remove(daoConfig.getDbName() + "#" + tableName);
                        }
                    } catch (Throwable e) {
                        LogUtils.b(e.getMessage(), e);
                    }
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Ending a transaction that setTransactionSuccessful did not mark rolls it back, so a write
     * that threw leaves no changes; the lock is released only if beginTransaction took it.
     */
    private void endTransaction() {
        if (allowTransaction) {
            this.database.endTransaction();
        }
        if (writeLocked) {
            writeLock.unlock();
            writeLocked = false;
        }
    }

    /**
     * Synchronized on the class, as close is, so registering and removing entries in daoMap cannot
     * interleave. An existing instance receives the new config but keeps its already open handle.
     */
    private static synchronized MyDbUtils getInstance(DaoConfig daoConfig) {
        MyDbUtils dao = daoMap.get(daoConfig.getDbName());
        if (dao == null) {
            dao = new MyDbUtils(daoConfig);
            daoMap.put(daoConfig.getDbName(), dao);
        } else {
            dao.daoConfig = daoConfig;
        }
        // 处理数据库版本变化
        SQLiteDatabase database = dao.database;
        if (database != null) {
            final int newVersion = daoConfig.getDbVersion();

            final int oldVersion = database.getVersion();

            // A stored version of 0 means a newly created file, which only has its version
            // stamped. Otherwise the listener decides; without a listener every table is dropped.
            // For example, stored 1 and requested 2 with no listener drops all tables and then
            // stamps 2.
            if (oldVersion != newVersion) {

                if (oldVersion != 0) {
                    DbUpgradeListener upgradeListener = daoConfig.getDbUpgradeListener();
                    if (upgradeListener != null) {
                        upgradeListener.onUpgrade(dao, oldVersion, newVersion);
                    } else {
                        try {
                            dao.dropDb();
                        } catch (DbException e) {
                            LogUtils.b(e.getMessage(), e);
                        }
                    }
                }

                database.setVersion(newVersion);
            }

        }
        return dao;
    }

    /**
     * Reads the last AUTOINCREMENT value that SQLite keeps per table in sqlite_sequence; returns
     * -1 when the table has no row there.
     */
    private long getLastAutoIncrementId(String tableName) throws DbException {
        long result = -1;
        Cursor cursor = execQuery("SELECT seq FROM sqlite_sequence WHERE name='" + tableName + "'");
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    result = cursor.getLong(0);
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }

        return result;
    }

    private MyTable getMyTable(Object entity) {
        return getMyTable(MyTable.getTableName(entity), entity.getClass());
    }

    /**
     * For auto-increment ids, inserts and then copies the generated key back into the entity,
     * returning true only when a key was found; other ids are inserted as given.
     */
    private boolean saveBindingIdWithoutTransaction(MyTable table, Object entity)
            throws DbException {
        boolean result = false;
        Id id = table.id;
        if (id.isAutoIncrement()) {
            SqlInfo sqlInfo = MySqlInfoBuilder.buildInsertSqlInfo(table, entity);
            execNonQuery(sqlInfo);
            long id2 = getLastAutoIncrementId(table.tableName);
            if (id2 != -1) {
                id.setAutoIncrementId(entity, id2);
                result = true;
            }

        } else {
            execNonQuery(MySqlInfoBuilder.buildInsertSqlInfo(table, entity));
            result = true;
        }
        return result;
    }

    /**
     * Auto-increment tables branch on id.b(entity): non-null issues an UPDATE, null an INSERT that
     * binds the new key. Other tables use a REPLACE statement, which inserts or overwrites by key.
     */
    private void saveOrUpdateWithoutTransaction(MyTable table, Object entity)
            throws DbException {
        Id id = table.id;
        if (id.isAutoIncrement()) {
            if (id.b(entity) != null) {
                execNonQuery(MySqlInfoBuilder.buildUpdateSqlInfo(table, entity));
            } else {
                saveBindingIdWithoutTransaction(table, entity);
            }
        } else {
            execNonQuery(MySqlInfoBuilder.buildReplaceSqlInfo(table, entity));
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            this.database.setTransactionSuccessful();
        }
    }

    /**
     * Only a positive answer is memoised on the MyTable, so a missing table is queried again on
     * each call until it is created.
     */
    private boolean tableIsExist(MyTable table) throws DbException {
        if (table.isCheckedDatabase()) {
            return true;
        }

        Cursor cursor = execQuery("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='" + table.tableName + "'");
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        table.setCheckedDatabase(true);
                        return true;
                    }
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    /**
     * Closes the handle only while this name is still registered, so a second close does nothing;
     * the instance must not be used afterwards.
     */
    public void close() {
        synchronized (MyDbUtils.class) {
            String name = daoConfig.getDbName();
            if (daoMap.containsKey(name)) {

                daoMap.remove(name);
                database.close();
            }
        }
    }

    public MyDbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public MyDbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void delete(Object entity) throws DbException {
        MyTable table = getMyTable(entity);
        if (!tableIsExist(table)) return;

        try {
            beginTransaction();

            SqlInfo sqlInfo = MySqlInfoBuilder.buildDeleteSqlInfo(table, entity);
            execNonQuery(sqlInfo);

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(String tableName, Class<?> entityType) throws DbException {
        MyTable table = getMyTable(tableName, entityType);
        delete(table, entityType, null);
    }

    /**
     * Every SQL failure is rethrown as DbException, which the write methods pass up after their
     * finally block has run endTransaction.
     */
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.sql);
        try {
            if (sqlInfo.bindArgs != null) {
                this.database.execSQL(sqlInfo.sql, sqlInfo.bindArgs.toArray());
            } else {
                this.database.execSQL(sqlInfo.sql);
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);

        try {

            database.execSQL(sql);

        } catch (Throwable e) {

            throw new DbException(e);
        }

    }

    /**
     * Binds arguments as strings via toString, keeping null as null, because rawQuery accepts only
     * string selection arguments.
     */
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.sql);

        try {

            String[] selectionArgs = null;

            if (null != sqlInfo.bindArgs) {

                selectionArgs = new String[sqlInfo.bindArgs.size()];

                for (int i = 0; i < sqlInfo.bindArgs.size(); ++i) {

                    Object bindArg = sqlInfo.bindArgs.get(i);

                    selectionArgs[i] = (null == bindArg ? null : bindArg
                            .toString());

                }
            }
            return database.rawQuery(sqlInfo.sql, selectionArgs);

        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        debugSql(sql);

        try {

            return database.rawQuery(sql, null);

        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns null when the table does not exist, and otherwise a list, possibly empty. The
     * caller's selector receives this table name, and its SQL text is the cache key. While the
     * find sequence is unchanged, a repeated query returns the same cached list object instead of
     * reading the database.
     */
    public <T> List<T> findAll(String tableName, Class<?> entityType, Selector selector) throws DbException {
        MyTable table = getMyTable(tableName, entityType);
        if (!tableIsExist(table)) return null;
        selector.tableName = tableName;
        String sql = selector.toString();
        long seq = CursorUtils.FindCacheSequence.getSeq();
        findTempCache.setSeq(seq);
        Object obj = findTempCache.get(sql);
        if (obj != null) {
            return (List<T>) obj;
        }

        List result = new ArrayList();
        Cursor cursor = execQuery(sql);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(MyCursorUtils.getEntity(table, cursor, selector.entityType, seq));
                }
                findTempCache.put(sql, result);
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }
        return result;
    }

    /**
     * Overwrites the selector's limit with 1, and returns null both when the table is missing and
     * when no row matches.
     */
    public DbModel findDbModelFirst(MyTable table, DbModelSelector selector) throws DbException {
        if (!tableIsExist(table)) return null;
        selector.selector.limit = 1;
        Cursor cursor = execQuery(selector.toString());
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return CursorUtils.getDbModel(cursor);
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }

        return null;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * The table is created inside the same transaction or lock as the write, so with transactions
     * enabled a failed write also rolls back a table created for it.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            beginTransaction();
            MyTable t = getMyTable(entity);
            createTableIfNotExist(t, entity.getClass());
            saveOrUpdateWithoutTransaction(t, entity);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Synchronized on tableMap. The first request for a name builds the MyTable from entityType,
     * and later requests return that same object even if a different class is passed.
     */
    private MyTable getMyTable(String tableName, Class<?> entityType) {
        String key = daoConfig.getDbName() + "#" + tableName;
        synchronized (tableMap) {
            if (tableMap.containsKey(key)) {
                return tableMap.get(key);
            }

            MyTable table = new MyTable(entityType, tableName);
            tableMap.put(key, table);
            return table;
        }
    }

    /**
     * deleteAll passes a null WhereBuilder, so MySqlInfoBuilder builds the statement with no
     * conditions; nothing runs if the table was never created.
     */
    private void delete(MyTable table, Class<?> entityType, WhereBuilder whereBuilder)
            throws DbException {
        if (!tableIsExist(table)) return;

        try {
            beginTransaction();
            SqlInfo sqlInfo = MySqlInfoBuilder.buildDeleteSqlInfo(table, entityType, whereBuilder);
            execNonQuery(sqlInfo);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public long count(String tableName, Class<?> clazz) throws DbException {
        MyTable table = getMyTable(tableName, clazz);
        return count(table, new Selector(clazz));
    }

    public interface DbUpgradeListener {
        void onUpgrade(MyDbUtils dbUtils, int oldVersion, int newVersion);
    }

    /**
     * Settings read by create: dbDir chooses an explicit directory over the app database path,
     * dbVersion drives the upgrade check, and the listener replaces the default drop-all
     * behaviour.
     */
    public static class DaoConfig {
        private Context context;
        private String dbDir;
        private String dbName = "xUtils.db"; // 默认数据库名
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            // Stores the application context, so the config does not keep a shorter-lived context
            // reachable.
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }

        public String getDbDir() {
            return dbDir;
        }

        public String getDbName() {
            return dbName;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbName(String dbName) {
            // Empty names are ignored and the previous name is kept, initially "xUtils.db".
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    /**
     * Per-instance result cache for findAll, keyed by SQL text and valid for one find sequence
     * value.
     */
    public class FindTempCache {

        private FindTempCache() {
        }

        private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();
        private long seq = 0L;

        public Object get(String key) {

            return cache.get(key);

        }

        public void put(String key, Object obj) {

            if (key != null && obj != null) {

                cache.put(key, obj);

            }

        }

        /**
         * The cache is cleared before the new value is adopted, so entries from an old sequence
         * are never returned.
         */
        public void setSeq(long seq) {

            if (this.seq != seq) {

                cache.clear();

                this.seq = seq;

            }

        }

    }

}
