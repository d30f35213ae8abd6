/*
 * Loads the item shapes on a design page through two GET endpoints: one by a page id sent as the
 * cryptPageId query parameter, and one for enterprise designs that needs both the design id and
 * the page id in the URL.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.item.CompanyDesign2ItemList;
import com.telbenex.android.common.entity.item.ItemShape;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DesignItemApi {
    /**
     * 获取方案页面中的物料
     */
    @GET("design/v2/designItem/getPageItems")
    io.reactivex.Flowable<List<ItemShape>> getPageItems(@Query("cryptPageId") String pageId);

    /**
     * 获取企业方案页面中的物料
     */
    @GET("enterprise/design/page/objects")
    io.reactivex.Flowable<CompanyDesign2ItemList>
    getEnterprisePageObjects(@Query("designId") String designId, @Query("pageId") String pageId);

}
