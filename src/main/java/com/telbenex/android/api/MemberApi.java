package com.telbenex.android.api;

import com.telbenex.android.common.entity.member.ChargeProduct2;
import com.telbenex.android.common.entity.member.Coupon;
import com.telbenex.android.common.entity.member.MemberInfo;
import com.telbenex.android.common.entity.member.MemberOrderResponse;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.entity.member.RenewChargeProduct;

import java.util.List;

import e.c.c_2;
import e.c.e_2;
import e.c.f_2;
import e.c.o;

/**
 * Membership, payment and coupon endpoints. Four createOrder methods share one path. They differ
 * only in which of payType and userVirtualPropertyItemId they add to useBalance and from, and each
 * sends only the keys it declares.
 */
public interface MemberApi {
    /**
     * 获取会员信息
     */
    @o(a = "member/info")
    io.b.f_2<MemberInfo> getMemberInfo();

    /**
     * The banner comes back as a plain String.
     */
    @f_2(a = "member/getPurPageBanner")
    io.b.f_2<String> getPurchasePageBanner();

    /**
     * 获取所有的支付类型
     */
    @o(a = "trade/pay/getAvailableChannel")
    io.b.f_2<List<Integer>> getAvailableChannels();


    /**
     * 轮询订单状态
     */
    @e_2
    @o(a = "trade/checkOrderStatus")
    io.b.f_2<Integer> checkOrderStatus(@c_2(a = "id") String orderId);

    /**
     * 新会员页查询所有可用会员商品
     */
    @o(a = "trade/pay/get/product")
    io.b.f_2<RenewChargeProduct> getRenewProduct();

    /**
     * Returns a ChargeProduct2, a different type from the RenewChargeProduct returned by
     * getRenewProduct.
     */
    @o(a = "trade/pay/get/product/preferential")
    io.b.f_2<ChargeProduct2> getPreferentialProducts();

    /**
     * 获取会员权益列表
     */
    @f_2(a = "member/equited")
    io.b.f_2<List<MemberPrivilege>> listPrivileges();

    /**
     * 生成会员订单
     */

    @e_2
    @o(a = "trade/pay/createOrder")
    io.b.f_2<MemberOrderResponse> createOrder(  @c_2(a = "useBalance") boolean useBalance,
                                                @c_2(a = "from") int from);

    /**
     *   携带支付类型的订单
     */

    @e_2
    @o(a = "trade/pay/createOrder")
    io.b.f_2<MemberOrderResponse> createOrderWithPayType(  @c_2(a = "useBalance") boolean useBalance,
                                                           @c_2(a = "from") int from,
                                                           @c_2(a = "payType") int payType);
    /**
     * Sends a coupon item id (userVirtualPropertyItemId, a long) but no payType. Use
     * createOrderWithPayTypeAndItem when both are needed.
     */
    @e_2
    @o(a = "trade/pay/createOrder")
    io.b.f_2<MemberOrderResponse> createOrderWithItem(  @c_2(a = "useBalance") boolean useBalance,
                                                        @c_2(a = "from") int from,
                                                        @c_2(a = "userVirtualPropertyItemId") long itemId);


    /**
     *   携带支付类型和代金券的订单
     */

    @e_2
    @o(a = "trade/pay/createOrder")
    io.b.f_2<MemberOrderResponse> createOrderWithPayTypeAndItem(  @c_2(a = "useBalance") boolean useBalance,
                                                                  @c_2(a = "from") int from,
                                                                  @c_2(a = "payType") int payType,
                                                                  @c_2(a = "userVirtualPropertyItemId") long itemId);



    /**
     * 获取可用的代金券列表
     */
    @f_2(a = "user/virtual/property/getUserVirtualPropertyItemsForMemberOrderBuy")
    io.b.f_2<List<Coupon>> listUsableCoupons();



}
