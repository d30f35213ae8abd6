/*
 * Searches for products by image through Retrofit endpoints. One call uploads an image as two
 * multipart parts, a file and its metadata; another analyzes an uploaded image by id and origin; a
 * third fetches matching products with a raw request body; and the last gets the search items for
 * an image id at a given location.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.ImageAnalysis;
import com.telbenex.android.common.entity.search.ImageSearchResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * uploadImage returns a String and analyzeImage takes an id; both are form or multipart calls
 * whose parts and fields use the server's names.
 */
public interface ImageSearchApi {

    /**
     * 上传选中商品与原图的图片
     */
    @Multipart
    @POST("search/image/imageUpload")
    io.reactivex.Flowable<String> uploadImage(@Part MultipartBody.Part file,
                                 @Part MultipartBody.Part metadata);

    /**
     * 获取选中商品与原图的图片搜索图片
     */
    @FormUrlEncoded
    @POST("search/image/imageAnalysis")
    io.reactivex.Flowable<ImageAnalysis> analyzeImage(@Field("id") String id,
                                         @Field("from") String from);

    /**
     * The body is passed through as a ready-made RequestBody, so the caller sets its content and
     * media type, and no converter runs on it.
     */
    @POST("search/image/fetch")
    io.reactivex.Flowable<SearchListWrapper<ProductListItem>> fetchImageProducts(@Body RequestBody body);

    @FormUrlEncoded
    @POST("search/image/items")
    io.reactivex.Flowable<ImageSearchResult> getImageSearchItems(@Field("imgId") String imageId,
                                                    @Field("location") String location);
}
