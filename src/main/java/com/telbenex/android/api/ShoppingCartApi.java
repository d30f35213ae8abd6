/*
 * Declares the Retrofit endpoints for the shopping cart: reading all entries, the count and
 * recommendations, adding, changing quantity or SKU, deleting, batch-adding and submitting an
 * order. Single-entry changes are form-encoded POSTs keyed by skuId. batchAdd and submitOrder send
 * a typed body through the configured converter.
 */
package com.telbenex.android.api;

import com.google.gson.JsonObject;
import com.telbenex.android.common.entity.shoppingcart.DpShoppingCartRequestItem;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRecommended;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShoppingCartApi {
    /**
     * 获取购物车
     */
    @POST("mall/shoppingCart/getAll")
    Flowable<List<ShoppingCartBrand>> getAll();

    /**
     * Posts skuId, type and qty as form fields, and reads the reply as a Long.
     */
    @FormUrlEncoded
    @POST("mall/shoppingCart/updateQty")
    Flowable<Long> updateQty(@Field("skuId") String skuId,
                             @Field("type") int typeVal,
                             @Field("qty") int quantity);

    /**
     * A body-less POST whose reply is read as a single Long.
     */
    @POST("mall/shoppingCart/getCount")
    Flowable<Long> getCount();

    /**
     * The whole item list is serialized as one request body, so a single request adds several
     * entries.
     */
    @POST("mall/shoppingCart/batchAdd")
    Flowable<Object> batchAdd(@Body List<DpShoppingCartRequestItem> items);

    /**
     * The current skuId is a String but newSkuId is a long, so newSkuId reaches the form as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("mall/shoppingCart/updateSku")
    Flowable<JsonObject> updateSku(@Field("skuId") String skuId,
                                   @Field("newSkuId") long newSkuId);

    @FormUrlEncoded
    @POST("mall/shoppingCart/create")
    Flowable<Object> addToCart(@Field("skuId") String skuId,
                               @Field("type") int type,
                               @Field("qty") int qty);

    /**
     * Deletes by skuId and type; like updateQty, it yields a Long.
     */
    @FormUrlEncoded
    @POST("mall/shoppingCart/delete")
    Flowable<Long> deleteFromCart(@Field("skuId") String skuId,
                                  @Field("type") int typeVal);

    @POST("mall/shoppingCart/getRecommend")
    Flowable<List<ShoppingCartRecommended>> getRecommend();

    /**
     * Posts the whole ShoppingCartRequestParam as the body; the result is left untyped.
     */
    @POST("mall/order/toSubmit")
    Flowable<Object> submitOrder(@Body ShoppingCartRequestParam requestParam);

    /**
     * The same call as addToCart.
     */
    @FormUrlEncoded
    @POST("mall/shoppingCart/create")
    Flowable<Object> createItem(@Field("skuId") String skuId,
                                @Field("type") int type,
                                @Field("qty") int qty);
}
