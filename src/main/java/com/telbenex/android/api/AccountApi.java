package com.telbenex.android.api;

import com.google.gson.JsonObject;
import com.telbenex.android.common.entity.auth.VerifyNonce;
import com.telbenex.android.common.entity.user.User;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Account and sign-in endpoints. Paths starting with "/api/" resolve from the host root, and the
 * others resolve against the base URL, so changing the base URL affects only the relative ones.
 * sendVerifyCode puts type into the URL path, while verifyCode sends type as a form field. The
 * nonce that verifyCode returns is what retrievePassword and the changeByNonce calls expect. The
 * changeByNonce calls send the new value in a field named "new".
 */
public interface AccountApi {
    /**
     * 发送验证码
     *
     * @param mobile 手机号码
     * @param type   验证码类型
     */
    @FormUrlEncoded
    @POST("aux/verifyCode/send/{type}")
    Flowable<JsonObject> sendVerifyCode(@Field("mobile") String mobile,
                                     @Path("type") int type);

    /**
     * 验证验证码
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @param type   验证码类型
     */
    @FormUrlEncoded
    @POST("aux/verifyCode/verify")
    Flowable<VerifyNonce> verifyCode(@Field("mobile") String mobile,
                              @Field("code") String code,
                              @Field("type") int type);

    /**
     * 重置密码
     *
     * @param username 账号id
     * @param pwd      新密码
     * @param nonce    验证码后得到身份证明
     */
    @FormUrlEncoded
    @POST("account/pwd/retrieve")
    Flowable<User> retrievePassword(@Field("username") String username,
                               @Field("pwd") String pwd,
                               @Field("nonce") String nonce);

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("account/signin/pwd")
    Flowable<User> signInWithPassword(@Field("username") String username, @Field("pwd") String pwd);

    /**
     * 验证码登录
     *
     * @param username 手机号码
     * @param code  验证码
     */
    @FormUrlEncoded
    @POST("/api/account/signin/verifycode")
    Flowable<User> signInWithVerifyCode(@Field("username") String username,
                              @Field("code") String code);

    /**
     * 微信验证码注册并登录
     *
     * @param username 手机号码
     * @param code  验证码
     * @param token 从微信获取的token
     */
    @FormUrlEncoded
    @POST("/api/account/signup/verifycodewechat")
    Flowable<User> signUpWithWechatVerifyCode(@Field("username") String username,
                              @Field("code") String code,
                              @Field("token") String token);

    /**
     * 微信登录 第一步 获取token
     *
     * @param code 通过微信授权之后获得的code
     */
    @FormUrlEncoded
    @POST("account/signin/wechat")
    Flowable<JsonObject> signInWithWechat(@Field("code") String code);

    /**
     * 根据令牌修改密码
     *
     * @param newPassword 新密码
     * @param nonce 令牌
     */
    @FormUrlEncoded
    @POST("/api/me/pwd/changeByNonce")
    Flowable<Object> changePasswordByNonce(@Field("new") String newPassword, @Field("nonce") String nonce);

    /**
     * 根据令牌修改用户名，或手机号码
     *
     * @param newUsername 新用户名(手机号码)
     * @param nonce 令牌
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST("/api/me/username/changeByNonce")
    Flowable<Object> changeUsernameByNonce(@Field("new") String newUsername, @Field("nonce") String nonce,
                                      @Field("verifyCode") String verifyCode);

    /**
     * 绑定微信帐号
     *
     * @param code 通过微信授权之后获得的code
     */
    @FormUrlEncoded
    @POST("me/bind/wechat")
    Flowable<Object> bindWechat(@Field("code") String code);

    /**
     * 解绑微信帐号
     */
    @POST("me/unbind/wechat")
    Flowable<Object> unbindWechat();

    /**
     * 注销
     */
    @POST("account/signout")
    Flowable<Boolean> signOut();
}
