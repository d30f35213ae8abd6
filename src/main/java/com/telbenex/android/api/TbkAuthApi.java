package com.telbenex.android.api;

import e.c.o;

/**
 * isTbkBound returns an untyped body. The auth link comes back as a String.
 */
public interface TbkAuthApi {
    /**
     * 淘宝是否授权
     */
    @o(a = "user/isTbkBind")
    io.b.f_2<Object> isTbkBound();

    /**
     * 获取淘宝授权的链接
     */
    @o(a = "user/tbkAuthUrl")
    io.b.f_2<String> getTbkAuthUrl();
}
