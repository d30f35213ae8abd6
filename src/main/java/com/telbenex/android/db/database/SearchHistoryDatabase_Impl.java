package com.telbenex.android.db.database;

import androidx.room.b.e_2;
import androidx.room.g;
import androidx.room.l;

import com.telbenex.android.db.dao.SearchHistoryDao;
import com.telbenex.android.db.dao.SearchHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the search history database. The CREATE statement, the expected columns in f and the
 * hash strings must change together.
 */
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {

    /**
     * volatile, so a DAO built under the lock is visible to threads that read this field without
     * locking.
     */
    private volatile SearchHistoryDao searchHistoryDao;

    @Override
    protected androidx.i.a.c_2 b(androidx.room.a_2 configuration) {
        final l openHelper = new l(configuration,
                new l.a_2(1) {
                    @Override
                    public void b(androidx.i.a.b_2 _db) {
                        // No column is indexed or unique, so repeated keys are stored as separate
                        // rows.
                        _db.c("CREATE TABLE IF NOT EXISTS `search_history` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `key` TEXT, `category` INTEGER NOT NULL, `uid` TEXT)");
                        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // This hash equals the first hash string passed to the helper below. Keep
                        // them identical when the schema changes.
                        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1761801b926b262909ef4facc705e1')");
                    }

                    @Override
                    public void a(androidx.i.a.b_2 _db) {
                        _db.c("DROP TABLE IF EXISTS `search_history`");
                        if (SearchHistoryDatabase_Impl.this.c != null) {
                            int _size = SearchHistoryDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SearchHistoryDatabase_Impl.this.c.get(_i).c(_db);
                            }
                        }

                    }

                    @Override
                    protected void d(androidx.i.a.b_2 _db) {
                        if (SearchHistoryDatabase_Impl.this.c != null) {
                            int _size = SearchHistoryDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SearchHistoryDatabase_Impl.this.c.get(_i).a(_db);
                            }
                        }

                    }

                    @Override
                    public void c(androidx.i.a.b_2 _db) {
                        SearchHistoryDatabase_Impl.this.a = _db;
                        SearchHistoryDatabase_Impl.this.a(_db);
                        if (SearchHistoryDatabase_Impl.this.c != null) {
                            int _size = SearchHistoryDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SearchHistoryDatabase_Impl.this.c.get(_i).b(_db);
                            }
                        }

                    }

                    @Override
                    public void g(androidx.i.a.b_2 _db) {
                        androidx.room.b.c_2.a(_db);
                    }

                    @Override
                    protected l.b_2 f(androidx.i.a.b_2 _db) {
                        // Mirrors the CREATE statement. The boolean is true for the NOT NULL
                        // columns historyId, time and category, and the number is 1 only for the
                        // primary key historyId. The capacity of 5 equals the column count.
                        final HashMap<String, e_2.a_2> _columnsSearchHistory = new HashMap<String, e_2.a_2>(
                                5);
                        _columnsSearchHistory
                                .put("historyId", new e_2.a_2("historyId", "INTEGER", true, 1,
                                        null, 1));
                        _columnsSearchHistory
                                .put("time", new e_2.a_2("time", "INTEGER", true, 0, null,
                                        1));
                        _columnsSearchHistory
                                .put("key", new e_2.a_2("key", "TEXT", false, 0, null, 1));
                        _columnsSearchHistory
                                .put("category", new e_2.a_2("category", "INTEGER", true, 0,
                                        null, 1));
                        _columnsSearchHistory
                                .put("uid", new e_2.a_2("uid", "TEXT", false, 0, null, 1));
                        final HashSet<e_2.b_2> _foreignKeysSearchHistory = new HashSet<e_2.b_2>(
                                0);
                        // Empty because the CREATE statement defines no index. Adding an index
                        // needs an entry here too, or the check fails.
                        final HashSet<e_2.d_2> _indicesSearchHistory = new HashSet<e_2.d_2>(
                                0);
                        final e_2 _infoSearchHistory = new e_2(
                                "search_history", _columnsSearchHistory,
                                _foreignKeysSearchHistory, _indicesSearchHistory);
                        final e_2 _existingSearchHistory = e_2
                                .a(_db, "search_history");
                        // Any difference from the table read from the file returns false, with
                        // both layouts in the message.
                        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                            return new l.b_2(false,
                                    "search_history(com.telbenex.android.db.entity.search.SearchHistory).\n"
                                            + " Expected:\n" + _infoSearchHistory + "\n"
                                            + " Found:\n" + _existingSearchHistory);
                        }
                        return new l.b_2(true, null);
                    }

                    @Override
                    public void h(androidx.i.a.b_2 _db) {
                    }
                }, "6f1761801b926b262909ef4facc705e1",
                "9239787c78b0716ef7742d7dac6ea26b");
        final androidx.i.a.c_2.b_2 _sqliteConfig = androidx.i.a.c_2.b_2.a(configuration.b)
                .a(configuration.c).a(openHelper).a();
        final androidx.i.a.c_2 _helper = configuration.a
                .a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected g c() {
        // There are no shadow tables or views. search_history is the only table listed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g(this, _shadowTablesMap, _viewTables,
                "search_history");
    }

    /**
     * Double-checked: the unlocked read covers the common case, and the re-check under the lock
     * makes sure only one SearchHistoryDaoImpl is ever created.
     */
    @Override
    public SearchHistoryDao searchHistoryDao() {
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
