/*
 * Provides the Retrofit endpoints for a user's collections: adding and removing one item by
 * itemId, and paged form POSTs that list collected products, brand collections, designs and
 * articles. Each list call sends offset and limit as form fields, and the product query also
 * carries folder, colour, style, price and collection filters. The calls return RxJava Flowables,
 * so a request is issued when a Flowable is subscribed.
 */
package com.telbenex.android.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

/**
 * Every list method takes its page size as count but sends it under the form name limit. A null
 * filter string in listCollectedProducts is left out of the form by Retrofit, so only the filters
 * a caller sets reach the server.
 */
public interface CollectApi {

    /**
     * collectItem and deleteItem each send the single form field itemId and type the reply as
     * Object, so subscribers learn only whether the request succeeded or failed.
     */
    @FormUrlEncoded
    @POST("item/collect")
    io.reactivex.Flowable<Object> collectItem(@Field("itemId") String itemId);

    /**
     * Mirrors collectItem on the item/delete path with the same itemId field.
     */
    @FormUrlEncoded
    @POST("item/delete")
    io.reactivex.Flowable<Object> deleteItem(@Field("itemId") String itemId);

    /**
     * 获取收藏夹下的商品
     */
    @FormUrlEncoded
    @POST("search/collect/product")
    io.reactivex.Flowable<SearchListWrapper<ProductListItem>> listCollectedProducts(@Field("offset") int offset,
                                                                       @Field("limit") int count,
                                                                       @Field("fFolder") String fFolder,
                                                                       @Field("fColor") String fColor,
                                                                       @Field("fStyle") String fStyle,
                                                                       @Field("fPrice") String fPrice,
                                                                       @Field("fCollection") String fCollection);

    /**
     * 获取品牌收藏夹下的系列
     */
    @FormUrlEncoded
    @POST("brand/my/collection")
    io.reactivex.Flowable<ListWrapper<BrandContainer>> listBrandCollections(@Field("offset") int offset,
                                                               @Field("limit") int count);

    /**
     * 获取方案收藏夹下的作品
     */
    @FormUrlEncoded
    @POST("search/me/collectedDesigns")
    io.reactivex.Flowable<ListWrapper<DesignWrapper>> listCollectedDesigns(@Field("offset") int offset,
                                                              @Field("limit") int count);

    /**
     * 获取收藏的文章
     */
    @FormUrlEncoded
    @POST("article/collect/list")
    io.reactivex.Flowable<ListWrapper<Article>> listCollectedArticles(@Field("offset") int offset,
                                                         @Field("limit") int count);
}
