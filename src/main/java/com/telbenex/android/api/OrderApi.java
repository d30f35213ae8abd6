/*
 * Declares Retrofit calls for the order flow: counting and paging orders, reading one order,
 * getting submit data from a cart request, submitting, paying, confirming, and calculating
 * postage. Form-encoded methods send scalar fields, while the @Body methods send a whole parameter
 * object encoded by the Retrofit converter.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.DpOrderUnPayCount;
import com.telbenex.android.common.entity.order.OrderSubmitRequestParam;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.entity.order.PostageParameter;
import com.telbenex.android.common.entity.order.ThirdPayParameter;
import com.telbenex.android.common.entity.order.ThirdPayResp;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;

import java.math.BigDecimal;
import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("mall/order/getDetail")
    Flowable<DpOrder> getOrderDetail(@Field("orderId") long orderId);

    @POST("mall/order/getCounts")
    Flowable<DpOrderUnPayCount> getOrderCounts();

    /**
     * Retrofit leaves out a form field whose value is null, so passing null for key, status or the
     * Boolean type omits that field. A false type is still sent.
     */
    @FormUrlEncoded
    @POST("mall/order/getPage")
    Flowable<ListWrapper<DpOrder>> getOrderPage(@Field("offset") int offset, @Field("limit") int limit, @Field("key") String key, @Field("status") String status, @Field("hasRefund") Boolean type);

    @POST("mall/order/submit")
    Flowable<Payment> submitOrder(@Body OrderSubmitRequestParam request);

    @POST("pay/dp/create/third")
    Flowable<ThirdPayResp> createThirdPayment(@Body ThirdPayParameter parameter);

    @POST("mall/order/getSubmit")
    Flowable<List<ShoppingCartBrand>> getSubmitInfo(@Body ShoppingCartRequestParam requestParams);

    @FormUrlEncoded
    @POST("mall/order/confirm")
    Flowable<Object> confirmOrder(@Field("orderId") String orderId);

    /**
     * The whole array is sent as the request body, and a single BigDecimal comes back for it.
     */
    @POST("dp/postage/calculate/item")
    Flowable<BigDecimal> calculatePostage(@Body PostageParameter[] parameter);

    /**
     * Each array element becomes its own orderIds field, so several orders go out in one request.
     */
    @FormUrlEncoded
    @POST("mall/order/toPayment")
    Flowable<Payment> toPayment(@Field("orderIds") Long[] orderIds);
}
