package com.telbenex.android.db.database;

import androidx.room.b.e_2;
import androidx.room.g;
import androidx.room.l;

import com.telbenex.android.db.dao.ShoppingCartDao;
import com.telbenex.android.db.dao.ShoppingCartDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the cart database. The CREATE statements, the expected table layout in f and the hash
 * strings must all change together.
 */
public final class NamelessAccountDatabase_Impl extends NamelessAccountDatabase {

    /**
     * volatile, so a DAO built under the lock in cartDao is visible to threads that read this
     * field without locking.
     */
    private volatile ShoppingCartDao cartDao;

    @Override
    protected androidx.i.a.c_2 b(androidx.room.a_2 configuration) {
        final l openHelper = new l(configuration,
                new l.a_2(1) {
                    @Override
                    public void b(androidx.i.a.b_2 _db) {
                        // sku_id is nullable TEXT. SQLite treats every NULL as distinct in a
                        // unique index, so several rows without a sku can coexist.
                        _db.c("CREATE TABLE IF NOT EXISTS `dp_shopping_cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `sku_name` TEXT, `img` TEXT, `attrs` TEXT, `brand_container_id` TEXT, `brand_container_name` TEXT, `price` REAL, `dp_user_price` REAL, `create_time` INTEGER NOT NULL, `product_id` TEXT, `sku_id` TEXT, `can_use_stock` INTEGER NOT NULL)");
                        // Guarantees at most one row per sku, which the repository relies on when
                        // it reads only the first lookup result.
                        _db.c("CREATE UNIQUE INDEX IF NOT EXISTS `index_dp_shopping_cart_sku_id` ON `dp_shopping_cart` (`sku_id`)");
                        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // This hash equals the first hash string passed to the helper below. Keep
                        // them identical when the schema changes.
                        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df3382e8899eac331dff9b5ab26296cf')");
                    }

                    @Override
                    public void a(androidx.i.a.b_2 _db) {
                        // Drops only the cart table. room_master_table is not touched here.
                        _db.c("DROP TABLE IF EXISTS `dp_shopping_cart`");
                        if (NamelessAccountDatabase_Impl.this.c != null) {
                            int _size = NamelessAccountDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                NamelessAccountDatabase_Impl.this.c.get(_i).c(_db);
                            }
                        }

                    }

                    @Override
                    protected void d(androidx.i.a.b_2 _db) {
                        if (NamelessAccountDatabase_Impl.this.c != null) {
                            int _size = NamelessAccountDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                NamelessAccountDatabase_Impl.this.c.get(_i).a(_db);
                            }
                        }

                    }

                    @Override
                    public void c(androidx.i.a.b_2 _db) {
                        NamelessAccountDatabase_Impl.this.a = _db;
                        NamelessAccountDatabase_Impl.this.a(_db);
                        if (NamelessAccountDatabase_Impl.this.c != null) {
                            int _size = NamelessAccountDatabase_Impl.this.c.size();
                            for (int _i = 0; _i < _size; _i++) {
                                NamelessAccountDatabase_Impl.this.c.get(_i).b(_db);
                            }
                        }

                    }

                    @Override
                    public void g(androidx.i.a.b_2 _db) {
                        androidx.room.b.c_2.a(_db);
                    }

                    @Override
                    protected l.b_2 f(androidx.i.a.b_2 _db) {
                        // Expected layout of dp_shopping_cart, mirroring the CREATE statement. The
                        // boolean is true exactly for the NOT NULL columns, and the number is 1
                        // only for the primary key id. The capacity of 14 equals the column count.
                        final HashMap<String, e_2.a_2> _columnsDpShoppingCart = new HashMap<String, e_2.a_2>(
                                14);
                        _columnsDpShoppingCart
                                .put("id", new e_2.a_2("id", "INTEGER", true, 1, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("type", new e_2.a_2("type", "INTEGER", true, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("qty", new e_2.a_2("qty", "INTEGER", true, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("sku_name", new e_2.a_2("sku_name", "TEXT", false, 0,
                                        null, 1));
                        _columnsDpShoppingCart
                                .put("img", new e_2.a_2("img", "TEXT", false, 0, null, 1));
                        _columnsDpShoppingCart
                                .put("attrs", new e_2.a_2("attrs", "TEXT", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("brand_container_id",
                                        new e_2.a_2("brand_container_id", "TEXT", false, 0,
                                                null, 1));
                        _columnsDpShoppingCart
                                .put("brand_container_name",
                                        new e_2.a_2("brand_container_name", "TEXT", false, 0,
                                                null, 1));
                        _columnsDpShoppingCart
                                .put("price", new e_2.a_2("price", "REAL", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("dp_user_price",
                                        new e_2.a_2("dp_user_price", "REAL", false, 0, null,
                                                1));
                        _columnsDpShoppingCart
                                .put("create_time",
                                        new e_2.a_2("create_time", "INTEGER", true, 0, null,
                                                1));
                        _columnsDpShoppingCart
                                .put("product_id",
                                        new e_2.a_2("product_id", "TEXT", false, 0, null, 1));
                        _columnsDpShoppingCart
                                .put("sku_id", new e_2.a_2("sku_id", "TEXT", false, 0, null,
                                        1));
                        _columnsDpShoppingCart
                                .put("can_use_stock",
                                        new e_2.a_2("can_use_stock", "INTEGER", true, 0, null,
                                                1));
                        final HashSet<e_2.b_2> _foreignKeysDpShoppingCart = new HashSet<e_2.b_2>(
                                0);
                        final HashSet<e_2.d_2> _indicesDpShoppingCart = new HashSet<e_2.d_2>(
                                1);
                        // Declared unique to match CREATE UNIQUE INDEX above. A different name,
                        // uniqueness or column list fails the check.
                        _indicesDpShoppingCart.add(
                                new e_2.d_2("index_dp_shopping_cart_sku_id", true,
                                        Arrays.asList("sku_id")));
                        final e_2 _infoDpShoppingCart = new e_2(
                                "dp_shopping_cart", _columnsDpShoppingCart,
                                _foreignKeysDpShoppingCart, _indicesDpShoppingCart);
                        final e_2 _existingDpShoppingCart = e_2
                                .a(_db, "dp_shopping_cart");
                        // Any difference from the table read from the file returns false, with
                        // both layouts in the message.
                        if (!_infoDpShoppingCart.equals(_existingDpShoppingCart)) {
                            return new l.b_2(false,
                                    "dp_shopping_cart(com.telbenex.android.db.entity.nameless.DpShoppingCart).\n"
                                            + " Expected:\n" + _infoDpShoppingCart + "\n"
                                            + " Found:\n" + _existingDpShoppingCart);
                        }
                        return new l.b_2(true, null);
                    }

                    @Override
                    public void h(androidx.i.a.b_2 _db) {
                    }
                }, "df3382e8899eac331dff9b5ab26296cf",
                "3513ac70e106529b54e5015230f4b032");
        final androidx.i.a.c_2.b_2 _sqliteConfig = androidx.i.a.c_2.b_2.a(configuration.b)
                .a(configuration.c).a(openHelper).a();
        final androidx.i.a.c_2 _helper = configuration.a
                .a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected g c() {
        // There are no shadow tables or views. dp_shopping_cart is the only table listed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g(this, _shadowTablesMap, _viewTables,
                "dp_shopping_cart");
    }

    /**
     * Double-checked: the unlocked read covers the common case, and the re-check under the lock
     * makes sure only one ShoppingCartDaoImpl is ever created.
     */
    @Override
    public ShoppingCartDao cartDao() {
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
