/*
 * Declares the Retrofit endpoints for authentication: the RSA public key, password, code, phone
 * and third-party sign-in and sign-up, password and username changes, session switching and
 * sign-out. Checks use GET with query parameters, credential calls use form-encoded POSTs, and
 * session, bind and third-party register or login calls post a caller-built JsonObject body. Every
 * method returns a Flowable, so nothing is sent until subscription.
 */
package com.telbenex.android.api;

import com.google.gson.JsonObject;
import com.telbenex.android.common.entity.auth.VerifyNonce;
import com.telbenex.android.common.entity.user.Account;
import com.telbenex.android.common.entity.user.RelatedUsers;
import com.telbenex.android.common.entity.user.UicRsaPublicKey;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserPhoneLoginInfo;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户登录相关 API
 */
public interface LoginApi {

    /** 获取 RSA 公钥 */
    @GET("api/customer/password/rsa/public")
    Flowable<UicRsaPublicKey> getRsaPublicKey();

    /** 检查账号占用 */
    @GET("api/customer/occupancy/check")
    Flowable<JsonObject> checkOccupancy(@Query("scene") int scene,
                                        @Query("accountType") int accountType,
                                        @Query("telephone") String telephone,
                                        @Query("snsType") String snsType);

    /** 获取第三方登录授权信息 */
    @GET("canopy/sns/standard/auth")
    Flowable<JsonObject> getStandardSnsAuth(@Query("snsType") String snsType,
                                            @Query("appId") String appId,
                                            @Query("code") String code);

    /** 通过手机号或邮箱和密码登录 */
    @FormUrlEncoded
    @POST("app/uic/login")
    Flowable<JsonObject> loginApp(@Field("telephone") String telephone,
                                  @Field("email") String email,
                                  @Field("password") String password,
                                  @Field("sessionDevice") boolean sessionDevice);

    /** 选择登录的账号类型 */
    @FormUrlEncoded
    @POST("user/login/selectedAccountTypeForLogin")
    Flowable<Object> selectAccountTypeForLogin(@Field("token") String token,
                                               @Field("accountType") int accountType);

    /**
     * Sends the credentials as the form fields username and pwd, and maps the reply straight into
     * a User.
     */
    @FormUrlEncoded
    @POST("account/signin/pwd")
    Flowable<User> signInWithPassword(@Field("username") String username,
                                      @Field("pwd") String password);

    /**
     * The int type is passed through unchanged. The reply is read as a VerifyNonce.
     */
    @FormUrlEncoded
    @POST("uic/verifyCode/verify")
    Flowable<VerifyNonce> verifyCode(@Field("mobile") String mobile,
                                     @Field("code") String code,
                                     @Field("type") int type);

    /**
     * Sends its sn argument as the nonce field next to the new pwd, and yields an Account, where
     * retrievePassword yields a User.
     */
    @FormUrlEncoded
    @POST("uic/pwd/reset")
    Flowable<Account> resetPassword(@Field("username") String username,
                                    @Field("pwd") String password,
                                    @Field("nonce") String sn);

    /** 获取第三方授权状态 */
    @GET("api/uic/sns/auth/state")
    Flowable<JsonObject> getSnsAuthState(@Query("snsType") String snsType,
                                         @Query("authCode") String authCode);

    // 手机号验证码注册或登录
    @FormUrlEncoded
    @POST("app/uic/regorlogin/phone")
    Flowable<UserPhoneLoginInfo> regOrLoginByPhone(@Field("telephone") String telephone,
                                                   @Field("vcode") String vcode,
                                                   @Field("sessionDevice") boolean sessionDevice);

    // 手机号注册
    @FormUrlEncoded
    @POST("app/uic/regorlogin/phone/register")
    Flowable<JsonObject> registerByPhone(@Field("token") String token,
                                         @Field("sessionDevice") boolean sessionDevice);

    /** 退出登录 */
    @POST("uic/signout")
    Flowable<Boolean> signOut();

    /**
     * Posts the JsonObject as the body through the configured converter. UserApi declares the same
     * path with a UserSession body.
     */
    @POST("api/customer/change/user/session")
    Flowable<JsonObject> changeUserSession(@Body JsonObject jsonObject);

    /**
     * The new password goes in a form field literally named new, paired with a nonce string.
     */
    @FormUrlEncoded
    @POST("me/pwd/changeByNonce")
    Flowable<Object> changePasswordByNonce(@Field("new") String newPassword,
                                           @Field("nonce") String nonce);

    /**
     * Takes the same arguments and result type as verifyCode, but uses a different path.
     */
    @FormUrlEncoded
    @POST("aux/verifyCode/verify")
    Flowable<VerifyNonce> verifyAuxCode(@Field("mobile") String mobile,
                                        @Field("code") String code,
                                        @Field("type") int type);

    /**
     * Uses the same form fields as resetPassword, with sn again sent as nonce, but a different
     * path and a User result.
     */
    @FormUrlEncoded
    @POST("account/pwd/retrieve")
    Flowable<User> retrievePassword(@Field("username") String username,
                                    @Field("pwd") String password,
                                    @Field("nonce") String sn);

    /**
     * A parameterless GET whose reply is read as RelatedUsers.
     */
    @GET("api/customer/stateinfo")
    Flowable<RelatedUsers> getRelatedUsers();

    /**
     * The body is a caller-built JsonObject; the reply stays a raw JsonObject for the caller to
     * read.
     */
    @POST("api/uic/sns/bind/auth")
    Flowable<JsonObject> bindSnsAuth(@Body JsonObject jsonObject);

    /**
     * As in changePasswordByNonce, the new value goes in a field named new, here with an added
     * verifyCode field.
     */
    @FormUrlEncoded
    @POST("me/username/changeByNonce")
    Flowable<Object> changeUsernameByNonce(@Field("new") String newUsername,
                                           @Field("nonce") String nonce,
                                           @Field("verifyCode") String verifyCode);

    /**
     * A POST with no body; the untyped Object result leaves reading the reply to the caller.
     */
    @POST("api/uic/sso/token")
    Flowable<Object> getSsoToken();

    /**
     * Both the request body and the reply are raw JsonObjects, as in snsAuthLogin below.
     */
    @POST("api/uic/sns/auth/register")
    Flowable<JsonObject> registerSnsAuth(@Body JsonObject jsonObject);

    @POST("api/uic/sns/auth/login")
    Flowable<JsonObject> snsAuthLogin(@Body JsonObject jsonObject);

    /**
     * Sends username, code and token as form fields and reads the reply as a User.
     */
    @FormUrlEncoded
    @POST("account/signup/verifycodewechat")
    Flowable<User> signUpWithWechat(@Field("username") String username,
                                    @Field("code") String code,
                                    @Field("token") String token);

    /**
     * Signs in with a username and code instead of a password, returning a User.
     */
    @FormUrlEncoded
    @POST("account/signin/verifycode")
    Flowable<User> signInWithVerifyCode(@Field("username") String username,
                                        @Field("code") String code);

    /**
     * Sends only the code form field; a null code is dropped from the body by Retrofit.
     */
    @FormUrlEncoded
    @POST("me/bind/wechat")
    Flowable<Object> bindWechat(@Field("code") String code);

    /** 退出登录; the same call as signOut */
    @POST("uic/signout")
    Flowable<Boolean> logout();
}
