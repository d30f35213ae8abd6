package com.telbenex.android.api;

import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;

import java.util.List;

import e.c.c_2;
import e.c.e_2;
import e.c.f_2;
import e.c.o;

/**
 * Banner, event and stats endpoints.
 */
public interface PromotionApi {

    /**
     * 获取实时的置顶热点信息
     */
    @f_2(a = "promotion/home/topCarousel")
    io.b.f_2<List<MemberBanner>> listTopBanners();

    /**
     * Fires the event named by eventKey. The response body is left untyped.
     */
    @e_2
    @o(a = "motivate/event/trigger")
    io.b.f_2<Object> triggerEvent(@c_2(a = "eventKey") String key);

    /**
     * 获取推荐助手上方的文本
     */
    @o(a = "tbk/cpsStat")
    io.b.f_2<ItemHelperTop> getCpsStats();
}
