/*
 * Declares Retrofit POST endpoints for a user's collected designs, products, brands and articles,
 * plus collecting and deleting an item. Every call sends form-encoded fields and returns an RxJava
 * Flowable; list calls page with offset and limit, and the product search adds five string filter
 * fields.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//收藏相关API
public interface CollectionApi {

    //搜索我收藏的设计
    @FormUrlEncoded
    @POST("search/me/collectedDesigns")
    Flowable<ListWrapper<DesignWrapper>> getCollectedDesigns(
            @Field("offset") int offset,
            @Field("limit") int limit);

    //搜索收藏的产品
    @FormUrlEncoded
    @POST("search/collect/product")
    Flowable<SearchListWrapper<ProductListItem>> searchCollectedProducts(
            @Field("offset") int offset,
            @Field("limit") int limit,
            @Field("fFolder") String fFolder,
            @Field("fColor") String fColor,
            @Field("fStyle") String fStyle,
            @Field("fPrice") String fPrice,
            @Field("fCollection") String fCollection);

    //我的品牌馆
    @FormUrlEncoded
    @POST("brand/my/collection")
    Flowable<ListWrapper<BrandContainer>> getBrandCollection(
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * Item id and folder ids go as two form fields; folderIds is a single string, so several
     * folders have to be packed into it by the caller, and the response stays untyped.
     */
    @FormUrlEncoded
    @POST("item/collect")
    Flowable<Object> collectItem(@Field("itemId") String itemId, @Field("folderIds") String folderIds);

    /**
     * Only the item id is sent, and the Object response carries no parsed result.
     */
    @FormUrlEncoded
    @POST("item/delete")
    Flowable<Object> deleteItem(@Field("itemId") String itemId);


    /**
     * 获取我收藏的文章列表
     */
    @FormUrlEncoded
    @POST("article/collect/list")
    Flowable<ListWrapper<Article>> getArticleCollectList( @Field("offset") int offset,
                                               @Field("limit") int limit);


}
