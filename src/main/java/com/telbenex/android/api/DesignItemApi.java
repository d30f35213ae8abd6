package com.telbenex.android.api;

import com.telbenex.android.common.entity.item.CompanyDesign2ItemList;
import com.telbenex.android.common.entity.item.ItemShape;

import java.util.List;

import e.c.f_2;
import e.c.t;

/**
 * The page id is sent under the key cryptPageId. The enterprise call instead needs both designId
 * and pageId.
 */
public interface DesignItemApi {
    /**
     * 获取方案页面中的物料
     */
    @f_2(a = "design/v2/designItem/getPageItems")
    io.b.f_2<List<ItemShape>> getPageItems(@t(a = "cryptPageId") String pageId);

    /**
     * 获取企业方案页面中的物料
     */
    @f_2(a = "enterprise/design/page/objects")
    io.b.f_2<CompanyDesign2ItemList>
    getEnterprisePageObjects(@t(a = "designId") String designId, @t(a = "pageId") String pageId);

}
