/*
 * Declares the item, recommendation and search requests of a Retrofit service, each returning an
 * RxJava Flowable that performs the HTTP call when subscribed and emits the parsed response body.
 * Every method except listDomains is form-encoded, so its @Field arguments travel as the POST body
 * rather than in the URL.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Flowable;

import java.util.List;

public interface ItemApi {
    @POST("aux/domains")
    Flowable<List<String>> listDomains();

    @FormUrlEncoded
    @POST("item/detail")
    Flowable<Item> getItemDetail(@Field("itemId") String itemId);

    @FormUrlEncoded
    @POST("recommend/similar")
    Flowable<ListWrapper<ProductListItem>> listSimilarItems(
            @Field("id") String id,
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * The offset here is a long, while listSimilarItems takes an int. Both are sent as decimal
     * strings, so the server sees the same form field either way.
     */
    @FormUrlEncoded
    @POST("item/getRecentCollectedUsers")
    Flowable<List<User>> listRecentCollectors(@Field("itemId") String itemId,
                                             @Field("offset") long offset,
                                             @Field("limit") int limit);

    /**
     * Each String filter maps to its own form field, and Retrofit leaves out any field whose value
     * is null, so passing null drops that filter. The sortType and asc arguments are primitives
     * and are always sent, with asc sent as true or false.
     */
    @FormUrlEncoded
    @POST("search/brandItems")
    Flowable<SearchListWrapper<ProductListItem>> searchBrandItems(
            @Field("brandContainerId") String brandId,
            @Field("offset") long offset,
            @Field("limit") int limit,
            @Field("fColor") String color,
            @Field("fStyle") String style,
            @Field("fSeries") String series,
            @Field("fCategory") String category,
            @Field("fCollection") String collection,
            @Field("key") String key,
            @Field("sortType") int sortType,
            @Field("asc") boolean asc
    );

    /**
     * The p and m arguments are posted as fields named exactly p and m, alongside the item id and
     * link.
     */
    @FormUrlEncoded
    @POST("item/tbklink")
    Flowable<ELink> createTaobaoLink(@Field("itemId") String itemId,
                                    @Field("link") String link,
                                    @Field("p") int p,
                                    @Field("m") String m);

    @FormUrlEncoded
    @POST("item/hotCollocation")
    Flowable<List<ItemShape>> listHotCollocations(@Field("id") String itemId);

    @FormUrlEncoded
    @POST("search/user/public/product")
    Flowable<ListWrapper<ProductListItem>> searchUserProducts(
            @Field("fUserId") String userId,
            @Field("offset") long offset,
            @Field("limit") int limit);

    @FormUrlEncoded
    @POST("item/getBoards")
    Flowable<List<Board>> listBoards(@Field("itemId") String itemId);

    @FormUrlEncoded
    @POST("tkl/get")
    Flowable<TaoStr> getTaoToken(@Field("itemId") String itemId);
}
