package com.telbenex.android.common.api;

import com.telbenex.android.common.entity.security.CheckUrl;
import com.telbenex.android.common.entity.user.LoginStatus;

import e.c.o;
import e.c.t;

import io.b.f_2;

/**
 * Api : 关于账号的相关 API
 */
public interface AccountApi {

    /**
     * 账号是否登录
     *
     * @return {@link LoginStatus}
     */
    @o(a = "account/islogin")
    f_2<LoginStatus> isLoggedIn();

    /**
     * 检测 链接 地址的合法性
     *
     * @param url 地址
     * @return 状态
     */
    @o(a = "account/checkUrl")
    f_2<CheckUrl> checkUrl(@t(a = "url") String url);

}
