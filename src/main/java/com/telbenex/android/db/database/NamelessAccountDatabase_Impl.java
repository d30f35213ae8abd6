/*
 * Implements the cart database on top of Room's open helper. It owns one table,
 * `dp_shopping_cart`, with a unique index on `sku_id`. The delegate creates and drops that table
 * and checks that an existing file matches the expected columns and index. It also records an
 * identity hash in `room_master_table` so later opens can detect schema changes. The class clears
 * the table on demand, reports writes to `dp_shopping_cart` to the invalidation tracker, and hands
 * out one shared cart DAO, created lazily.
 */
package com.telbenex.android.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telbenex.android.db.dao.ShoppingCartDao;
import com.telbenex.android.db.dao.ShoppingCartDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the cart database. The CREATE statements, the expected table layout in onValidateSchema and the hash
 * strings must all change together.
 */
public final class NamelessAccountDatabase_Impl extends NamelessAccountDatabase {

    /**
     * Cached DAO; volatile so the unlocked read in cartDao sees a fully built instance published
     * by another thread.
     */
    private volatile ShoppingCartDao cartDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version is 1. The first hash passed below must equal the one inserted
        // into room_master_table at creation, because RoomOpenHelper compares the stored hash with
        // it on each open.
        final SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `dp_shopping_cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `sku_name` TEXT, `img` TEXT, `attrs` TEXT, `brand_container_id` TEXT, `brand_container_name` TEXT, `price` REAL, `dp_user_price` REAL, `create_time` INTEGER NOT NULL, `product_id` TEXT, `sku_id` TEXT, `can_use_stock` INTEGER NOT NULL)");
                        // The unique index means at most one row per sku_id, which the repository
                        // relies on when it reads only the first match.
                        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dp_shopping_cart_sku_id` ON `dp_shopping_cart` (`sku_id`)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 of room_master_table holds the identity hash. A later open
                        // compares it with the hash given to RoomOpenHelper to tell whether the
                        // file's schema still matches this code.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df3382e8899eac331dff9b5ab26296cf')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Runs on destructive migration. After the table is dropped, each
                        // registered callback is told so it can react.
                        _db.execSQL("DROP TABLE IF EXISTS `dp_shopping_cart`");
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
                        // mDatabase is set before the invalidation tracker is initialised, so the
                        // tracker and the registered callbacks all work on this same open
                        // connection.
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
                        // Removes Room's FTS sync triggers before a migration runs.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // Each Column is (name, type, notNull, primaryKeyPosition, defaultValue,
                        // createdFrom). For example, id is NOT NULL with primary key position 1,
                        // while sku_name is nullable with position 0 because its CREATE clause has
                        // no NOT NULL. Every entry must mirror the CREATE statement, or validation
                        // fails.
                        final HashMap<String, TableInfo.Column> _columnsDpShoppingCart = new HashMap<String, TableInfo.Column>(
                                14);
                        _columnsDpShoppingCart
                                .put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("type", new TableInfo.Column("type", "INTEGER", true, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("qty", new TableInfo.Column("qty", "INTEGER", true, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("sku_name", new TableInfo.Column("sku_name", "TEXT", false, 0,
                                        null, 1));
                        _columnsDpShoppingCart
                                .put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
                        _columnsDpShoppingCart
                                .put("attrs", new TableInfo.Column("attrs", "TEXT", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("brand_container_id",
                                        new TableInfo.Column("brand_container_id", "TEXT", false, 0,
                                                null, 1));
                        _columnsDpShoppingCart
                                .put("brand_container_name",
                                        new TableInfo.Column("brand_container_name", "TEXT", false, 0,
                                                null, 1));
                        _columnsDpShoppingCart
                                .put("price", new TableInfo.Column("price", "REAL", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("dp_user_price",
                                        new TableInfo.Column("dp_user_price", "REAL", false, 0, null,
                                                1));
                        _columnsDpShoppingCart
                                .put("create_time",
                                        new TableInfo.Column("create_time", "INTEGER", true, 0, null,
                                                1));
                        _columnsDpShoppingCart
                                .put("product_id",
                                        new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                        _columnsDpShoppingCart
                                .put("sku_id", new TableInfo.Column("sku_id", "TEXT", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("can_use_stock",
                                        new TableInfo.Column("can_use_stock", "INTEGER", true, 0, null,
                                                1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysDpShoppingCart = new HashSet<TableInfo.ForeignKey>(
                                0);
                        final HashSet<TableInfo.Index> _indicesDpShoppingCart = new HashSet<TableInfo.Index>(
                                1);
                        // Must match the CREATE UNIQUE INDEX statement: same name, unique flag
                        // true, and the single column sku_id.
                        _indicesDpShoppingCart.add(
                                new TableInfo.Index("index_dp_shopping_cart_sku_id", true,
                                        Arrays.asList("sku_id")));
                        final TableInfo _infoDpShoppingCart = new TableInfo(
                                "dp_shopping_cart", _columnsDpShoppingCart,
                                _foreignKeysDpShoppingCart, _indicesDpShoppingCart);
                        // Reads the real table layout from the opened file. Equality compares
                        // columns, foreign keys and indices, so one differing nullability or a
                        // missing index is enough to reject the file.
                        final TableInfo _existingDpShoppingCart = TableInfo.read(_db, "dp_shopping_cart");
                        if (!_infoDpShoppingCart.equals(_existingDpShoppingCart)) {
                            // On mismatch the open fails with this text, which prints the expected
                            // and found layouts side by side to show which column or index
                            // differs.
                            return new RoomOpenHelper.ValidationResult(false,
                                    "dp_shopping_cart(com.telbenex.android.db.cart.ShoppingCartEntity).\n"
                                            + " Expected:\n" + _infoDpShoppingCart + "\n"
                                            + " Found:\n" + _existingDpShoppingCart);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }
                }, "df3382e8899eac331dff9b5ab26296cf",
                "3513ac70e106529b54e5015230f4b032");
        // Wraps the callback in a configuration that uses the database file name, then lets the
        // factory supplied in the Room configuration build the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory
                .create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so it either removes every row or none.
            _db.execSQL("DELETE FROM `dp_shopping_cart`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log so that freed pages reach the main file before
            // VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller still holds an outer
            // transaction, the file is left unshrunk and only the rows are gone.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views. Only dp_shopping_cart is watched, so
        // observers re-query after writes to it.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "dp_shopping_cart");
    }

    @Override
    public ShoppingCartDao cartDao() {
        // Fast path without a lock once the DAO exists. The second null check inside the lock
        // ensures that two racing threads create only one ShoppingCartDaoImpl.
        if (cartDao != null) {
            return cartDao;
        } else {
            synchronized (this) {
                if (cartDao == null) {
                    cartDao = new ShoppingCartDaoImpl(this);
                }
                return cartDao;
            }
        }
    }
}
