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

import io.b.f_2;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * Retrofit sends the long as its decimal text.
     */
    @FormUrlEncoded
    @POST("mall/order/getDetail")
    f_2<DpOrder> getOrderDetail(@Field("orderId") long orderId);

    @POST("mall/order/getCounts")
    f_2<DpOrderUnPayCount> getOrderCounts();

    @FormUrlEncoded
    @POST("mall/order/getPage")
    f_2<ListWrapper<DpOrder>> getOrderPage(@Field("offset") int offset, @Field("limit") int limit, @Field("key") String key, @Field("status") String status, @Field("hasRefund") Boolean type);

    @POST("mall/order/submit")
    f_2<Payment> submitOrder(@Body OrderSubmitRequestParam request);

    @POST("pay/dp/create/third")
    f_2<ThirdPayResp> createThirdPayment(@Body ThirdPayParameter parameter);

    @POST("mall/order/getSubmit")
    f_2<List<ShoppingCartBrand>> getSubmitInfo(@Body ShoppingCartRequestParam requestParams);

    @FormUrlEncoded
    @POST("mall/order/confirm")
    f_2<Object> confirmOrder(@Field("orderId") String orderId);

    /**
     * The whole array is converted into a single request body, not one request per element.
     */
    @POST("dp/postage/calculate/item")
    f_2<BigDecimal> calculatePostage(@Body PostageParameter[] parameter);

    /**
     * Retrofit repeats the field for each element, so {3L, 7L} sends orderIds=3&orderIds=7. Null
     * elements are skipped.
     */
    @FormUrlEncoded
    @POST("mall/order/toPayment")
    f_2<Payment> toPayment(@Field("orderIds") Long[] orderIds);
}
