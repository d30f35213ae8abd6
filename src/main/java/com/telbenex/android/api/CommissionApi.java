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

import e.c.a_2;
import e.c.c_2;
import e.c.e_2;
import e.c.f_2;
import e.c.o;
import e.c.s;
import e.c.t;

/**
 * Commission, withdrawal, finance and Alipay account endpoints.
 */
public interface CommissionApi {


    /**
     * Unlike most list calls in these interfaces, limit comes before offset here and in
     * listDrawRecords. Both are ints, so swapped arguments still compile.
     */
    @o(a = "cps/order/getPage")
    io.b.f_2<ListWrapper<OrderInfo>> listCommissionOrders(@t(a = "statuses") String statuses,
                                                          @t(a = "limit") int limit,
                                                          @t(a = "offset") int offset,
                                                          @t(a = "channel") String channel);

    @o(a = "cps/order/getNews")
    io.b.f_2<List<CommissionOrderUnRead>> listUnreadOrders();

    /**
     * The whole list is sent as the request body rather than as named fields.
     */
    @o(a = "cps/order/setRead")
    io.b.f_2<Object> markOrdersRead(@a_2 List<CommissionRead> commissionReads);

    @e_2
    @o(a = "finance/account/drawRecords")
    io.b.f_2<ListWrapper<DrawRecords>> listDrawRecords(@c_2(a = "limit") int limit,
                                                       @c_2(a = "offset") int offset);

    /**
     * The amount is a BigDecimal sent under the key money, together with a code. The reply is a
     * plain String.
     */
    @e_2
    @o(a = "trade/drawMoney")
    io.b.f_2<String> withdrawMoney(@c_2(a = "money") BigDecimal amount,
                                   @c_2(a = "code") String code);

    @o(a = "finance/account/detail")
    io.b.f_2<FinanceInfo> getFinanceDetail();

    /**
     * nickname is sent under the key name and checkCode under code. All four are adjacent Strings,
     * so their order must match.
     */
    @e_2
    @o(a = "user/alipay/account/bind")
    io.b.f_2<Object> bindAlipayAccount(@c_2(a = "alipayAccount") String account,
                                       @c_2(a = "name") String nickname,
                                       @c_2(a = "code") String checkCode,
                                       @c_2(a = "idCard") String idCard);

    @o(a = "user/alipay/account/getUserAlipayAccount")
    io.b.f_2<AliAccountInfo> getAlipayAccount();

    /**
     * 转单接口
     */
    @f_2(a = "trade/transferOrder/{orderId}")
    io.b.f_2<JsonObject> getTransferOrder(@s(a = "orderId") String orderId);


    /**
     * Answers for one scene, named by bizSceneCode.
     */
    @f_2(a = "arc/restriction/hasPermission")
    io.b.f_2<Boolean> hasPermission(@t(a = "bizSceneCode") String bizSceneCode);
}
