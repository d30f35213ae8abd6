// Stand-in for the app's own API server: member orders and third-party payment requests. No call
// here ever makes an order paid: orders stay unpaid, as the payment stand-ins end every payment.
package com.telbenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.telbenex.stub.server.ApiServer.ApiError;

final class PayRoutes {

    /** MemberApi.checkOrderStatus: 1 and 3 are paid, 0 is polled again; this answers not paid. */
    static final int MEMBER_ORDER_NOT_PAID = 2;

    private PayRoutes() {
    }

    static void register(ApiData data) {
        Map<String, JsonObject> memberOrders = new LinkedHashMap<>();

        // A member order for the renewal product, paid by a third party (never by balance here).
        ApiServer.userRoute("trade/pay/createOrder", request -> {
            BigDecimal amount = data.object("renewProduct").has("renewalPrice")
                    ? data.object("renewProduct").get("renewalPrice").getAsBigDecimal() : BigDecimal.ZERO;
            String orderId = data.newId();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", Long.parseLong(orderId));
            order.addProperty("userId", request.user.id);
            order.add("content", payData(orderId, request.intParam("payType", 1), amount));
            order.addProperty("allUseBalance", false);
            order.addProperty("thirdPayAmount", amount);
            memberOrders.put(orderId, order);
            return order;
        });
        ApiServer.userRoute("trade/checkOrderStatus", request -> {
            JsonObject order = memberOrders.get(request.required("id"));
            if (order == null || !order.get("userId").getAsString().equals(request.user.id)) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "订单不存在");
            }
            return MEMBER_ORDER_NOT_PAID;
        });

        // The third-party payment request of shop orders: their data for the pay SDK; they stay unpaid.
        ApiServer.userRoute("pay/dp/create/third", request -> {
            if (request.json == null || !request.json.isJsonObject()
                    || !request.json.getAsJsonObject().has("orderIds")) {
                throw new ApiError(-2, "缺少订单");
            }
            JsonObject body = request.json.getAsJsonObject();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement id : body.getAsJsonArray("orderIds")) {
                JsonObject order = null;
                for (JsonObject candidate : data.ordersOf(request.user)) {
                    if (candidate.get("id").getAsString().equals(id.getAsString())) {
                        order = candidate;
                    }
                }
                if (order == null) {
                    throw new ApiError(ShopRoutes.NO_SUCH_THING, "订单不存在");
                }
                if (order.get("status").getAsInt() != ShopRoutes.UNPAID) {
                    throw new ApiError(-21, "订单状态已变更");
                }
                total = total.add(order.get("payAmount").getAsBigDecimal());
            }
            String tradeNo = "T" + data.newId();
            JsonObject result = new JsonObject();
            result.addProperty("thirdTradeNo", tradeNo);
            result.add("data", payData(tradeNo, body.has("payType") ? body.get("payType").getAsInt() : 1, total));
            return result;
        });
    }

    /** The pay SDK's request as ThirdPayData reads it: Alipay's (payType 11) or WeChat Pay's. */
    private static JsonObject payData(String tradeNo, int payType, BigDecimal amount) {
        JsonObject pay = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType == 21) {
            pay.addProperty("appid", "wx-stand-in");
            pay.addProperty("partnerid", "1900000000");
            pay.addProperty("prepayid", "wx" + tradeNo);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", tradeNo);
        } else {
            pay.addProperty("app_id", "2021000000000000");
            pay.addProperty("method", "alipay.trade.app.pay");
            pay.addProperty("charset", "utf-8");
            pay.addProperty("sign_type", "RSA2");
            pay.addProperty("version", "1.0");
            pay.addProperty("notify_url", ApiServer.getUrl() + "pay/notify");
            pay.addProperty("biz_content", "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + amount.toPlainString() + "\"}");
        }
        pay.addProperty("timestamp", timestamp);
        pay.addProperty("sign", "stand-in");
        return pay;
    }
}
