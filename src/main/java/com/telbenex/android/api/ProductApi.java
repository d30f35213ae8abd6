/*
 * Declares Retrofit calls for products: detail lookups, collecting and cancelling a collect,
 * similar and same-brand recommendations, and link creation. Several methods share one endpoint
 * and differ only in the form field they send, so the server tells those lookups apart by which
 * field is present.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductApi {
    @FormUrlEncoded
    @POST("product/detail")
    Flowable<Product> getProductDetail(@Field("productId") String id);

    /**
     * Collect and cancel are GET requests that carry the id in the query string, unlike the
     * form-encoded POSTs around them.
     */
    @GET("product/collect")
    Flowable<Object> collectProduct(@Query("productId") long productId);

    /**
     * Posts to product/detail like getProductDetail, but sends skuId instead of productId and
     * returns the same Product type.
     */
    @FormUrlEncoded
    @POST("product/detail")
    Flowable<Product> getSkuDetail(@Field("skuId") String skuId);

    /**
     * Shares its endpoint with getSimilarProductsById. This one sends a numeric id and a skuId,
     * while the other sends a String id and no skuId.
     */
    @FormUrlEncoded
    @POST("search/recommend/similar")
    Flowable<ListWrapper<ProductListItem>> getSimilarProducts(@Field("id") long productId, @Field("skuId") long skuId,
                                                         @Field("offset") int offset, @Field("limit") int limit);

    @GET("product/collect/cancel")
    Flowable<Object> cancelCollectProduct(@Query("productId") long productId);

    @FormUrlEncoded
    @POST("product/tkl/get")
    Flowable<TaoStr> getTkl(@Field("productId") long productId);

    @FormUrlEncoded
    @POST("search/recommend/sameBrand")
    Flowable<ListWrapper<ProductListItem>> getSameBrandProducts(@Field("id") String productId, @Field("size") int size);

    @FormUrlEncoded
    @POST("search/recommend/similar")
    Flowable<ListWrapper<ProductListItem>> getSimilarProductsById(@Field("id") String id, @Field("offset") int offset,
                                                             @Field("limit") int limit);

    /**
     * channel and mode go out under the short field names p and m, the same pair the shop link
     * call in ShopApi uses.
     */
    @FormUrlEncoded
    @POST("product/tbklink")
    Flowable<ELink> createTaobaoLink(@Field("productId") String productId, @Field("link") String link,
                                @Field("p") int channel, @Field("m") String mode);

    /**
     * The same call as getProductDetail.
     */
    @FormUrlEncoded
    @POST("product/detail")
    Flowable<Product> getProduct(@Field("productId") String id);

    /**
     * The product detail looked up by its identifier instead of its id.
     */
    @FormUrlEncoded
    @POST("product/detail")
    Flowable<Product> getProductByIdentifier(@Field("identifier") String identifier);
}
