/*
 * Covers commission earnings and payouts through Retrofit endpoints: paged commission orders, an
 * unread-order feed with a call to mark orders read, withdrawal records and withdrawals, the
 * finance summary, binding and reading an Alipay account, an order transfer lookup and a
 * permission check. Each returns an RxJava Flowable, which sends its request on subscription.
 */
package com.telbenex.android.api;

import com.google.gson.JsonObject;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.commission.AliAccountInfo;
import com.telbenex.android.common.entity.commission.CommissionOrderUnRead;
import com.telbenex.android.common.entity.commission.CommissionRead;
import com.telbenex.android.common.entity.commission.DrawRecords;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.entity.commission.OrderInfo;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommissionApi {


    @POST("cps/order/getPage")
    io.reactivex.Flowable<ListWrapper<OrderInfo>> listCommissionOrders(@Query("statuses") String statuses,
                                                          @Query("limit") int limit,
                                                          @Query("offset") int offset,
                                                          @Query("channel") String channel);

    @POST("cps/order/getNews")
    io.reactivex.Flowable<List<CommissionOrderUnRead>> listUnreadOrders();

    /**
     * The read markers are sent as the request body, serialized by the Retrofit converter rather
     * than written as form fields.
     */
    @POST("cps/order/setRead")
    io.reactivex.Flowable<Object> markOrdersRead(@Body List<CommissionRead> commissionReads);

    @FormUrlEncoded
    @POST("finance/account/drawRecords")
    io.reactivex.Flowable<ListWrapper<DrawRecords>> listDrawRecords(@Field("limit") int limit,
                                                       @Field("offset") int offset);

    /**
     * Because the amount is a BigDecimal, it is written into the form as its decimal text, so
     * 12.50 stays 12.50 with no binary rounding. The code field goes with it.
     */
    @FormUrlEncoded
    @POST("trade/drawMoney")
    io.reactivex.Flowable<String> withdrawMoney(@Field("money") BigDecimal amount,
                                   @Field("code") String code);

    @POST("finance/account/detail")
    io.reactivex.Flowable<FinanceInfo> getFinanceDetail();

    /**
     * All four values are sent as form fields under the server's names: the account, the holder's
     * name, a check code and an ID card number.
     */
    @FormUrlEncoded
    @POST("user/alipay/account/bind")
    io.reactivex.Flowable<Object> bindAlipayAccount(@Field("alipayAccount") String account,
                                       @Field("name") String nickname,
                                       @Field("code") String checkCode,
                                       @Field("idCard") String idCard);

    @POST("user/alipay/account/getUserAlipayAccount")
    io.reactivex.Flowable<AliAccountInfo> getAlipayAccount();

    /**
     * 转单接口
     */
    @GET("trade/transferOrder/{orderId}")
    io.reactivex.Flowable<JsonObject> getTransferOrder(@Path("orderId") String orderId);


    /**
     * A GET that asks for a yes or no answer for one bizSceneCode, passed in the URL.
     */
    @GET("arc/restriction/hasPermission")
    io.reactivex.Flowable<Boolean> hasPermission(@Query("bizSceneCode") String bizSceneCode);
}
