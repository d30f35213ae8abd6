/*
 * Reports order, payment and address events through TrackHelper.track. Single-order events send
 * one long id. batchPayment, contactXiaoEr, leaveFromOrderPaymentPage and pay pass the whole List
 * of ids as one parameter named ids, and pay adds the channel string. The address events carry no
 * parameters.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

import java.util.List;

public class OrderTracker {

    // 去下单
    public static void placeOrder(View view, long id) {
        TrackHelper.track(view, "placeOrder",
                TrackParam.of("id", id));
    }
    // 开通支付
    public static void openPayment(View view, long id){
        TrackHelper.track(view, "openPayment",
                TrackParam.of("id", id));
    }
    // 进入订单详情
    public static void enterOrderDetail(View view, long id){
        TrackHelper.track(view, "enterOrderDetail",
                TrackParam.of("id", id));
    }
    // 批量支付
    public static void batchPayment(View view, List<Long> ids){
        // The list is handed to TrackParam.of as a single value under ids, not as one parameter
        // per id.
        TrackHelper.track(view, "batchPayment",
                TrackParam.of("ids", ids));
    }

    // 联系小二
    public static void contactXiaoEr(View view, List<Long> ids){
        TrackHelper.track(view, "contactXiaoEr",
                TrackParam.of("ids", ids));
    }
    // 订单支付页面离开
    public static void leaveFromOrderPaymentPage(View view, List<Long> ids){
        TrackHelper.track(view, "leaveFromOrderPaymentPage",
                TrackParam.of("ids", ids));
    }
    // 支付
    public static void pay(View view, List<Long> ids, String channel){
        // channel is a free string and is sent after ids as given.
        TrackHelper.track(view,"pay",
                TrackParam.of("ids", ids),
                TrackParam.of("channel", channel));
    }
    // 新增地址
    public static void addAddress(View view){
        TrackHelper.track(view, "addAddress");
    }
    // 修改地址
    public static void modifyAddress(View view){
        TrackHelper.track(view, "modifyAddress");
    }
    // 删除地址
    public static void deleteAddress(View view){
        TrackHelper.track(view, "deleteAddress");
    }

    // 新建地址: the same event as addAddress
    public static void createAddress(View view){
        addAddress(view);
    }
}
