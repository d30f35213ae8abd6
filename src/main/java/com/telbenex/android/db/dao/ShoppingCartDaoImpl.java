/*
 * Implements shopping-cart storage on a Room database for ShoppingCartEntity rows in
 * dp_shopping_cart. Writes go through insertion, deletion and update adapters or a shared clear
 * statement. Each write runs in its own transaction that rolls back if the call throws before
 * setTransactionSuccessful. Reads build a query up front and return a Maybe that runs it on
 * subscription, mapping each cursor row into a new entity. Prices cross the boundary through
 * PriceConverter, toFloat on the way in and toBigDecimal on the way out, with null kept as SQL
 * NULL in both directions.
 */
package com.telbenex.android.db.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telbenex.android.db.converter.PriceConverter;
import com.telbenex.android.db.cart.ShoppingCartEntity;


import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps ShoppingCartEntity to dp_shopping_cart. Bind positions in each adapter follow the column list
 * of its SQL, so adding or reordering a column means changing both together.
 */
@SuppressWarnings("unchecked")
public final class ShoppingCartDaoImpl implements ShoppingCartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShoppingCartEntity> __insertionAdapterOfDpShoppingCart;

  private final EntityDeletionOrUpdateAdapter<ShoppingCartEntity> __deletionAdapterOfDpShoppingCart;

  private final EntityDeletionOrUpdateAdapter<ShoppingCartEntity> __updateAdapterOfDpShoppingCart;

  /**
   * Compiled once and reused across clear calls through acquire and release, rather than built
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ShoppingCartDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Fourteen placeholders match fourteen columns in order. nullif writes an id of 0 as NULL
    // rather than 0. OR ABORT makes a conflict such as a duplicate id throw instead of replacing
    // the row.
    this.__insertionAdapterOfDpShoppingCart = new EntityInsertionAdapter<ShoppingCartEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `dp_shopping_cart` (`id`,`type`,`qty`,`sku_name`,`img`,`attrs`,`brand_container_id`,`brand_container_name`,`price`,`dp_user_price`,`create_time`,`product_id`,`sku_id`,`can_use_stock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCartEntity value) {
        // The primitive fields id, type, qty, create_time and can_use_stock are bound directly as
        // longs; every reference-typed field is checked for null first.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getQty());
        if (value.getSkuName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSkuName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getAttrs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttrs());
        }
        if (value.getBrandContainerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrandContainerId());
        }
        if (value.getBrandContainerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBrandContainerName());
        }
        // A null price is stored as SQL NULL, which getAll and getBySkuId read back as null via
        // isNull; otherwise the amount goes through PriceConverter.toFloat and is bound as a
        // double.
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, PriceConverter.toFloat(value.getPrice()));
        }
        if (value.getDpUserPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, PriceConverter.toFloat(value.getDpUserPrice()));
        }
        stmt.bindLong(11, value.getCreateTime());
        if (value.getProductId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductId());
        }
        if (value.getSkuId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSkuId());
        }
        // Position 14 is the last column of the list, can_use_stock; a new column needs a new
        // position here and in the update adapter.
        stmt.bindLong(14, value.getCanUseStock());
      }
    };
    // Matches the row by id alone and ignores the rest of the entity, so a stale copy with the
    // right id still deletes the current row.
    this.__deletionAdapterOfDpShoppingCart = new EntityDeletionOrUpdateAdapter<ShoppingCartEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dp_shopping_cart` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCartEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Writes every column, including id itself, onto the row whose id equals the entity's id, so a
    // field left null on the entity overwrites the stored value with NULL.
    this.__updateAdapterOfDpShoppingCart = new EntityDeletionOrUpdateAdapter<ShoppingCartEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `dp_shopping_cart` SET `id` = ?,`type` = ?,`qty` = ?,`sku_name` = ?,`img` = ?,`attrs` = ?,`brand_container_id` = ?,`brand_container_name` = ?,`price` = ?,`dp_user_price` = ?,`create_time` = ?,`product_id` = ?,`sku_id` = ?,`can_use_stock` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingCartEntity value) {
        // Positions 1 to 14 mirror the insert bind in the same column order; position 15 below is
        // the WHERE id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getQty());
        if (value.getSkuName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSkuName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getAttrs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttrs());
        }
        if (value.getBrandContainerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrandContainerId());
        }
        if (value.getBrandContainerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBrandContainerName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, PriceConverter.toFloat(value.getPrice()));
        }
        if (value.getDpUserPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, PriceConverter.toFloat(value.getDpUserPrice()));
        }
        stmt.bindLong(11, value.getCreateTime());
        if (value.getProductId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductId());
        }
        if (value.getSkuId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSkuId());
        }
        stmt.bindLong(14, value.getCanUseStock());
        // Binds the entity's id a second time for the WHERE clause; since it equals position 1,
        // the row's id is left unchanged.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every cart row is removed.
        return "DELETE  FROM dp_shopping_cart ";
      }
    };
  }

  @Override
  public void insert(final ShoppingCartEntity shoppingCart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only one entity, but the adapter and transaction handling are the same as for a batch; a
      // conflict throws before setTransactionSuccessful and the insert rolls back.
      __insertionAdapterOfDpShoppingCart.insert(shoppingCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ShoppingCartEntity shoppingCart) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the rows this one delete affected, so the result is 0 when no row has the
      // id; _total carries it out past the finally.
      _total +=__deletionAdapterOfDpShoppingCart.handle(shoppingCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void update(final ShoppingCartEntity shoppingCart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is not returned; with no matching id the call simply changes
      // nothing.
      __updateAdapterOfDpShoppingCart.handle(shoppingCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally after it ends, so the shared
    // statement returns to its owner even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; clear does not pass it on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Maybe<List<ShoppingCartEntity>> getAll() {
    // Built at call time, so every subscription to the returned Maybe shares it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dp_shopping_cart order by create_time desc ", 0);
    // Nothing touches the database until subscription. The list is non-null, so an empty cart
    // still emits an empty list rather than completing without a value.
    return Maybe.fromCallable(new Callable<List<ShoppingCartEntity>>() {
      @Override
      public List<ShoppingCartEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once per query, so the loop does not depend on the
          // table's column order; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfSkuName = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
          final int _cursorIndexOfBrandContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_container_id");
          final int _cursorIndexOfBrandContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_container_name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDpUserPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_user_price");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
          final int _cursorIndexOfCanUseStock = CursorUtil.getColumnIndexOrThrow(_cursor, "can_use_stock");
          // Rows come newest create_time first: create times 5, 9, 7 yield entities ordered 9, 7,
          // 5.
          final List<ShoppingCartEntity> _result = new ArrayList<ShoppingCartEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShoppingCartEntity _item;
            _item = new ShoppingCartEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setQty(_cursor.getInt(_cursorIndexOfQty));
            _item.setSkuName(_cursor.getString(_cursorIndexOfSkuName));
            _item.setImage(_cursor.getString(_cursorIndexOfImg));
            _item.setAttrs(_cursor.getString(_cursorIndexOfAttrs));
            _item.setBrandContainerId(_cursor.getString(_cursorIndexOfBrandContainerId));
            _item.setBrandContainerName(_cursor.getString(_cursorIndexOfBrandContainerName));
            // Checking isNull first keeps a stored NULL as a null price; only a present value is
            // read as a float and turned back into a BigDecimal by PriceConverter.
            _item.setPrice(_cursor.isNull(_cursorIndexOfPrice) ? null : PriceConverter.toBigDecimal(_cursor.getFloat(_cursorIndexOfPrice)));
            _item.setDpUserPrice(_cursor.isNull(_cursorIndexOfDpUserPrice) ? null : PriceConverter.toBigDecimal(_cursor.getFloat(_cursorIndexOfDpUserPrice)));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
            _item.setSkuId(_cursor.getString(_cursorIndexOfSkuId));
            _item.setCanUseStock(_cursor.getInt(_cursorIndexOfCanUseStock));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally closes the cursor on both a normal return and any exception from the
          // mapping loop.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query goes back to Room's pool only when this callable is
        // garbage-collected, so it stays valid for every re-subscription.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ShoppingCartEntity>> getBySkuId(final String skuId) {
    // The statement holds one argument, bound once here when getBySkuId is called rather than on
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT  * FROM dp_shopping_cart WHERE sku_id = ? ", 1);
    int _argIndex = 1;
    // A null skuId is bound as NULL, and since sku_id = NULL is never true in SQL, the Maybe then
    // emits an empty list.
    if (skuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skuId);
    }
    return Maybe.fromCallable(new Callable<List<ShoppingCartEntity>>() {
      @Override
      public List<ShoppingCartEntity> call() throws Exception {
        // Same mapping as getAll, but without an ORDER BY the rows come in whatever order SQLite
        // returns them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfSkuName = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
          final int _cursorIndexOfBrandContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_container_id");
          final int _cursorIndexOfBrandContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_container_name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDpUserPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "dp_user_price");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
          final int _cursorIndexOfCanUseStock = CursorUtil.getColumnIndexOrThrow(_cursor, "can_use_stock");
          final List<ShoppingCartEntity> _result = new ArrayList<ShoppingCartEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShoppingCartEntity _item;
            _item = new ShoppingCartEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setQty(_cursor.getInt(_cursorIndexOfQty));
            _item.setSkuName(_cursor.getString(_cursorIndexOfSkuName));
            _item.setImage(_cursor.getString(_cursorIndexOfImg));
            _item.setAttrs(_cursor.getString(_cursorIndexOfAttrs));
            _item.setBrandContainerId(_cursor.getString(_cursorIndexOfBrandContainerId));
            _item.setBrandContainerName(_cursor.getString(_cursorIndexOfBrandContainerName));
            _item.setPrice(_cursor.isNull(_cursorIndexOfPrice) ? null : PriceConverter.toBigDecimal(_cursor.getFloat(_cursorIndexOfPrice)));
            _item.setDpUserPrice(_cursor.isNull(_cursorIndexOfDpUserPrice) ? null : PriceConverter.toBigDecimal(_cursor.getFloat(_cursorIndexOfDpUserPrice)));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
            _item.setSkuId(_cursor.getString(_cursorIndexOfSkuId));
            _item.setCanUseStock(_cursor.getInt(_cursorIndexOfCanUseStock));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the single-argument statement to the pool once this callable is collected.
        _statement.release();
      }
    });
  }
}
