package com.telbenex.android.api;

import e.c.f_2;
import e.c.t;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrand;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;

import java.util.List;

/**
 * Brand-channel discovery endpoints. The paging calls take offset and then limit. listChannelItems
 * also needs a channel id, which is an int here, while most other ids in these interfaces are
 * strings.
 */
public interface BrandChannelApi {

    /**
     * 获取品牌频道列表
     */
    @f_2(a = "promotion/discover/brand/channel")
    io.b.f_2<List<BrowseBrandTab>> listChannels();

    /**
     * 单个频道中的品牌
     */
    @f_2(a = "promotion/discover/brand/channel/single")
    io.b.f_2<ListWrapper<BrowseBrand>> listChannelBrands(@t(a = "offset") int offset,
                                                         @t(a = "limit") int limit);

    /**
     * 品牌频道内容
     *
     * @param channel 频道id
     */
    @f_2(a = "promotion/discover/brand/channel/item")
    io.b.f_2<ListWrapper<BrowseBrandTabItem>> listChannelItems(@t(a = "channel") int channel,
                                                               @t(a = "offset") int offset,
                                                               @t(a = "limit") int limit);
}
