package com.telbenex.android.api;

import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.ImageAnalysis;
import com.telbenex.android.common.entity.search.ImageSearchResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import e.c.a_2;
import e.c.c_2;
import e.c.e_2;
import e.c.l;
import e.c.o;
import e.c.q;

/**
 * Image search flow. uploadImage sends two parts, the file and its metadata, and returns a String.
 */
public interface ImageSearchApi {

    /**
     * 上传选中商品与原图的图片
     */
    @l
    @o(a = "search/image/imageUpload")
    io.b.f_2<String> uploadImage(@q MultipartBody.Part file,
                                 @q MultipartBody.Part metadata);

    /**
     * 获取选中商品与原图的图片搜索图片
     */
    @e_2
    @o(a = "search/image/imageAnalysis")
    io.b.f_2<ImageAnalysis> analyzeImage(@c_2(a = "id") String id,
                                         @c_2(a = "from") String from);

    /**
     * The body is passed through whole, so the caller builds all of its content.
     */
    @o(a = "search/image/fetch")
    io.b.f_2<SearchListWrapper<ProductListItem>> fetchImageProducts(@a_2 RequestBody body);

    /**
     * imageId is sent under the key imgId, with a location string alongside.
     */
    @e_2
    @o(a = "search/image/items")
    io.b.f_2<ImageSearchResult> getImageSearchItems(@c_2(a = "imgId") String imageId,
                                                    @c_2(a = "location") String location);
}
