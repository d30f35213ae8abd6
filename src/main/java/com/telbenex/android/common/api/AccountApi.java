package com.telbenex.android.common.api;

import com.telbenex.android.common.entity.security.CheckUrl;
import com.telbenex.android.common.entity.user.LoginStatus;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Flowable;

/**
 * Api : 关于账号的相关 API
 */
public interface AccountApi {

    /**
     * 账号是否登录
     *
     * @return {@link LoginStatus}
     */
    @POST("account/islogin")
    Flowable<LoginStatus> isLoggedIn();

    /**
     * 检测 链接 地址的合法性
     *
     * @param url 地址
     * @return 状态
     */
    @POST("account/checkUrl")
    Flowable<CheckUrl> checkUrl(@Query("url") String url);

}
