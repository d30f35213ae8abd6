/*
 * Declares shopping-cart storage: lookups by skuId and of all rows, single-entity insert, delete
 * and update, and a clear that removes every row.
 */
package com.telbenex.android.db.dao;

import com.telbenex.android.db.cart.ShoppingCartEntity;

import io.reactivex.Maybe;

import java.util.List;

/**
 * 购物车模块
 */
public interface ShoppingCartDao {


    /**
     * 根据商品唯一skuId查询
     */
    Maybe<List<ShoppingCartEntity>> getBySkuId(final String skuId);

    /**
     * 增
     */
    void insert(final ShoppingCartEntity shoppingCart);

    /**
     * Returns the number of rows removed, 0 when no row has this entity's id.
     */
    int delete(final ShoppingCartEntity shoppingCart);

    void update(final ShoppingCartEntity shoppingCart);

    /**
     * 查询所有数据
     */
    Maybe<List<ShoppingCartEntity>> getAll();

    /**
     * 清空数据
     */
    void clear();
}
