/*
 * Manages cart rows in the cart database and exposes each operation as an Rx Maybe or Completable.
 * Adds and merges enforce a limit of 99 distinct rows and 99 units per row. Most operations first
 * look up rows by sku id with queryByKey, then act only on the first match; the unique sku_id
 * index allows at most one. Mutations happen in stream callbacks, and the results reported back
 * are derived from follow-up queries: a row count, the requested quantity, or a converted cart
 * item.
 */
package com.telbenex.android.db.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.db.database.NamelessAccountDatabase;
import com.telbenex.android.db.cart.ShoppingCartEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;
import java.util.List;

/**
 * 购物车 数据库操作仓库
 */

public final class ShoppingCartRepository {

    /**
     * Shared instance created on the first getInstance call. Later context arguments are ignored.
     */
    private static ShoppingCartRepository instance;

    private NamelessAccountDatabase database;

    public static ShoppingCartRepository getInstance(Context cxt) {
        if (instance == null) {
            instance = new ShoppingCartRepository(cxt);
        }

        return instance;
    }

    private ShoppingCartRepository(final Context context) {
        // Opens the file "nameless-account-database" with default builder options.
        database = Room.databaseBuilder(context, NamelessAccountDatabase.class, "nameless-account-database")
                .build();
    }

    /**
     * 添加购物车数量
     *
     * @param cartItem 购物车项
     * @return 添加成功后购物车总数
     */
    public Maybe<Integer> addItem(final ShoppingCartEntity cartItem) {
        // The timestamp only reaches the database when this entity is inserted as a new row. When
        // the sku already exists, the stored row keeps its own create time.
        cartItem.setCreateTime(System.currentTimeMillis());
        return Maybe.zip(countItems(), queryByKey(cartItem.getSkuId()), (totalCount, list) -> {
            // Validation runs inside the zip, after both queries have completed. A missing product
            // id or sku name errors the Maybe with code 802002.
            if (TextUtils.isEmpty(cartItem.getProductId()) || TextUtils.isEmpty(cartItem.getSkuName())) {
                throw new ApiException(802002, "添加失败");
            }
            // 购物车最多 99 项，单项数量最多 99
            if (list.size() == 0 && totalCount >= 99) {
                throw new ApiException(802001, "购物车已满");
            }
            if (list.size() == 0) {
                database.cartDao().insert(cartItem);
            } else {
                ShoppingCartEntity shoppingCart = list.get(0);
                // Quantities are summed and capped. For example, existing 60 plus 50 gives 110,
                // which is stored as 99.
                int setQty = shoppingCart.getQty() + cartItem.getQty();
                shoppingCart.setQty(setQty > 99 ? 99 : setQty);
                database.cartDao().update(shoppingCart);
            }
            return list;
        }).flatMap(list -> reloadCart(list))
                .map(List::size);
    }

    /**
     * 刷新购物车列表
     *
     * @param list 被取代的列表
     * @return 新的购物车列表
     */
    private MaybeSource<List<ShoppingCartEntity>> reloadCart(List<ShoppingCartEntity> list) throws Exception {
        return queryAll();
    }

    /**
     * 按照 skuId 修改数量
     *
     * @param skuId    skuId
     * @param quantity 数量
     */
    public Maybe<Long> updateQuantity(final String skuId, final int quantity) {
        // The quantity is written as given, with no 99 cap. If no row matches, nothing is written
        // but the quantity is still emitted.
        return queryByKey(skuId).doOnSuccess(skuList -> {
            setFirstQuantity(quantity, skuList);
        }).map(objects -> {
            return Long.valueOf(quantity);
        });
    }

    /**
     * 设置第一项购物车项的数量
     *
     * @param qty  数量
     * @param list 购物车List
     */
    private void setFirstQuantity(int qty, List list) throws Exception {
        if (list.size() > 0) {
            ShoppingCartEntity shoppingCart = (ShoppingCartEntity) list.get(0);
            shoppingCart.setQty(qty);
            database.cartDao().update(shoppingCart);
        }
    }

