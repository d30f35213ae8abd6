/*
 * Declares the Retrofit endpoints for user data: profile, detail by id, chat friends, scene
 * confirmation, account status, session change, supplier info, level, points, sign-in records, a
 * partly hidden mobile number and payment account unbinding. Parameterless reads use body-less
 * POSTs or GETs, and every call returns a Flowable that sends its request when subscribed to.
 */
package com.telbenex.android.api;

import com.google.gson.JsonObject;
import com.telbenex.android.common.entity.user.CheckRecord;
import com.telbenex.android.common.entity.user.SupplierUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserExtra;
import com.telbenex.android.common.entity.user.UserIntegral;
import com.telbenex.android.common.entity.user.UserLevel;
import com.telbenex.android.common.entity.user.UserSession;
import com.telbenex.android.chat.PlatformUser;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {


    /**
     * Takes all ids as one String form field; the reply is a list of PlatformUser.
     */
    @FormUrlEncoded
    @POST("im/pm/getAllFriends")
    Flowable<List<PlatformUser>> getAllFriends(@Field("userIds") String userIds);

    @POST("me/basicInfo")
    Flowable<User> getBasicInfo();

    /**
     * 根据用户ID查询用户信息
     */
    @FormUrlEncoded
    @POST("user/detail")
    Flowable<User> getUserDetail(@Field("id") String id);

    /**
     * 获取用户信息
     */
    @POST("me/info")
    Flowable<User> getUserInfo();

    /**
     * A GET with the scene as a query parameter; the Boolean reply is read per scene value.
     */
    @GET("user/confirm/hasConfirmed")
    Flowable<Boolean> hasConfirmed(@Query("scene") int scene);

    /**
     * Posts a caller-built JsonObject body and returns the raw JsonObject reply.
     */
    @POST("account/checkStatus")
    Flowable<JsonObject> checkAccountStatus(@Body JsonObject body);

    /**
     * Uses the same path as LoginApi.changeUserSession, but the body is a typed UserSession
     * serialized by the converter.
     */
    @POST("api/customer/change/user/session")
    Flowable<JsonObject> changeUserSession(@Body UserSession userSession);

    /**
     * Sends the scene as a form field, the same int that hasConfirmed takes as a query parameter.
     */
    @FormUrlEncoded
    @POST("user/confirm/confirm")
    Flowable<Object> confirmScene(@Field("scene") int scene);

    /**
     * Looks up a SupplierUser by the userId form field.
     */
    @FormUrlEncoded
    @POST("supplierUser/info")
    Flowable<SupplierUser> getSupplierUserInfo(@Field("userId") String userId);

    @POST("me/authenticationCode")
    Flowable<JsonObject> getAuthenticationCode();

    @POST("account/getLoginExtr")
    Flowable<UserExtra> getLoginExtra();

    @POST("me/userCount")
    Flowable<User> getUserCount();

    /**
     * The level, point and sign-in record reads are parameterless GETs that each return a typed
     * entity.
     */
    @GET("user/level/exp/getUserExpLevelInfo")
    Flowable<UserLevel> getUserExpLevel();
    @GET("user/point/info")
    Flowable<UserIntegral> getUserPointInfo();
    @GET("user/signin/records")
    Flowable<CheckRecord> getSigninRecords();

    //获取未完全显示的手机号
    @GET("uic/verify/code/getUicUserNotAllShowedMobile")
    Flowable<String> getNotShowedMobile();

    /**
     * A body-less POST with an untyped Object result.
     */
    @POST("trade/user/alipay/account/unbind")
    Flowable<Object> unbindAlipay();

    /**
     * Whether the user has confirmed the agreement of this scene; the same call as hasConfirmed.
     */
    @GET("user/confirm/hasConfirmed")
    Flowable<Boolean> checkAgreement(@Query("scene") int scene);

    /**
     * The same call as getLoginExtra.
     */
    @POST("account/getLoginExtr")
    Flowable<UserExtra> getUserExtra();

    /**
     * The same call as getUserInfo.
     */
    @POST("me/info")
    Flowable<User> getMyInfo();
}
