/*
 * Serves paid membership through Retrofit endpoints: member info and privileges, purchase page
 * banners and products, payment channels, order creation and status polling, coupons, and the
 * member home configuration, banners and paged lists. Order creation has four variants on the same
 * trade/pay/createOrder path. They all send useBalance and from and differ only in whether they
 * add payType, userVirtualPropertyItemId or both. After an order is created, checkOrderStatus
 * takes its id and can be subscribed to repeatedly, each subscription sending a fresh request and
 * returning the status as an Integer.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.member.ChargeProduct2;
import com.telbenex.android.common.entity.member.Coupon;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.member.MemberOrderResponse;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.entity.member.RenewChargeProduct;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.google.gson.JsonArray;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.entity.member.PackageCollection;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Query;

/**
 * getMemberConfig and getDetailWithShareGuide take the same Map<Integer, Integer> body, serialized
 * by the Retrofit converter, and differ only in path. Both return an untyped JsonArray, so callers
 * parse each module themselves. The paged lists, listHighCommission and listPackageCollections,
 * send offset and limit as form fields.
 */
public interface MemberApi {
    /**
     * 获取会员信息
     */
    @POST("member/info")
    io.reactivex.Flowable<MemberInfo> getMemberInfo();

    /**
     * Unlike listBanners, which returns MemberBanner objects, this GET types its reply as a single
     * String.
     */
    @GET("member/getPurPageBanner")
    io.reactivex.Flowable<String> getPurchasePageBanner();

    /**
     * 获取所有的支付类型
     */
    @POST("trade/pay/getAvailableChannel")
    io.reactivex.Flowable<List<Integer>> getAvailableChannels();


    /**
     * 轮询订单状态
     */
    @FormUrlEncoded
    @POST("trade/checkOrderStatus")
    io.reactivex.Flowable<Integer> checkOrderStatus(@Field("id") String orderId);

    /**
     * 新会员页查询所有可用会员商品
     */
    @POST("trade/pay/get/product")
    io.reactivex.Flowable<RenewChargeProduct> getRenewProduct();

    /**
     * Returns one ChargeProduct2, while getChargeProducts returns a list of the same type from a
     * different path.
     */
    @POST("trade/pay/get/product/preferential")
    io.reactivex.Flowable<ChargeProduct2> getPreferentialProducts();

    /**
     * 获取会员权益列表
     */
    @GET("member/equited")
    io.reactivex.Flowable<List<MemberPrivilege>> listPrivileges();

    /**
     * 生成会员订单
     */

    @FormUrlEncoded
    @POST("trade/pay/createOrder")
    io.reactivex.Flowable<MemberOrderResponse> createOrder(  @Field("useBalance") boolean useBalance,
                                                @Field("from") int from);

    /**
     *   携带支付类型的订单
     */

    @FormUrlEncoded
    @POST("trade/pay/createOrder")
    io.reactivex.Flowable<MemberOrderResponse> createOrderWithPayType(  @Field("useBalance") boolean useBalance,
                                                           @Field("from") int from,
                                                           @Field("payType") int payType);
    /**
     * Uses the same endpoint as createOrder with userVirtualPropertyItemId added. The id is a
     * primitive long, so it is always written to the form; to send no id, a caller uses one of the
     * variants that lack the field. createOrderWithPayTypeAndItem combines this field with
     * payType.
     */
    @FormUrlEncoded
    @POST("trade/pay/createOrder")
    io.reactivex.Flowable<MemberOrderResponse> createOrderWithItem(  @Field("useBalance") boolean useBalance,
                                                        @Field("from") int from,
                                                        @Field("userVirtualPropertyItemId") long itemId);


    /**
     *   携带支付类型和代金券的订单
     */

    @FormUrlEncoded
    @POST("trade/pay/createOrder")
    io.reactivex.Flowable<MemberOrderResponse> createOrderWithPayTypeAndItem(  @Field("useBalance") boolean useBalance,
                                                                  @Field("from") int from,
                                                                  @Field("payType") int payType,
                                                                  @Field("userVirtualPropertyItemId") long itemId);



    /**
     * 获取可用的代金券列表
     */
    @GET("user/virtual/property/getUserVirtualPropertyItemsForMemberOrderBuy")
    io.reactivex.Flowable<List<Coupon>> listUsableCoupons();

    /**
     * The user's coupons of one type (1: member purchase).
     */
    @GET("user/virtual/property/list")
    io.reactivex.Flowable<List<Coupon>> listCoupons(@Query("type") int type);

    /**
     * The member packages on sale.
     */
    @POST("trade/pay/get/products")
    io.reactivex.Flowable<List<ChargeProduct2>> getChargeProducts();

    /**
     * The banners of the member home page.
     */
    @GET("member/banners")
    io.reactivex.Flowable<List<MemberBanner>> listBanners();

    /**
     * The member home modules, by module type and size (for example 3 to 3), with their share
     * guides.
     */
    @POST("member/config/shareGuide")
    io.reactivex.Flowable<JsonArray> getDetailWithShareGuide(@Body Map<Integer, Integer> shapes);

    /**
     * One page of the high-commission recommendations.
     */
    @FormUrlEncoded
    @POST("member/highCommission")
    io.reactivex.Flowable<ListWrapper<InformationWrapper>> listHighCommission(@Field("offset") int offset,
                                                                             @Field("limit") int limit);

    /**
     * The member home modules, by module type and size.
     */
    @POST("member/config")
    io.reactivex.Flowable<JsonArray> getMemberConfig(@Body Map<Integer, Integer> shapes);

    /**
     * One page of the member package collections.
     */
    @FormUrlEncoded
    @POST("member/packageCollection/list")
    io.reactivex.Flowable<ListWrapper<PackageCollection>> listPackageCollections(@Field("offset") int offset,
                                                                                @Field("limit") int limit);
}