    public Maybe<ShoppingCartItem> addSku(String productId, final Product product,
            final Sku sku) {
        // Both lookups query by sku_id. productId is used as the key that locates the row being
        // edited.
        return Maybe.zip(queryByKey(String.valueOf(sku.getId())), queryByKey(productId),
                (list, list2) -> mergeSku(sku, product, list, list2));
    }

    private ShoppingCartItem mergeSku(Sku sku, Product product, List newList, List oldList)
            throws Exception {
        // The row found under productId is the one that gets rewritten. If that lookup returns an
        // empty list, get(0) throws and the Maybe errors.
        ShoppingCartEntity old = (ShoppingCartEntity) oldList.get(0);
        // If the target sku already has its own row, its quantity is folded in, capped at 99, and
        // that row is deleted. The delete keeps the unique sku_id index from rejecting the update
        // below.
        if (newList.size() > 0) {
            ShoppingCartEntity newSku = (ShoppingCartEntity) newList.get(0);
            int newQty = old.getQty() + newSku.getQty();
            old.setQty(newQty > 99 ? 99 : newQty);
            database.cartDao().delete(newSku);
        }

        old.setSkuId(String.valueOf(sku.getId()));
        old.setImage(sku.getCoverImg());
        old.setPrice(sku.getPrice());
        old.setDpUserPrice(sku.getDpPrice());

        StringBuilder attrs = new StringBuilder();
        Hashtable<String, String> attrsMap = sku.getAttrsNameMap();
        List<SaleAttributes> saleAttributesList = product.getSaleAttributes();
        int size = saleAttributesList.size();
        // Builds "name:value;" for each sale attribute in product order. For example, Color (id 3)
        // and Size (id 7) with map {"3":"Red","7":"L"} give "Color:Red;Size:L;". An id missing
        // from the map appends "null".
        for (int i = 0; i < size; i++) {
            SaleAttributes saleAttr = saleAttributesList.get(i);
            attrs.append(saleAttr.getName())
                    .append(":")
                    .append(attrsMap.get(String.valueOf(saleAttr.getId())))
                    .append(";");
        }
        old.setAttrs(attrs.toString());
        database.cartDao().update(old);
        return ShoppingCartEntity.toCartItem(old);
    }

    public Maybe<List<ShoppingCartEntity>> queryByKey(final String key) {
        return database.cartDao().getBySkuId(key);
    }

    public Maybe<List<ShoppingCartEntity>> queryAll() {
        return database.cartDao().getAll();
    }

    public Maybe<Integer> removeByKey(final String key) {
        // Deletes only the first match, then emits the count of rows left via countItems.
        return queryByKey(key).doOnSuccess(objects -> {
            deleteFirst(objects);
        }).flatMap(objects -> countRemaining(objects));
    }

    /**
     * 删除列表中的第一项
     *
     * @param list 查找结果
     */
    private void deleteFirst(List list) throws Exception {
        if (list.size() > 0) {
            ShoppingCartEntity shoppingCart = (ShoppingCartEntity) list.get(0);
            database.cartDao().delete(shoppingCart);
        }
    }

    /**
     * 计算总数
     *
     * @param list 已删除列表
     * @return 总数
     */
    private MaybeSource<Integer> countRemaining(List list) throws Exception {
        return countItems();
    }

    /**
     * 获得购物车项总数
     *
     * @return 购物车项总数
     */
    public Maybe<Integer> countItems() {
        // Counts rows, not units. For example, two rows with quantities 5 and 3 give 2.
        return queryAll().map(List::size);
    }

    /**
     * 清空购物车
     */
    public Completable clear() {
        // The delete runs on the io scheduler, and completion is delivered on the main thread.
        return Completable.fromAction(() -> deleteAll()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    private void deleteAll() throws Exception {
        database.cartDao().clear();
    }
}
