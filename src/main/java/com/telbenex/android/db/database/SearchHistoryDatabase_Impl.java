/*
 * Implements the search history database on top of Room's open helper, with a single table,
 * `search_history`, and no indices. The delegate creates and drops the table, records an identity
 * hash in `room_master_table`, and rejects an existing file whose columns differ from the expected
 * set. The class clears the table on demand, reports writes to `search_history` to the
 * invalidation tracker, and lazily creates one shared DAO.
 */
package com.telbenex.android.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telbenex.android.db.dao.SearchHistoryDao;
import com.telbenex.android.db.dao.SearchHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the search history database. The CREATE statement, the expected columns in onValidateSchema and the
 * hash strings must change together.
 */
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {

    /**
     * Volatile so the unlocked read in searchHistoryDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile SearchHistoryDao searchHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1. The first hash must equal the value inserted into room_master_table at
        // creation, since RoomOpenHelper compares the two on open.
        final SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // historyId is the autoincrementing key. key and uid are nullable TEXT,
                        // while time and category are NOT NULL integers.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `key` TEXT, `category` INTEGER NOT NULL, `uid` TEXT)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Stores the identity hash in row 42, so a later open can detect that the
                        // file's schema no longer matches this code.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1761801b926b262909ef4facc705e1')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Used by destructive migration. Each callback is notified after the table
                        // is gone.
                        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }

                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase _db) {
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }

                    }

                    @Override
                    protected void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase is assigned before the tracker is initialised, so the tracker
                        // and the callbacks share this connection.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            int _size = mCallbacks.size();
                            for (int _i = 0; _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }

                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Drops Room's FTS sync triggers before any migration step runs.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // Column args are (name, type, notNull, primaryKeyPosition, defaultValue,
                        // createdFrom). historyId is the only column with a primary key position
                        // (1). key and uid are nullable, matching the CREATE statement.
                        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(
                                5);
                        _columnsSearchHistory
                                .put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 1,
                                        null, 1));
                        _columnsSearchHistory
                                .put("time", new TableInfo.Column("time", "INTEGER", true, 0, null,
                                        1));
                        _columnsSearchHistory
                                .put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                        _columnsSearchHistory
                                .put("category", new TableInfo.Column("category", "INTEGER", true, 0,
                                        null, 1));
                        _columnsSearchHistory
                                .put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(
                                0);
                        // Empty index set, because the CREATE statement defines no index. If an
                        // index is added to the table, it must also be listed here or validation
                        // fails.
                        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(
                                0);
                        final TableInfo _infoSearchHistory = new TableInfo(
                                "search_history", _columnsSearchHistory,
                                _foreignKeysSearchHistory, _indicesSearchHistory);
                        // Reads the file's actual layout. Any difference in columns, foreign keys
                        // or indices makes the comparison below fail.
                        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                            // The failed open reports expected versus found layouts in this
                            // message.
                            return new RoomOpenHelper.ValidationResult(false,
                                    "search_history(com.telbenex.android.db.entity.sku.SearchHistoryEntity).\n"
                                            + " Expected:\n" + _infoSearchHistory + "\n"
                                            + " Found:\n" + _existingSearchHistory);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }
                }, "6f1761801b926b262909ef4facc705e1",
                "9239787c78b0716ef7742d7dac6ea26b");
        // Builds the helper through the factory from the Room configuration, using the configured
        // file name and the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory
                .create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Flushes the write-ahead log first so that VACUUM can reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while an outer transaction is still open, because SQLite refuses
            // to VACUUM inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views. Observers are notified only for search_history.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "search_history");
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // Double-checked locking: an unlocked read first, then a recheck under the lock, so only
        // one SearchHistoryDaoImpl is ever stored.
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized (this) {
                if (searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }
}
