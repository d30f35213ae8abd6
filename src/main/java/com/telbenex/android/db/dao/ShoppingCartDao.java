package com.telbenex.android.db.dao;

import com.telbenex.android.db.model.cart.DpShoppingCart;

import io.b.j_2;

import java.util.List;

/**
 * 购物车模块
 */
public interface ShoppingCartDao {


    /**
     * 根据商品唯一skuId查询
     */
    j_2<List<DpShoppingCart>> getBySkuId(final String skuId);

    /**
     * 增
     */
    void insert(final DpShoppingCart shoppingCart);

    /**
     * Rows are matched by id only; other fields of the cart are ignored.
     */
    int delete(final DpShoppingCart shoppingCart);

    /**
     * Rewrites every column of the row with this id.
     */
    void update(final DpShoppingCart shoppingCart);

    /**
     * 查询所有数据
     */
    j_2<List<DpShoppingCart>> getAll();

    /**
     * 清空数据
     */
    void clear();
}
