package com.telbenex.android.db.dao;

import android.database.Cursor;

import androidx.i.a.f_2;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import com.telbenex.android.db.model.PriceConverter;
import com.telbenex.android.db.model.cart.DpShoppingCart;

import io.b.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DpShoppingCart to dp_shopping_cart. Bind positions in each adapter follow the column list
 * of its SQL, so adding or reordering a column means changing both together.
 */
@SuppressWarnings("unchecked")
public final class ShoppingCartDaoImpl implements ShoppingCartDao {
  private final j __db;

  private final c_2<DpShoppingCart> __insertionAdapterOfDpShoppingCart;

  private final b_2<DpShoppingCart> __deletionAdapterOfDpShoppingCart;

  private final b_2<DpShoppingCart> __updateAdapterOfDpShoppingCart;

  private final p __preparedStmtOfClear;

  public ShoppingCartDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfDpShoppingCart = new c_2<DpShoppingCart>(__db) {
      @Override
      public String a() {
        // nullif(?, 0) stores an id of 0 as NULL, so a cart built without an id never inserts the
        // literal 0. OR ABORT makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `dp_shopping_cart` (`id`,`type`,`qty`,`sku_name`,`img`,`attrs`,`brand_container_id`,`brand_container_name`,`price`,`dp_user_price`,`create_time`,`product_id`,`sku_id`,`can_use_stock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, DpShoppingCart value) {
        // Primitive fields bind directly; only object fields need the null branch below.
        stmt.a(1, value.getId());
        stmt.a(2, value.getType());
        stmt.a(3, value.getQty());
        if (value.getSkuName() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getSkuName());
        }
        if (value.getImg() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getImg());
        }
        if (value.getAttrs() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getAttrs());
        }
        if (value.getBrandContainerId() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getBrandContainerId());
        }
        if (value.getBrandContainerName() == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.getBrandContainerName());
        }
        // Both prices go through PriceConverter and are read back with getFloat, so the stored
        // value passes through float precision.
        stmt.a(9, PriceConverter.fromPrice(value.getPrice()));
        stmt.a(10, PriceConverter.fromPrice(value.getDpUserPrice()));
        stmt.a(11, value.getCreateTime());
        if (value.getProductId() == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.getProductId());
        }
        if (value.getSkuId() == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.getSkuId());
        }
        stmt.a(14, value.getCanUseStock());
      }
    };
    this.__deletionAdapterOfDpShoppingCart = new b_2<DpShoppingCart>(__db) {
      @Override
      public String a() {
        // Only the id is used; every other field of the passed cart is ignored.
        return "DELETE FROM `dp_shopping_cart` WHERE `id` = ?";
      }

      @Override
      public void a(f_2 stmt, DpShoppingCart value) {
        stmt.a(1, value.getId());
      }
    };
    this.__updateAdapterOfDpShoppingCart = new b_2<DpShoppingCart>(__db) {
      @Override
      public String a() {
        // SET id writes the same id the WHERE clause matches, so the key never changes. A cart
        // whose id has no row changes nothing.
        return "UPDATE OR ABORT `dp_shopping_cart` SET `id` = ?,`type` = ?,`qty` = ?,`sku_name` = ?,`img` = ?,`attrs` = ?,`brand_container_id` = ?,`brand_container_name` = ?,`price` = ?,`dp_user_price` = ?,`create_time` = ?,`product_id` = ?,`sku_id` = ?,`can_use_stock` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f_2 stmt, DpShoppingCart value) {
        stmt.a(1, value.getId());
        stmt.a(2, value.getType());
        stmt.a(3, value.getQty());
        if (value.getSkuName() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getSkuName());
        }
        if (value.getImg() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getImg());
        }
        if (value.getAttrs() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getAttrs());
        }
        if (value.getBrandContainerId() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getBrandContainerId());
        }
        if (value.getBrandContainerName() == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.getBrandContainerName());
        }
        stmt.a(9, PriceConverter.fromPrice(value.getPrice()));
        stmt.a(10, PriceConverter.fromPrice(value.getDpUserPrice()));
        stmt.a(11, value.getCreateTime());
        if (value.getProductId() == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.getProductId());
        }
        if (value.getSkuId() == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.getSkuId());
        }
        stmt.a(14, value.getCanUseStock());
        // Position 15 is the WHERE key, bound apart from position 1.
        stmt.a(15, value.getId());
      }
    };
    this.__preparedStmtOfClear = new p(__db) {
      @Override
      public String a() {
        // No WHERE clause, so every cart row is removed.
        return "DELETE  FROM dp_shopping_cart ";
      }
    };
  }

  @Override
  public void insert(final DpShoppingCart shoppingCart) {
    __db.f();
    __db.g();
    // If the write throws, the step after it is skipped and only the finally call runs.
    try {
      __insertionAdapterOfDpShoppingCart.a(shoppingCart);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public int delete(final DpShoppingCart shoppingCart) {
    int _total = 0;
    __db.f();
    __db.g();
    try {
      _total +=__deletionAdapterOfDpShoppingCart.a(shoppingCart);
      __db.j();
    } finally {
      __db.h();
    }
    return _total;
  }

  @Override
  public void update(final DpShoppingCart shoppingCart) {
    __db.f();
    __db.g();
    try {
      __updateAdapterOfDpShoppingCart.a(shoppingCart);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public void clear() {
    __db.f();
    // The statement is taken before the try and handed back in finally, even when the delete
    // throws.
    final f_2 _stmt = __preparedStmtOfClear.c();
    __db.g();
    try {
      _stmt.a();
      __db.j();
    } finally {
      __db.h();
      __preparedStmtOfClear.a(_stmt);
    }
  }

  @Override
  public j_2<List<DpShoppingCart>> getAll() {
    // Newest carts first by create_time; rows with equal times have no set order.
    final m _statement = m.a("SELECT * FROM dp_shopping_cart order by create_time desc ", 0);
    // The query runs when the callable is invoked, not here, and every invocation reuses this one
    // statement.
    return j_2.a(new Callable<List<DpShoppingCart>>() {
      @Override
      public List<DpShoppingCart> call() throws Exception {
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.b.b_2.a(_cursor, "id");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfQty = androidx.room.b.b_2.a(_cursor, "qty");
          final int _cursorIndexOfSkuName = androidx.room.b.b_2.a(_cursor, "sku_name");
          final int _cursorIndexOfImg = androidx.room.b.b_2.a(_cursor, "img");
          final int _cursorIndexOfAttrs = androidx.room.b.b_2.a(_cursor, "attrs");
          final int _cursorIndexOfBrandContainerId = androidx.room.b.b_2.a(_cursor, "brand_container_id");
          final int _cursorIndexOfBrandContainerName = androidx.room.b.b_2.a(_cursor, "brand_container_name");
          final int _cursorIndexOfPrice = androidx.room.b.b_2.a(_cursor, "price");
          final int _cursorIndexOfDpUserPrice = androidx.room.b.b_2.a(_cursor, "dp_user_price");
          final int _cursorIndexOfCreateTime = androidx.room.b.b_2.a(_cursor, "create_time");
          final int _cursorIndexOfProductId = androidx.room.b.b_2.a(_cursor, "product_id");
          final int _cursorIndexOfSkuId = androidx.room.b.b_2.a(_cursor, "sku_id");
          final int _cursorIndexOfCanUseStock = androidx.room.b.b_2.a(_cursor, "can_use_stock");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<DpShoppingCart> _result = new ArrayList<DpShoppingCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DpShoppingCart _item;
            _item = new DpShoppingCart();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setQty(_cursor.getInt(_cursorIndexOfQty));
            _item.setSkuName(_cursor.getString(_cursorIndexOfSkuName));
            _item.setImg(_cursor.getString(_cursorIndexOfImg));
            _item.setAttrs(_cursor.getString(_cursorIndexOfAttrs));
            _item.setBrandContainerId(_cursor.getString(_cursorIndexOfBrandContainerId));
            _item.setBrandContainerName(_cursor.getString(_cursorIndexOfBrandContainerName));
            _item.setPrice(PriceConverter.toPrice(_cursor.getFloat(_cursorIndexOfPrice)));
            _item.setDpUserPrice(PriceConverter.toPrice(_cursor.getFloat(_cursorIndexOfDpUserPrice)));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
            _item.setSkuId(_cursor.getString(_cursorIndexOfSkuId));
            _item.setCanUseStock(_cursor.getInt(_cursorIndexOfCanUseStock));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if a column lookup or getter throws.
          _cursor.close();
        }
      }

      // The statement is shared by every invocation, so it is left alone after each query and
      // handled only here.
      @Override
      protected void finalize() {
        _statement.a();
      }
    });
  }

  @Override
  public j_2<List<DpShoppingCart>> getBySkuId(final String skuId) {
    final m _statement = m.a("SELECT  * FROM dp_shopping_cart WHERE sku_id = ? ", 1);
    int _argIndex = 1;
    // A null skuId binds SQL NULL, and sku_id = NULL is never true, so null gives an empty list
    // rather than carts with no sku_id.
    if (skuId == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, skuId);
    }
    // The argument was bound once above, so every run of this callable queries the skuId given to
    // this call.
    return j_2.a(new Callable<List<DpShoppingCart>>() {
      @Override
      public List<DpShoppingCart> call() throws Exception {
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.b.b_2.a(_cursor, "id");
          final int _cursorIndexOfType = androidx.room.b.b_2.a(_cursor, "type");
          final int _cursorIndexOfQty = androidx.room.b.b_2.a(_cursor, "qty");
          final int _cursorIndexOfSkuName = androidx.room.b.b_2.a(_cursor, "sku_name");
          final int _cursorIndexOfImg = androidx.room.b.b_2.a(_cursor, "img");
          final int _cursorIndexOfAttrs = androidx.room.b.b_2.a(_cursor, "attrs");
          final int _cursorIndexOfBrandContainerId = androidx.room.b.b_2.a(_cursor, "brand_container_id");
          final int _cursorIndexOfBrandContainerName = androidx.room.b.b_2.a(_cursor, "brand_container_name");
          final int _cursorIndexOfPrice = androidx.room.b.b_2.a(_cursor, "price");
          final int _cursorIndexOfDpUserPrice = androidx.room.b.b_2.a(_cursor, "dp_user_price");
          final int _cursorIndexOfCreateTime = androidx.room.b.b_2.a(_cursor, "create_time");
          final int _cursorIndexOfProductId = androidx.room.b.b_2.a(_cursor, "product_id");
          final int _cursorIndexOfSkuId = androidx.room.b.b_2.a(_cursor, "sku_id");
          final int _cursorIndexOfCanUseStock = androidx.room.b.b_2.a(_cursor, "can_use_stock");
          final List<DpShoppingCart> _result = new ArrayList<DpShoppingCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DpShoppingCart _item;
            _item = new DpShoppingCart();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setQty(_cursor.getInt(_cursorIndexOfQty));
            _item.setSkuName(_cursor.getString(_cursorIndexOfSkuName));
            _item.setImg(_cursor.getString(_cursorIndexOfImg));
            _item.setAttrs(_cursor.getString(_cursorIndexOfAttrs));
            _item.setBrandContainerId(_cursor.getString(_cursorIndexOfBrandContainerId));
            _item.setBrandContainerName(_cursor.getString(_cursorIndexOfBrandContainerName));
            _item.setPrice(PriceConverter.toPrice(_cursor.getFloat(_cursorIndexOfPrice)));
            _item.setDpUserPrice(PriceConverter.toPrice(_cursor.getFloat(_cursorIndexOfDpUserPrice)));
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
        _statement.a();
      }
    });
  }
}
